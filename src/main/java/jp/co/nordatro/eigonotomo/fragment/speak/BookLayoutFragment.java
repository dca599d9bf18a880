/*
 * Lays out the user's books as a two-column grid of cards, followed by one extra card that opens
 * the library top. newInstance hands the books and a TabTopListViewable in through setters rather
 * than the arguments bundle, so they live only on this instance. onCreateView walks the list,
 * starting a new row record at every odd position and filling the left slot and then the right
 * one. The viewable decides each card's disabled and lock icons and receives its taps.
 * finishFragment removes only this fragment through the fragment manager.
 */
package jp.co.nordatro.eigonotomo.fragment.speak;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

@SuppressWarnings("FieldCanBeLocal")
public class BookLayoutFragment extends AbstractCustomFragment {
    private static final String ARG_PARAM_USER_BOOK_LIST = "ARG_PARAM_USER_BOOK_LIST";
    /**
     * Must be set before onCreateView, which iterates it.
     */
    private List<Book> myBookList;
    public void setBooks(List<Book> myBooks) {
        this.myBookList = myBooks;
    }

    /**
     * Asked about each book's disabled and lock state, and told about card taps.
     */
    private TabTopListViewable listViewable;

    public void setListViewable(TabTopListViewable listViewable) {
        this.listViewable = listViewable;
    }

    /**
     * Both values go straight to fields; the bundle stays empty.
     */
    public static BookLayoutFragment newInstance(List<Book> myBookList, TabTopListViewable listViewable) {
        BookLayoutFragment fragment = new BookLayoutFragment();
        Bundle args = new Bundle();
        fragment.setBooks(myBookList);
        fragment.setListViewable(listViewable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "BookLayoutFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "BookLayoutFragment called onCreateView");
        createView(inflater, container, savedInstanceState, R.layout.fragment_book_layout);
        ViewGroup bookLayoutContainer = getMyView().findViewById(R.id.layout_fragment_book_layout);


        // The current row, replaced each time count is odd.
        ViewGroup nowLayoutRecord = null;
        // count is 1-based. Odd values open a new row and use its left slot; even values use the
        // right slot of the current row.
        int count = 1;
        for(final Book book : this.myBookList) {
            // Two books per row: odd counts start a new row record
            if (count % 2 != 0)  {
                nowLayoutRecord = (ViewGroup)
                        inflater.inflate(
                                R.layout.part_of_book_layout_record,
                                bookLayoutContainer, false
                        );

                bookLayoutContainer.addView(nowLayoutRecord);
            }

            ViewGroup layoutWithView ;
            if (count % 2 == 0) {
                layoutWithView = nowLayoutRecord.findViewById(
                        R.id.layout_part_of_book_layout_record_right
                );
            } else {
                layoutWithView = nowLayoutRecord.findViewById(
                        R.id.layout_part_of_book_layout_record_left
                );
            }
            // With attachToRoot set to true, inflate adds the card into the slot and returns the
            // slot itself, so the lookups below search within the slot that holds this card.
            View bookView =
                    inflater.inflate(
                            R.layout.part_of_book_layout,
                            layoutWithView, true
                    );

            ImageView contentsImage = bookView.findViewById(
                    R.id.imageView_part_of_book_layout_contents
            );

            TextView titleTV = bookView.findViewById(
                    R.id.textView_part_of_book_layout_title
            );

            setBookImage(contentsImage, book);
            titleTV.setText(book.getTitle());
            // Both icons are hidden first and then shown only where the viewable says so.
            bookView.findViewById(R.id.imageView_part_of_book_layout_icon_menu_sub_lock).setVisibility(View.GONE);
            bookView.findViewById(R.id.imageView_part_of_book_layout_icon_menu_disabled).setVisibility(View.GONE);
            if (listViewable.isDisable(book)) {
                bookView.findViewById(R.id.imageView_part_of_book_layout_icon_menu_disabled).setVisibility(View.VISIBLE);
            }
            if (listViewable.isLock(book)) {
                bookView.findViewById(R.id.imageView_part_of_book_layout_icon_menu_sub_lock).setVisibility(View.VISIBLE);
            }

            Button btn = bookView.findViewById(R.id.button_part_of_book_layout);
            // book is final in the loop, so each listener keeps its own book.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listViewable.onListTap(book);
                }
            });

            count++;
        }

        // After the loop, count is one more than the number of books. With 3 books count is 4, so
        // the add card fills the right slot of the second row. With 2 books, or none, count is
        // odd, and a new row is started with the add card on the left.
        if (count % 2 != 0) {
            nowLayoutRecord = (ViewGroup)
                    inflater.inflate(
                            R.layout.part_of_book_layout_record,
                            bookLayoutContainer, false
                    );

            bookLayoutContainer.addView(nowLayoutRecord);
        }

        ViewGroup layoutWithView ;
        if (count % 2 == 0) {
            layoutWithView = nowLayoutRecord.findViewById(
                    R.id.layout_part_of_book_layout_record_right
            );
        } else {
            layoutWithView = nowLayoutRecord.findViewById(
                    R.id.layout_part_of_book_layout_record_left
            );
        }
        // Uses the same attachToRoot behaviour as the book cards, so addMenu is the slot itself.
        View addMenu =
                inflater.inflate(
                        R.layout.part_of_book_layout_add,
                        layoutWithView, true
                );

        Button add = addMenu.findViewById(R.id.button_part_of_book_layout_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyActivity().moveToLibraryTop();
            }
        });

        return getMyView();
    }

    /**
     * Removes only this fragment instead of running the base finish. Any Throwable from the
     * transaction is printed and then ignored.
     */
    @Override
    public void finishFragment() {
        try {
            getFragmentManager().beginTransaction().remove(this).commit();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "BookLayoutFragment called onDetach");
    }


}
