/*
 * Shows the result of an English translation test: a score, and a list of answered items that each
 * show the correct sentence and the user's answer with their differences coloured, a correct or
 * mistake mark, and a pass toggle stored in the database. setBookDatas must run before the view is
 * built, because the score, the list and the mark choice read its lists. The "one more" button
 * works out a fresh set of questions from today's stored study counts and the book's daily
 * settings, then opens the speaking translation screen. onResume and onPause bracket a timer whose
 * elapsed seconds are recorded as study time for the active book.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.content.Context;
import android.os.Bundle;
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

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.fragment.speak.SpeakTranslationFragment;
import jp.co.nordatro.eigonotomo.logic.LevenshteinDistanceLogic;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.ViewColorUtil;

/**
 * 英訳テスト結果画面
 */
public class ResultOfTranslationTestFragment extends AbstractCustomFragment {

    // カテゴリーNo
    private Integer categoryNo;

    // 問題リスト
    private List<BookData> mOriginalDatas;

    // 解答済みの問題リスト
    private List<BookData> mCompleteDatas;

    // 正答リスト
    private List<BookData> mPerfectDatas;

    // 惜しいリスト
    private List<BookData> mGoodDatas;


    /**
     * The Bundle stays empty, so every list this screen uses comes from setBookDatas.
     */
    public static ResultOfTranslationTestFragment newInstance() {
        ResultOfTranslationTestFragment fragment = new ResultOfTranslationTestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the caller's references as they are; the category number is reused when the test is
     * restarted, and the perfect and good lists decide both the score and each row's mark.
     */
    public void setBookDatas(Integer categoryNo, List<BookData> mOriginalDatas, List<BookData> mCompleteDatas,
                             List<BookData> mPerfectDatas, List<BookData> mGoodDatas) {
        this.categoryNo = categoryNo;
        this.mOriginalDatas = mOriginalDatas;
        this.mCompleteDatas = mCompleteDatas;
        this.mPerfectDatas = mPerfectDatas;
        this.mGoodDatas = mGoodDatas;
    }

    /**
     * Set on every resume and read on pause, so each pause measures only the time since the latest
     * resume.
     */
    private long thisModeStartTimeMilliSeconds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "ResultOfTranslationTestFragment called onCreateView");

        createView(inflater, container, savedInstanceState, R.layout.fragment_result_of_translation_test);
        initializeViewHeader(getString(R.string.translation_test_title), getString(R.string.blank), R.drawable.icon_close, true);

