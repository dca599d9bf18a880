/*
 * Shows a read-only list of one book's stored fields: code, display order, link URL, content type,
 * book type, two file counts and two volumes. The book arrives as JSON in the fragment arguments,
 * and onCreate decodes it. Unlike the detail screen, it is not reloaded from the database. onStart
 * hides the tab menu and the slide-up layout, and onStop restores them.
 */
package jp.co.nordatro.eigonotomo.fragment.library;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;

import net.arnx.jsonic.JSON;

/**
 * Shows the setting values of a single book.
 */
public class BookDetailSettingInfoFragment extends AbstractCustomFragment {

    /**
     * Bundle key for the JSON-encoded book.
     */
    private static final String ARG_PARAM_BOOK = "ARG_PARAM_BOOK";
    private Book mBook;

    /**
     * Must be used to create the fragment, since onCreateView dereferences the decoded book
     * without a null check.
     */
    public static BookDetailSettingInfoFragment newInstance(Book book) {
        BookDetailSettingInfoFragment fragment = new BookDetailSettingInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_BOOK, JSON.encode(book));
        fragment.setArguments(args);
        return fragment;
    }

    public BookDetailSettingInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "BookDetailSettingInfoFragment called onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mBook stays null, and onCreateView would fail on its first field
            // read.
            mBook = JSON.decode(getArguments().getString(ARG_PARAM_BOOK), Book.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "BookDetailSettingInfoFragment called onCreateView");
        // Inflates the layout that all the lookups below read through getMyView().
        createView(inflater, container, savedInstanceState, R.layout.fragment_library_book_detail_setting_info);

        ((TextView) getMyView().findViewById(R.id.textView_book_detail_setting_info_book_cd)).setText(mBook.getBookCd());
        // Order
        ((TextView) getMyView().findViewById(R.id.textView_book_detail_setting_info_order)).setText(String.valueOf(mBook.getDisplayOrder()));
        // Amazon
        ((TextView) getMyView().findViewById(R.id.textView_book_detail_setting_info_amazon_url)).setText((mBook.getAmazonURL() == null) ? "" : (mBook.getAmazonURL()));
        // ContentType
        TextView textV_content = ((TextView) getMyView().findViewById(R.id.textView_book_detail_setting_info_content_type));
        // When the content type is null, the label keeps whatever text the layout gave it, instead
        // of showing the string "null".
        if (mBook.getBookContentType() != null) {
            textV_content.setText(String.valueOf(mBook.getBookContentType()));
        }
        // BookType
        ((TextView) getMyView().findViewById(R.id.textView_book_detail_setting_info_book_type)).setText(String.valueOf(mBook.getBookType()));
        ((TextView) getMyView().findViewById(R.id.textView_book_detail_setting_info_file_word)).setText(String.valueOf(mBook.getDlFileCountE()));
        ((TextView) getMyView().findViewById(R.id.textView_book_detail_setting_info_file_standard)).setText(String.valueOf(mBook.getDlFileCountS()));


        ((TextView) getMyView().findViewById(R.id.textView_book_detail_setting_info_volume_word)).setText(getString(R.string.format_volume, mBook.getSoundVolumeE()));

        ((TextView) getMyView().findViewById(R.id.textView_book_detail_setting_info_volume_standard)).setText(getString(R.string.format_volume, mBook.getSoundVolumeS()));

        return getMyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().notDisplayLayoutSlideUp();
        getMyActivity().hiddenTabMenu();
        // Reports this screen under its own analytics name while the tab menu and slide-up layout
        // are hidden.
        getMyActivity().changeScreenName("TestBookLibraryBookDetailViewControl", getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        getMyActivity().showTabMenu();
        if (getMyActivity().getAudioController() != null) {
            // The slide-up layout comes back only when an audio controller exists.
            getMyActivity().displayLayoutSlideUp();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "BookDetailSettingInfoFragment called onDetach");
    }
}
