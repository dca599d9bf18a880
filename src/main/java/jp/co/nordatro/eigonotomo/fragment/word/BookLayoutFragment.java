/*
 * Shows a library of books as a two-column grid of tiles, followed by one extra "add" tile.
 * newInstance keeps the book list and a TabTopListViewable callback in fields, and the argument
 * bundle stays empty. onCreateView fills the rows from the list. It asks the callback whether each
 * book is disabled or locked to decide which badge icons to show, and passes tile taps to it. The
 * add tile sends the activity to the library top.
 */
package jp.co.nordatro.eigonotomo.fragment.word;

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

public class BookLayoutFragment extends AbstractCustomFragment {

	private final static String ARG_PARAM_USER_BOOK_LIST = "ARG_PARAM_USER_BOOK_LIST";
	private List<Book> myBookList;
	private TabTopListViewable listViewable;

	/**
	 * Both the list and the callback must be set before onCreateView runs, because the loop
	 * iterates myBookList and each tile queries listViewable.
	 */
	public static BookLayoutFragment newInstance(List<Book> bookList, TabTopListViewable listViewable) {
		BookLayoutFragment bookLayoutFragment = new BookLayoutFragment();
		Bundle args = new Bundle();
		bookLayoutFragment.setBooks(bookList);
		bookLayoutFragment.setListViewable(listViewable);
		bookLayoutFragment.setArguments(args);
		return bookLayoutFragment;
	}

	public void setBooks(List<Book> bookList) {
		this.myBookList = bookList;
	}

	public void setListViewable(TabTopListViewable listViewable) {
		this.listViewable = listViewable;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("eigonotomo", "BookLayoutFragment called onCreate");
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("eigonotomo", "BookLayoutFragment called onCreateView");
		super.createView(inflater, container, savedInstanceState, R.layout.fragment_book_layout);

		ViewGroup rootLayout = null;
		// i is the 1-based position of the next tile. An odd position opens a new row and goes in
		// its left slot, and an even position fills the right slot of the row opened just before
		// it.
		int i = 1;
		View partLayout = null;
		ViewGroup layoutOfPartLayout = getMyView().findViewById(R.id.layout_fragment_book_layout);
		for (final Book book : myBookList) {

			// 奇数番目で新しい行を追加する
			if ((i % 2) == 1) {
				rootLayout = (ViewGroup) inflater.inflate(R.layout.part_of_book_layout_record, layoutOfPartLayout, false);
				layoutOfPartLayout.addView(rootLayout);
			}

			// With attachToRoot true, inflate adds the tile to the chosen slot and returns that
			// slot, so the findViewById calls below search inside the slot.
			partLayout = inflater.inflate(
					R.layout.part_of_book_layout
					, (i % 2) == 0 ?
							(ViewGroup)rootLayout.findViewById(R.id.layout_part_of_book_layout_record_right) :
							(ViewGroup)rootLayout.findViewById(R.id.layout_part_of_book_layout_record_left)
					, true);

			ImageView contents = partLayout.findViewById(R.id.imageView_part_of_book_layout_contents);
			TextView textView = partLayout.findViewById(R.id.textView_part_of_book_layout_title);

			setBookImage(contents, book);
			textView.setText(book.getTitle());

			// Both badges are hidden first and then shown only when the callback reports that
			// state, so a book can show neither badge, either one, or both.
			partLayout.findViewById(R.id.imageView_part_of_book_layout_icon_menu_sub_lock).setVisibility(View.GONE);
			partLayout.findViewById(R.id.imageView_part_of_book_layout_icon_menu_disabled	).setVisibility(View.GONE);

			if(listViewable.isDisable(book)) {
				partLayout.findViewById(R.id.imageView_part_of_book_layout_icon_menu_disabled	).setVisibility(View.VISIBLE);
			}
			if(listViewable.isLock(book)) {
				partLayout.findViewById(R.id.imageView_part_of_book_layout_icon_menu_sub_lock).setVisibility(View.VISIBLE);
			}

			Button button = partLayout.findViewById(R.id.button_part_of_book_layout);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					listViewable.onListTap(book);
				}
			});

			i++;

		}

		// The add tile takes the position after the last book. With three books, i ends at 4,
		// which is even, so the tile fills the right slot of the second row. With two books or
		// none, i is odd, so a fresh row is opened and the tile goes on its left.
		if ((i % 2) == 1) {
			rootLayout = (ViewGroup) inflater.inflate(R.layout.part_of_book_layout_record, layoutOfPartLayout, false);
			layoutOfPartLayout.addView(rootLayout);
		}

		partLayout = inflater.inflate(
				R.layout.part_of_book_layout_add
				,(i % 2) == 0 ?
						(ViewGroup)rootLayout.findViewById(R.id.layout_part_of_book_layout_record_right) :
						(ViewGroup)rootLayout.findViewById(R.id.layout_part_of_book_layout_record_left)
				, true);

		Button button = partLayout.findViewById(R.id.button_part_of_book_layout_add);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getMyActivity().moveToLibraryTop();
			}
		});

		return getMyView();
	}

	@Override
	public void finishFragment() {
		// Removes this fragment in a new transaction; any Throwable from the commit is printed and
		// not passed on.
		try {
			getFragmentManager().beginTransaction().remove(this).commit();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("eigonotomo", "BookLayoutFragment called onDetach");
	}
}