        //「閉じる」ボタンコンポーネント
        Button closeBtn = (Button) getMyView().findViewById(R.id.button_part_of_header_back_to);
        // 「閉じる」ボタンのクリックイベントを登録
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Two back presses leave both this result screen and the screen beneath it.
                getMyActivity().onBackPressed();
                getMyActivity().onBackPressed();
            }
        });

        //「終了」ボタンコンポーネント
        Button doFinishBtn = (Button) getMyView().findViewById(R.id.button_result_of_translation_test_do_finish);
        ViewColorUtil.tintReset(doFinishBtn);
        // 「終了」ボタンのクリックイベントを登録
        doFinishBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same two-level back as the close button.
                getMyActivity().onBackPressed();
                getMyActivity().onBackPressed();
            }
        });

        //「もう一度」ボタンコンポーネント
        Button doOneMoreBtn = (Button) getMyView().findViewById(R.id.button_result_of_translation_test_do_one_more);
        ViewColorUtil.tintReset(doOneMoreBtn);
        // 「もう一度」ボタンのクリックイベントを登録
        doOneMoreBtn.setOnClickListener(new View.OnClickListener() {

            // The new question set is computed before the back press, then this screen is removed
            // and the speaking translation screen opens at index 0 for the same category, coming
            // from home.
            @Override
            public void onClick(View v) {

                // 学習時間
                StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), app.activeBookCd, app.now);
                // The remaining allowance is the translation limit minus today's speaking count
                // across all books; for example, a limit of 10 with 4 already used passes 6, and
                // with no record the full limit is passed. The daily setting fetched next is used
                // without a null check, so it must exist for the active book.
                StudyTime studyTime = DbAccessor.findStudyTimeByDate(getMyActivity().getMyRealm(), app.now);
                // デイリーチャレンジ設定
                DailyChallengeSetting dailyChallengeSetting = DbAccessor.findDailyChallengeSettingByBookCd(
                        getMyActivity().getMyRealm(), app.activeBookCd);

                //スピーキングの出題対象をまた決める
                List<BookData> bookDatas = judgeQuestionTarget(
                        categoryNo,
                        DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.activeBookCd),
                        studyTimeBook == null ? 0 : studyTimeBook.getSpeakingMomentCount().intValue(),
                        studyTime == null ? TestType.TRANSLATION.getLimitCount() : TestType.TRANSLATION.getLimitCount() - studyTime.getSpeakingMomentCount().intValue(),
                        dailyChallengeSetting.getSpeakingNum(),
                        ModeType.SPEAK,
                        TestType.TRANSLATION
                );

                //自分を戻る
                getMyActivity().onBackPressed();
                //スピーキング画面を表示する
                getMyActivity().showSpeakTranslation(categoryNo, bookDatas, 0, SpeakTranslationFragment.CallFrom.HOME, true);
            }
        });

        // 正答数と問題数を表示する
        TextView progressNumeratorLabel = (TextView) getMyView().findViewById(R.id.textView_result_of_translation_test_progress_numerator);
        TextView denominatorLabel = (TextView) getMyView().findViewById(R.id.textView_result_of_translation_test_denominator);
        // Good answers count as correct alongside perfect ones; for example, 5 perfect and 2 good
        // out of 10 answered shows 7 over 10.
        progressNumeratorLabel.setText(String.valueOf(mPerfectDatas.size() + mGoodDatas.size()));
        denominatorLabel.setText(String.valueOf(mCompleteDatas.size()));

        //カスタムリストViewコンポーネント
        ListView listView = (ListView) getMyView().findViewById(R.id.listView_result_of_translation_test);
        // リストアダプターを生成します。
        ListAdapter adapter = new ListAdapter(mCompleteDatas);
        // リストにリストアダプターをセットします。
        listView.setAdapter(adapter);

        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Tracker変更
        getMyActivity().changeScreenName("TranslationTestResultViewController", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("eigonotomo", "ResultOfTranslationTestFragment called onResume");

        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.d("eigonotomo", "ResultOfTranslationTestFragment called onPause");

        // Integer division truncates, so for example 59,999 ms gives 59 seconds.
        int seconds = (int)((DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds) / 1000);
        // The seconds are credited to the active book under the translation test label.
        recordStudyTime(seconds, app.activeBookCd, "英訳テスト");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "ResultOfTranslationTestFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }


    /**
     * 英訳テスト結果アダプター
     */
    protected class ListAdapter extends BaseAdapter {

        // 表示する問題リスト
        List<BookData> bookDatas;

        /**
         * コンストラクター
         *
         * @param bookDatas
         */
        public ListAdapter(List<BookData> bookDatas) {
            this.bookDatas = bookDatas;
        }

        @Override
        public int getCount() {
            // There is no null check here, so mCompleteDatas must be non-null; the score line
            // above relies on the same.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView != null) {
                // すでに作成したビューがある場合はそれを利用します。
                view = convertView;
            } else {
                // ビューを作成します。
                LayoutInflater inflater =
                        (LayoutInflater)getMyActivity().getSystemService(
                                Context.LAYOUT_INFLATER_SERVICE
                        );
                // Inflated with no parent; a recycled view keeps its old text and visibility until
                // they are set again below.
                view = inflater.inflate(
                        R.layout.part_of_translation_test_result_list, null
                );
            }

            // 問題リストの1問
            final BookData bookData = (BookData) getItem(position);

            // はずれをカバー
            if (bookData != null) {

                // 部品のレイアウトリソース
                TextView trackNoText = (TextView) view.findViewById(R.id.textView_part_of_translation_test_result_list_track_no);
                TextView correctAnswerText = (TextView) view.findViewById(R.id.textView_part_of_translation_test_result_list_english_correct);
                TextView answerText = (TextView) view.findViewById(R.id.textView_part_of_translation_test_result_list_english_answer);
                ImageView judgeMarkIcon = (ImageView) view.findViewById(R.id.imageButton_part_of_translation_test_result_list_mark);
                // 合格ボタン
                final ImageView rememberBtn = (ImageView) view.findViewById(R.id.imageButton_part_of_translation_test_result_list_remember);

                //トラック番号
                trackNoText.setText(bookData.getCategory().getCategoryNo().toString() + "-" + bookData.getTrackNo().toString());
                // マークアイコン
                if (mPerfectDatas.contains(bookData)) {
                    // Perfect answers are checked first, with contains using BookData equality,
                    // and they hide the user's answer line.
                    judgeMarkIcon.setImageResource(R.drawable.mark_result_correct);
                    answerText.setVisibility(View.GONE);
                } else if (mGoodDatas.contains(bookData)) {
                    // Good answers get the same correct mark but keep the answer visible, so its
                    // differences can still be seen.
                    judgeMarkIcon.setImageResource(R.drawable.mark_result_correct);
                    answerText.setVisibility(View.VISIBLE);
                } else {
                    // Any item in neither list is marked as a mistake and shows the answer.
                    judgeMarkIcon.setImageResource(R.drawable.mark_result_mistake);
                    answerText.setVisibility(View.VISIBLE);
                }

                // デイリーチャレンジ
                DailyChallenge oneChallenge = DbAccessor.findDailyChallengeByBookData(
                        getMyActivity().getMyRealm(),
                        bookData,
                        TestType.TRANSLATION.getCode()
                );
                // 文字列の差分を見つける
                LevenshteinDistanceLogic.EditDistanceDiffResult result = LevenshteinDistanceLogic.editDistanceDiff(bookData.getSentence(), oneChallenge.getSentenceInserted());
                // 正解
                LevenshteinDistanceLogic.diffTextMarkee(correctAnswerText, bookData.getSentence(), result.insertWordIndex, getResources().getColor(R.color.appDiffColorInsert));
                // 回答
                LevenshteinDistanceLogic.diffTextMarkee(answerText, oneChallenge.getSentenceInserted(), result.deleteWordIndex, getResources().getColor(R.color.appDiffColorDelete));

                // One editDistanceDiff call compares the correct sentence with the stored answer:
                // the correct text is coloured at insertWordIndex in the insert colour, and the
                // answer at deleteWordIndex in the delete colour. The challenge record is
                // dereferenced without a null check, so each listed item needs a translation
                // DailyChallenge.
                if (oneChallenge.getPassed()) {
                    //合格
                    rememberBtn.setImageResource(R.drawable.image_passed);
                } else {
                    //不合格
                    rememberBtn.setImageResource(R.drawable.image_passed_off);
                }

                //合格ボタンのクリックイベントを登録
                rememberBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The record is fetched again through the transaction's realm and its
                        // passed flag is flipped, so the icon only reflects the stored state after
                        // each tap.
                        getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {

                                // デイリーチャレンジ
                                DailyChallenge oneChallenge = DbAccessor.findDailyChallengeByBookData(
                                        realm,
                                        bookData,
                                        TestType.TRANSLATION.getCode()
                                );
                                if (oneChallenge.getPassed()) {
                                    //不合格
                                    oneChallenge.setPassed(false);
                                    // Unpassing clears the passed date and passing stamps app.now,
                                    // so the date is present only while the item counts as passed.
                                    oneChallenge.setPassedDate(null);
                                    oneChallenge.setUpdated(DateUtil.getLocalDate());
                                    //不合格
                                    rememberBtn.setImageResource(R.drawable.image_passed_off);
                                } else {
                                    //合格
                                    oneChallenge.setPassed(true);
                                    oneChallenge.setPassedDate(app.now);
                                    oneChallenge.setUpdated(DateUtil.getLocalDate());
                                    //合格
                                    rememberBtn.setImageResource(R.drawable.image_passed);
                                }
                            }
                        });

                    }
                });



                //行のクリックイベントを登録
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Tapping a row hands its sentence to startOneTimeService with an empty
                        // finish callback, so the list is not refreshed when it ends.
                        getMyActivity().startOneTimeService(bookData, null, new MainActivity.OneTimeServiceFinishCallback() {
                            @Override
                            public void finish() {

                            }
                        });
                    }
                });
            }
            return view;
        }
    }
}
