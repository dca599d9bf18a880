/*
 * Builds the study settings screen for the book in app.activeBookCd. It shows one row per test
 * type that both applies to the book and already has daily challenge records, seven weekday
 * switches, and a notification switch with a time row. Every row and switch takes its starting
 * state from the book's DailyChallengeSetting record, fetched once in onCreateView. Each change is
 * written back inside a Realm transaction that looks the record up again by the same book code.
 * After a notification change the record is read again and handed to LocalPushLogic so the
 * scheduled reminder follows the stored value, and TimeSelectFragment returns picked times through
 * a callback.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import io.realm.Realm;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.logic.LocalPushLogic;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.SwitchUtil;

/**
 * All reads and writes go through the Realm of the activity returned by getMyActivity, so the
 * screen only works while that activity is attached.
 */
public class StudySettingFragment extends AbstractCustomFragment{
    /**
     * The argument bundle is left empty; the target book comes from app.activeBookCd rather than
     * from arguments.
     */
    public static StudySettingFragment newInstance() {
        StudySettingFragment fragment = new StudySettingFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /*fragment配置*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "StudySettingFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "StudySettingFragment called onCreateView");

        // 共通部分生成
        createView(inflater, container, savedInstanceState, R.layout.fragment_study_setting);

        // The header shows no title text, only the close icon.
        initializeViewHeader(getString(R.string.blank), getString(R.string.blank), R.drawable.icon_close, true);

        // This one record feeds every row count, colour, weekday switch, the notification switch
        // and the time row below. Precondition: a setting record exists for app.activeBookCd,
        // because its getters are called directly.
        final DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);

        final Book book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);
        // This list decides whether the menu and delete sections appear at all and which rows may
        // appear. An empty list hides both sections, and every row's check below then fails too.
        List<TestType> testTypes = judgeTestTypeByBook(book);
        if (testTypes.size() != 0) {
            // 学習設定削除ボタン
            getMyView().findViewById(R.id.layout_study_setting_menu).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.layout_study_setting_delete).setVisibility(View.VISIBLE);

            // The button first asks for confirmation, with the book's title inserted into the
            // message. Only the positive answer changes data; the negative and neutral answers do
            // nothing.
            getMyView().findViewById(R.id.button_study_setting_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().showMessageDialog(
                            getString(R.string.study_setting_delete_title),
                            getString(R.string.study_setting_delete_message, book.getTitle()),
                            getString(R.string.study_setting_delete_message_positive),
                            getString(R.string.study_setting_delete_message_negative),
                            new AbstractCustomActivity.MessageDialogCallback() {
                                @Override
                                public void positive() {
                                    // The dialog can be answered after the fragment has left its
                                    // activity. Without an activity there is no Realm to write to,
                                    // so the answer is ignored.
                                    if (getMyActivity() == null) return;
                                    // デイリーチャレンジ削除
                                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            // Deletion and re-creation run in one transaction. The
                                            // book's daily challenges are therefore replaced as a
                                            // whole, and no committed state holds only the deleted
                                            // or only part of the rebuilt set.
                                            DbAccessor.deleteDailyChallengeByBookCd(realm, app.activeBookCd);
                                            // デイリーチャレンジ作成
                                            final List<BookData> bookDataList = DbAccessor.findBookDatasByBookCd(realm, app.activeBookCd);
                                            // Each BookData's mode type selects its branch, and
                                            // the book's feature check decides whether a record is
                                            // created. Example: a SPEAK item whose book has both
                                            // the reading and speaking tests gets two records,
                                            // READING and TRANSLATION. A DICTATION item whose book
                                            // lacks dictation gets none.
                                            for (BookData bookData : bookDataList) {
                                                if (bookData.getModeType() == ModeType.WORD.getCode() && BookLogic.isWording(bookData.getBook())) { //単語帳
                                                    DbAccessor.createDailyChallenge(realm, bookData, TestType.WORD_TEST.getCode());
                                                }

                                                if (bookData.getModeType() == ModeType.DICTATION.getCode() && BookLogic.hasFunctionDictation(bookData.getBook())) { //ディクテーション
                                                    DbAccessor.createDailyChallenge(realm, bookData, TestType.DICTATION.getCode());
                                                }

                                                if (bookData.getModeType() == ModeType.SHADOWING.getCode() && BookLogic.hasFunctionShadowing(bookData.getBook())) { //シャドーイング
                                                    DbAccessor.createDailyChallenge(realm, bookData, TestType.SHADOWING.getCode());
                                                }

                                                // SPEAK is the only mode that can produce two
                                                // challenge records. Each of its two test types is
                                                // gated by its own book feature check.
                                                if (bookData.getModeType() == ModeType.SPEAK.getCode()) { //スピークチェック（実行判定は中で行う）
                                                    if (BookLogic.hasFunctionReadingTest(bookData.getBook())) { //音読テスト
                                                        DbAccessor.createDailyChallenge(realm, bookData, TestType.READING.getCode());
                                                    }

                                                    if (BookLogic.hasFunctionSpeakingTest(bookData.getBook())) { //英文和訳テスト
                                                        DbAccessor.createDailyChallenge(realm, bookData, TestType.TRANSLATION.getCode());
                                                    }
                                                }

                                                if (bookData.getModeType() == ModeType.DIALOGUE.getCode() && BookLogic.hasFunctionDialogueTest(bookData.getBook())) { //会話トレーニング
                                                    DbAccessor.createDailyChallenge(realm, bookData, TestType.DIALOGUE.getCode());
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void negative() {

                                }

                                @Override
                                public void neutral() {

                                }
                            }
                    );
                }
            });
        } else {
            // With no applicable test types there is nothing to delete or edit, so both sections
            // are removed from the layout instead of being left empty.
            getMyView().findViewById(R.id.layout_study_setting_menu).setVisibility(View.GONE);
            getMyView().findViewById(R.id.layout_study_setting_delete).setVisibility(View.GONE);
        }

        // 単語カード
        final View word_card = getMyView().findViewById(R.id.layout_study_setting_menu_word_card);
        // Every row below follows the same rule. It is shown only when its type is in testTypes
        // and the daily challenge query for this book and a test code returns at least one record;
        // otherwise it is GONE and gets no click handler.
        if (testTypes.contains(TestType.WORD_CARD) && DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), book.getBookCd(), TestType.WORD_TEST.getCode()).size() != 0) {
            word_card.setVisibility(View.VISIBLE);
            // Tapping a row asks the activity to open the edit screen for that single test type.
            word_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().moveToStudySettingEdit(TestType.WORD_CARD);
                }
            });
            TextView questionCount = (TextView)getMyView().findViewById(R.id.textView_study_setting_menu_word_card_question_count);
            // The count is formatted from the shared setting record. Its colour is red when the
            // matching do-flag is true and the light font colour when false. Example: with a word
            // card count of 10 and the flag false, the row shows the formatted 10 in the light
            // colour.
            questionCount.setText(getString(R.string.study_setting_menu_format, setting.getWordCardNum()));
            if (setting.getDoWordCard()) {
                questionCount.setTextColor(getResources().getColor(R.color.appRedColor));
            } else {
                questionCount.setTextColor(getResources().getColor(R.color.appFontLightColor));
            }
        } else {
            word_card.setVisibility(View.GONE);
        }
        // 単語テスト
        final View word = getMyView().findViewById(R.id.layout_study_setting_menu_word_test);
        if (testTypes.contains(TestType.WORD_TEST) && DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), book.getBookCd(), TestType.WORD_TEST.getCode()).size() != 0) {
            word.setVisibility(View.VISIBLE);
            word.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().moveToStudySettingEdit(TestType.WORD_TEST);
                }
            });
            TextView questionCount = (TextView)getMyView().findViewById(R.id.textView_study_setting_menu_word_test_question_count);
            questionCount.setText(getString(R.string.study_setting_menu_format, setting.getWordNum()));
            if (setting.getDoWord()) {
                questionCount.setTextColor(getResources().getColor(R.color.appRedColor));
            } else {
                questionCount.setTextColor(getResources().getColor(R.color.appFontLightColor));
            }
        } else {
            word.setVisibility(View.GONE);
        }
        // シャドーイングトレーニング
        final View shadowing = getMyView().findViewById(R.id.layout_study_setting_menu_shadowing);
        if (testTypes.contains(TestType.SHADOWING) && DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), book.getBookCd(), TestType.SHADOWING.getCode()).size() != 0) {
            shadowing.setVisibility(View.VISIBLE);
            shadowing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().moveToStudySettingEdit(TestType.SHADOWING);
                }
            });
            TextView questionCount = (TextView)getMyView().findViewById(R.id.textView_study_setting_menu_shadowing_question_count);
            questionCount.setText(getString(R.string.study_setting_menu_format, setting.getShadowingNum()));
            if (setting.getDoShadowing()) {
                questionCount.setTextColor(getResources().getColor(R.color.appRedColor));
            } else {
                questionCount.setTextColor(getResources().getColor(R.color.appFontLightColor));
            }
        } else {
            shadowing.setVisibility(View.GONE);
        }
        // ディクテーショントレーニング
        final View dictation = getMyView().findViewById(R.id.layout_study_setting_menu_dictation);
        if (testTypes.contains(TestType.DICTATION) && DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), book.getBookCd(), TestType.DICTATION.getCode()).size() != 0) {
            dictation.setVisibility(View.VISIBLE);
            dictation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().moveToStudySettingEdit(TestType.DICTATION);
                }
            });
            TextView questionCount = (TextView)getMyView().findViewById(R.id.textView_study_setting_menu_dictation_question_count);
            questionCount.setText(getString(R.string.study_setting_menu_format, setting.getDictationNum()));
            if (setting.getDoDictation()) {
                questionCount.setTextColor(getResources().getColor(R.color.appRedColor));
            } else {
                questionCount.setTextColor(getResources().getColor(R.color.appFontLightColor));
            }
        } else {
            dictation.setVisibility(View.GONE);
        }
        // 音読テスト
        final View reading = getMyView().findViewById(R.id.layout_study_setting_menu_speaking_test);
        // The reading row uses the layout ids named speaking_test, but its count and flag come
        // from the reading fields of the setting.
        if (testTypes.contains(TestType.READING) && DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), book.getBookCd(), TestType.READING.getCode()).size() != 0) {
            reading.setVisibility(View.VISIBLE);
            reading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().moveToStudySettingEdit(TestType.READING);
                }
            });
            TextView questionCount = (TextView)getMyView().findViewById(R.id.textView_study_setting_menu_speaking_test_question_count);
            questionCount.setText(getString(R.string.study_setting_menu_format, setting.getReadingNum()));
            if (setting.getDoReading()) {
                questionCount.setTextColor(getResources().getColor(R.color.appRedColor));
            } else {
                questionCount.setTextColor(getResources().getColor(R.color.appFontLightColor));
            }
        } else {
            reading.setVisibility(View.GONE);
        }
        // 英文和訳テスト
        final View transition = getMyView().findViewById(R.id.layout_study_setting_menu_transition_test);
        if (testTypes.contains(TestType.TRANSLATION) && DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), book.getBookCd(), TestType.TRANSLATION.getCode()).size() != 0) {
            transition.setVisibility(View.VISIBLE);
            transition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().moveToStudySettingEdit(TestType.TRANSLATION);
                }
            });
            TextView questionCount = (TextView)getMyView().findViewById(R.id.textView_study_setting_menu_transition_test_question_count);
            // The translation row takes its count and flag from the speaking fields of the
            // setting; there is no translation-named getter used here.
            questionCount.setText(getString(R.string.study_setting_menu_format, setting.getSpeakingNum()));
            if (setting.getDoSpeaking()) {
                questionCount.setTextColor(getResources().getColor(R.color.appRedColor));
            } else {
                questionCount.setTextColor(getResources().getColor(R.color.appFontLightColor));
            }
        } else {
            transition.setVisibility(View.GONE);
        }
        // 会話トレーニング
        final View dialogue = getMyView().findViewById(R.id.layout_study_setting_menu_dialogue_test);
        if (testTypes.contains(TestType.DIALOGUE) && DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), book.getBookCd(), TestType.DIALOGUE.getCode()).size() != 0) {
            dialogue.setVisibility(View.VISIBLE);
            dialogue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().moveToStudySettingEdit(TestType.DIALOGUE);
                }
            });
            TextView questionCount = (TextView)getMyView().findViewById(R.id.textView_study_setting_menu_dialogue_test_question_count);
            questionCount.setText(getString(R.string.study_setting_menu_format, setting.getDialogueNum()));
            if (setting.getDoDialogue()) {
                questionCount.setTextColor(getResources().getColor(R.color.appRedColor));
            } else {
                questionCount.setTextColor(getResources().getColor(R.color.appFontLightColor));
            }
        } else {
            dialogue.setVisibility(View.GONE);
        }



        // 月〜日のスイッチ
        setWeekSwitch(setting, (Switch)getMyView().findViewById(R.id.switch_study_setting_weekly_monday), DateUtil.DecrementWeek.MONDAY);
        // All seven weekday switches are wired the same way. The DecrementWeek value passed in
        // identifies the day both when its saved goal is read and when it is written.
        setWeekSwitch(setting, (Switch)getMyView().findViewById(R.id.switch_study_setting_weekly_tuesday), DateUtil.DecrementWeek.TUESDAY);
        setWeekSwitch(setting, (Switch)getMyView().findViewById(R.id.switch_study_setting_weekly_wednesday), DateUtil.DecrementWeek.WEDNESDAY);
        setWeekSwitch(setting, (Switch)getMyView().findViewById(R.id.switch_study_setting_weekly_thursday), DateUtil.DecrementWeek.THURSDAY);
        setWeekSwitch(setting, (Switch)getMyView().findViewById(R.id.switch_study_setting_weekly_friday), DateUtil.DecrementWeek.FRIDAY);
        setWeekSwitch(setting, (Switch)getMyView().findViewById(R.id.switch_study_setting_weekly_saturday), DateUtil.DecrementWeek.SATURDAY);
        setWeekSwitch(setting, (Switch)getMyView().findViewById(R.id.switch_study_setting_weekly_sunday), DateUtil.DecrementWeek.SUNDAY);

        // 通知設定
        final Switch notification = (Switch) getMyView().findViewById(R.id.switch_study_setting_notification_setting);
        // The stored flag is applied before the listener is attached, so showing the initial state
        // neither saves anything nor reschedules the notification.
        notification.setChecked(setting.getNotify());
        // Each toggle saves the flag first, then refreshes the tint, the time row and the
        // scheduled notification, in that order. The refresh steps rely on the record already
        // holding the new value.
        notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Realmに保存
                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The record is looked up through the transaction's own realm, so the
                        // write goes through the realm that the transaction holds open.
                        DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                        setting.setNotify(notification.isChecked());
                    }
                });

                // executeTransaction has already committed at this point. Reading the record again
                // here lets the time row and LocalPushLogic see the value just saved.
                DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);

                // 選択時の背景を色付け
                SwitchUtil.tintForSwitch(notification, app);
                // 時間設定有り無しの表示
                setNotificationTime(setting, notification.isChecked());
                // 通知設定
                LocalPushLogic.setNotification(setting, app);
            }
        });
        // 選択時の背景を色付け
        SwitchUtil.tintForSwitch(notification, app);
        // 時間設定有り無しの表示
        setNotificationTime(setting, notification.isChecked());

        // This is the view built by createView, now with every row and switch wired.
        return getMyView();
    }

    /**
     * 各曜日のスイッチ設定
     *
     *  @param setting 現在の設定状況
     *  @param swi     スイッチのView
     *  @param week    対象の曜日
     */
    private void setWeekSwitch(DailyChallengeSetting setting, final Switch swi, final DateUtil.DecrementWeek week) {
        // The saved state is applied before the listener exists, so restoring it never triggers
        // setWeekGoalSetting.
        swi.setChecked(isWeekdayGoalSetting(setting, week.value));

        swi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The day's goal is saved from the switch's current state, and the tint is then
                // refreshed so the colour follows that state.
                setWeekGoalSetting(week.value, swi.isChecked());
                // 選択時の背景を色付け
                SwitchUtil.tintForSwitch(swi, app);
            }
        });
        // 選択時の背景を色付け
        SwitchUtil.tintForSwitch(swi, app);
    }

    /**
     * Renders the notification time row for the given on/off state. When on, it shows the stored
     * time in red and opens a picker on tap; when off, it shows a placeholder in the light colour
     * and ignores taps.
     */
    private void setNotificationTime(final DailyChallengeSetting setting, boolean isChecked) {
        final TextView notificationTime = (TextView) getMyView().findViewById(R.id.textView_study_setting_notification_time_setting);
        if (isChecked) {
            // DateUtil formats the setting's stored time as hours and minutes for display.
            notificationTime.setText(DateUtil.toString_HHMM(setting.getTime(), app));
            notificationTime.setTextColor(getResources().getColor(R.color.appRedColor));
            notificationTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new picker is created for each tap, starting from the hour and minute of
                    // the setting passed in. Its callback is the only path on this screen that
                    // changes the stored time.
                    TimeSelectFragment timeSelectFragment = new TimeSelectFragment();
                    timeSelectFragment.setDate(DateUtil.getHour(setting.getTime()), DateUtil.getMinute(setting.getTime()), new TimeSelectFragment.Callback() {
                        @Override
                        public void select(final int hour, final int minute) {
                            // Realmに保存
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                                    // データベースに保存出来る形にして保存
                                    String time = String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":00";
                                    // The picked values are zero-padded into an HH:mm:ss string
                                    // with zero seconds, then converted by DbAccessor into the
                                    // stored time. Example: hour 7 and minute 5 become "07:05:00".
                                    setting.setTime(DbAccessor.toDatabaseTimeDate(time));
                                }
                            });

                            // The label is set straight from the picked values with the same
                            // padding but without seconds, so 7 and 5 show as 07:05.
                            notificationTime.setText(String.format("%02d", hour) + ":" + String.format("%02d", minute));
                            // The notification is rescheduled from a fresh read of the record,
                            // made after the transaction has committed, so LocalPushLogic receives
                            // the new time.
                            LocalPushLogic.setNotification(DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), app.activeBookCd), app);
                        }
                    });
                    // The picker is shown through the activity's support fragment manager under
                    // the tag "timePicker".
                    timeSelectFragment.show(getMyActivity().getSupportFragmentManager(), "timePicker");
                }
            });
        } else {
            notificationTime.setText(R.string.study_setting_notification_time_not_select);
            notificationTime.setTextColor(getResources().getColor(R.color.appFontLightColor));
            // Clearing the listener matters because one set while notifications were on would
            // otherwise keep opening the picker.
            notificationTime.setOnClickListener(null);
        }
    }

    @Override
    public void onStart() {
        // Each time the fragment starts, it reports this screen's name and its class name to the
        // activity.
        super.onStart();
        // GA
        getMyActivity().changeScreenName("StudySettingViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "StudySettingFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }
}
