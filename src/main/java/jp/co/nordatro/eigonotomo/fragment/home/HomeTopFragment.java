/*
 * Drives the home screen for the book being studied. onResume calls refresh(), which either shows
 * the no-book prompt or calls renewActiveBook(). renewActiveBook loads the Book for
 * app.activeBookCd from Realm, sums whole-book progress over the test types the daily setting
 * enables and shows one-time completion popups; it then redraws the week strip, today's study
 * time, the category tiles and the recommendation list. Tile taps pass the shared isFinished guard
 * and disableDoubleClick, then MainActivity.canExecutingFunction, whose doDownload callback calls
 * refresh() again. isContentsRefreshed lets refreshDailyMenu remove unusable tiles from their
 * grids only on the first pass after the view is built or the book changes. Popups that must
 * appear once record that in HomeData or StudyTimeBook inside a Realm transaction before they are
 * shown.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.CalendarMemo;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.HomeData;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.db.entity.UserBook;
import jp.co.nordatro.eigonotomo.enums.MemoType;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TabMenuType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.fragment.other.OpinionsFragment;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.logic.LocalPushLogic;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.ViewColorUtil;

/**
 * The fields below are per-instance screen state; app, getMyView() and getMyActivity() are
 * inherited from AbstractCustomFragment.
 */
public class HomeTopFragment extends AbstractCustomFragment {

    /**
     * Click guard shared by every handler that checks it: true during the 1000 ms window opened by
     * disableDoubleClick, and true for good once finishFragment has run.
     */
    private boolean isFinished = false;
    /**
     * Set only in finishFragment; the timer in disableDoubleClick copies it into isFinished, so a
     * pending timer cannot reopen taps on a finished fragment.
     */
    private boolean isFragmentFinished = false;
    /**
     * Realm Book for app.activeBookCd, loaded in renewActiveBook and read by the tile click
     * handlers when they run. refresh compares its book code with app.activeBookCd to detect that
     * the user switched books, and it is set to null when a subscription-only book is deselected.
     */
    private Book activeBook;

    /**
     * Becomes true the first time the invalid-data dialog is requested and is never cleared, so
     * that dialog appears at most once per fragment instance even though renewActiveBook runs on
     * every resume.
     */
    private boolean isDispInvalidMessage = false;
    /**
     * Candidate books for the selector, rebuilt by refreshRecentBook on each refresh and handed to
     * showBookSelect; it leaves out the active book, repeated book codes and books that fail the
     * checks in refreshRecentBook.
     */
    private List<Book> recentBooks;
    private boolean firstCalledItemSelected;
    /**
     * While false, refreshDailyMenu removes tiles the book cannot use from their grid ViewGroups.
     * It is false after onCreateView and after a book change, and renewActiveBook sets it true at
     * its end, so later refreshes of the same book skip the removals.
     */
    private boolean isContentsRefreshed = false;

