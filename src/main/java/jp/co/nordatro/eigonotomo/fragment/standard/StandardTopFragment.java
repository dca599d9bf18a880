/*
 * Builds the standard-mode top screen with a favourite-track count, navigation buttons and the
 * user's books shown either as thumbnails or as a list. onCreateView() collects distinct books
 * from the user's book records, keeping only books that have standard-mode data. It then hands the
 * same book list and tap handler to both a child BookLayoutFragment and a TabTopListAdapter. The
 * tap handler opens the book when listening mode is allowed, and otherwise shows an invalid-data,
 * subscription-only or premium dialog. A shared app flag decides which of the two views
 * refreshListImage() shows, and the switch button flips that flag for three modes at once.
 */
package jp.co.nordatro.eigonotomo.fragment.standard;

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

/**
 * 標準モードのトップ画面
 */
public class StandardTopFragment extends AbstractCustomFragment {

    /**
     * Kept so finishFragment() can also finish the child fragment.
     */
    private BookLayoutFragment bookLayoutFragment;

    public static StandardTopFragment newInstance() {
        StandardTopFragment fragment = new StandardTopFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "StandardTopFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", "StandardTopFragment called onCreateView");
        super.createView(inflater, container, savedInstanceState, R.layout.fragment_standard_top);

        List<UserBook> userBookList = DbAccessor.getUserBooksForStandardSortedPlayedAt(getMyActivity().getMyRealm());
        // The count label uses this list's size after filterSubscriptionOnly(), not the number of
        // books.
        List<BookData> favoriteDataList = filterSubscriptionOnly(DbAccessor.getFavoriteDatasForStandard(getMyActivity().getMyRealm(), true));
        List<String> alreadygotBookCdList = new ArrayList<>();
        List<Book> bookList = new ArrayList<>();
        // Keeps the order returned by the played-at query and skips repeated codes. Example: codes
        // X, Y, X check X and Y once each and skip the second X.
        for(UserBook userBook : userBookList) {
            if(!alreadygotBookCdList.contains(userBook.getBookCd())) {
                // A code is marked as seen before the standard-data check, so a book without
                // standard data is not queried again.
                alreadygotBookCdList.add(userBook.getBookCd());
                if (DbAccessor.findBookDatasByBookCdForStandard(getMyActivity().getMyRealm(), userBook.getBookCd()).size() != 0) {
                    bookList.add(DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), userBook.getBookCd()));    // 標準モードのデータがある教材のみ表紙表示対象とする
                }
            }
        }

        super.initializeViewHeader(getString(R.string.standard_top_title), getString(R.string.blank), false);  // ヘッダーの設定
        TextView trackCountView = getMyView().findViewById(R.id.textView_standard_top_favorite_track_count);
        trackCountView.setText(getString(R.string.format_track_count, favoriteDataList.size()));

        // お気に入り画面遷移のイベント設定
        Button moveToFavoriteList = getMyView().findViewById(R.id.button_standard_top_move_to_favorite_list);
        moveToFavoriteList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().moveToStandardFavoriteList();
            }
        });

        // ライブラリトップへの遷移
        Button toLibraryTop = getMyView().findViewById(R.id.button_standard_top_store);
        toLibraryTop.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getMyActivity().moveToLibraryTop();
            }
        });

        // 教材表紙の設定
        final TabTopListViewable tabTopListViewable = new TabTopListViewable() {
            @Override public void onListTap(Book book) {
                // Opening the track list is allowed only when BookLogic permits listening mode for
                // this book given the subscription state. The other branches only explain why the
                // book cannot be opened.
                if(BookLogic.canUseListeningMode(book, getMyActivity().getSubscription().getHasSub())) {
                    getMyActivity().moveToStandardBookTrackList(book);
                } else {
                    if(BookLogic.isInvalidData(book)) {
                        getMyActivity().showOneButtonMessageDialog(getString(R.string.home_top_invalid_data_title), getString(R.string.home_top_invalid_data_message), getString(R.string.home_top_invalid_data_message_positive), new AbstractCustomActivity.MessageDialogCallback() {
                            @Override public void positive() { }
                            @Override public void negative() { }
                            @Override public void neutral() { }
                        });
                    } else if(BookLogic.isSubscripbeOnly(book)) {
                        getMyActivity().showMessageDialog(getString(R.string.standard_top_premium_function_subscription_only_title), getString(R.string.standard_top_premium_function_subscription_only_message), getString(R.string.standard_top_premium_function_subscription_only_message_positive), getString(R.string.standard_top_premium_function_subscription_only_message_negative), new AbstractCustomActivity.MessageDialogCallback() {
                            @Override public void positive() {
                                // The dialog callback runs later, so the fragment may no longer
                                // have an activity. It returns early instead of dereferencing it.
                                if(getMyActivity() == null) {
                                    return;
                                }

                                // Confirming leads to a second dialog from deleteBookOtherMsg(),
                                // and only its positive button goes back to the standard-mode top.
                                deleteBookOtherMsg(book.getBookCd(), new AbstractCustomActivity.MessageDialogCallback() {
                                    @Override public void positive() {
                                        if(getMyActivity() == null) {
                                            return;
                                        }
                                        getMyActivity().moveToStandardModeTop();
                                    }
                                    @Override public void negative() { }
                                    @Override public void neutral() { }
                                });
                            }
                            @Override public void negative() { }
                            @Override public void neutral() { }
                        });
                    } else {
                        getMyActivity().showMessageDialog(getString(R.string.standard_top_premium_function_title), getString(R.string.standard_top_premium_function_message), getString(R.string.standard_top_premium_function_message_positive), getString(R.string.standard_top_premium_function_message_negative), new AbstractCustomActivity.MessageDialogCallback() {
                            @Override public void positive() {
                                if(getMyActivity() == null) {
                                    return;
                                }
                                // The billing transition is recorded with the source label and
                                // book code before moving to the subscription screen.
                                billingGuidanceTransition("listening_lock_book", book.getBookCd());
                                getMyActivity().moveToSubscription();
                            }
                            @Override public void negative() { }
                            @Override public void neutral() { }
                        });
                    }
                }
            }
            // isDisable and isLock split blocked books by data validity, so a book is never both.
            // Blocked and invalid means disabled, blocked and valid means locked, and a usable
            // book is neither.
            @Override public boolean isDisable(Book book) { return !BookLogic.canUseListeningMode(book, getMyActivity().getSubscription().getHasSub()) && BookLogic.isInvalidData(book); }
            @Override public boolean isLock(Book book) { return !BookLogic.canUseListeningMode(book, getMyActivity().getSubscription().getHasSub()) && !BookLogic.isInvalidData(book); }
        };
        // The thumbnail child fragment and the ListView adapter share bookList and
        // tabTopListViewable, so both views offer the same books and tap behaviour.
        bookLayoutFragment = BookLayoutFragment.newInstance(bookList, tabTopListViewable);
        // replace() swaps out any earlier child in that container, so recreating the view does not
        // stack book layouts.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_standard_top_book_layout, bookLayoutFragment).commit();

        // 登録教材含むレイアウトの設定
        ((ListView)getMyView().findViewById(R.id.listView_standard_top_book_layout)).setAdapter(new TabTopListAdapter(bookList, tabTopListViewable));

        // 教材リスト切り替えボタンの設定
        getMyView().findViewById(R.id.button_standard_top_list_switch).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The standard flag is flipped and then copied to the speak and word flags, so all
                // three modes share one view choice. Example: true becomes false for all three.
                app.isStandardModeListView = !app.isStandardModeListView;

                app.isSpeakModeListView = app.isStandardModeListView;
                app.isWordModeListView  = app.isStandardModeListView;

                // Saved before refreshListImage() so the new choice is written before the screen
                // redraws.
                app.save();

                refreshListImage();
            }
        });
        // 教材追加レイアウトのクリックでライブラリトップへ遷移
        getMyView().findViewById(R.id.layout_standard_top_add_books).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getMyActivity().moveToLibraryTop();
            }
        });

        // Applies the stored flag once when the view is first built.
        refreshListImage();

        return getMyView();
    }

    /** 教材リスト表示をリフレッシュする。 */
    private void refreshListImage() {
        ImageView listSwitch = getMyView().findViewById(R.id.imageView_standard_top_icon_list_switch);
        // In list mode the ListView and the add-books row are shown and the thumbnail container is
        // GONE. In thumbnail mode these are reversed, and the switch icon changes to match.
        if(app.isStandardModeListView) {
            // リスト表示
            listSwitch.setImageResource(R.drawable.icon_list2);
            getMyView().findViewById(R.id.layout_standard_top_book_layout).setVisibility(View.GONE);
            getMyView().findViewById(R.id.listView_standard_top_book_layout).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.layout_standard_top_add_books).setVisibility(View.VISIBLE);
        } else {
            // サムネイル表示
            listSwitch.setImageResource(R.drawable.icon_list1);
            getMyView().findViewById(R.id.layout_standard_top_book_layout).setVisibility(View.VISIBLE);
            getMyView().findViewById(R.id.listView_standard_top_book_layout).setVisibility(View.GONE);
            getMyView().findViewById(R.id.layout_standard_top_add_books).setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("StandardModeTopViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "StandardTopFragment called onDetach");
    }

    @Override public void finishFragment() {
        // The child fragment is finished before this fragment's own finishFragment().
        if(bookLayoutFragment != null) {
            bookLayoutFragment.finishFragment();
        }
        super.finishFragment();
    }
}
