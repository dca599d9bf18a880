/*
 * Shows and edits the daily challenge setting of one test type for the active book. The type comes
 * from setTestType() and is kept in the arguments; onCreate() loads the active book, and
 * onCreateView() reads a detached copy of the setting. onCreateView() then binds a shared switch
 * and count label for whichever type matches. The switch turns the type on or off in the daily
 * challenge, but isAllDisabled() refuses to turn off the last enabled type the book supports. The
 * label opens a number picker whose upper bound depends on how many records exist and on whether
 * the user has a subscription. Every lasting change is written in a Realm transaction on a freshly
 * looked-up managed record.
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
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.Subscription;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.SwitchUtil;

/**
 * 学習設定変更画面
 */
public class StudySettingEditFragment extends AbstractCustomFragment {

    /** テスト種別 */
    private TestType testType;

    /*
     * 選択中の書籍
     */
    private Book activeBook;

    /**
     * インスタンスを生成する
     */
    public static StudySettingEditFragment newInstance() {
        StudySettingEditFragment fragment = new StudySettingEditFragment();

        // An empty Bundle is attached here so that setTestType() has arguments to write into;
        // without it getArguments() would be null and the type would live only in the field.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * テスト種別を設定する
     *
     * @param testType 種別
     */
    public void setTestType(TestType testType) {
        // The type is also kept in the arguments so it survives recreation. onCreateView
        // dereferences it straight away, so it must be set before the view is created.
        this.testType = testType;
        // Arguments are null only when the fragment was built without newInstance(); then the type
        // is kept in the field alone and is lost if the fragment is recreated.
        if (getArguments() != null) {
            getArguments().putSerializable("testType", testType);
        }
    }

    /**
     * Restores the test type and loads the book for app.activeBookCd. The book is read later by
     * isAllDisabled() and by the word test free limit, so it must be loaded before any of those
     * listeners run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "StudySettingEditFragment called onCreate");

        super.onCreate(savedInstanceState);
        // A type set through setTestType() on this instance wins. A recreated instance starts with
        // a null field and reads the value stored under the "testType" key instead.
        if (this.testType == null && getArguments() != null) {
            this.testType = (TestType) getArguments().getSerializable("testType");
        }

        // 選択中の書籍を取得する
        this.activeBook = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), this.app.activeBookCd);
    }

    /**
     * Inflates the layout and titles the header with the type's value. Only the branch whose code
     * equals testType's code attaches listeners to the shared switch and label, so each screen
     * instance edits exactly one type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "StudySettingEditFragment called onCreateView");

        // The lookups below go through getMyView(), so the layout is inflated before any of them.
        createView(inflater, container, savedInstanceState, R.layout.fragment_study_setting_edit);

        // ヘッダーを初期化する
        initializeViewHeader(this.testType.getValue(),
                getString(R.string.study_setting_edit_backto),
                true);

        // デイリーチャレンジ設定を取得する
        final DailyChallengeSetting setting = getMyActivity().getMyRealm().copyFromRealm(DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), this.app.activeBookCd));

        // 購入情報を取得する
        final Subscription subscription = getMyActivity().getSubscription();

        /**
         * 単語カード
         */
        final Switch goalSwitch = getMyView().findViewById(R.id.switch_study_setting_edit_goal_setting);
        // The setting above is a detached copy from copyFromRealm. The listeners change its flags
        // in memory only so that isAllDisabled() can test the proposed state; each stored change
        // goes through its own transaction on the managed record.
        final TextView count = getMyView().findViewById(R.id.textView_study_setting_edit_goal_question_count_setting);
        // Word card branch. It reads and writes doWordCard and wordCardNum.
        if (this.testType.getCode() == TestType.WORD_CARD.getCode()) {
            // The initial state is applied before the listener is attached, so showing the stored
            // value does not itself trigger a write.
            goalSwitch.setChecked(setting.getDoWordCard());
            goalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The detached copy is updated first so that isAllDisabled() judges the state
                    // the user is asking for, not the state before the tap.
                    setting.setDoWordCard(goalSwitch.isChecked());
                    // If switching this type off would leave no supported type on, the switch is
                    // forced back on. The return comes before the transaction, so the stored flag
                    // keeps its earlier true value. For example, a book that supports only word
                    // cards and word tests, with word tests already off, cannot have word cards
                    // switched off as well.
                    if (isAllDisabled(setting)) {
                        goalSwitch.setChecked(true);
                        return;
                    }

                    // The copy cannot be persisted, so the record is looked up again on the
                    // transaction's realm. The switch's current state is written into that managed
                    // record.
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                            setting.setDoWordCard(goalSwitch.isChecked());
                        }
                    });

                    // スタイルを設定する
                    SwitchUtil.tintForSwitch(goalSwitch, app);
                }
            });

            // The upper bound for the word card count is taken from the number of WORD_TEST
            // records for the active book. It is counted once when the view is built and captured
            // for the click handler.
            final int testCount = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), this.app.activeBookCd, TestType.WORD_TEST.getCode()).size();

            // スタイルを設定する
            SwitchUtil.tintForSwitch(goalSwitch, app);

            // 設定値を表示する
            count.setText(getString(R.string.study_setting_menu_format, setting.getWordCardNum()));
            // The picker runs from 1 to the record count, capped at 999. For example, 1500 records
            // give a range of 1..999, and 40 records give 1..40.
            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyActivity().showNumSelect(1, testCount >= 999 ? 999 : testCount, new NumSelectFragment.Callback() {

                        @Override
                        public void select(final int value) {
                            // The chosen value is stored first and then echoed to the label, so
                            // the label always shows what was just written.
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                                    setting.setWordCardNum(value);
                                }
                            });
                            // 設定値を表示する
                            count.setText(getString(R.string.study_setting_menu_format, value));
                        }
                    });
                }
            });
        }

        /**
         * 単語テスト
         */
        if (this.testType.getCode() == TestType.WORD_TEST.getCode()) {
            // Word test branch. It uses the same switch pattern over doWord and wordNum, but its
            // count range also depends on the subscription.
            goalSwitch.setChecked(setting.getDoWord());
            goalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setting.setDoWord(goalSwitch.isChecked());
                    if (isAllDisabled(setting)) {
                        goalSwitch.setChecked(true);
                        return;
                    }

                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                            setting.setDoWord(goalSwitch.isChecked());
                        }
                    });

                    // スタイルを設定する
                    SwitchUtil.tintForSwitch(goalSwitch, app);
                }
            });

            // Counts the WORD_TEST records for the active book to bound the picker.
            final int testCount = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), this.app.activeBookCd, TestType.WORD_TEST.getCode()).size();
            // Non-subscribers are limited to the book's own free question count when the book
            // defines one, and otherwise to the word test type's default limit.
            final int freeCount = this.activeBook.getMaxQuestionsWordTestForFree() != null
                    ? this.activeBook.getMaxQuestionsWordTestForFree()
                    : TestType.WORD_TEST.getLimitCount();

            // スタイルを設定する
            SwitchUtil.tintForSwitch(goalSwitch, app);

            // 設定値を表示する
            count.setText(getString(R.string.study_setting_menu_format, setting.getWordNum()));
            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribers get min(testCount, 999) and others get min(testCount,
                    // freeCount). For example, with 1200 records and a free count of 20, a
                    // subscriber can pick 1..999 and a non-subscriber 1..20. With only 12 records,
                    // both get 1..12. getHasSub() is read at click time from the subscription
                    // object fetched when the view was built.
                    getMyActivity().showNumSelect(1, subscription.getHasSub() ? (testCount < 999 ? testCount : 999) : (testCount >= freeCount ? freeCount : testCount), new NumSelectFragment.Callback() {

                        @Override
                        public void select(final int value) {
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                                    setting.setWordNum(value);
                                }
                            });
                            // 設定値を表示する
                            count.setText(getString(R.string.study_setting_menu_format, value));
                        }
                    });
                }
            });
        }

        /**
         * ディクテーション
         */
        if (this.testType.getCode() == TestType.DICTATION.getCode()) {
            // Dictation branch. It follows the word card pattern over doDictation and
            // dictationNum, with no free limit.
            goalSwitch.setChecked(setting.getDoDictation());
            goalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setting.setDoDictation(goalSwitch.isChecked());
                    if (isAllDisabled(setting)) {
                        goalSwitch.setChecked(true);
                        return;
                    }

                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                            setting.setDoDictation(goalSwitch.isChecked());
                        }
                    });

                    // スタイルを設定する
                    SwitchUtil.tintForSwitch(goalSwitch, app);
                }
            });

            // The bound comes from the DICTATION records of the active book.
            final int testCount = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), this.app.activeBookCd, TestType.DICTATION.getCode()).size();

            // スタイルを設定する
            SwitchUtil.tintForSwitch(goalSwitch, app);

            // 設定値を表示する
            count.setText(getString(R.string.study_setting_menu_format, setting.getDictationNum()));
            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The range is 1 to min(testCount, 999), whatever the subscription.
                    getMyActivity().showNumSelect(1, testCount >= 999 ? 999 : testCount, new NumSelectFragment.Callback() {

                        @Override
                        public void select(final int value) {
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                                    setting.setDictationNum(value);
                                }
                            });
                            // 設定値を表示する
                            count.setText(getString(R.string.study_setting_menu_format, value));
                        }
                    });
                }
            });
        }

        /**
         * シャドーイング
         */
        if (this.testType.getCode() == TestType.SHADOWING.getCode()) {
            // Shadowing branch. It uses the same switch pattern over doShadowing and shadowingNum.
            goalSwitch.setChecked(setting.getDoShadowing());
            goalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setting.setDoShadowing(goalSwitch.isChecked());
                    if (isAllDisabled(setting)) {
                        goalSwitch.setChecked(true);
                        return;
                    }

                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                            setting.setDoShadowing(goalSwitch.isChecked());
                        }
                    });

                    // スタイルを設定する
                    SwitchUtil.tintForSwitch(goalSwitch, app);
                }
            });

            // The bound comes from the SHADOWING records of the active book.
            final int testCount = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), this.app.activeBookCd, TestType.SHADOWING.getCode()).size();

            // スタイルを設定する
            SwitchUtil.tintForSwitch(goalSwitch, app);

            // 設定値を表示する
            count.setText(getString(R.string.study_setting_menu_format, setting.getShadowingNum()));
            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The range is 1 to min(testCount, 999), with no subscription check.
                    getMyActivity().showNumSelect(1, testCount >= 999 ? 999 : testCount, new NumSelectFragment.Callback() {

                        @Override
                        public void select(final int value) {
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                                    setting.setShadowingNum(value);
                                }
                            });
                            // 設定値を表示する
                            count.setText(getString(R.string.study_setting_menu_format, value));
                        }
                    });
                }
            });
        }

        /**
         * 和訳発声
         */
        if (this.testType.getCode() == TestType.TRANSLATION.getCode()) {
            // Translation branch. This type is stored in the speaking fields (doSpeaking and
            // speakingNum) of the setting.
            goalSwitch.setChecked(setting.getDoSpeaking());
            goalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setting.setDoSpeaking(goalSwitch.isChecked());
                    if (isAllDisabled(setting)) {
                        goalSwitch.setChecked(true);
                        return;
                    }

                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                            setting.setDoSpeaking(goalSwitch.isChecked());
                        }
                    });

                    // スタイルを設定する
                    SwitchUtil.tintForSwitch(goalSwitch, app);
                }
            });

            // The bound comes from the TRANSLATION records, while the value is written to
            // speakingNum.
            final int testCount = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), this.app.activeBookCd, TestType.TRANSLATION.getCode()).size();

            // スタイルを設定する
            SwitchUtil.tintForSwitch(goalSwitch, app);

            // 設定値を表示する
            count.setText(getString(R.string.study_setting_menu_format, setting.getSpeakingNum()));
            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The range is 1 to min(testCount, 999), regardless of the subscription.
                    getMyActivity().showNumSelect(1, testCount >= 999 ? 999 : testCount, new NumSelectFragment.Callback() {

                        @Override
                        public void select(final int value) {
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                                    setting.setSpeakingNum(value);
                                }
                            });
                            // 設定値を表示する
                            count.setText(getString(R.string.study_setting_menu_format, value));
                        }
                    });
                }
            });
        }

        /**
         * 長文読解
         */
        if (this.testType.getCode() == TestType.READING.getCode()) {
            // Reading branch. It uses the switch pattern over doReading and readingNum, with a
            // subscription-dependent range.
            goalSwitch.setChecked(setting.getDoReading());
            goalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setting.setDoReading(goalSwitch.isChecked());
                    if (isAllDisabled(setting)) {
                        goalSwitch.setChecked(true);
                        return;
                    }

                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                            setting.setDoReading(goalSwitch.isChecked());
                        }
                    });

                    // スタイルを設定する
                    SwitchUtil.tintForSwitch(goalSwitch, app);
                }
            });

            // The bound comes from the READING records of the active book.
            final int testCount = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), this.app.activeBookCd, TestType.READING.getCode()).size();

            // スタイルを設定する
            SwitchUtil.tintForSwitch(goalSwitch, app);

            // 設定値を表示する
            count.setText(getString(R.string.study_setting_menu_format, setting.getReadingNum()));
            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Like the word test range, but non-subscribers are capped by the reading
                    // type's own limit count and not by a per-book value. For example, 50 records
                    // with a type limit of 3 allow 1..3 without a subscription and 1..50 with one.
                    getMyActivity().showNumSelect(1, subscription.getHasSub() ? (testCount < 999 ? testCount : 999) : (testCount >= TestType.READING.getLimitCount() ? TestType.READING.getLimitCount() : testCount), new NumSelectFragment.Callback() {

                        @Override
                        public void select(final int value) {
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                                    setting.setReadingNum(value);
                                }
                            });
                            // 設定値を表示する
                            count.setText(getString(R.string.study_setting_menu_format, value));
                        }
                    });
                }
            });
        }

        /**
         * 対話文
         */
        if (this.testType.getCode() == TestType.DIALOGUE.getCode()) {
            // Dialogue branch. It uses the switch pattern over doDialogue and dialogueNum, with a
            // subscription-dependent range.
            goalSwitch.setChecked(setting.getDoDialogue());
            goalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setting.setDoDialogue(goalSwitch.isChecked());
                    if (isAllDisabled(setting)) {
                        goalSwitch.setChecked(true);
                        return;
                    }

                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                            setting.setDoDialogue(goalSwitch.isChecked());
                        }
                    });

                    // スタイルを設定する
                    SwitchUtil.tintForSwitch(goalSwitch, app);
                }
            });

            // The bound comes from the DIALOGUE records of the active book.
            final int testCount = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), this.app.activeBookCd, TestType.DIALOGUE.getCode()).size();

            // スタイルを設定する
            SwitchUtil.tintForSwitch(goalSwitch, app);

            // 設定値を表示する
            count.setText(getString(R.string.study_setting_menu_format, setting.getDialogueNum()));
            count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribers get min(testCount, 999). Non-subscribers are capped by the
                    // dialogue type's limit count, or by testCount when that is smaller.
                    getMyActivity().showNumSelect(1, subscription.getHasSub() ? (testCount < 999 ? testCount : 999) : (testCount >= TestType.DIALOGUE.getLimitCount() ? TestType.DIALOGUE.getLimitCount() : testCount), new NumSelectFragment.Callback() {

                        @Override
                        public void select(final int value) {
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    DailyChallengeSetting setting = DbAccessor.findDailyChallengeSettingByBookCd(realm, app.activeBookCd);
                                    setting.setDialogueNum(value);
                                }
                            });
                            // 設定値を表示する
                            count.setText(getString(R.string.study_setting_menu_format, value));
                        }
                    });
                }
            });
        }
        // If the type matched none of the branches, the switch and label keep their layout
        // defaults and get no listeners.
        return getMyView();
    }

    /**
     * すべて無効か
     */
    private boolean isAllDisabled(DailyChallengeSetting setting) {
        // 書籍が対応しているテスト種別
        List<TestType> testTypeList = judgeTestTypeByBook(this.activeBook);
        // Starts as true, and turns false once any type the book supports has its flag on. A book
        // that supports no types therefore always counts as all disabled.
        boolean isAllDisabled = true;
        // The else-if chain stops at the first supported, enabled type; the result is the same as
        // checking every type. Flags of types the book does not support are ignored. For example,
        // with only WORD_CARD and READING supported and both off, an enabled dictation flag still
        // yields true.
        if (testTypeList.contains(TestType.WORD_CARD)
         && setting.getDoWordCard()) {
            isAllDisabled = false;
        } else if (testTypeList.contains(TestType.WORD_TEST)
         && setting.getDoWord()) {
            isAllDisabled = false;
        } else if (testTypeList.contains(TestType.DICTATION)
         && setting.getDoDictation()) {
            isAllDisabled = false;
        } else if (testTypeList.contains(TestType.SHADOWING)
         && setting.getDoShadowing()) {
            isAllDisabled = false;
        } else if (testTypeList.contains(TestType.TRANSLATION)
         && setting.getDoSpeaking()) {
            isAllDisabled = false;
        } else if (testTypeList.contains(TestType.READING)
         && setting.getDoReading()) {
            isAllDisabled = false;
        } else if (testTypeList.contains(TestType.DIALOGUE)
         && setting.getDoDialogue()) {
            isAllDisabled = false;
        }
        // Returns true when the proposed setting would leave the book with no active daily
        // challenge type, which makes the calling listener undo the switch change.
        return isAllDisabled;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Passes the screen names to the activity each time the fragment starts.
        getMyActivity().changeScreenName("StudySettingEditViewController", this.getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Only logs the detach; no state is released here.
        Log.d("eigonotomo", "StudySettingEditFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        // Adds nothing to the base class, which decides how the fragment is finished.
        super.finishFragment();
    }
}
