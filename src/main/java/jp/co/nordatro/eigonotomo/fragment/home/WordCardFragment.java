/*
 * Runs a swipeable word-card drill. A caller hands in the word list through setPlayingBookDatas
 * before the view is built, and onCreateView then fills a SwipeStack with one card per word.
 * Swipes, or the two buttons that trigger them, mark each card: a right swipe adds the word to the
 * completed list, bumps study counters in Realm and logs an analytics event, while a left swipe
 * reveals the answer and logs without marking the word. When the stack runs out, the unfinished
 * words are reloaded as a new stack until all are done, then the screen backs out and opens the
 * result screen. The shared flags canOperation, isFinished and isSounding gate touches and audio
 * across callbacks and delayed handlers.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.VisibilityUtil;
import jp.co.nordatro.eigonotomo.view.SwipeStack;

/**
 * 「単語カード」画面のビュークラスです。
 */
public class WordCardFragment extends AbstractCustomFragment {

    /**
     * Category number that is only passed on to moveToResultOfWordCard when the drill ends or is
     * suspended.
     */
    private Integer categoryNo;
    // 再トライ（単語カードへ）かどうか、の値
    private boolean isRetry;
    // 元の対象冊子単語配列（コンテンツ本体）
    private List<BookData> mOriginalDatas;
    // 処理済み単語配列
    private List<BookData> mCompleteDatas;
    // 再生対象単語配列
    private List<BookData> mPlayTargetBookDatas;
    // このモードの開始時刻（ミリ秒）
    private long thisModeStartTimeMilliSeconds;
    // 遷移後、いきなりボタンを反応させたり、タッチイベントで動作させたりしないためのboolean
    private boolean canOperation = false;
    // 処理済みフラグ
    private boolean isFinished = true;
    // 開始インデックス
    private int mStartIndex;
    private int mNowIndex;
    // 現在の再生回数
    private int mNowSoundCount;
    // 再生中かどうか（重複して再生されないようにするため）
    private boolean isSounding;
    // ボタン押下イベントかどうか
    private boolean mIsButtonEvent;

    /**
     * インスタンスを生成します。
     */
    public static WordCardFragment newInstance() {
        WordCardFragment fragment = new WordCardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before onCreateView, which reads mPlayTargetBookDatas and mCompleteDatas without
     * null checks. The playing list is a shallow copy, so onEmpty can later swap in a shorter list
     * without touching originalDatas. startIndex feeds the first doNext; for example, startIndex 3
     * plays the audio of mPlayTargetBookDatas.get(3).
     */
    public void setPlayingBookDatas(Integer categoryNo, List<BookData> originalDatas, int startIndex, boolean isRetry) {
        this.categoryNo = categoryNo;
        this.isRetry = isRetry;
        mOriginalDatas = originalDatas;
        mPlayTargetBookDatas = new ArrayList<>();
        for (BookData bookData : mOriginalDatas) {
            mPlayTargetBookDatas.add(bookData);
        }
        mCompleteDatas = new ArrayList<>();
        mStartIndex = startIndex;
        mNowIndex = mStartIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "WordCardFragment called onCreate");
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "WordCardFragment called onCreateView");

        createView(inflater, container, savedInstanceState, R.layout.fragment_word_card);

        // ヘッダーの初期化
        initializeViewHeader(getString(R.string.word_card_title)
                , getString(R.string.dialog_suspend)
                , -1
                , true);

