/*
 * Lays out the given books on a two-column shelf, appending a row layout for every odd-numbered
 * slot and filling its left cell, then its right cell. Each book cell shows the cover, the title
 * and the disabled and lock icons, which the TabTopListViewable decides. Taps on a book cell are
 * passed back to that listener. After the books, one more cell with an add button goes into the
 * next free slot and opens the library top screen. The book list and the listener live only in
 * fields set by newInstance, and onCreateView reads both of them.
 */
package jp.co.nordatro.eigonotomo.fragment.standard;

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

/**
 * スタンダードモードの、カリキュラムレイアウト画面
 */
public class BookLayoutFragment extends AbstractCustomFragment {

    // 引数のタグ
    private static final String ARG_PARAM_USER_BOOK_LIST = "ARG_PARAM_USER_BOOK_LIST";
    // 表示する書籍リスト
    private List<Book> myBookList;
    // タブメニューのリスト表示イベントリスナ
    private TabTopListViewable listViewable;

    /**
     * The arguments Bundle is left empty; the list and the listener are stored straight into
     * fields through the setters, so neither can be read back from getArguments().
     */
    public static BookLayoutFragment newInstance(final List<Book> userBookList, final TabTopListViewable listViewable) {
        BookLayoutFragment fragment = new BookLayoutFragment();
        Bundle args = new Bundle();
        fragment.setBooks(userBookList);
        fragment.setListViewable(listViewable);
        fragment.setArguments(args);
        return fragment;
    }

    public void setBooks(final List<Book> books) {
        this.myBookList = books;
    }

    public void setListViewable(final TabTopListViewable listViewable) {
        this.listViewable = listViewable;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.d("eigonotomo", "BookLayoutFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.d("eigonotomo", "BookLayoutFragment called onCreateView");
        // ビュー設定
        super.createView(inflater, container, savedInstanceState, R.layout.fragment_book_layout);
        // 子のレイアウトビュー（部分ビューの子に設定する）
        ViewGroup childRecordLayout = null;
        // 配置したレコードの件数
        int record = 1;

        // ルートレイアウトに、Part Of Layoutを設定
        ViewGroup contentsLayout = (ViewGroup) getMyView().findViewById(R.id.layout_fragment_book_layout);
        // Without both a list and a listener, only the inflated base layout is returned, and not
        // even the add button is placed.
        if (myBookList == null || listViewable == null) {
            return getMyView();
        }
        // 入手済みの書籍リストを展開する
        for (final Book book : myBookList) {
            // 左右の配置区分（0:右、それ以外:左）
            int planeKbn = record % 2;

            // record starts at 1, so odd values open a new row and fill its left cell, while even
            // values reuse that row's right cell. For example, with three books, record 1 goes
            // left in row 1, record 2 goes right in row 1, and record 3 goes left in row 2.
            if (planeKbn != 0) {
                // 新しいレコードの行を追加する（レイアウトにより、１行で２冊分が表示される）
                childRecordLayout = (ViewGroup) inflater.inflate(R.layout.part_of_book_layout_record,
                        contentsLayout, false);
                // The row is attached here, and each cell is inflated with attachToRoot true, so
                // partOfLayout is the left or right container rather than the cell itself;
                // findViewById still reaches the cell's children through it.
                contentsLayout.addView(childRecordLayout);
            }

            // 新しい部分ビュー
            View partOfLayout = inflater.inflate(R.layout.part_of_book_layout,
                    planeKbn == 0 ?
                            (ViewGroup) childRecordLayout.findViewById(R.id.layout_part_of_book_layout_record_right) :
                            (ViewGroup) childRecordLayout.findViewById(R.id.layout_part_of_book_layout_record_left),
                    true);

            // 部分ビューの要素設定を行う
            // 書籍のイメージ
            ImageView bookImage = (ImageView) partOfLayout.findViewById(R.id.imageView_part_of_book_layout_contents);
            // タイトル
            TextView title = (TextView) partOfLayout.findViewById(R.id.textView_part_of_book_layout_title);

            // データ設定
            // 書籍のイメージは変化ないので、ここで設定する
            setBookImage(bookImage, book);
            // Both icons are hidden first and then shown by separate checks, so a book can show
            // both the disabled icon and the lock icon at once.
            title.setText(book.getTitle());

            // Disabledイメージビューの表示・非表示
            partOfLayout.findViewById(R.id.imageView_part_of_book_layout_icon_menu_sub_lock).setVisibility(View.GONE);
            partOfLayout.findViewById(R.id.imageView_part_of_book_layout_icon_menu_disabled).setVisibility(View.GONE);
            // 利用不可
            if (listViewable.isDisable(book)) {
                partOfLayout.findViewById(R.id.imageView_part_of_book_layout_icon_menu_disabled).setVisibility(View.VISIBLE);
            }
            // ロック中
            if (listViewable.isLock(book)) {
                partOfLayout.findViewById(R.id.imageView_part_of_book_layout_icon_menu_sub_lock).setVisibility(View.VISIBLE);
            }

            // タップイベントの設定
            ((Button) partOfLayout.findViewById(R.id.button_part_of_book_layout)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // タブメニュー画面の本クリックイベントを呼び出し
                    listViewable.onListTap(book);
                }
            });

            // カウントアップ
            ++record;
        }

        // 左右の配置区分（0:右、それ以外:左）
        int planeKbn = record % 2;

        // After the loop, record equals the book count plus one. With three books it is 4, which
        // is even, so the add button reuses row 2's right cell. With no books it is 1, so a fresh
        // row is made and the button sits on the left. An even value always means the loop has
        // already created childRecordLayout.
        if (planeKbn != 0) {
            // 新しいレコードの行を追加する（レイアウトにより、１行で２冊分が表示される）
            childRecordLayout = (ViewGroup) inflater.inflate(R.layout.part_of_book_layout_record,
                    contentsLayout, false);
            contentsLayout.addView(childRecordLayout);
        }

        // 書籍追加ボタンの部分ビュー
        View partOfLayoutAdd = inflater.inflate(R.layout.part_of_book_layout_add,
                planeKbn == 0 ?
                        (ViewGroup) childRecordLayout.findViewById(R.id.layout_part_of_book_layout_record_right) :
                        (ViewGroup) childRecordLayout.findViewById(R.id.layout_part_of_book_layout_record_left),
                true);

        // 書籍追加ボタンのイベント設定
        ((Button) partOfLayoutAdd.findViewById(R.id.button_part_of_book_layout_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // 本追加ボタンを押すと、ライブラリのトップ画面に遷移する
                getMyActivity().moveToLibraryTop();
            }
        });

        return getMyView();
    }

    /**
     * Removes this fragment through a new transaction; any Throwable is printed and swallowed, so
     * the caller carries on.
     */
    @Override
    public void finishFragment() {
        try {
            getFragmentManager().beginTransaction().remove(this).commit();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "BookLayoutFragment called onDetach");
    }
}