    /**
     * 引数なしでHomeTopFragmentを生成する
     *
     * @return HomeTopFragment
     */
    public static HomeTopFragment newInstance() {
        // The argument Bundle is empty; no state is passed in, and everything shown is read from
        // app and Realm when the screen refreshes.
        HomeTopFragment fragment = new HomeTopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "HomeTopFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "HomeTopFragment called onCreateView");

        // The base class inflates fragment_home_top here; every later findViewById in this class
        // goes through getMyView(), the same root this method returns.
        createView(inflater, container, savedInstanceState, R.layout.fragment_home_top);

        // 意見箱ボタン押下
        ImageView opinionsButton = (ImageView) getMyView().findViewById(R.id.imageView_home_top_opinions);
        opinionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().moveToOtherOpinions(OpinionsFragment.CallFrom.HOME);
            }
        });


        // A new view hierarchy has every tile in place again, so the next renewActiveBook must be
        // allowed to remove the tiles this book does not use.
        isContentsRefreshed = false;
        return getMyView();
    }

    /**
     * Entry point for a full redraw, called from onResume, from every doDownload callback and from
     * the subscription-only dialog. It does nothing while app is null; otherwise it branches on
     * whether app.activeBookCd is set.
     */
    private void refresh() {
        if (app == null) {
            return;
        }
        // No active book: the prompt, default cover and label are shown, while the selected-book
        // content, change icon, title suffix and download overlay are hidden.
        if (app.activeBookCd == null) {

            // 学習していない時
            getMyView().findViewById(R.id.layout_home_top_book_selected_contents).setVisibility(View.GONE);
            getMyView().findViewById(R.id.layout_home_top_book_non_select_contents).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.textView_home_top_now_study_book).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.imageView_home_top_now_study_book).setVisibility(View.GONE);
            getMyView().findViewById(R.id.imageView_home_top_now_study_book_change).setVisibility(View.INVISIBLE);
            getMyView().findViewById(R.id.imageView_home_top_now_study_book_default).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.textView_home_top_now_study_book_suffix).setVisibility(View.GONE);
            getMyView().findViewById(R.id.layout_home_top_now_study_book_downloading).setVisibility(View.GONE);
            // 書籍一覧へ移動ボタン
            ((TextView) getMyView().findViewById(R.id.textView_home_top_now_study_book)).setText(R.string.home_top_label_non_select);
            ((Button) getMyView().findViewById(R.id.button_home_top_button_book_add)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Click handlers start with this guard, so taps are ignored after
                    // finishFragment or during a disableDoubleClick window opened by another tile.
                    if (isFinished) {
                        return;
                    }
                    getMyActivity().moveToLibraryTop();
                }
            });
            getMyView().findViewById(R.id.imageView_home_top_now_study_book_default).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinished) {
                        return;
                    }
                    showBookSelect();
                }
            });
            // Both the default cover and this button open the book selector. refreshRecentBook
            // runs right after this to fill recentBooks, because renewActiveBook, which normally
            // does so, is not called when no book is active.
            getMyView().findViewById(R.id.button_home_top_now_study_book).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFinished) {
                        return;
                    }
                    showBookSelect();
                }
            });

            // おすすめ書籍の表示を変える
            refreshRecentBook();
        } else {

            // 学習している時
            getMyView().findViewById(R.id.layout_home_top_book_selected_contents).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.layout_home_top_book_non_select_contents).setVisibility(View.GONE);
            getMyView().findViewById(R.id.textView_home_top_now_study_book).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.imageView_home_top_now_study_book).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.imageView_home_top_now_study_book_change).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.imageView_home_top_now_study_book_default).setVisibility(View.GONE);
            getMyView().findViewById(R.id.textView_home_top_now_study_book_suffix).setVisibility(View.VISIBLE);
            // The week strip opens the calendar with no date, while the goal row in refreshWeek
            // passes the nearest goal memo's date.
            getMyView().findViewById(R.id.layout_home_top_week_calendar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFinished) {
                        return;
                    }

                    getMyActivity().moveToCalendarTop(null);
                }
            });
            // When no Book has been loaded yet, or the loaded code differs from app.activeBookCd,
            // the grids were laid out for another book or not at all. The flag is cleared so
            // refreshDailyMenu removes this book's unusable tiles.
            if (activeBook == null || !(activeBook.getBookCd().equals(app.activeBookCd))) {
                isContentsRefreshed = false;
            }
            // renewActiveBook reloads activeBook from app.activeBookCd and sets
            // isContentsRefreshed back to true when it finishes.
            renewActiveBook();
        }

        // サブスク加入中でチュートリアル未読なら、サブスクのチュートリアルを表示する
        HomeData homeData = DbAccessor.getHomeData(getMyActivity().getMyRealm());
        // Runs on both branches. A subscriber who has not read the subscription tutorial gets it
        // once, because the read flag is committed before the tutorial is shown and the next
        // refresh sees it set.
        if (!homeData.getReadTutorialSubscription() && getMyActivity().getSubscription().getHasSub()) {
            // executeTransaction runs the write synchronously on this thread, so the flag is
            // stored before showTutorialSubscription is called.
            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    DbAccessor.getHomeData(realm).setReadTutorialSubscription(true);
                }
            });
            getMyActivity().showTutorialSubscription();
        }
    }

    /**
     * ActiveBookを保持する
     */
    public void renewActiveBook() {
        // Returns at once when no book is active; otherwise it loads activeBook from the
        // activity's Realm and redraws each active-book section in a fixed order.
        Log.d("eigonotomo", "HomeTopFragment renewActiveBook");

        if (app.activeBookCd == null) {
            return;
        }
        activeBook = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);

        refreshBookImage();
        ((TextView) getMyView().findViewById(R.id.textView_home_top_now_study_book)).setText(activeBook.getShortTitle());

        // The same setting decides which test types count toward whole-book progress, and it is
        // finally passed to LocalPushLogic.setNotification.
        DailyChallengeSetting dailyChallengeSetting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);
        // 完了チェック前に進捗表示にも使う
        int passedCount = 0;
        // Totals over all enabled test types; they drive the book progress bar and the one-time
        // book completion popup.
        int totalCount = 0;
        // Test types the book supports, from judgeTestTypeByBook; the loop keeps only those
        // switched on in the daily setting.
        List<TestType> testTypes = judgeTestTypeByBook(activeBook);

        // Each supported type is skipped when its switch is off. TRANSLATION is tied to
        // getDoSpeaking, and types not named in this condition, such as WORD_CARD, are never
        // skipped here.
        for (TestType testType : testTypes) {
            if ((testType.getCode() == TestType.WORD_TEST.getCode() && !dailyChallengeSetting.getDoWord())
                    || (testType.getCode() == TestType.SHADOWING.getCode() && !dailyChallengeSetting.getDoShadowing())
                    || (testType.getCode() == TestType.DICTATION.getCode() && !dailyChallengeSetting.getDoDictation())
                    || (testType.getCode() == TestType.READING.getCode() && !dailyChallengeSetting.getDoReading())
                    || (testType.getCode() == TestType.TRANSLATION.getCode() && !dailyChallengeSetting.getDoSpeaking())
                    || (testType.getCode() == TestType.DIALOGUE.getCode() && !dailyChallengeSetting.getDoDialogue())) {
                continue;
            }

            // 進捗表示も使う
            List<DailyChallenge> passedChallenges = DbAccessor.findDailyChallengeForPassedNotCareChallenged(getMyActivity().getMyRealm(), app.activeBookCd, testType.getCode());
            // The type's passed challenges are added to passedCount and all of its challenges to
            // totalCount. For example, 30 of 100 word challenges plus 10 of 50 shadowing
            // challenges give 40 of 150.
            passedCount += passedChallenges.size();
            List<DailyChallenge> challenges = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), app.activeBookCd, testType.getCode());
            totalCount += challenges.size();
        }

        boolean needShowComplete = false;
        // With no counted challenges the progress area is hidden, which also keeps the percentage
        // below from dividing by zero.
        if (totalCount == 0) {
            getMyView().findViewById(R.id.layout_home_top_now_study_progress).setVisibility(View.GONE);
        } else {
            getMyView().findViewById(R.id.layout_home_top_now_study_progress).setVisibility(View.VISIBLE);

            // 進捗表示
            ProgressBar progressBar = (ProgressBar) getMyView().findViewById(R.id.progressBar_home_top_now_study);
            // The bar works in raw challenge counts: max 150 and progress 40 in the example above.
            progressBar.setMax(totalCount);
            progressBar.setProgress(passedCount);
            // Integer arithmetic truncates: 40 * 100 / 150 = 4000 / 150 = 26, so the label reads
            // 26% rather than 27%.
            int percentage = (passedCount * 100) / totalCount;
            ((TextView) getMyView().findViewById(R.id.textView_home_top_now_study_progress)).setText(percentage + "%");
            // The bar is tinted with the book's background color through ViewColorUtil.
            ViewColorUtil.tintForProgressBar(progressBar, app, activeBook.getColorbg());

            // 全体が100%になった書籍は、一度だけ完了ポップアップを表示する
            if ((totalCount == passedCount) && getMyActivity().getUserData() != null
                    && getMyActivity().getUserData().getNickname() != null
                    && !Arrays.asList(DbAccessor.getHomeData(getMyActivity().getMyRealm()).getCompletedBookCds().split(",")).contains(app.activeBookCd)) {

                // The book completion popup needs every counted challenge passed, a nickname in
                // the user data, and the book code not yet an element of the comma-separated
                // completedBookCds in HomeData. The code is appended in this transaction before
                // the popup is shown, so the check fails on every later refresh.
                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // 完了済み書籍cdの記録
                        HomeData homeData = DbAccessor.getHomeData(realm);
                        // The list is stored as one string. An empty value takes the bare code;
                        // otherwise a comma and the code are appended, e.g. "B1" then "B1,B2".
                        // This matches the split(",") check above, where an exact element match
                        // keeps "B1" from matching "B10".
                        if (homeData.getCompletedBookCds().isEmpty()) {
                            homeData.setCompletedBookCds(app.activeBookCd);
                        } else {
                            homeData.setCompletedBookCds(homeData.getCompletedBookCds() + "," + app.activeBookCd);
                        }
                    }
                });
                // The book is passed here, while the daily popup below passes null;
                // needShowComplete then keeps the daily popup out of this same refresh.
                getMyActivity().showDailyChallengeComplete(activeBook);

                // 日課完了ポップアップと同時に出さない
                needShowComplete = true;
            }
        }

        // The section redraws run after the completion checks; refreshDailyMenu still sees
        // isContentsRefreshed as it was on entry, since it only turns true at the end of this
        // method.
        refreshWeek();
        refreshStudyMenu();
        refreshDailyMenu();
        refreshRecentBook();


        // 書籍選択を表示
        ((Button) getMyView().findViewById(R.id.button_home_top_now_study_book)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBookSelect();
            }
        });
        // "本を変える"ボタン
        ((Button) getMyView().findViewById(R.id.button_home_top_book_change)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBookSelect();
            }
        });

        // ホームが表示されている時のみ
        if (getMyActivity().getActiveFragment() != null && getMyActivity().getActiveFragment() instanceof HomeTopFragment) {
            // 日課を完了していてポップアップ未表示の場合、「日課お疲れ様でした！」を表示
            StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), app.activeBookCd, app.now);
            // Only while this fragment is the activity's active fragment. The daily popup is
            // skipped in the refresh that showed the book popup, and its flag is not written then,
            // so it can appear on the next refresh of the same day.
            if (!needShowComplete && isCompleteDailyStudy(studyTimeBook)) {
                Log.d("eigonotomo", "HomeTopFragment daily complete!");
                // ニックネーム設定済みの場合のみ
                if (getMyActivity().getUserData() != null && getMyActivity().getUserData().getNickname() != null) {
                    // 完了ポップアップが二重に出ないよう、表示済みフラグを立てる
                    getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // The StudyTimeBook is looked up again inside the transaction before
                            // the flag is written. Once the flag is set, isCompleteDailyStudy
                            // returns false for this book and day, and refreshWeekDay shows that
                            // day's complete icon.
                            StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), app.activeBookCd, app.now);
                            studyTimeBook.setHasShownCompleteDialogue(true);
                        }
                    });
                    // Shown only when a nickname exists, so without one the flag stays unset and
                    // neither the popup nor the week-strip complete icon appears for that day.
                    getMyActivity().showDailyChallengeComplete(null);
                }
            }
        }

        // Invalid book data takes priority over the subscription check. Its dialog also needs
        // isDownloadedBookInfo(), appears once per instance through isDispInvalidMessage, and all
        // three of its callbacks do nothing.
        if (BookLogic.isInvalidData(activeBook)) {
            if (!isDispInvalidMessage && getMyActivity().isDownloadedBookInfo()) {
                isDispInvalidMessage = true;

                // 無効データのときの処理
                getMyActivity().showOneButtonMessageDialog(getString(R.string.home_top_invalid_data_title),
                        getString(R.string.home_top_invalid_data_message),
                        getString(R.string.home_top_invalid_data_message_positive),
                        new AbstractCustomActivity.MessageDialogCallback() {
                            @Override
                            public void positive() {
                            }

                            @Override
                            public void negative() {
                            }

                            @Override
                            public void neutral() {
                            }
                        });
            }
        } else if (BookLogic.isSubscripbeOnly(activeBook)) {
            // A subscription-only book is deselected only for a non-subscriber, and only when
            // BookLogic.isUpdatedV2_4 is true for the book; the dialog text reads the title before
            // activeBook is cleared below.
            if (!getMyActivity().getSubscription().getHasSub() && BookLogic.isUpdatedV2_4(activeBook)) {
                // サブスク限定の書籍をサブスク未加入で選択している場合は、選択を解除する
                getMyActivity().showOneButtonMessageDialog(
                        getString(R.string.home_top_subscription_only_title),
                        getString(R.string.home_top_subscription_only_message, activeBook.getTitle()),
                        getString(R.string.home_top_subscription_only_message_positive),
                        new AbstractCustomActivity.MessageDialogCallback() {
                            @Override
                            public void positive() {
                                // 書籍未選択の状態で再表示する
                                refresh();
                            }

                            @Override
                            public void negative() {
                            }

                            @Override
                            public void neutral() {
                            }
                        });

                // The selection is cleared and saved right after the dialog is requested, not when
                // the user taps. The positive callback's refresh() then takes the no-book branch,
                // and this method still goes on to the notification setup with the setting loaded
                // earlier.
                app.activeBookCd = null;
                app.save();
                activeBook = null;
            }
        }

        // 日課の通知を設定する
        LocalPushLogic.setNotification(dailyChallengeSetting, app);
        // From here on, refreshDailyMenu leaves the grids as they are for this book until the view
        // is rebuilt or the book changes.
        isContentsRefreshed = true;
    }

    /**
     * 日課を完了していて、完了ポップアップが未表示かを判定する。
     *
     * @param studyTimeBook
     */
    private boolean isCompleteDailyStudy(StudyTimeBook studyTimeBook) {

        // Checks run in this order: invalid book data, no StudyTimeBook row for today, then popup
        // already shown; any of them gives false.
        if (activeBook != null && BookLogic.isInvalidData(activeBook)) {
            return false;
        }
        if (studyTimeBook == null) {
            return false;
        }
        if (studyTimeBook.getHasShownCompleteDialogue()) {
            return false;
        }

        // サブスク書籍以外は、今日再生した書籍かどうかで判定する
        if (activeBook != null && !BookLogic.isSubscribeBook(activeBook)) {
            // A book that is not a subscription book counts as done once app.playingBookCds maps
            // its code to a collection holding today's date in DateUtil.toString_YYYYMMDD form,
            // meaning it was played today; containsKey is tested before get.
            return app.playingBookCds.containsKey(activeBook.getBookCd()) && app.playingBookCds.get(activeBook.getBookCd()).contains(DateUtil.toString_YYYYMMDD(app.now, app));
        } else {
            // Subscription books, and the case of a null activeBook, fall through to
            // judgeIsComplete with today's StudyTimeBook.
            return judgeIsComplete(studyTimeBook);
        }
    }

    /**
     * 書籍リスト表示
     */
    private void showBookSelect() {
        // The selector lists recentBooks as built by the last refreshRecentBook. Choosing a book
        // hands its code to selectedBook and then moves to the home top screen.
        getMyActivity().showBookSelect(recentBooks, new BookSelectFragment.Callback() {
            @Override
            public void select(Book book) {
                getMyActivity().selectedBook(book.getBookCd(), null);
                getMyActivity().moveToHomeTop();
            }
        });
    }

    /**
     * 書籍画像の表示更新
     */
    private void refreshBookImage() {
        // All work is skipped when there is no book, no activity, or the activity's Realm is
        // missing or closed.
        if (activeBook != null && getMyActivity() != null && getMyActivity().getMyRealm() != null && !getMyActivity().getMyRealm().isClosed()) {

            final ImageView bookImage = (ImageView) getMyView().findViewById(R.id.imageView_home_top_now_study_book);
            // Image loads are posted with a 2 ms delay to the view's own message queue; each
            // Runnable reads the activeBook field when it runs, not when it is posted.
            bookImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setBookImage(bookImage, activeBook);
                    bookImage.requestLayout();
                }
            }, 2L);

            // ダウンロード中なら、ダウンロード中の表示を出す
            if (getMyActivity().nowDownloadBook(activeBook) != null) {
                getMyView().findViewById(R.id.layout_home_top_now_study_book_downloading).setVisibility(View.VISIBLE);
            } else {
                getMyView().findViewById(R.id.layout_home_top_now_study_book_downloading).setVisibility(View.GONE);
            }

            bookImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBookSelect();
                }
            });

            // The word-play and listening-play images get the same cover; the null checks let this
            // run when findViewById does not find them in the current hierarchy.
            final ImageView wordPlayImage = (ImageView) getMyView().findViewById(R.id.imageView_home_top_category_word_play);

            if (wordPlayImage != null) {
                wordPlayImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setBookImage(wordPlayImage, activeBook);
                        wordPlayImage.requestLayout();
                    }
                }, 2L);
            }

            final ImageView listeningPlayImage = (ImageView) getMyView().findViewById(R.id.imageView_home_top_category_listening_play);

            if (listeningPlayImage != null) {
                listeningPlayImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setBookImage(listeningPlayImage, activeBook);
                        listeningPlayImage.requestLayout();
                    }
                }, 2L);
            }
        }


    }

    /**
     * 曜日グラフ等の更新
     */
    private void refreshWeek() {

        // 今日の目標関連
        View calendarGoal = getMyView().findViewById(R.id.layout_home_top_calendar_goal);
        TextView calendarGoalText = (TextView) getMyView().findViewById(R.id.textView_home_top_calendar_goal);
        TextView calendarGoalSuffixText = (TextView) getMyView().findViewById(R.id.textView_home_top_calendar_goal_suffix);
        // Goal memos nearest to app.now; only the first element is used for the title, the suffix
        // and the click target.
        List<CalendarMemo> calendarMemos = DbAccessor.getCalendarMemosNearestGoal(getMyActivity().getMyRealm(), app.now);
        // With no goal memo, the row shows the plain label, hides the suffix and opens the
        // calendar without a date.
        if (calendarMemos.size() == 0) {
            calendarGoalText.setText(R.string.home_top_label_calendar_plain);
            calendarGoalSuffixText.setVisibility(View.GONE);
            calendarGoal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFinished) {
                        return;
                    }
                    getMyActivity().moveToCalendarTop(null);
                }
            });
        } else {
            // Day difference between the first memo's date and now. 0 selects the today suffix;
            // any other value becomes the format argument of suffix1, so 3 appears as the number
            // in that label.
            int diff = DateUtil.diffDay(calendarMemos.get(0).getMemoDate().getTime(), app.now.getTime());
            if (diff == 0) {
                calendarGoalText.setText(calendarMemos.get(0).getTitle());
                calendarGoalSuffixText.setText(getString(R.string.home_top_label_calendar_suffix2));
            } else {
                calendarGoalText.setText(calendarMemos.get(0).getTitle());
                calendarGoalSuffixText.setText(getString(R.string.home_top_label_calendar_suffix1, diff));
            }
            calendarGoalSuffixText.setVisibility(View.VISIBLE);
            calendarGoal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isFinished) {
                        return;
                    }
                    // The click reads the first memo's date when tapped, so the calendar opens at
                    // that goal.
                    getMyActivity().moveToCalendarTop(calendarMemos.get(0).getMemoDate());
                }
            });
        }
        ImageView calendarGoalArrow = (ImageView) getMyView().findViewById(R.id.imageView_home_top_calendar_goal_arrow);
        // The arrow is tinted with the book color, like the progress bars.
        ViewColorUtil.tintForImageView(calendarGoalArrow, app, activeBook.getColorbg());

        // 曜日別
        TextView weekTimes = (TextView) getMyView().findViewById(R.id.textView_home_top_week_times);
        // One label, one complete icon and one memo icon per weekday; the switch below picks the
        // set by day of week.
        TextView monday = (TextView) getMyView().findViewById(R.id.textView_home_top_label_week_monday);
        ImageView mondayIconDailyComplete = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_monday_icon_daily_complete);
        ImageView mondayIconDailyFlag = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_monday_icon_daily_flag);
        TextView tuesday = (TextView) getMyView().findViewById(R.id.textView_home_top_label_week_tuesday);
        ImageView tuesdayIconDailyComplete = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_tuesday_icon_daily_complete);
        ImageView tuesdayIconDailyFlag = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_tuesday_icon_daily_flag);
        TextView wednesday = (TextView) getMyView().findViewById(R.id.textView_home_top_label_week_wednesday);
        ImageView wednesdayIconDailyComplete = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_wednesday_icon_daily_complete);
        ImageView wednesdayIconDailyFlag = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_wednesday_icon_daily_flag);
        TextView thursday = (TextView) getMyView().findViewById(R.id.textView_home_top_label_week_thursday);
        ImageView thursdayIconDailyComplete = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_thursday_icon_daily_complete);
        ImageView thursdayIconDailyFlag = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_thursday_icon_daily_flag);
        TextView friday = (TextView) getMyView().findViewById(R.id.textView_home_top_label_week_friday);
        ImageView fridayIconDailyComplete = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_friday_icon_daily_complete);
        ImageView fridayIconDailyFlag = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_friday_icon_daily_flag);
        TextView saturday = (TextView) getMyView().findViewById(R.id.textView_home_top_label_week_saturday);
        ImageView saturdayIconDailyComplete = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_saturday_icon_daily_complete);
        ImageView saturdayIconDailyFlag = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_saturday_icon_daily_flag);
        TextView sunday = (TextView) getMyView().findViewById(R.id.textView_home_top_label_week_sunday);
        ImageView sundayIconDailyComplete = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_sunday_icon_daily_complete);
        ImageView sundayIconDailyFlag = (ImageView) getMyView().findViewById(R.id.imageView_home_top_week_sunday_icon_daily_flag);


        // Seconds studied this week with the active book, summed over the days that have a
        // StudyTimeBook row; days without a row add nothing.
        int thisWeekTime = 0;
        // For each date of the current week from DateUtil.toThisWeekDates, its time is added and
        // the matching weekday cell is redrawn.
        for (Date date : DateUtil.toThisWeekDates(app.now, app)) {

            StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), app.activeBookCd, date);
            if (studyTimeBook != null) {
                thisWeekTime += studyTimeBook.getTime();
            }

            // Dispatch uses the Calendar day-of-week constants, so the views line up whatever day
            // the returned week starts on.
            switch (DateUtil.getDayOfWeek(date)) {
                case Calendar.SUNDAY:
                    refreshWeekDay(date, sunday, sundayIconDailyComplete, sundayIconDailyFlag);
                    break;
                case Calendar.MONDAY:
                    refreshWeekDay(date, monday, mondayIconDailyComplete, mondayIconDailyFlag);
                    break;
                case Calendar.TUESDAY:
                    refreshWeekDay(date, tuesday, tuesdayIconDailyComplete, tuesdayIconDailyFlag);
                    break;
                case Calendar.WEDNESDAY:
                    refreshWeekDay(date, wednesday, wednesdayIconDailyComplete, wednesdayIconDailyFlag);
                    break;
                case Calendar.THURSDAY:
                    refreshWeekDay(date, thursday, thursdayIconDailyComplete, thursdayIconDailyFlag);
                    break;
                case Calendar.FRIDAY:
                    refreshWeekDay(date, friday, fridayIconDailyComplete, fridayIconDailyFlag);
                    break;
                case Calendar.SATURDAY:
                    refreshWeekDay(date, saturday, saturdayIconDailyComplete, saturdayIconDailyFlag);
                    break;
            }
        }

        // For example, rows of 1200 and 1800 seconds give 3000 seconds, which
        // toTimeHHMM_FromSeconds formats for the label.
        weekTimes.setText(DateUtil.toTimeHHMM_FromSeconds(thisWeekTime));
    }

    /**
     * Redraws one weekday cell: date highlight, memo icon and complete icon. It runs its own
     * queries for the date's StudyTimeBook, the book's daily setting and the date's calendar memo.
     */
    private void refreshWeekDay(Date date, TextView dayTv, ImageView completeIcon, ImageView memoIcon) {
        StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), app.activeBookCd, date);
        DailyChallengeSetting dailyChallengeSetting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);
        CalendarMemo calendarMemo = DbAccessor.getCalendarMemoByDate(getMyActivity().getMyRealm(), date);


        // 日付表示関連、目標達成系
        if (DateUtil.toString_YYYYMMDD(date, app).equals(DateUtil.toString_YYYYMMDD(app.now, app)) && isTodayGoalSetting(dailyChallengeSetting)) {
            // 日付
            dayTv.setBackground(getResources().getDrawable(R.drawable.bg_calendar_today));
            dayTv.setTextColor(getResources().getColor(R.color.appWhiteColor));
            dayTv.setTypeface(dayTv.getTypeface(), Typeface.BOLD);
        } else {
            // Cells are reused on every refresh, so each style the today branch sets is undone
            // here; without this, a highlight from an earlier day would stay after the date
            // changes.
            dayTv.setBackground(null);
            dayTv.setTextColor(getResources().getColor(R.color.appBlackColor));
            dayTv.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // カレンダーメモ
        if (calendarMemo != null) {
            memoIcon.setVisibility(View.VISIBLE);
            // Goal memos get the target icon; every other memo type gets the plain memo icon.
            if (calendarMemo.getMemoType() == MemoType.GOAL.getCode()) {
                // 目標メモ
                memoIcon.setImageResource(R.drawable.icon_target);
            } else {
                // 普通のメモ
                memoIcon.setImageResource(R.drawable.icon_calendar_memo);
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            memoIcon.setVisibility(View.INVISIBLE);
        }

        // 目標達成系
        if (studyTimeBook != null && isWeekdayGoalSetting(dailyChallengeSetting, DateUtil.getDecrementWeek(DateUtil.getDayOfWeek(date))) && studyTimeBook.getHasShownCompleteDialogue()) {
            // The complete icon needs three things: a StudyTimeBook row for the date, a goal on
            // that weekday (the day of week goes through DateUtil.getDecrementWeek before
            // isWeekdayGoalSetting), and the daily popup flag set in renewActiveBook. It therefore
            // marks days whose popup was shown, not days whose counts reached the goal.
            completeIcon.setVisibility(View.VISIBLE);
        } else {
            completeIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 今日の学習時間欄の表示更新
     */
    private void refreshStudyMenu() {
        // 表示変更
        ((TextView) getMyView().findViewById(R.id.textView_home_top_label_today_study)).setText(getString(R.string.home_top_format_today_study, DateUtil.toString_MD(app.now, app)));

        // 学習設定導線
        ((ImageView) getMyView().findViewById(R.id.imageView_home_top_icon_daily_challenge_setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFinished) {
                    return;
                }

                getMyActivity().moveToStudySetting();
            }
        });

        // 本日の学習時間
        StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), app.activeBookCd, app.now);
        ((TextView) getMyView().findViewById(R.id.textView_home_top_today_study_times)).setText(DateUtil.toTimeHHMM_FromSeconds(studyTimeBook != null ? studyTimeBook.getTime() : 0));
    }

    /**
     * 一日の学習欄、全体の進捗の更新
     */
    private void refreshDailyMenu() {
        // Loaded once per redraw and captured by the tile handlers, which read its tutorial flags
        // when tapped.
        final HomeData homeData = DbAccessor.getHomeData(getMyActivity().getMyRealm());
        DailyChallengeSetting dailyChallengeSetting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);
        // Today's StudyTimeBook supplies today's count for each goal area; a missing row counts as
        // 0.
        StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), app.activeBookCd, app.now);
        DbAccessor.findStudyTimeByDate(getMyActivity().getMyRealm(), app.now);

        // Decides which test tiles remain; tiles for absent types are removed on the first pass.
        final List<TestType> testTypes = judgeTestTypeByBook(activeBook);

        // The word section exists only when the book has the word function; otherwise the whole
        // category is hidden and none of its tiles are touched.
        if (BookLogic.hasFunctionWordMode(activeBook)) {

            // --- WORD MODE ---

            getMyView().findViewById(R.id.layout_home_top_daily_category_word).setVisibility(View.VISIBLE);

            List<DailyChallenge> wordTestDailyChallenges = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), activeBook.getBookCd(), TestType.WORD_TEST.getCode());
            // 問題が無い、または書籍データが欠けた問題がある場合は不整合とみなす
            boolean isInconsistent;
            // Word data counts as inconsistent when there are no word-test challenges or any
            // challenge lacks its book data; the loop keeps scanning after a hit, which gives the
            // same result.
            if (wordTestDailyChallenges.size() == 0) {
                isInconsistent = true;
            } else {
                isInconsistent = false;
                for (DailyChallenge dailyChallenge : wordTestDailyChallenges) {
                    if (dailyChallenge.getBookData() == null) {
                        isInconsistent = true;
                    }
                }
            }
            // The two tiles add their own goal checks. With 20 complete challenges, a word goal of
            // 0 and a card goal of 10, the test tile is inconsistent and the card tile is not.
            boolean isInconsistentWordTest = (isInconsistent || dailyChallengeSetting.getWordNum() == 0);
            boolean isInconsistentWordCard = (isInconsistent || dailyChallengeSetting.getWordCardNum() == 0);

            View wordTestLayout = getMyView().findViewById(R.id.layout_home_top_category_word_test);
            // Unsupported tiles are removed from the grid only while isContentsRefreshed is false;
            // on later passes nothing is changed for them.
            if (!testTypes.contains(TestType.WORD_TEST)) {
                if (!isContentsRefreshed) {
                    ((ViewGroup) getMyView().findViewById(R.id.layout_home_top_category_word_grid)).removeView(wordTestLayout);
                }
            } else {
                wordTestLayout.setVisibility(View.VISIBLE);
                // Tap flow shared by most test tiles: guard, disableDoubleClick, then
                // canExecutingFunction with the tile's download mode. doExecute runs the tile's
                // checks, doDownload redraws through refresh(), and the other two callbacks do
                // nothing.
                wordTestLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinished) {
                            return;
                        }
                        disableDoubleClick();

                        getMyActivity().canExecutingFunction(activeBook, ExtSoundDownloadLogic.DownloadMode.WORD, new MainActivity.ExecutingFunctionCallback() {
                            @Override
                            public void doExecute() {

                                // オンライン確認
                                if (!canOnlineTestExecuting()) {
                                    return;
                                }

                                // Checked after the online check, so a non-subscriber who is
                                // offline sees the offline dialog first.
                                if (isInconsistentWordTest) {
                                    inconsistentMenu();
                                    return;
                                }

                                // Audio is paused before leaving for the tutorial or the test. The
                                // tutorial is shown while its read flag is unset; otherwise the
                                // coverage screen opens.
                                getMyActivity().pauseAudio();

                                // チュートリアル未読ならチュートリアルを表示
                                if (!homeData.getReadTutorialWordTest()) {
                                    getMyActivity().showTutorialWordTest();
                                } else {
                                    getMyActivity().moveToCoverageOfWordTest();
                                }
                            }

                            @Override
                            public void otherDownloading() {
                                // 何もしない
                            }

                            @Override
                            public void doDownload() {
                                refresh();
                            }

                            @Override
                            public void doDownloadCancel() {
                                // 何もしない
                            }
                        });
                    }
                });
                // Arguments: the word switch and goal, today's word test count, the bar with the
                // book's passed and total word-test challenges, the disabled overlay, and the
                // inconsistency computed above.
                refreshGoalRemindArea(dailyChallengeSetting, dailyChallengeSetting.getDoWord(),
                        getMyView().findViewById(R.id.layout_home_top_category_word_test_goal_count),
                        getMyView().findViewById(R.id.imageView_home_top_category_word_test_goal_complete),
                        (TextView) getMyView().findViewById(R.id.textView_home_top_category_word_test_goal_count),
                        dailyChallengeSetting.getWordNum(),
                        (studyTimeBook == null ? 0 : studyTimeBook.getWordTestCount()),
                        (ProgressBar) getMyView().findViewById(R.id.progressBar_home_top_category_word_test),
                        DbAccessor.findDailyChallengeForPassedNotCareChallenged(getMyActivity().getMyRealm(), app.activeBookCd, TestType.WORD_TEST.getCode()).size(),
                        DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), app.activeBookCd, TestType.WORD_TEST.getCode()).size(),
                        getMyView().findViewById(R.id.layout_home_top_category_word_test_disabled),
                        isInconsistentWordTest);
            }

            View wordCardLayout = getMyView().findViewById(R.id.layout_home_top_category_word_card);
            if (!testTypes.contains(TestType.WORD_CARD)) {
                if (!isContentsRefreshed) {
                    ((ViewGroup) getMyView().findViewById(R.id.layout_home_top_category_word_grid)).removeView(wordCardLayout);
                }
            } else {
                wordCardLayout.setVisibility(View.VISIBLE);
                wordCardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinished) {
                            return;
                        }
                        disableDoubleClick();

                        getMyActivity().canExecutingFunction(activeBook, ExtSoundDownloadLogic.DownloadMode.WORD, new MainActivity.ExecutingFunctionCallback() {
                            @Override
                            public void doExecute() {
                                if (isInconsistentWordCard) {
                                    inconsistentMenu();
                                    return;
                                }
                                getMyActivity().pauseAudio();

                                if (!homeData.getReadTutorialWordCard()) {
                                    getMyActivity().showTutorialWordCard();
                                } else {
                                    getMyActivity().moveToCoverageOfWordCard();
                                }
                            }

                            @Override
                            public void otherDownloading() {
                                // 何もしない
                            }

                            @Override
                            public void doDownload() {
                                refresh();
                            }

                            @Override
                            public void doDownloadCancel() {
                                // 何もしない
                            }
                        });
                    }
                });
                // The card tile has no progress bar, so null and zero counts are passed and
                // refreshGoalRemindArea skips the bar.
                refreshGoalRemindArea(dailyChallengeSetting, dailyChallengeSetting.getDoWordCard(),
                        getMyView().findViewById(R.id.layout_home_top_category_word_card_goal_count),
                        getMyView().findViewById(R.id.imageView_home_top_category_word_card_goal_complete),
                        (TextView) getMyView().findViewById(R.id.textView_home_top_category_word_card_goal_count),
                        dailyChallengeSetting.getWordCardNum(),
                        (studyTimeBook == null ? 0 : studyTimeBook.getWordCardCount()),
                        null,
                        0,
                        0,
                        getMyView().findViewById(R.id.layout_home_top_category_word_card_disabled),
                        isInconsistentWordCard
                );
            }

            // 単語再生
            boolean isInconsistentWordPlay = isInconsistent;

            View wordPlayLayout = getMyView().findViewById(R.id.layout_home_top_category_word_play);

            // Word play depends on BookLogic.canUseWordMode with the subscription state. It skips
            // canExecutingFunction and the online check, and it only uses the book-level
            // inconsistency, since no goal number applies.
            if (BookLogic.canUseWordMode(activeBook, getMyActivity().getSubscription().getHasSub())) {

                getMyView().findViewById(R.id.layout_home_top_category_word_play_disabled).setVisibility(View.GONE);

                wordPlayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinished) {
                            return;
                        }
                        disableDoubleClick();

                        // オンライン確認はしない
                        if (isInconsistentWordPlay) {
                            inconsistentMenu();
                            return;
                        }

                        getMyActivity().moveToWordBookTrackList(activeBook, true);
                    }
                });
            } else {
                if (!isContentsRefreshed) {
                    ((ViewGroup) getMyView().findViewById(R.id.layout_home_top_category_word_grid)).removeView(wordPlayLayout);
                }
            }

            // 単語一覧
            boolean isInconsistentWordStudy = isInconsistent;
            View wordStudyLayout = getMyView().findViewById(R.id.layout_home_top_category_word_study);
            // The word list goes through canExecutingFunction with WORD download mode but has no
            // online check; when it is not usable, the tile is removed on the first pass.
            if (BookLogic.canUseWordList(activeBook, getMyActivity().getSubscription().getHasSub())) {
                wordStudyLayout.setVisibility(View.VISIBLE);
                getMyView().findViewById(R.id.layout_home_top_category_word_study_disabled).setVisibility(View.GONE);
                wordStudyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinished) {
                            return;
                        }
                        disableDoubleClick();

                        getMyActivity().canExecutingFunction(activeBook, ExtSoundDownloadLogic.DownloadMode.WORD, new MainActivity.ExecutingFunctionCallback() {
                            @Override
                            public void doExecute() {
                                if (isInconsistentWordStudy) {
                                    inconsistentMenu();
                                    return;
                                }
                                getMyActivity().pauseAudio();

                                getMyActivity().moveToMyWordBook();
                            }

                            @Override
                            public void otherDownloading() {
                                // 何もしない
                            }

                            @Override
                            public void doDownload() {
                                refresh();
                            }

                            @Override
                            public void doDownloadCancel() {
                                // 何もしない
                            }
                        });
                    }
                });
            } else {
                if (!isContentsRefreshed) {
                    ((ViewGroup) getMyView().findViewById(R.id.layout_home_top_category_word_grid)).removeView(wordStudyLayout);
                }
            }

        } else {

            // --- NOT WORD MODE ---

            getMyView().findViewById(R.id.layout_home_top_daily_category_word).setVisibility(View.GONE);
        }

        // The listening category stays visible for a book that only has the passage function,
        // since the passage tile lives in the listening grid.
        if (BookLogic.hasFunctionListeningMode(activeBook) || BookLogic.hasFunctionPassage(activeBook)) {

            // --- LISTENING MODE ---

            getMyView().findViewById(R.id.layout_home_top_daily_category_listening).setVisibility(View.VISIBLE);
        } else {

            // --- NOT LISTENING MODE ---

            getMyView().findViewById(R.id.layout_home_top_daily_category_listening).setVisibility(View.GONE);
        }

        // リスニング再生
        View listeningPlayLayout = getMyView().findViewById(R.id.layout_home_top_category_listening_play);
        // Listening play needs only BookLogic.canUseListeningMode; it has no download, online or
        // inconsistency check and opens the standard track list.
        if (BookLogic.canUseListeningMode(activeBook, getMyActivity().getSubscription().getHasSub())) {

            listeningPlayLayout.setVisibility(View.VISIBLE);
            listeningPlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinished) {
                        return;
                    }
                    disableDoubleClick();

                    // listening -> standardTracks
                    getMyActivity().moveToStandardBookTrackList(activeBook);
                }
            });
        } else {
            if (!isContentsRefreshed) {
                ((ViewGroup) getMyView().findViewById(R.id.layout_home_top_category_listening_grid)).removeView(listeningPlayLayout);
            }
        }

        // シャドーイング
        View shadowingLayout = getMyView().findViewById(R.id.layout_home_top_category_listening_shadowing);
        if (!testTypes.contains(TestType.SHADOWING)) {
            if (!isContentsRefreshed) {
                ((ViewGroup) getMyView().findViewById(R.id.layout_home_top_category_listening_grid)).removeView(shadowingLayout);
            }
        } else {
            shadowingLayout.setVisibility(View.VISIBLE);

            // Shadowing is inconsistent when the book has no shadowing challenges or the shadowing
            // goal is 0; the value is captured by the click handler.
            List<DailyChallenge> shadowingDailyChallenges = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), activeBook.getBookCd(), TestType.SHADOWING.getCode());
            boolean isInconsistent = (shadowingDailyChallenges.size() == 0 || dailyChallengeSetting.getShadowingNum() == 0);
            shadowingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinished) {
                        return;
                    }
                    disableDoubleClick();

                    // オンライン確認はしない
                    getMyActivity().canExecutingFunction(activeBook, ExtSoundDownloadLogic.DownloadMode.SHADOWING, new MainActivity.ExecutingFunctionCallback() {
                        @Override
                        public void doExecute() {
                            if (isInconsistent) {
                                inconsistentMenu();
                                return;
                            }
                            getMyActivity().pauseAudio();

                            // チュートリアル未読ならチュートリアルを表示
                            if (!homeData.getReadTutorialShadowing()) {
                                getMyActivity().showTutorialShadowing();
                            } else {
                                getMyActivity().moveToCoverageOfShadowing();
                            }
                        }

                        @Override
                        public void otherDownloading() {
                            // 何もしない
                        }

                        @Override
                        public void doDownload() {
                            refresh();
                        }

                        @Override
                        public void doDownloadCancel() {
                            // 何もしない
                        }
                    });
                }
            });
            // Same goal-area wiring as the word test, with the shadowing switch, goal, today's
            // count and challenge counts.
            refreshGoalRemindArea(dailyChallengeSetting, dailyChallengeSetting.getDoShadowing(),
                    getMyView().findViewById(R.id.layout_home_top_category_listening_shadowing_goal_count),
                    getMyView().findViewById(R.id.imageView_home_top_category_listening_shadowing_goal_complete),
                    (TextView) getMyView().findViewById(R.id.textView_home_top_category_listening_shadowing_goal_count),
                    dailyChallengeSetting.getShadowingNum(),
                    (studyTimeBook == null ? 0 : studyTimeBook.getShadowingCount()),
                    (ProgressBar) getMyView().findViewById(R.id.progressBar_home_top_category_listening_shadowing),
                    DbAccessor.findDailyChallengeForPassedNotCareChallenged(getMyActivity().getMyRealm(), app.activeBookCd, TestType.SHADOWING.getCode()).size(),
                    DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), app.activeBookCd, TestType.SHADOWING.getCode()).size(),
                    getMyView().findViewById(R.id.layout_home_top_category_shadowing_disabled),
                    isInconsistent
            );
        }

        // ディクテーション
        View dictationLayout = getMyView().findViewById(R.id.layout_home_top_category_listening_dictation);
        if (!testTypes.contains(TestType.DICTATION)) {
            if (!isContentsRefreshed) {
                ((ViewGroup) getMyView().findViewById(R.id.layout_home_top_category_listening_grid)).removeView(dictationLayout);
            }
        } else {
            dictationLayout.setVisibility(View.VISIBLE);

            List<DailyChallenge> dictationDailyChallenges = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), activeBook.getBookCd(), TestType.DICTATION.getCode());
            // Dictation follows the shadowing pattern, including the lack of an online check, with
            // DICTATION download mode and its own goal and counts.
            boolean isInconsistent = (dictationDailyChallenges.size() == 0 || dailyChallengeSetting.getDictationNum() == 0);
            dictationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinished) {
                        return;
                    }
                    disableDoubleClick();

                    getMyActivity().canExecutingFunction(activeBook, ExtSoundDownloadLogic.DownloadMode.DICTATION, new MainActivity.ExecutingFunctionCallback() {
                        @Override
                        public void doExecute() {
                            if (isInconsistent) {
                                inconsistentMenu();
                                return;
                            }
                            getMyActivity().pauseAudio();

                            // チュートリアル未読ならチュートリアルを表示
                            if (!homeData.getReadTutorialDictation()) {
                                getMyActivity().showTutorialDictation();
                            } else {
                                getMyActivity().moveToCoverageOfDictation();
                            }
                        }

                        @Override
                        public void otherDownloading() {
                            // 何もしない
                        }

                        @Override
                        public void doDownload() {
                            refresh();
                        }

                        @Override
                        public void doDownloadCancel() {
                            // 何もしない
                        }
                    });
                }
            });
            refreshGoalRemindArea(dailyChallengeSetting, dailyChallengeSetting.getDoDictation(),
                    getMyView().findViewById(R.id.layout_home_top_category_listening_dictation_goal_count),
                    getMyView().findViewById(R.id.imageView_home_top_category_listening_dictation_goal_complete),
                    (TextView) getMyView().findViewById(R.id.textView_home_top_category_listening_dictation_goal_count),
                    dailyChallengeSetting.getDictationNum(),
                    (studyTimeBook == null ? 0 : studyTimeBook.getDictationCount()),
                    (ProgressBar) getMyView().findViewById(R.id.progressBar_home_top_category_listening_dictation),
                    DbAccessor.findDailyChallengeForPassedNotCareChallenged(getMyActivity().getMyRealm(), app.activeBookCd, TestType.DICTATION.getCode()).size(),
                    DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), app.activeBookCd, TestType.DICTATION.getCode()).size(),
                    getMyView().findViewById(R.id.layout_home_top_category_dictation_disabled),
                    isInconsistent
            );
        }

        // 長文
        View passageLayout = getMyView().findViewById(R.id.layout_home_top_category_listening_passage);
        // The passage tile depends on the passage function rather than on a test type, and it has
        // no goal area.
        if (!BookLogic.hasFunctionPassage(activeBook)) {
            if (!isContentsRefreshed) {
                ((ViewGroup) getMyView().findViewById(R.id.layout_home_top_category_listening_grid)).removeView(passageLayout);
            }
        } else {
            passageLayout.setVisibility(View.VISIBLE);

            View passageDisable = getMyView().findViewById(R.id.layout_home_top_category_passage_disabled);
            // When usable, the disabled overlay is hidden and the tile opens passages; otherwise
            // the overlay stays and a tap offers the subscription.
            if (BookLogic.canUsePassage(activeBook, getMyActivity().getSubscription().getHasSub())) {
                passageDisable.setVisibility(View.GONE);

                // Inconsistent when the book has no book data of the PASSAGE mode type.
                final boolean isInconsistent = (DbAccessor.findBookDatasByBookCdAndModeType(getMyActivity().getMyRealm(), activeBook.getBookCd(), ModeType.PASSAGE.getCode()).size() == 0);
                passageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinished) {
                            return;
                        }
                        disableDoubleClick();

                        // オンライン確認はしない
                        getMyActivity().pauseAudio();

                        // Unlike the other tiles, audio is paused before the inconsistency check,
                        // and there is no canExecutingFunction step.
                        if (isInconsistent) {
                            inconsistentMenu();
                            return;
                        }

                        // チュートリアル未読ならチュートリアルを表示
                        if (homeData.getReadTutorialPassage() != null && homeData.getReadTutorialPassage()) {
                            // The read flag may be null; null counts as unread, so the tutorial is
                            // shown.
                            getMyActivity().moveToCoverageOfPassage();
                        } else {
                            getMyActivity().showTutorialPassage();
                        }
                    }
                });
            } else {
                passageDisable.setVisibility(View.VISIBLE);
                // 利用できない場合はプレミアム機能の案内を表示する
                passageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFinished) {
                            return;
                        }
                        disableDoubleClick();

                        getMyActivity().showMessageDialog(getString(R.string.passage_premium_function_title),
                                getString(R.string.passage_premium_function_message),
                                getString(R.string.passage_premium_function_message_positive),
                                getString(R.string.passage_premium_function_message_negative),
                                new AbstractCustomActivity.MessageDialogCallback() {
                                    @Override
                                    public void positive() {
                                        // The dialog may answer after the fragment has left its
                                        // activity, so a null activity ends the callback.
                                        if (getMyActivity() == null) {
                                            return;
                                        }
                                        // The billing step gets the fixed key "passage_custom" and
                                        // the active book code before the subscription screen
                                        // opens.
                                        billingGuidanceTransition("passage_custom", app.activeBookCd);
                                        getMyActivity().showSubscription();
                                    }

                                    @Override
                                    public void negative() {
                                        // 何もしない
                                    }

                                    @Override
                                    public void neutral() {
                                        // 何もしない
                                    }
                                });
                    }
                });
            }
        }

        // The speaking category is hidden only when the book has none of READING, TRANSLATION and
        // DIALOGUE.
        if (!testTypes.contains(TestType.READING) && !testTypes.contains(TestType.TRANSLATION) && !testTypes.contains(TestType.DIALOGUE)) {

            // --- NOT SPEAKING MODE ---

            getMyView().findViewById(R.id.layout_home_top_daily_category_speaking).setVisibility(View.GONE);
        } else {

            // --- SPEAKING MODE ---

            getMyView().findViewById(R.id.layout_home_top_daily_category_speaking).setVisibility(View.VISIBLE);
        }

        // 音読
        View readingLayout = getMyView().findViewById(R.id.layout_home_top_category_speaking_reading);
        if (!testTypes.contains(TestType.READING)) {
            if (!isContentsRefreshed) {
                ((ViewGroup) getMyView().findViewById(R.id.layout_home_top_category_speaking_grid)).removeView(readingLayout);
            }
        } else {
            readingLayout.setVisibility(View.VISIBLE);

            List<DailyChallenge> readingDailyChallenges = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), activeBook.getBookCd(), TestType.READING.getCode());
            // Reading is inconsistent without reading challenges or with a reading goal of 0.
            boolean isInconsistent = (readingDailyChallenges.size() == 0 || dailyChallengeSetting.getReadingNum() == 0);
            readingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinished) {
                        return;
                    }
                    disableDoubleClick();

                    // Reading uses SPEAKING_TEST download mode and, like the word test and
                    // dialogue, the online check.
                    getMyActivity().canExecutingFunction(activeBook, ExtSoundDownloadLogic.DownloadMode.SPEAKING_TEST, new MainActivity.ExecutingFunctionCallback() {
                        @Override
                        public void doExecute() {
                            // オンライン確認
                            if (!canOnlineTestExecuting()) {
                                return;
                            }
                            if (isInconsistent) {
                                inconsistentMenu();
                                return;
                            }
                            getMyActivity().pauseAudio();

                            // チュートリアル未読ならチュートリアルを表示
                            if (!homeData.getReadTutorialReading()) {
                                // The tutorial is told to continue to the reading test;
                                // translation shares this tutorial but passes its own NextTo
                                // value.
                                getMyActivity().showTutorialReading(TutorialReadingFragment.NextTo.READING_TEST);
                            } else {
                                getMyActivity().moveToCoverageOfReadingTest();
                            }
                        }

                        @Override
                        public void otherDownloading() {
                            // 何もしない
                        }

                        @Override
                        public void doDownload() {
                            refresh();
                        }

                        @Override
                        public void doDownloadCancel() {
                            // 何もしない
                        }
                    });
                }
            });
            refreshGoalRemindArea(dailyChallengeSetting, dailyChallengeSetting.getDoReading(),
                    getMyView().findViewById(R.id.layout_home_top_category_speaking_reading_goal_count),
                    getMyView().findViewById(R.id.imageView_home_top_category_speaking_reading_goal_complete),
                    (TextView) getMyView().findViewById(R.id.textView_home_top_category_speaking_reading_goal_count),
                    dailyChallengeSetting.getReadingNum(),
                    (studyTimeBook == null ? 0 : studyTimeBook.getReadingTestCount()),
                    (ProgressBar) getMyView().findViewById(R.id.progressBar_home_top_category_speaking_reading),
                    DbAccessor.findDailyChallengeForPassedNotCareChallenged(getMyActivity().getMyRealm(), app.activeBookCd, TestType.READING.getCode()).size(),
                    DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), app.activeBookCd, TestType.READING.getCode()).size(),
                    getMyView().findViewById(R.id.layout_home_top_category_speaking_reading_disabled),
                    isInconsistent
            );
        }

        // 音声翻訳
        View translationLayout = getMyView().findViewById(R.id.layout_home_top_category_speaking_translation);
        if (!testTypes.contains(TestType.TRANSLATION)) {
            if (!isContentsRefreshed) {
                ((ViewGroup) getMyView().findViewById(R.id.layout_home_top_category_speaking_grid)).removeView(translationLayout);
            }
        } else {
            translationLayout.setVisibility(View.VISIBLE);

            List<DailyChallenge> speakingDailyChallenges = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), activeBook.getBookCd(), TestType.TRANSLATION.getCode());
            // Translation reads the speaking goal (getSpeakingNum) and today's
            // getSpeakingMomentCount, and it has no online check.
            boolean isInconsistent = (speakingDailyChallenges.size() == 0 || dailyChallengeSetting.getSpeakingNum() == 0);
            translationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinished) {
                        return;
                    }
                    disableDoubleClick();

                    getMyActivity().canExecutingFunction(activeBook, ExtSoundDownloadLogic.DownloadMode.SPEAKING_TEST, new MainActivity.ExecutingFunctionCallback() {
                        @Override
                        public void doExecute() {
                            if (isInconsistent) {
                                inconsistentMenu();
                                return;
                            }
                            getMyActivity().pauseAudio();

                            // 音声翻訳でも音読のチュートリアルを表示
                            if (!homeData.getReadTutorialReading()) {
                                getMyActivity().showTutorialReading(TutorialReadingFragment.NextTo.TRANSLATION_TEST);
                            } else {
                                getMyActivity().moveToCoverageOfTranslationTest();
                            }
                        }

                        @Override
                        public void otherDownloading() {
                            // 何もしない
                        }

                        @Override
                        public void doDownload() {
                            refresh();
                        }

                        @Override
                        public void doDownloadCancel() {
                            // 何もしない
                        }
                    });
                }
            });
            refreshGoalRemindArea(dailyChallengeSetting, dailyChallengeSetting.getDoSpeaking(),
                    getMyView().findViewById(R.id.layout_home_top_category_speaking_translation_goal_count),
                    getMyView().findViewById(R.id.imageView_home_top_category_speaking_translation_goal_complete),
                    (TextView) getMyView().findViewById(R.id.textView_home_top_category_speaking_translation_goal_count),
                    dailyChallengeSetting.getSpeakingNum(),
                    (studyTimeBook == null ? 0 : studyTimeBook.getSpeakingMomentCount()),
                    (ProgressBar) getMyView().findViewById(R.id.progressBar_home_top_category_speaking_translation),
                    DbAccessor.findDailyChallengeForPassedNotCareChallenged(getMyActivity().getMyRealm(), app.activeBookCd, TestType.TRANSLATION.getCode()).size(),
                    DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), app.activeBookCd, TestType.TRANSLATION.getCode()).size(),
                    getMyView().findViewById(R.id.layout_home_top_category_speaking_translation_disabled),
                    isInconsistent
            );
        }

        // 対話
        View dialogueLayout = getMyView().findViewById(R.id.layout_home_top_category_speaking_dialogue);
        if (!testTypes.contains(TestType.DIALOGUE)) {
            if (!isContentsRefreshed) {
                ((ViewGroup) getMyView().findViewById(R.id.layout_home_top_category_speaking_grid)).removeView(dialogueLayout);
            }
        } else {
            dialogueLayout.setVisibility(View.VISIBLE);

            List<DailyChallenge> dialogueDailyChallenges = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), activeBook.getBookCd(), TestType.DIALOGUE.getCode());
            // Dialogue is inconsistent without dialogue challenges or with a dialogue goal of 0;
            // it uses DIALOGUE_TEST download mode plus the online check.
            boolean isInconsistent = (dialogueDailyChallenges.size() == 0 || dailyChallengeSetting.getDialogueNum() == 0);
            dialogueLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFinished) {
                        return;
                    }
                    disableDoubleClick();

                    getMyActivity().canExecutingFunction(activeBook, ExtSoundDownloadLogic.DownloadMode.DIALOGUE_TEST, new MainActivity.ExecutingFunctionCallback() {
                        @Override
                        public void doExecute() {

                            // オンライン確認
                            if (!canOnlineTestExecuting()) {
                                return;
                            }
                            if (isInconsistent) {
                                inconsistentMenu();
                                return;
                            }
                            getMyActivity().pauseAudio();

                            // チュートリアル未読ならチュートリアルを表示
                            if (!homeData.getReadTutorialDialogue()) {
                                getMyActivity().showTutorialDialogue();
                            } else {
                                getMyActivity().moveToCoverageOfDialogueTest();
                            }
                        }

                        @Override
                        public void otherDownloading() {
                            // 何もしない
                        }

                        @Override
                        public void doDownload() {
                            refresh();
                        }

                        @Override
                        public void doDownloadCancel() {
                            // 何もしない
                        }
                    });
                }
            });
            refreshGoalRemindArea(dailyChallengeSetting, dailyChallengeSetting.getDoDialogue(),
                    getMyView().findViewById(R.id.layout_home_top_category_speaking_dialogue_goal_count),
                    getMyView().findViewById(R.id.imageView_home_top_category_speaking_dialogue_goal_complete),
                    (TextView) getMyView().findViewById(R.id.textView_home_top_category_speaking_dialogue_goal_count),
                    dailyChallengeSetting.getDialogueNum(),
                    (studyTimeBook == null ? 0 : studyTimeBook.getDialogueCount()),
                    (ProgressBar) getMyView().findViewById(R.id.progressBar_home_top_category_speaking_dialogue),
                    DbAccessor.findDailyChallengeForPassedNotCareChallenged(getMyActivity().getMyRealm(), app.activeBookCd, TestType.DIALOGUE.getCode()).size(),
                    DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), app.activeBookCd, TestType.DIALOGUE.getCode()).size(),
                    getMyView().findViewById(R.id.layout_home_top_category_speaking_dialogue_disabled),
                    isInconsistent
            );
        }
    }

    /**
     * 目標・目標数達成の表示
     *
     * @param dailyChallengeSetting
     * @param doCategory
     * @param countLayout
     * @param complete
     * @param count
     * @param goalNum
     * @param nowNum
     * @param progressBar
     */
    private void refreshGoalRemindArea(DailyChallengeSetting dailyChallengeSetting,
                                       boolean doCategory,
                                       View countLayout,
                                       View complete,
                                       TextView count,
                                       int goalNum,
                                       int nowNum,
                                       ProgressBar progressBar,
                                       int passedDaily,
                                       int totalDaily,
                                       View mumeiForInconsistent,
                                       boolean isInconsistent) {
        // 今日が学習日でない場合、今日の目標は非表示とする
        if (isTodayGoalSetting(dailyChallengeSetting) && doCategory && !isInconsistent) {
            // 目標数 - 現在の回数 = 目標までの残り数
            int challengeCount = goalNum - nowNum;
            // This branch runs only on a goal day, with the category switched on and consistent
            // data. The remainder is the goal minus today's count: a goal of 10 with 7 done shows
            // 3 left, while 12 done gives -2, so the complete icon replaces the counter.
            if (challengeCount <= 0) {
                complete.setVisibility(View.VISIBLE);
                countLayout.setVisibility(View.GONE);
            } else {
                complete.setVisibility(View.GONE);
                countLayout.setVisibility(View.VISIBLE);
                // 表示する残問題数は常に正値
                count.setText(getString(R.string.home_top_label_goal_remind_count_format, challengeCount));
            }

            // The bar shows whole-book progress for this test type, passed over total challenges,
            // not today's count; callers without a bar pass null.
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setMax(totalDaily);
                progressBar.setProgress(passedDaily);
                ViewColorUtil.tintForProgressBar(progressBar, app, activeBook.getColorbg());
            }
        } else {
            // 目標達成系
            complete.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);

            // On a day without a goal, with the category off, or with inconsistent data, the
            // counter, complete icon and bar are all hidden.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        // The mumeiForInconsistent view follows isInconsistent alone, whatever the goal-day check
        // gave.
        if (isInconsistent) {
            mumeiForInconsistent.setVisibility(View.VISIBLE);
        } else {
            mumeiForInconsistent.setVisibility(View.GONE);
        }
    }

    /**
     * 2度押し禁止処理
     */
    private void disableDoubleClick() {
        // isFinished is shared by every tile and by finishFragment. One tap blocks all tiles for
        // 1000 ms, and then the flag is cleared unless finishFragment has been called.
        isFinished = true;

        // new Handler() binds to the calling thread's Looper; these taps arrive on the main
        // thread, so the reset also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isFinished = isFragmentFinished;
            }
        }, 1000);
    }


    /**
     * 実行できないメニューが押された場合に、書籍一覧に行く
     */
    private void inconsistentMenu() {
        // Used by every tile whose data is inconsistent; positive opens the library, while
        // negative and neutral do nothing.
        getMyActivity().showMessageDialog(getString(R.string.home_top_inconsistent_menu_title),
                getString(R.string.home_top_inconsistent_menu_message),
                getString(R.string.home_top_inconsistent_menu_message_positive),
                getString(R.string.home_top_inconsistent_menu_message_negative),
                new AbstractCustomActivity.MessageDialogCallback() {
                    @Override
                    public void positive() {
                        // Guards against callbacks that arrive after the fragment has lost its
                        // activity.
                        if (getMyActivity() == null) {
                            return;
                        }
                        getMyActivity().moveToLibraryTop();
                    }

                    @Override
                    public void negative() {
                        // 何もしない
                    }

                    @Override
                    public void neutral() {
                        // 何もしない
                    }
                });
    }


    /**
     * オンラインチェック
     */
    private boolean canOnlineTestExecuting() {
        // Subscribers may start online tests while offline. A non-subscriber needs isOnline();
        // otherwise the offline dialog is shown and false stops the caller's doExecute.
        if (!getMyActivity().getSubscription().getHasSub() && !getMyActivity().isOnline()) {
            // オフラインのため実行できない旨を表示
            getMyActivity().showOneButtonMessageDialog(getString(R.string.home_top_test_offline_title),
                    getString(R.string.home_top_test_offline_message),
                    getString(R.string.home_top_test_offline_message_positive),
                    new AbstractCustomActivity.MessageDialogCallback() {
                        @Override
                        public void positive() {
                            // 何もしない
                        }

                        @Override
                        public void negative() {
                            //何もしない
                        }

                        @Override
                        public void neutral() {
                            //何もしない
                        }
                    });
            // Callers return on false without showing anything else.
            return false;
        }
        return true;
    }


    /**
     * Rebuilds recentBooks from every UserBook row; for each book code, the first row returned by
     * getAllUserBook decides.
     */
    private void refreshRecentBook() {
        // おすすめ候補
        List<UserBook> allRecent = DbAccessor.getAllUserBook(getMyActivity().getMyRealm());
        // Book codes already seen. Given rows B1 (mode 1), B2, B1 (mode 2), B1 is checked only
        // against mode 1 data.
        List<String> checked = new ArrayList<>();
        recentBooks = new ArrayList<>();
        for (UserBook userBook : allRecent) {
            if (checked.contains(userBook.getBookCd())) {
                continue;
            }
            // The code is recorded before the active-book and data checks, so a code that fails
            // them is not tried again with a later row of another mode.
            checked.add(userBook.getBookCd());

            // The active book is never offered as a recommendation.
            if (app.activeBookCd != null && app.activeBookCd.equals(userBook.getBookCd())) {
                continue;
            }
            Book book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), userBook.getBookCd());

            // プリインストール書籍、データの無い書籍、サブスク未加入時のサブスク限定書籍は候補にしない
            if (book.getPreInstalled() || (DbAccessor.findBookDatasByBookCdAndModeType(getMyActivity().getMyRealm(), userBook.getBookCd(), userBook.getModeType()).size() == 0)
                    || ((BookLogic.isSubscripbeOnly(book)) && !getMyActivity().getSubscription().getHasSub())) {
                // Excluded: preinstalled books, books with no data for the row's mode type, and
                // subscription-only books when the user has no subscription.
                continue;
            }
            recentBooks.add(book);
        }
    }

    /**
     * Download or list state changed; only the cover images and the download overlay are redrawn.
     */
    @Override
    public void noticeChangeListState() {
        //リストの状態が変わった
        //ダウンロード状態
        refreshBookImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("eigonotomo", "HomeTopFragment called onResume");

        // Marks the home tab, then redraws everything from app and Realm, so data changed on other
        // screens shows on return.
        if (getMyActivity() != null) {
            getMyActivity().changeActiveTabMenu(TabMenuType.HOME);
        }

        refresh();
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d("eigonotomo", "HomeTopFragment called onStart");
        // Reports a fixed screen name and this class's simple name to changeScreenName.
        getMyActivity().changeScreenName("HomeTopViewController", this.getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "HomeTopFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        Log.d("eigonotomo", "HomeTopFragment called finishFragment");
        // Both flags are set before the base class runs, so every click guard stays closed and a
        // pending disableDoubleClick timer keeps isFinished true.
        isFragmentFinished = true;
        isFinished = true;
        super.finishFragment();
    }

    /**
     * 本を選択するSpinner用Adapter
     */
    public class BookSpinnerAdapter extends ArrayAdapter {
        /**
         * Spinner adapter with a leading "not chosen" row: position 0 stands for no selection, and
         * position n for books.get(n - 1).
         */
        private Context context;
        private List<String> books;

        public BookSpinnerAdapter(Context context, int resource, List<String> books) {
            super(context, resource, books);
            this.context = context;
            this.books = books;
        }

        @Override
        public int getCount() {
            // One extra row for the placeholder, so two books give a count of 3.
            return books.size() + 1;
        }

        @Override
        public String getItem(int position) {
            // The placeholder row has no item, so getItem(0) returns null, while getItem(2)
            // returns books.get(1).
            if (position == 0) {
                return null;
            }
            return books.get(position - 1);
        }

        /**
         * Replaces the list that getCount, getItem and both view builders read.
         */
        public void setData(List<String> data) {
            this.books = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new single-line TextView is built on every call, without reusing convertView, and
            // long titles are cut with an ellipsis at the end.
            TextView textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_fromto_font_size));
            // The placeholder is gray and book titles are red, both with 10 px side padding.
            if (position == 0) {
                textView.setText(getString(R.string.label_not_choice));
                textView.setTextColor(getResources().getColor(R.color.appGrayColor));
                textView.setPadding(10, 0, 10, 0);
            } else {
                textView.setText(books.get(position - 1));
                textView.setTextColor(getResources().getColor(R.color.appRedColor));
                textView.setPadding(10, 0, 10, 0);
            }
            return textView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Drop-down rows use the same text size with 25 px padding on every side and no color
            // change.
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_fromto_font_size));
            if (position == 0) {
                textView.setText(getString(R.string.label_not_choice));
                textView.setPadding(25, 25, 25, 25);
            } else {
                textView.setText(books.get(position - 1));
                textView.setPadding(25, 25, 25, 25);
            }
            return textView;
        }

        @Override
        public long getItemId(int position) {
            // The item id is the position, so the placeholder row has id 0.
            return position;
        }
    }
}