        // ヘッダー内「一時停止」ボタン押下イベントの発火
        Button packBackButton = (Button) getMyView().findViewById(R.id.button_part_of_header_back_to);
        packBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With at least one card done, the screen backs out and shows results. For
                // example, with a non-retry run and 2 of 5 words done, it presses back twice, then
                // passes all 5 originals and the 2 completed words to the result screen. A retry
                // presses back only once.
                if (mCompleteDatas.size() > 0) {
                    // １つでもカードを終了していた場合は結果画面へ表示させる
                    getMyActivity().onBackPressed();
                    if (!isRetry) {
                        // リトライでなければバックタップを1回余分に。
                        getMyActivity().onBackPressed();
                    }
                    getMyActivity().moveToResultOfWordCard(categoryNo, mOriginalDatas, mCompleteDatas);
                } else {
                    // カードを１つも終了させていない場合は前画面へ戻るだけ
                    getMyActivity().onBackPressed();
                }
            }
        });
        
        TextView textView_remains
                = (TextView) getMyView().findViewById(R.id.textView_word_card_remains);
        // At first the remaining count is the full list size; onRight later recomputes it from the
        // original and completed lists.
        textView_remains.setText(getString(R.string.word_card_remains_format
                , mPlayTargetBookDatas.size()));

        SwipeStackAdapter adapter = new SwipeStackAdapter(mPlayTargetBookDatas);

        final SwipeStack swipeStack
                = (SwipeStack) getMyView().findViewById(R.id.swipeStack_word_card);
        swipeStack.setAdapter(adapter);
        // SwipeStack calls these hooks for styling during a drag, taps, completed swipes,
        // advancing and running out of cards.
        swipeStack.setCallBack(new SwipeStack.CallBack() {
            /**
             * 初期インスタンス化の際の文字定義を行います。
             * @param view
             * @param position
             */
            @Override
            public void styleInitialize(View view, int position) {
                view.findViewById(R.id.layout_part_of_word_card).setBackground(null);
                ((TextView) view.findViewById(R.id.textView_part_of_word_card_english)).setTextColor(getResources().getColor(R.color.appBlackColor));
                ((TextView) view.findViewById(R.id.textView_part_of_word_card_japanese)).setTextColor(getResources().getColor(R.color.appBlackColor));
            }

            /**
             * 「no」の方向にスワイプされている途中に合わせて、ギミックを表示します。
             * @param view
             * @param position
             */
            @Override
            public void styleLeft(View view, int position) {
                view.findViewById(R.id.layout_part_of_word_card).setBackground(getResources().getDrawable(R.drawable.card_edge_black));
                ((TextView) view.findViewById(R.id.textView_part_of_word_card_english)).setTextColor(getResources().getColor(R.color.appBlackColor));
                ((TextView) view.findViewById(R.id.textView_part_of_word_card_japanese)).setTextColor(getResources().getColor(R.color.appBlackColor));
            }

            /**
             * 「yes」の方向にスワイプされている途中に合わせて、ギミックを表示します。
             * @param view
             * @param position
             */
            @Override
            public void styleRight(View view, int position) {
                view.findViewById(R.id.layout_part_of_word_card).setBackground(getResources().getDrawable(R.drawable.card_edge_green));
                ((TextView) view.findViewById(R.id.textView_part_of_word_card_english)).setTextColor(getResources().getColor(R.color.appCorrectMessageColor));
                ((TextView) view.findViewById(R.id.textView_part_of_word_card_japanese)).setTextColor(getResources().getColor(R.color.appCorrectMessageColor));
            }

            /**
             * 単語（カード）がタップされたときの動作。答えを表示し、音声を再生する。
             * @param view
             * @param position
             */
            @Override
            public void singleTap(View view, final int position) {
                // Taps are ignored until doNext's 200 ms timer has set canOperation and
                // onCreateView has cleared isFinished.
                if (!canOperation || isFinished) {
                    return;
                }

                view.findViewById(R.id.textView_part_of_word_card_default).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.layout_part_of_word_card_answer).setVisibility(View.VISIBLE);

                // The answer is revealed on every tap, but audio is replayed only when nothing is
                // playing. Each replay bumps mNowSoundCount, which doNext resets and sendEvent
                // reports.
                if (isSounding) {
                    return;
                }
                mNowSoundCount++;
                isSounding = true;
                final BookData nowData = mPlayTargetBookDatas.get(position);
                getMyActivity().startOneTimeService(nowData, null, new MainActivity.OneTimeServiceFinishCallback() {
                    @Override
                    public void finish() {
                        isSounding = false;
                    }
                });
            }

            /**
             * 左にスワイプされた（誤り）際に呼び出されるイベントです。
             * @param view
             * @param position
             */
            @Override
            public void onLeft(View view, final int position) {

                // Clearing canOperation blocks taps and buttons until the next doNext re-enables
                // them after 200 ms.
                canOperation = false;

                view.findViewById(R.id.textView_part_of_word_card_default).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.layout_part_of_word_card_answer).setVisibility(View.VISIBLE);

                final BookData data = mPlayTargetBookDatas.get(position);

                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                    }
                });

                //----------------------------- firebaseログの送信
                sendEvent(data, "2");
            }

            /**
             * 右にスワイプされた（正答）際に呼び出されるイベントです。
             * @param view
             * @param position
             */
            @Override
            public void onRight(View view, final int position) {

                canOperation = false;

                // カウントアップ状態を表示し、遅れて消すこととする。
                getMyView().findViewById(R.id.textView_word_card_good).setVisibility(View.VISIBLE);
                getMyView().findViewById(R.id.textView_word_card_decrease).setVisibility(View.VISIBLE);

                view.findViewById(R.id.textView_part_of_word_card_default).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.layout_part_of_word_card_answer).setVisibility(View.VISIBLE);

                // 1秒後に消すための処理
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 終了済みの場合は何もしない
                        if (isFinished) {
                            return;
                        }
                        VisibilityUtil.invisible(getMyView().findViewById(R.id.textView_word_card_good));
                        VisibilityUtil.invisible(getMyView().findViewById(R.id.textView_word_card_decrease));
                    }
                }, 1000);

                final BookData data = mPlayTargetBookDatas.get(position);

                // Only right swipes add to mCompleteDatas, so the remaining count falls only for
                // correct answers. For example, with 10 originals and 3 done, it shows 7.
                mCompleteDatas.add(data);

                textView_remains.setText(getString(R.string.word_card_remains_format
                        , mOriginalDatas.size() - mCompleteDatas.size()));

                // Gets a StudyTime row from DbAccessor for app.now and a StudyTimeBook row for
                // this word's book code, then increments wordCardCount on each inside a single
                // transaction.
                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        //------------------------------ 学習結果DB登録
                        // studyTime を作成
                        StudyTime studyTime = DbAccessor.createStudyTime(realm, app.now);
                        // wordCardCount をインクリメント
                        studyTime.setWordCardCount(studyTime.getWordCardCount() + 1);

                        // studyTimeBook を作成
                        StudyTimeBook studyTimeBook = DbAccessor.createStudyTimeBook(realm, data.getBook().getBookCd(), app.now);
                        // wordCardCount をインクリメント
                        studyTimeBook.setWordCardCount(studyTimeBook.getWordCardCount() + 1);
                    }
                });

                //----------------------------- firebaseログの送信
                sendEvent(data, "1");
            }

            /**
             * スワイプ動作後、空になった場合に呼び出される処理です。
             */
            @Override
            public void onEmpty() {

                // Finishing happens only when every original word has been swiped right. Otherwise
                // the remaining words are rebuilt in their original order; for example, with 10
                // words, 7 right and 3 left, the new stack holds those 3 and doNext(0) plays the
                // first. contains relies on BookData equality.
                if (mOriginalDatas.size() == mCompleteDatas.size()) {
                    // 終了済みにする
                    isFinished = true;

                    // 全部処理済みになった
                    // リトライでなければ2回バックしてトップへ。リトライなら1回だけ戻る
                    getMyActivity().onBackPressed();
                    if (!isRetry) {
                        // リトライでなければバックタップを1回余分に。
                        getMyActivity().onBackPressed();
                    }
                    getMyActivity().moveToResultOfWordCard(categoryNo, mOriginalDatas, mCompleteDatas);
                } else {
                    // まだ残っている
                    mPlayTargetBookDatas = new ArrayList<>();
                    for (BookData bookData : mOriginalDatas) {
                        if (!mCompleteDatas.contains(bookData)) {
                            mPlayTargetBookDatas.add(bookData);
                        }
                    }
                    SwipeStackAdapter adapter = new SwipeStackAdapter(mPlayTargetBookDatas);
                    SwipeStack swipeStack = (SwipeStack) getMyView().findViewById(R.id.swipeStack_word_card);
                    // Resets the stack before attaching the new adapter so the new cards start
                    // from a clean stack.
                    swipeStack.resetStack();
                    swipeStack.setAdapter(adapter);
                    doNext(0);
                }
            }

            /**
             * 次のカードへ進む際のイベントです。
             * @param position
             */
            @Override
            public void onNext(int position) {
                doNext(position);
            }
        });

        // 「誤り」ボタンのクリック用コード
        Button buttonLeft = (Button) getMyView().findViewById(R.id.button_word_card_left);
        // Emulates a left swipe. ACTION_DOWN reveals the answer on the top card. ACTION_UP
        // triggers the swipe only if the down event was also seen while operation was enabled.
        // Returning false while disabled leaves the event unconsumed.
        buttonLeft.setOnTouchListener(new View.OnTouchListener() {

            // A per-listener flag, so a press that began on the other button cannot trigger this
            // one.
            private boolean isActionDowned = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!canOperation || isFinished) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isActionDowned = true;
                    swipeStack.getTopView().findViewById(R.id.textView_part_of_word_card_default).setVisibility(View.INVISIBLE);
                    swipeStack.getTopView().findViewById(R.id.layout_part_of_word_card_answer).setVisibility(View.VISIBLE);
                }

                if (event.getAction() == MotionEvent.ACTION_UP && isActionDowned) {
                    isActionDowned = false;
                    canOperation = false;
                    // Set before the swipe so that sendEvent, called from onLeft, reports the
                    // operation as "1" instead of "2". doNext clears it for the next card.
                    mIsButtonEvent = true;
                    swipeStack.swipeTopViewToLeft();
                }

                return true;
            }
        });

        // 「正答」ボタンのクリック用コード
        Button buttonRight = (Button) getMyView().findViewById(R.id.button_word_card_right);
        // The same press-then-release logic as the left button, ending in a right swipe that
        // counts as a correct answer.
        buttonRight.setOnTouchListener(new View.OnTouchListener() {

            private boolean isActionDowned = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (!canOperation || isFinished) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isActionDowned = true;
                    swipeStack.getTopView().findViewById(R.id.textView_part_of_word_card_default).setVisibility(View.INVISIBLE);
                    swipeStack.getTopView().findViewById(R.id.layout_part_of_word_card_answer).setVisibility(View.VISIBLE);
                }

                if (event.getAction() == MotionEvent.ACTION_UP && isActionDowned) {
                    isActionDowned = false;
                    canOperation = false;
                    mIsButtonEvent = true;
                    swipeStack.swipeTopViewToRight();
                }

                return true;
            }
        });

        // Plays the starting card's audio and arms the 200 ms enable timer. isFinished is cleared
        // right after, so input is accepted only once both have happened.
        doNext(mStartIndex);


        // 少し遅れてローディング表示を消す
        isFinished = false;
        Handler handler = new Handler();
        // Hides the loading indicator after 200 ms. It skips this if the fragment no longer has an
        // activity by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // 親Activityが既に無い場合は何もしない
                if (getMyActivity() == null) {
                    return;
                }
                getMyActivity().hiddenLoading();
            }
        }, 200);

        return getMyView();
    }
    
    
    /**
     * Prepares the card at index. It resets the replay count and the button flag, blocks input for
     * 200 ms, and plays the card's audio. isSounding is set before playback starts so that a tap
     * during this audio does not start a second playback; the finish callback clears it.
     */
    private void doNext(int index) {

        // 再生回数の初期化
        mNowSoundCount = 0;

        // ボタンイベントフラグ初期化
        mIsButtonEvent = false;

        canOperation = false;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                canOperation = true;

            }
        }, 200);

        isSounding = true;
        final BookData nowData = mPlayTargetBookDatas.get(index);
        getMyActivity().startOneTimeService(nowData, null, new MainActivity.OneTimeServiceFinishCallback() {
            @Override
            public void finish() {
                isSounding = false;
            }
        });

    }

    /**
     * Builds the word_card_result analytics event. Every value is sent as a string. result comes
     * from the caller ("1" from onRight, "2" from onLeft), and operation is "1" for a button press
     * or "2" for a swipe.
     */
    private void sendEvent(BookData data, String result) {
        Bundle params = new Bundle();

        params.putString("user_id", app.uid);
        params.putString("book_cd", data.getBook().getBookCd());
        params.putString("category_no", String.valueOf(data.getCategory().getCategoryNo()));
        params.putString("track_no", String.valueOf(data.getTrackNo()));
        params.putString("result", result);
        params.putString("used_sound_replay_count", String.valueOf(mNowSoundCount));
        params.putString("operation", mIsButtonEvent ? "1" : "2");

        getMyActivity().getMAnalytics().logEvent("word_card_result", params);
    }

    /**
     * Holds its own reference to the list it was built with. onEmpty creates a new adapter rather
     * than changing this list.
     */
    public class SwipeStackAdapter extends BaseAdapter {

        private List<BookData>  mPlayTargetBookDatas;

        public SwipeStackAdapter(List<BookData>  playTargetBookDatas) {
            mPlayTargetBookDatas = playTargetBookDatas;
        }

        @Override
        public int getCount() {
            return mPlayTargetBookDatas.size();
        }

        /**
         * Returns the track name, not the BookData itself.
         */
        @Override
        public String getItem(int position) {
            return mPlayTargetBookDatas.get(position).getTrackName();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh card on every call and ignores convertView. Each card therefore starts
         * with no background and black text, the same as styleInitialize. Both texts are rendered
         * through Html.fromHtml.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = getMyActivity().getLayoutInflater().inflate(R.layout.part_of_word_card, parent, false);
            convertView.findViewById(R.id.layout_part_of_word_card).setBackground(null);
            ((TextView) convertView.findViewById(R.id.textView_part_of_word_card_english)).setTextColor(getResources().getColor(R.color.appBlackColor));
            ((TextView) convertView.findViewById(R.id.textView_part_of_word_card_english)).setText(Html.fromHtml(mPlayTargetBookDatas.get(position).getEnglish()));
            ((TextView) convertView.findViewById(R.id.textView_part_of_word_card_japanese)).setTextColor(getResources().getColor(R.color.appBlackColor));
            ((TextView) convertView.findViewById(R.id.textView_part_of_word_card_japanese)).setText(Html.fromHtml(mPlayTargetBookDatas.get(position).getEnJaAnswerCorrect()));
            return convertView;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("eigonotomo", "WordCardFragment called onResume");

        // Marks when the mode became visible; onPause measures study time from this point.
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();
    }


    @Override
    public void onStart() {
        super.onStart();

        getMyActivity().changeScreenName("WordCardViewController", this.getClass().getSimpleName());
    }


    /**
     * Records elapsed whole seconds on every pause. For example, resuming at 1,000,000 ms and
     * pausing at 1,045,500 ms records 45, because integer division drops the remainder.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("eigonotomo", "WordCardFragment called onPause");

        // 学習時間の記録
        recordStudyTime((int) ((DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds) / 1000L)
                , app.activeBookCd
                , "単語カード");
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "WordCardFragment called onDetach");

        // Setting isFinished stops the pending one-second handler from touching views and blocks
        // further taps and button presses.
        isFinished = true;
    }


    /**
     * finishFragment時に呼び出されます。
     */
    @Override
    public void finishFragment() {
        // Marks the drill finished before the base class tears the fragment down, so delayed
        // handlers and touch listeners stop acting.
        isFinished = true;
        super.finishFragment();
    }
}
