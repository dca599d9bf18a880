/*
 * Builds the speak-mode top screen: it reads the user's books from the realm, keeps one Book per
 * book code that has speak or dialogue card data, and shows that list two ways, as a child
 * BookLayoutFragment of tiles and as a ListView driven by TabTopListAdapter. Both views share one
 * TabTopListViewable, so tap handling and the lock and grey-out marks are decided in one place
 * from BookLogic and the activity's subscription flag. A switch button flips a mode flag on app,
 * and refreshListImage shows one view and hides the other. finishFragment passes the finish on to
 * the tile child before the base class runs.
 */
package jp.co.nordatro.eigonotomo.fragment.speak;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.UserBook;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;

/**
 * スピークモードトップ画面フラグメント
 */
public class SpeakTopFragment extends AbstractCustomFragment {

    /**
     * BookLayoutFragment
     */
    private BookLayoutFragment bookLayoutFragment;

    /**
     * 本タイル/一覧モード
     */
    private boolean isListView = false;

    /**
     * インスタンス生成メソッド
     * @return
     */
    public static SpeakTopFragment newInstance() {
        // The arguments Bundle is empty, and no value is read back from it.
        SpeakTopFragment fragment = new SpeakTopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * コンストラクタ
     */
    public SpeakTopFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "SpeakTopFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * 画面生成メソット
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "SpeakTopFragment called onCreateView");

        // 画面生成
        createView(inflater, container, savedInstanceState, R.layout.fragment_speak_top);

        // ユーザーの本一覧取得
        List<UserBook> userBooks = DbAccessor.getUserBooksForSpeakSortedPlayedAt(getMyActivity().getMyRealm());

