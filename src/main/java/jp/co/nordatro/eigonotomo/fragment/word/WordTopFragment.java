/*
 * Builds the word-mode home screen: three badges counting checked, unchecked and unplayed tracks,
 * buttons leading to those lists and to the library, and the user's books that support word mode.
 * The book list follows the user's books by play time, keeps the first entry per book code, and
 * drops books without word-mode tracks or without the word-mode function. One book list and one
 * TabTopListViewable feed both a grid held in a child BookLayoutFragment and a ListView, and
 * refreshListImage shows one of them according to the shared app.isWordModeListView flag. Tapping
 * a book opens its track list when word mode is usable; otherwise it shows a dialog for invalid,
 * subscription-only or subscription-unlockable books.
 */
package jp.co.nordatro.eigonotomo.fragment.word;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.UserBook;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.logic.BookLogic;

public class WordTopFragment extends AbstractCustomFragment {

    /**
     * Kept so finishFragment can pass the finish on to the grid child fragment; null until
     * onCreateView has run.
     */
    private BookLayoutFragment bookLayoutFragment;

    public static WordTopFragment newInstance() {
        WordTopFragment fragment = new WordTopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "WordTopFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater li, ViewGroup vg, Bundle b) {
        Log.d("eigonotomo", "WordTopFragment called onCreateView");
        createView(li, vg, b, R.layout.fragment_word_top);
        // 単語モードの利用者書籍一覧（再生日時順）の取得
        List<UserBook> userBooks = DbAccessor.getUserBooksForWordSortedPlayedAt(getMyActivity().getMyRealm());
        // The user books arrive sorted by play time, so the first occurrence of each code sets its
        // place in the book list; each of the three track lists is passed through
        // filterSubscriptionOnly before its size becomes a badge count.
        List<BookData> masteredData = filterSubscriptionOnly(DbAccessor.getMasteredDatasForWord(getMyActivity().getMyRealm())); // イミサセ復習済み
        List<BookData> notMasteredData = filterSubscriptionOnly(DbAccessor.getNotMasteredDatasForWord(getMyActivity().getMyRealm())); // イミサセ復習対象
        List<BookData> unPlayData = filterSubscriptionOnly(DbAccessor.getUnPlayDatasForWord(getMyActivity().getMyRealm())); // イミサセ未再生

        // bookCds remembers codes already seen so each book appears once; with user books for
        // codes X, Y, X the loop handles X and then Y and keeps them in that order.
        List<String> bookCds = new ArrayList<>();
        List<Book> books = new ArrayList<>();
        for(UserBook ub : userBooks) {
            if(bookCds.contains(ub.getBookCd())) {
                // 追加済みのためスルー
                continue;
            }
            // The code is recorded before the track check, so a book rejected for having no
            // word-mode tracks is not looked up again for a later duplicate.
            bookCds.add(ub.getBookCd());
            // 教材トラックが存在しなければ、はじく
            if(DbAccessor.findBookDatasByBookCdForWord(getMyActivity().getMyRealm(), ub.getBookCd()).size() == 0) {
                continue;
            }
            Book book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), ub.getBookCd());
            // 単語モード非対応の教材はスルー
            if(BookLogic.hasFunctionWordMode(book)) {
                books.add(book);
            }
        }

        // タイトルのセット
        initializeViewHeader(getString(R.string.word_top_title), getString(R.string.blank), false);

        // イミサセチェック済みトラックバッジ・未チェックトラックバッジ・未再生トラックバッジのセット
        TextView checkTrackTextView = (TextView)getMyView().findViewById(R.id.textView_word_top_checked_track_count);
        checkTrackTextView.setText(getString(R.string.format_track_count, masteredData.size()));
        TextView unCheckTrackTextView = (TextView)getMyView().findViewById(R.id.textView_word_top_uncheck_track_count);
        unCheckTrackTextView.setText(getString(R.string.format_track_count, notMasteredData.size()));
        TextView unPlayTrackTextView = (TextView)getMyView().findViewById(R.id.textView_word_top_unplay_track_count);
        unPlayTrackTextView.setText(getString(R.string.format_track_count, unPlayData.size()));

        // イミサセチェック済みトラック一覧画面に遷移するボタンの情報を持ったViewの取得
        Button checkTrackListButton = (Button)getMyView().findViewById(R.id.button_word_top_move_to_checked_list);
        // タップ時の画面遷移動作の登録
        checkTrackListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each navigation button only forwards to an activity method; this screen keeps no
                // state about the choice.
                getMyActivity().moveToWordMasteredList();
            }
        });

        // イミサセおぼえていないトラック一覧画面に遷移するボタンの情報を持ったViewの取得
        Button unCheckTrackListButton = (Button)getMyView().findViewById(R.id.button_word_top_move_to_uncheck_list);
        // タップ時の画面遷移動作の登録
        unCheckTrackListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyActivity().moveToWordNotMasteredList();
            }
        });

        // イミサセ未再生トラック一覧画面に遷移するボタンの情報を持ったViewの取得
        Button unPlayTrackListButton = (Button)getMyView().findViewById(R.id.button_word_top_move_to_unplay_list);
        // タップ時の画面遷移動作の登録
        unPlayTrackListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyActivity().moveToWordUnPlayList();
            }
        });

        // ライブラリトップに遷移するボタンの情報を持ったViewの取得
        Button storeButton = (Button)getMyView().findViewById(R.id.button_word_top_store);
        // タップ時の画面遷移動作の登録
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyActivity().moveToLibraryTop();
            }
        });

        // Shared by the grid fragment and the list adapter, so taps and lock or disabled marks
        // behave the same in both layouts.
        TabTopListViewable tabTopListViewable = new TabTopListViewable() {
            @Override
            public void onListTap(final Book book) {
                // A usable book goes straight to its track list; an unusable one is checked for
                // invalid data first, then for subscription-only, and any other book is treated as
                // one a subscription would unlock.
                if(BookLogic.canUseWordMode(book, getMyActivity().getSubscription().getHasSub())) {
                    // 一覧の教材トラック一覧を表示する
                    getMyActivity().moveToWordBookTrackList(book, false);
                } else {
                    // Invalid-data books get a single-button notice whose callbacks take no
                    // action.
                    if(BookLogic.isInvalidData(book)) {
                        // 無効データの教材
                        getMyActivity().showOneButtonMessageDialog(getString(R.string.home_top_invalid_data_title)
                                , getString(R.string.home_top_invalid_data_message)
                                , getString(R.string.home_top_invalid_data_message_positive)
                                , new AbstractCustomActivity.MessageDialogCallback() {
                                    @Override
                                    public void positive() {
                                        // やらなくてもよい
                                    }

                                    @Override
                                    public void negative() {
                                        // やらなくてもよい
                                    }

                                    @Override
                                    public void neutral() {
                                        // やらなくてもよい
                                    }
                                });
                    } else {
                        // Subscription-only books offer a positive choice that deletes the book
                        // through deleteBookOtherMsg, whose own positive callback then moves to
                        // the word-mode top.
                        if(BookLogic.isSubscripbeOnly(book)) {
                            // 契約者限定の教材
                            getMyActivity().showMessageDialog(getString(R.string.word_top_premium_function_subscription_only_title)
                                    , getString(R.string.word_top_premium_function_subscription_only_message)
                                    , getString(R.string.word_top_premium_function_subscription_only_message_positive)
                                    , getString(R.string.word_top_premium_function_subscription_only_message_negative)
                                    , new AbstractCustomActivity.MessageDialogCallback() {
                                        @Override
                                        public void positive() {
                                            // Returns without acting when getMyActivity() yields
                                            // null, since every following step calls into the
                                            // activity.
                                            if(getMyActivity() == null) {
                                                return;
                                            }
                                            deleteBookOtherMsg(book.getBookCd(), new AbstractCustomActivity.MessageDialogCallback() {
                                                @Override
                                                public void positive() {
                                                    if(getMyActivity() == null) {
                                                        return;
                                                    }
                                                    // The same null check guards this nested callback
                                                    // before it moves to the word-mode top.
                                                    getMyActivity().moveToWordModeTop();
                                                }

                                                @Override
                                                public void negative() {
                                                    // やらなくてもよい
                                                }

                                                @Override
                                                public void neutral() {
                                                    // やらなくてもよい
                                                }
                                            });
                                        }

                                        @Override
                                        public void negative() {
                                            // やらなくてもよい
                                        }

                                        @Override
                                        public void neutral() {
                                            // やらなくてもよい
                                        }
                                    });
                        } else {
                            // 契約で単語モードが利用可能になる教材
                            getMyActivity().showMessageDialog(getString(R.string.word_top_premium_function_title)
                                    , getString(R.string.word_top_premium_function_message)
                                    , getString(R.string.word_top_premium_function_message_positive)
                                    , getString(R.string.word_top_premium_function_message_negative)
                                    , new AbstractCustomActivity.MessageDialogCallback() {
                                        @Override
                                        public void positive() {
                                            if(getMyActivity() == null) {
                                                return;
                                            }
                                            // The guidance event is recorded with the tapped
                                            // book's code before the subscription screen opens.
                                            billingGuidanceTransition("wordmode_lock_book", book.getBookCd());
                                            getMyActivity().moveToSubscription();
                                        }

                                        @Override
                                        public void negative() {
                                            // やらなくてもよい
                                        }

                                        @Override
                                        public void neutral() {
                                            // やらなくてもよい
                                        }
                                    });
                        }
                    }
                }
            }

            // isLock and isDisable split the books word mode cannot use: valid data is shown
            // locked and invalid data disabled, while a usable book is neither.
            @Override
            public boolean isLock(Book book) {
                // 単語モードが利用できず、無効データではない場合
                return !BookLogic.canUseWordMode(book, getMyActivity().getSubscription().getHasSub()) && !BookLogic.isInvalidData(book);
            }

            @Override
            public boolean isDisable(Book book) {
                // 単語モードが利用できず、無効データの場合
                return !BookLogic.canUseWordMode(book, getMyActivity().getSubscription().getHasSub()) && BookLogic.isInvalidData(book);
            }
        };

        // 教材バナー一覧のFragmentの設定
        bookLayoutFragment = BookLayoutFragment.newInstance(books, tabTopListViewable);
        // replace puts the grid fragment into its container, swapping out any fragment already
        // there.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_word_top_book_layout, bookLayoutFragment).commit();

        ListView listView = (ListView)getMyView().findViewById(R.id.listView_word_top_book_layout);
        // The list view gets its own adapter over the same books and callbacks as the grid, so
        // both layouts are filled even though only one is visible at a time.
        TabTopListAdapter adapter = new TabTopListAdapter(books, tabTopListViewable);
        listView.setAdapter(adapter);

        // 一覧／グリッド切り替えボタン
        Button button = (Button)getMyView().findViewById(R.id.button_word_top_list_switch);
        // The toggle flips the word-mode flag and copies it to the speak and standard mode flags,
        // so one switch sets the layout of all three modes; app.save stores them and
        // refreshListImage applies the new choice here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 一覧／グリッドの切り替え
                app.isWordModeListView = !app.isWordModeListView;
                app.isSpeakModeListView = app.isWordModeListView;
                app.isStandardModeListView = app.isWordModeListView;
                app.save();
                refreshListImage();
            }
        });

        View v = getMyView().findViewById(R.id.layout_word_top_add_books);
        // The add-books area, visible only in list layout, opens the library just like the store
        // button.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyActivity().moveToLibraryTop();
            }
        });

        // Applies the saved layout choice on creation, before any toggle tap.
        refreshListImage();
        return getMyView();
    }

    // 一覧画面切り替えボタンの画像の切り替え
    private void refreshListImage() {
        ImageView imageView = (ImageView)getMyView().findViewById(R.id.imageView_word_top_icon_list_switch);

        // List layout hides the grid container and shows the list plus the add-books area, grid
        // layout does the reverse, and the switch icon changes with it; GONE removes the hidden
        // views from the layout entirely.
        if(app.isWordModeListView) {
            imageView.setImageResource(R.drawable.icon_list2);
            getMyView().findViewById(R.id.layout_word_top_book_layout).setVisibility(View.GONE);
            getMyView().findViewById(R.id.listView_word_top_book_layout).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.layout_word_top_add_books).setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(R.drawable.icon_list1);
            getMyView().findViewById(R.id.layout_word_top_book_layout).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.listView_word_top_book_layout).setVisibility(View.GONE);
            getMyView().findViewById(R.id.layout_word_top_add_books).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the screen under a fixed label and this class's simple name each time the
        // fragment starts.
        getMyActivity().changeScreenName("WordModeTopViewController", this.getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "WordTopFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        // The child grid fragment is finished first, then this fragment; bookLayoutFragment is
        // null when onCreateView never ran.
        if(bookLayoutFragment != null) {
            bookLayoutFragment.finishFragment();
        }
        super.finishFragment();
    }

}
