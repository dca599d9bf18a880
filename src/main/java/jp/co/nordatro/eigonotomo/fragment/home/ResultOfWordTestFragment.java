/*
 * Shows the result of a word test. It gives a score, a list of every completed word with its
 * result mark, and a per-word toggle that writes a "passed" flag to that word's DailyChallenge
 * record in Realm. The caller fills the lists and origin flags through setBookDatas before the
 * view is built. onCreateView reads today's study records to decide whether the one-more button is
 * offered. That button returns to the word card, returns to a custom test, or builds a new
 * question set and reopens the word test. Time on screen is measured from onResume to onPause and
 * recorded as study time.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.TextUtil;
import jp.co.nordatro.eigonotomo.util.ViewColorUtil;

public class ResultOfWordTestFragment extends AbstractCustomFragment {
    private Integer categoryNo;
    private List<BookData> mOriginalDatas;
    private List<BookData> mCompleteDatas;
    private List<BookData> mExcellentDatas;
    private List<BookData> mGoodDatas;
    /**
     * Origin flags. mIsMovedWordCard sends one-more back to word-card coverage. mIsCustomWordTest
     * makes finish pop a second screen and makes one-more pop only this one.
     */
    private boolean mIsMovedWordCard;
    private boolean mIsCustomWordTest;
    private long thisModeStartTimeMilliSeconds; // この画面に遷移したときの時間

    public static ResultOfWordTestFragment newInstance(){
        ResultOfWordTestFragment fragment = new ResultOfWordTestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before onCreateView, which reads the completed, excellent and good lists for the
     * score and the list; the adapter reads the excellent and good lists again on every row bind.
     */
    public void setBookDatas(final Integer categoryNo, final List<BookData> originalDatas, final List<BookData> completeDatas, final List<BookData> excellentDatas, final List<BookData> goodDatas, boolean isCustomWordTest, boolean isMovedWordCard){
        this.categoryNo = categoryNo;
        this.mOriginalDatas = originalDatas;
        this.mCompleteDatas = completeDatas;
        this.mExcellentDatas = excellentDatas;
        this.mGoodDatas = goodDatas;
        this.mIsMovedWordCard = isMovedWordCard;
        this.mIsCustomWordTest = isCustomWordTest;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.d("eigonotomo", "ResultOfWordTestFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_result_of_word_test);
        // ヘッダー部
        initializeViewHeader(getString(R.string.word_test_title), getString(R.string.blank), R.drawable.icon_close, true);

        // フッター部
        final Button finishButton = (Button)getMyView().findViewById(R.id.button_result_of_word_test_do_finish);
        ViewColorUtil.tintReset(finishButton);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 戻る
                getMyActivity().onBackPressed();
                if (mIsCustomWordTest) {
                    getMyActivity().onBackPressed();
                }
            }
        });

        // Lookups use app.activeBookCd and app.now, so the quota reflects today's records for the
        // active book. The book must exist, since its free limit is read right away.
        Book book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);
        final StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), app.activeBookCd, app.now);
        final StudyTime studyTime = DbAccessor.findStudyTimeByDate(getMyActivity().getMyRealm(), app.now);
        final DailyChallengeSetting dailyChallengeSetting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);
        int wordTestLimit = book.getMaxQuestionsWordTestForFree() != null ? book.getMaxQuestionsWordTestForFree() : TestType.WORD_TEST.getLimitCount();
        final Button oneMoreButton = (Button)getMyView().findViewById(R.id.button_result_of_word_test_do_one_more);
        ViewColorUtil.tintReset(oneMoreButton);
        // One-more is offered to subscribers, when the book has no study record today, or while
        // today's word-test count is below the limit. For example, with a limit of 3, a count of 2
        // shows the button and 3 hides it. If studyTimeBook exists, studyTime is dereferenced, so
        // both records must exist together.
        if (getMyActivity().getSubscription().getHasSub() || studyTimeBook == null || studyTime.getWordTestCount() < wordTestLimit) {
            oneMoreButton.setVisibility(View.VISIBLE);
            oneMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Branch order matters. A test reached from the word card goes back there even
                    // if mIsCustomWordTest is also set, a custom test just returns, and only a
                    // plain word test builds a new question set.
                    if (mIsMovedWordCard) { // 単語カードから来た場合
                        // 戻る
                        final MainActivity mainActivity = getMyActivity();
                        mainActivity.onBackPressed();
                        // 単語カードに遷移
                        mainActivity.moveToCoverageOfWordCard();
                    } else if (mIsCustomWordTest) { // カスタムテストから来た場合
                        // 戻る
                        final MainActivity mainActivity = getMyActivity();
                        mainActivity.onBackPressed();
                    } else { // 単語テストから来た場合
                        // 出題対象取得
                        Book book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);
                        // Book and limit are re-read at click time, so the new set follows the
                        // database as it is then.
                        int wordTestLimit = book.getMaxQuestionsWordTestForFree() != null ? book.getMaxQuestionsWordTestForFree() : TestType.WORD_TEST.getLimitCount();
                        // Passes today's word-test count for the book (0 without a record) and the
                        // remaining quota: the limit minus today's overall count, or the full
                        // limit with no overall record. For example, a limit of 10 with 4 done
                        // gives 6. dailyChallengeSetting must exist for the active book.
                        List<BookData> wordTestDatas = judgeQuestionTarget(categoryNo, book, studyTimeBook == null ? 0 : studyTimeBook.getWordTestCount(), studyTime != null ? wordTestLimit - studyTime.getWordTestCount() : wordTestLimit, dailyChallengeSetting.getWordNum(), ModeType.WORD, TestType.WORD_TEST);
                        if (getMyActivity().getSubscription().getHasSub()) {
                            // 戻る
                            getMyActivity().onBackPressed();

                            // 再度単語テスト表示
                            getMyActivity().showWordTest(categoryNo, wordTestDatas, 0, mIsMovedWordCard, false, true, true, true);
                        } else {
                            // Free users pass a fresh ArrayList copy of the selected words, while
                            // subscribers pass the list itself. Otherwise both paths reopen the
                            // test the same way.
                            List<BookData> baseDatas = new ArrayList<>();
                            baseDatas.addAll(wordTestDatas);

                            // 戻る
                            getMyActivity().onBackPressed();

                            // 再度単語テスト表示
                            getMyActivity().showWordTest(categoryNo, baseDatas, 0, mIsMovedWordCard, false, true, true, true);
                        }
                    }
                }
            });
        } else {
            oneMoreButton.setVisibility(View.GONE);
        }

        // プログレス表示
        final TextView progressNum =(TextView)getMyView().findViewById(R.id.textView_result_of_word_test_progress_numerator);
        final TextView progressDenominator =(TextView)getMyView().findViewById(R.id.textView_result_of_word_test_denominator);
        // Excellent plus good over all completed words; for example, 4 excellent, 3 good and 10
        // completed show 7 over 10.
        progressNum.setText(String.valueOf(mExcellentDatas.size() + mGoodDatas.size()));
        progressDenominator.setText(String.valueOf(mCompleteDatas.size()));

        // 本文
        final ListView listView = (ListView)getMyView().findViewById(R.id.listView_result_of_word_test);
        listView.setAdapter(new ListAdapter(mCompleteDatas));

        return getMyView();
    }

    @Override
    public void onStart(){
        super.onStart();
        // 画面名設定
        getMyActivity().changeScreenName("WordTestResultViewController", this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        // Reset on every resume, so time while paused or hidden is left out.
        super.onResume();
        Log.d("eigonotomo", "ResultOfWordTestFragment called onResume");
        //開始 時刻を取得
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
    }

    @Override
    public void onPause() {
        // Integer division drops partial seconds, so 95,400 ms records 95. Each pause records its
        // own stretch for the active book.
        super.onPause();
        Log.d("eigonotomo", "ResultOfWordTestFragment called onPause");
        // 学習時間記録
        recordStudyTime((int)((DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds) / 1000), app.activeBookCd, "単語テスト");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "ResultOfWordTestFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }

    protected class ListAdapter extends BaseAdapter {
        List<BookData> bookDatas;

        public ListAdapter(List<BookData> bookDatas) {
            this.bookDatas = bookDatas;
        }

        @Override
        public int getCount() {
            return bookDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return bookDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled rows keep earlier content and listeners, so every text, visibility, image
            // and listener below is set again.
            if(convertView == null){
                LayoutInflater layoutInflater = (LayoutInflater)getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.part_of_word_test_result_list, null);
            }

            final BookData bookData = (BookData) getItem(position);
            if (bookData != null) {
                // 各種ウィジェット取得
                final TextView trackNo  =(TextView)convertView.findViewById(R.id.textView_part_of_word_test_result_list_track_no);
                final TextView english = (TextView)convertView.findViewById(R.id.textView_part_of_word_test_result_list_english);
                final TextView japanese = (TextView)convertView.findViewById(R.id.textView_part_of_word_test_result_list_japanese);
                final ImageView mark = (ImageView)convertView.findViewById(R.id.imageButton_part_of_word_test_result_list_mark);
                final ImageView remember = (ImageView)convertView.findViewById(R.id.imageButton_part_of_word_test_result_list_remember);

                // テキスト設定
                trackNo.setText(bookData.getTrackNo().toString()); // トラックNo
                english.setText(Html.fromHtml(bookData.getEnglish())); // 英語
                TextUtil.setRemovalHtmlTagText(japanese, bookData.getJapanese()); // 日本語
                // 無料会員の場合は日本語を表示しない
                if (getMyActivity().getSubscription().getHasSub()) {
                    // Both branches are needed because a recycled row keeps whatever visibility it
                    // was last given.
                    japanese.setVisibility(View.VISIBLE);
                } else {
                    japanese.setVisibility(View.GONE);
                }

                // リザルトマーク設定
                if (mExcellentDatas.contains(bookData)) {
                    // Excellent is checked before good, so a word in both lists shows the
                    // excellent mark. Matching uses List.contains, so it depends on BookData
                    // equality, and a word in neither list is marked as a mistake.
                    mark.setImageResource(R.drawable.mark_result_excellent);
                } else if (mGoodDatas.contains(bookData)) {
                    mark.setImageResource(R.drawable.mark_result_correct);
                } else {
                    mark.setImageResource(R.drawable.mark_result_mistake);
                }

                // Read from Realm on each bind rather than cached, so a recycled row shows the
                // stored value. Every listed word needs a DailyChallenge record here.
                DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(getMyActivity().getMyRealm(), bookData, TestType.WORD_TEST.getCode());
                if (dailyChallenge.getPassed()) {
                    remember.setImageResource(R.drawable.image_passed);
                } else {
                    remember.setImageResource(R.drawable.image_passed_off);
                }
                // 覚えたフラグの切り替え
                remember.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-queries the record through the transaction's realm and flips it.
                        // Unmarking clears passedDate, marking sets it to app.now, and both stamp
                        // the update time. The icon changes in the same block, so it matches the
                        // written value.
                        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(realm, bookData, TestType.WORD_TEST.getCode());
                                if (dailyChallenge.getPassed()) {
                                    dailyChallenge.setPassed(false);
                                    dailyChallenge.setPassedDate(null);
                                    dailyChallenge.setUpdated(DateUtil.getLocalDate());
                                    remember.setImageResource(R.drawable.image_passed_off);
                                } else {
                                    dailyChallenge.setPassed(true);
                                    dailyChallenge.setPassedDate(app.now);
                                    dailyChallenge.setUpdated(DateUtil.getLocalDate());
                                    remember.setImageResource(R.drawable.image_passed);
                                }
                            }
                        });
                    }
                });

                // 音声再生
                convertView.setOnClickListener(new View.OnClickListener() {
                    // Tapping the row plays its word through the activity's one-time service, with
                    // an empty finish callback.
                    @Override
                    public void onClick(final View view) {
                        // 音声再生サービス起動
                        getMyActivity().startOneTimeService(bookData, null, new MainActivity.OneTimeServiceFinishCallback() {
                            @Override
                            public void finish() {
                                // do nothing...
                            }
                        });
                    }
                });
            }

            return convertView;
        }

    }
}
