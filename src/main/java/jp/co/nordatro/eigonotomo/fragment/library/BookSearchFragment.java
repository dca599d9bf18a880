/*
 * Searches library books by title. When the user presses one of several editor action keys, the
 * typed text is split into words on spaces, with full-width spaces converted first, and passed to
 * DbAccessor. Empty input lists every library book instead. Results go into a LibraryListAdapter
 * that reports BOOK_SEARCH, so detail screens opened from the list show the back-to-search label.
 * Each search logs an analytics "search" event. onResume reruns a non-empty search so that
 * returning to the screen shows current data.
 */
package jp.co.nordatro.eigonotomo.fragment.library;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

/**
 * Searches books by title.
 */
public class BookSearchFragment extends AbstractCustomFragment {

    /**
     * The latest adapter created by refreshListView, kept so that noticeChangeListState can ask it
     * to redraw its rows.
     */
    private LibraryListAdapter adapter;

    public static BookSearchFragment newInstance() {
        BookSearchFragment fragment = new BookSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public BookSearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "BookSearchFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "BookSearchFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_library_book_search);

        // The search screen always uses the back-label header variant.
        initializeViewHeader(getString(R.string.book_search_title), getString(R.string.book_search_back_to), true);

        final EditText search = (EditText) getMyView().findViewById(R.id.editText_book_search);

        final TextView cancel = (TextView) getMyView().findViewById(R.id.textView_book_search_cancel);

        final View layout = (View) getMyView().findViewById(R.id.layout_book_search);

        // The cancel label is shown only while the search field has focus
        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus closes the soft keyboard and hides the cancel label. Both the
                // cancel tap and a finished search depend on this, because they only move focus to
                // the layout.
                if (!hasFocus) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    cancel.setVisibility(View.GONE);
                } else {
                    cancel.setVisibility(View.VISIBLE);
                }
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these five IME actions starts a search, so the search works whichever
                // action the keyboard shows.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_SEND
                        ) {
                    // Empty text lists every library book for the current time, and the analytics
                    // event records a null search term.
                    if (search.getText().length() == 0) {
                        refreshListView(DbAccessor.getAllBooksForLibrary(getMyActivity().getMyRealm(), app.nowTime));
                        Bundle bundle = new Bundle();
                        bundle.putString("search_term", null);
                        bundle.putString("content_type", "book_search");
                        getMyActivity().getMAnalytics().logEvent("search", bundle);

                    } else {
                        // Full-width spaces are treated as word separators too
                        String like = search.getText().toString();
                        Log.d("eigonotomo", "BookSearchFragment search2:" + search.getText().toString());
                        refreshListView(DbAccessor.searchBooksByBookTitlesForLibrary(getMyActivity().getMyRealm(), app.nowTime, like.replace("\u3000", " ").split(" ")));
                        Bundle bundle = new Bundle();
                        bundle.putString("search_term", search.getText().toString().replace("\u3000", " "));
                        bundle.putString("content_type", "book_search");
                        getMyActivity().getMAnalytics().logEvent("search", bundle);

                    }

                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getMyActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    cancel.setVisibility(View.GONE);
                    // Moving focus to the outer layout also fires the focus listener above.
                    layout.requestFocus();
                }
                // Returning false means the event is not marked as consumed, so the default
                // handling for the action still runs.
                return false;
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only takes focus away from the field. The focus listener hides the
                // keyboard and this label, and the typed text stays.
                layout.requestFocus();
            }
        });
        // The label starts hidden and appears only once the field gains focus.
        cancel.setVisibility(View.GONE);

        TextView textV_notFound = (TextView) getMyView().findViewById(R.id.textView_book_search_label_not_found);
        // "Not found" stays hidden until a search returns no books.
        textV_notFound.setVisibility(View.INVISIBLE);

        return getMyView();
    }

    private void refreshListView(List<Book> books) {
        ListView listView = (ListView) getMyView().findViewById(R.id.listView_book_search);
        TextView textV_notFound = (TextView) getMyView().findViewById(R.id.textView_book_search_label_not_found);
        // Detaches the old adapter first, so an empty result leaves the list blank instead of
        // showing the previous rows.
        listView.setAdapter(null);
        // Both null and an empty list count as no match.
        if (books == null || books.size() == 0) {
            textV_notFound.setVisibility(View.VISIBLE);
        } else {
            // A new adapter is built for each non-empty result, and the field is pointed at it.
            listView.setAdapter(adapter = new LibraryListAdapter(books, false, new LibraryListViewable() {
                @Override
                public BookDetailFragment.CallFrom getCallFrom() {
                    return BookDetailFragment.CallFrom.BOOK_SEARCH;
                }
            }));
            textV_notFound.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "BookSearchFragment called onDetach");
    }

    @Override
    public void noticeChangeListState() {
        // Nothing has been listed before the first non-empty result, so this does nothing until
        // then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().notDisplayLayoutSlideUp();
        getMyActivity().hiddenTabMenu();
        // Registers the activity's keyboard listener for as long as the screen is visible. onStop
        // removes it.
        getMyActivity().setKeyboardListener();
        getMyActivity().changeScreenName("BookStoreBookSearchViewController", getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        getMyActivity().showTabMenu();
        // As on the other library screens, the slide-up layout returns only when an audio
        // controller exists.
        if (getMyActivity().getAudioController() != null) {
            getMyActivity().displayLayoutSlideUp();
        }
        // Pairs with setKeyboardListener in onStart.
        getMyActivity().deleteKeyboardListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("eigonotomo", "HomeTopFragment called onResume");

        // onResume runs after onCreateView, so the field exists. With empty text the list is left
        // as it is.
        final EditText search = (EditText) getMyView().findViewById(R.id.editText_book_search);
        if (search.getText().length() != 0) {
            // Repeats the same word split as the editor action but logs no analytics event. This
            // refreshes results after, for example, returning from a detail screen.
            refreshListView(DbAccessor.searchBooksByBookTitlesForLibrary(getMyActivity().getMyRealm(), app.nowTime, search.getText().toString().replace("\u3000", " ").split(" ")));
        }
    }
}
