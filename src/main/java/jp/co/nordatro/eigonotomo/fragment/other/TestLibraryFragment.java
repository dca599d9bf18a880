/*
 * Lists the books returned by the activity's book download as a test library, in a
 * LibraryListAdapter told that its rows come from the test library. onCreateView starts the
 * download, and its callback copies the result and rebuilds the adapter. The tab menu is hidden
 * while the fragment is started and shown again on stop. noticeChangeListState lets the activity
 * redraw the rows after data changes.
 */
package jp.co.nordatro.eigonotomo.fragment.other;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.enums.TabMenuType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.fragment.library.BookDetailFragment;

@SuppressWarnings("FieldCanBeLocal")
public class TestLibraryFragment extends AbstractCustomFragment {
    private TestLibraryFragment.LibraryListAdapter adapter;

    public static TestLibraryFragment newInstance() {
        TestLibraryFragment fragment = new TestLibraryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "TestLibraryFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_other_test_library);
        initializeViewHeader(getString(R.string.test_library_title),
                getString(R.string.test_library_back_to), true);
        // The true flag is passed through to downloadBookInfo. The list arrives later in the
        // callback, possibly after the screen has gone, which refreshListView checks.
        getMyActivity().downloadBookInfo(true, new MainActivity.BookDownloadFinishCallBack() {
            @Override
            public void callback(List<Book> list) {
                // Copies into a new ArrayList so the adapter holds its own list rather than the
                // one passed to the callback.
                List<Book> bookList = new ArrayList<>();
                for (Book b : list) {
                    bookList.add(b);
                }
                refreshListView(bookList);
            }
        });

        return getMyView();
    }

    /**
     * Builds a new adapter on every call instead of updating the old one.
     */
    private void refreshListView(List<Book> buyBookList) {

        // A late download callback can arrive with no activity or no view; either missing value
        // ends the call before any view is touched.
        if (getMyActivity() == null) {
            return;
        }
        if (getMyView() == null) {
            return;
        }
        getMyActivity().changeActiveTabMenu(TabMenuType.HOME);
        ListView listView = getMyView().findViewById(R.id.listView_test_library);
        // Detaches the previous adapter before the new one is set.
        listView.setAdapter(null);
        // getCallFrom tags what is opened from these rows as TEST_LIBRARY.
        adapter = new LibraryListAdapter(buyBookList, true, new LibraryListViewable() {
            @Override
            public BookDetailFragment.CallFrom getCallFrom() {
                return BookDetailFragment.CallFrom.TEST_LIBRARY;
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "TestLibraryFragment called onDetach");
    }

    @Override
    public void noticeChangeListState() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hidden here and restored in onStop, so the two calls must stay paired.
        getMyActivity().hiddenTabMenu();
        getMyActivity().changeScreenName("TestBookLibraryViewController", getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        getMyActivity().showTabMenu();
    }
}
