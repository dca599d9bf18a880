/*
 * Shows a list of recently used books with one extra row at the end for adding a book, and sends
 * each tap either to the caller or to the library screen. The owner must call setRecentBooks
 * before the view is created, because onCreateView gives the stored list to the inner adapter.
 * Tapping a book whose local content version is behind its current version opens an update prompt
 * instead of selecting it; otherwise the registered Callback receives the book. The close button,
 * the add row and both update-prompt answers dismiss this screen through the activity's
 * onBackPressed.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

public class BookSelectFragment extends AbstractCustomFragment {

    /**
     * Books to list. After setRecentBooks this is never null, because a null argument is replaced
     * by an empty list that the adapter can still size.
     */
    private List<Book> recentBooks;

    /**
     * Receives a chosen, up-to-date book. It is set together with the list and cleared in
     * finishFragment.
     */
    private Callback mCallback;
    public interface Callback {
        void select(Book book);
    }

    /**
     * コンストラクタ
     */
    public BookSelectFragment() { }

    /**
     * インスタンス生成
     */
    public static BookSelectFragment newInstance() {
        BookSelectFragment fragment = new BookSelectFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Stores the list and the callback and must run before onCreateView. A null list becomes
     * empty, which still produces one row: the add-book entry.
     */
    public void setRecentBooks(List<Book> books, Callback callback) {
        recentBooks = books;
        if (recentBooks == null) {
            recentBooks = new ArrayList<>();
        }
        mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", BookSelectFragment.class.getSimpleName() + " called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("eigonotomo", BookSelectFragment.class.getSimpleName() + " called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_book_select);

        ListView listView = getMyView().findViewById(R.id.listView_dialog_book_select);
        // The adapter keeps its own reference to this list, so clearing the field later does not
        // empty a list already on screen.
        listView.setAdapter(new ListAdapter(recentBooks));

        getMyView().findViewById(R.id.button_dialog_book_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the activity's back handling, the same route the list rows
                // use to dismiss this screen.
                getMyActivity().onBackPressed();
            }
        });

        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this screen's name to the activity each time the fragment starts.
        getMyActivity().changeScreenName("BookSelectViewController", getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", BookSelectFragment.class.getSimpleName() + " called onDetach");
    }

    /**
     * Drops the list and the callback before the base teardown, so this fragment no longer holds
     * them.
     */
    public void finishFragment() {
        this.recentBooks = null;
        this.mCallback = null;

        super.finishFragment();
    }

    /**
     * Lists every book, then one extra add-book row. getItem marks that row by returning null for
     * it.
     */
    protected class ListAdapter extends BaseAdapter {

        List<Book> recentBooks;
        public ListAdapter(List<Book> recentBooks) {
            this.recentBooks = recentBooks;
        }

        @Override
        public int getCount () {
            // One more than the book count. With 3 books there are 4 rows: positions 0 to 2 are
            // books and position 3 is the add row.
            return recentBooks.size() + 1; //追加ボタン
        }

        @Override
        public Object getItem(int position) {
            // Any position at or past the list size maps to null, which getView shows as the add
            // row.
            if (recentBooks.size() <= position) {
                return null;
            } else {
                return recentBooks.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View contentView, ViewGroup parentViewGroup) {
            // A recycled row is reused as is; a new row is inflated only when the list has none to
            // give.
            if (contentView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                contentView = layoutInflater.inflate(R.layout.part_of_book_select_list, null);
            }
            TextView textView = contentView.findViewById(R.id.textView_part_of_book_select_list);
            final Book book = (Book) getItem(position);
            if(book != null){
                textView.setText(book.getShortTitle());
                // A listener is set on every bind because a recycled row may still carry the
                // listener of another book or of the add row.
                contentView.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v) {

                        //更新ユーザ
                        if (book.getLocalContentsVersion() < book.getContentsVersion()) {
                            // An outdated local copy (for example local version 2 against current
                            // version 3) blocks selection and asks the user to update from the
                            // library.
                            getMyActivity().showMessageDialog(
                                    getString(R.string.book_select_update_book_title),
                                    getString(R.string.book_select_update_book_message),
                                    getString(R.string.book_select_update_book_positive),
                                    getString(R.string.book_select_update_book_negative),
                                    new AbstractCustomActivity.MessageDialogCallback() {
                                        @Override
                                        public void positive() {
                                            // The dialog can answer after the fragment has left
                                            // its activity. Returning early then avoids calling
                                            // into an activity that is no longer there.
                                            if (getMyActivity() == null) {return;}

                                            //BookSelectFragmentを閉じる
                                            getMyActivity().onBackPressed();

                                            //本棚へ移動
                                            getMyActivity().moveToLibraryTop();
                                        }
                                        @Override
                                        public void negative() {
                                            if (getMyActivity() == null) {return;}

                                            //BookSelectFragmentを閉じる
                                            getMyActivity().onBackPressed();
                                        }
                                        // Neutral answers are ignored; only the positive and
                                        // negative buttons act.
                                        @Override
                                        public void neutral() { }
                                    });
                        }
                        //既ユーザ
                        else {
                            // Only an up-to-date book reaches the caller's Callback.
                            mCallback.select(book);
                        }
                    }
                });
            }else{
                // The null item is the trailing add row. It closes this screen and opens the
                // library top, the same as the update prompt's positive answer.
                textView.setText(R.string.home_top_spinner_book_add);
                contentView.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View v) {

                        //BookSelectFragmentを閉じる
                        getMyActivity().onBackPressed();

                        //本棚へ移動
                        getMyActivity().moveToLibraryTop();
                    }
                });
            }
            return contentView;
        }
    }
}