        // 重複書籍が存在する可能性があるBook一覧を取得
        List<String> duplicateBookCdList = new ArrayList<>();
        // Receives at most one Book per book code, in the order the user books were returned,
        // which is the order both views display; duplicateBookCdList is the seen-set for that.
        List<Book> duplicateBookList = new ArrayList<>();
        // Example: for user books with codes A, B, A where B has no speak or dialogue data, the
        // result is [Book A] only, because the second A is skipped as already seen and B is
        // dropped by the card check.
        for (UserBook userBook : userBooks) {
            // すでに重複追加分があるならば、そのレコードは無視
            if (duplicateBookCdList.contains(userBook.getBookCd())) {
                continue;
            }
            // The code is marked seen before the card check, so a code that fails the check is not
            // queried again for its later user books.
            duplicateBookCdList.add(userBook.getBookCd());

            // カード情報がなかったら対象にしない
            if (DbAccessor.findBookDatasByBookCdForSpeak(getMyActivity().getMyRealm(), userBook.getBookCd()).size() == 0 &&
                    DbAccessor.findBookDatasByBookCdForDialogue(getMyActivity().getMyRealm(), userBook.getBookCd()).size() == 0) {
                continue;
            }

            // The Book is looked up by code, one query per kept code, rather than taken from the
            // UserBook.
            duplicateBookList.add(DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), userBook.getBookCd()));
        }

        // ヘッダ設定
        initializeViewHeader(getString(R.string.speak_top_title), getString(R.string.blank), false);

        // ストアボタン押下時のリスナを設定
        ((Button) getMyView().findViewById(R.id.button_speak_top_store)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store button leads to the library top, the same destination as the add-books
                // row below.
                getMyActivity().moveToLibraryTop();
            }
        });

        // リストビューおよび一覧モードリスト、それぞれの押下操作定義
        TabTopListViewable listViewable = new TabTopListViewable() {

            /**
             * リストタップ時の処理
             * @param book
             */
            @Override
            public void onListTap(Book book) {
                // A book counts as usable when any of the speaking, reading or dialogue checks
                // passes for the current subscription state; the same three-way test drives isLock
                // and isDisable, so the mark on a tile matches what tapping it does.
                if (BookLogic.canUseSpeakingMode(book, getMyActivity().getSubscription().getHasSub())
                    || BookLogic.canUseReadingMode(book, getMyActivity().getSubscription().getHasSub())
                    || BookLogic.canUseDialogueMode(book, getMyActivity().getSubscription().getHasSub())) {
                    // スピーキングモード使用可能な場合、音源・カード情報があるか確認
                    if (!book.getPreInstalled()) {
                        // Books that are not pre-installed go through the activity's SPEAKING
                        // download check; only doExecute opens the track list, and the download,
                        // cancel and busy callbacks do nothing here.
                        getMyActivity().canExecutingFunction(book, ExtSoundDownloadLogic.DownloadMode.SPEAKING, new MainActivity.ExecutingFunctionCallback() {

                            /**
                             * 実行可能な場合
                             */
                            @Override
                            public void doExecute() {
                                getMyActivity().moveToSpeakBookTrackList(book);
                            }

                            /**
                             * 音源DLを実行する場合
                             */
                            @Override
                            public void doDownload() {}

                            /**
                             * 音源DLをキャンセルする場合
                             */
                            @Override
                            public void doDownloadCancel() {}

                            /**
                             * 別ダウンロード実行中で実行できなかった場合
                             */
                            @Override
                            public void otherDownloading() {}
                        });
                    } else {
                        // Pre-installed books skip the download check and open the track list at
                        // once.
                        getMyActivity().moveToSpeakBookTrackList(book);
                    }
                } else {
                    // Unusable books are split three ways in this order: invalid data,
                    // subscription-only, then everything else, which gets the premium prompt.
                    if (BookLogic.isInvalidData(book)) {
                        // Invalid data only informs the user: every button callback is empty.
                        getMyActivity().showOneButtonMessageDialog(getString(R.string.home_top_invalid_data_title), getString(R.string.home_top_invalid_data_message), getString(R.string.home_top_invalid_data_message_positive), new AbstractCustomActivity.MessageDialogCallback() {

                            /**
                             * ポジティブ操作時
                             */
                            @Override
                            public void positive() {}

                            /**
                             * ネガティブ操作時
                             */
                            @Override
                            public void negative() {}

                            /**
                             * ニュートラル操作時
                             */
                            @Override
                            public void neutral() {}
                        });
                    } else if (BookLogic.isSubscripbeOnly(book)) {
                        // Subscription-only books get a two-button dialog whose positive path
                        // leads through deleteBookOtherMsg for this book's code.
                        getMyActivity().showMessageDialog(getString(R.string.speaking_top_premium_function_subscription_only_title),
                                getString(R.string.speaking_top_premium_function_subscription_only_message),
                                getString(R.string.speaking_top_premium_function_subscription_only_message_positive),
                                getString(R.string.speaking_top_premium_function_subscription_only_message_negative),
                                new AbstractCustomActivity.MessageDialogCallback() {

                                    /**
                                     * ポジティブ操作
                                     */
                                    @Override
                                    public void positive() {
                                        // A dialog callback can run after the fragment has left
                                        // its activity, so each one checks getMyActivity for null
                                        // before using it.
                                        if (getMyActivity() == null) {
                                            return;
                                        }
                                        deleteBookOtherMsg(book.getBookCd(), new AbstractCustomActivity.MessageDialogCallback() {

                                            /**
                                             * ポジティブ操作
                                             */
                                            @Override
                                            public void positive() {
                                                if (getMyActivity() == null) {
                                                    return;
                                                }
                                                // After the second confirmation the speak-mode top
                                                // is opened again, which rebuilds this screen and
                                                // its book list.
                                                getMyActivity().moveToSpeakModeTop();
                                            }

                                            /**
                                             * ネガティブ操作
                                             */
                                            @Override
                                            public void negative() {}

                                            /**
                                             * ニュートラル操作
                                             */
                                            @Override
                                            public void neutral() {}
                                        });
                                    }

                                    /**
                                     * ネガティブ操作
                                     */
                                    @Override
                                    public void negative() {}

                                    /**
                                     * ニュートラル操作
                                     */
                                    @Override
                                    public void neutral() {}
                                });
                    } else {
                        // Any other unusable book gets the premium purchase prompt.
                        getMyActivity().showMessageDialog(getString(R.string.speaking_top_premium_function_title),
                                getString(R.string.speaking_top_premium_function_message),
                                getString(R.string.speaking_top_premium_function_message_positive),
                                getString(R.string.speaking_top_premium_function_message_negative),
                                new AbstractCustomActivity.MessageDialogCallback() {

                                    /**
                                     * ポジティブ操作
                                     */
                                    @Override
                                    public void positive() {
                                        if (getMyActivity() == null) {
                                            return;
                                        }
                                        // The billing guidance event is recorded with the lock
                                        // source and the book code before moving to the
                                        // subscription screen.
                                        billingGuidanceTransition("speaking_lock_book", book.getBookCd());
                                        getMyActivity().moveToSubscription();
                                    }

                                    /**
                                     * ネガティブ操作
                                     */
                                    @Override
                                    public void negative() {}

                                    /**
                                     * ニュートラル操作
                                     */
                                    @Override
                                    public void neutral() {}
                                });
                    }
                }
            }

            /**
             * ロックマークを表示するかを判断
             * @param book
             * @return
             */
            @Override
            public boolean isLock(Book book) {
                // Locked means unusable but not invalid; together with isDisable this gives three
                // exclusive states: usable (neither mark), locked, or greyed out.
                return !(BookLogic.canUseSpeakingMode(book, getMyActivity().getSubscription().getHasSub())
                        || BookLogic.canUseReadingMode(book, getMyActivity().getSubscription().getHasSub())
                        || BookLogic.canUseDialogueMode(book, getMyActivity().getSubscription().getHasSub()))
                        && !BookLogic.isInvalidData(book);
            }

            /**
             * グレーアウトするかを判断
             * @param book
             * @return
             */
            @Override
            public boolean isDisable(Book book) {
                // Greyed out only when unusable and invalid, so a usable book is never greyed out
                // even if its data is invalid.
                return !(BookLogic.canUseSpeakingMode(book, getMyActivity().getSubscription().getHasSub())
                    || BookLogic.canUseReadingMode(book, getMyActivity().getSubscription().getHasSub())
                    || BookLogic.canUseDialogueMode(book, getMyActivity().getSubscription().getHasSub()))
                    && BookLogic.isInvalidData(book);
            }
        };

        // The tile child and the list adapter receive the same list and the same viewable, so both
        // views stay in step.
        bookLayoutFragment = BookLayoutFragment.newInstance(duplicateBookList, listViewable);

        // fragmentの追加処理
        getChildFragmentManager().beginTransaction().replace(R.id.layout_speak_top_book_layout, bookLayoutFragment).commit();

        // 一覧モード描画
        ListView listView = (ListView) getMyView().findViewById(R.id.listView_speak_top_book_layout);
        // The list view is filled even while it may be hidden, so switching modes only has to
        // change visibility.
        listView.setAdapter(new TabTopListAdapter(duplicateBookList, listViewable));

        Button listSwitchButton = (Button) getMyView().findViewById(R.id.button_speak_top_list_switch);

        /**
         * 本タイルと一覧の画像をタップイベント
         */
        listSwitchButton.setOnClickListener(new View.OnClickListener() {

            /**
             * クリックリスナ
             * @param view
             */
            @Override
            public void onClick(View view) {
                // フラグを見て表示切替
                app.isSpeakModeListView = !app.isSpeakModeListView;
                // スタンダードモードとワードモードも同時に変更
                app.isStandardModeListView = app.isSpeakModeListView;
                // All three mode flags get the same value before save is called, so the speak,
                // standard and word screens share one layout choice.
                app.isWordModeListView = app.isSpeakModeListView;
                app.save();
                refreshListImage();
            }
        });

        // The add-books row is shown only in list mode and opens the library top like the store
        // button.
        getMyView().findViewById(R.id.layout_speak_top_add_books).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().moveToLibraryTop();
            }
        });

        // Applies the current app.isSpeakModeListView value on first build, so the visible layout
        // matches the flag from the start.
        refreshListImage();
        return getMyView();
    }

    /**
     * 一覧モードの画像の切り替え
     */
    private void refreshListImage() {
        // Views are looked up through getMyView each time, so this must run after createView. List
        // mode shows the ListView and add-books row and hides the tile container; tile mode does
        // the reverse, and the icon swaps between icon_list2 and icon_list1.
        ImageView imageView = (ImageView) getMyView().findViewById(R.id.imageView_speak_top_icon_list_switch);
        if (app.isSpeakModeListView) {
            // 一覧モード画像
            imageView.setImageResource(R.drawable.icon_list2);

            // リストの表示、非表示処理
            getMyView().findViewById(R.id.layout_speak_top_book_layout).setVisibility(View.GONE);
            getMyView().findViewById(R.id.listView_speak_top_book_layout).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.layout_speak_top_add_books).setVisibility(View.VISIBLE);
        } else {
            // タイルモード画像
            imageView.setImageResource(R.drawable.icon_list1);

            // リストの表示、非表示処理
            getMyView().findViewById(R.id.layout_speak_top_book_layout).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.listView_speak_top_book_layout).setVisibility(View.GONE);
            getMyView().findViewById(R.id.layout_speak_top_add_books).setVisibility(View.GONE);
        }
    }

    /**
     * start時の処理
     */
    @Override
    public void onStart() {
        // The screen name is set on every start, not only on first creation.
        super.onStart();
        // スクリーンネームを設定
        getMyActivity().changeScreenName("SpeakModeTopViewController", getClass().getSimpleName());
    }

    /**
     * 画面終了時の処理
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "SpeakTopFragment called onDetach");
    }

    /**
     * フラグメント終了処理
     */
    @Override
    public void finishFragment() {
        // The child tile fragment is finished first, then the base class; bookLayoutFragment stays
        // null until onCreateView runs, hence the check.
        if (bookLayoutFragment != null) {
            bookLayoutFragment.finishFragment();
        }
        super.finishFragment();
    }
}
