/*
 * Builds the detail screen for one book. newInstance packs the book as a JSON string and a
 * CallFrom value into the fragment arguments, and onCreate decodes them. onCreateView then reloads
 * the book from Realm by its book code before filling any view. From that fresh copy it sets the
 * header, the badges, the mode icons, the description panels, the outside link and the lock row,
 * and it hands the add button to setupContentsDownloadBtn. noticeChangeListState later redoes only
 * that button, using the same reloaded copy. onStart hides the tab menu and the slide-up layout,
 * and onStop shows them again, so those two calls must stay paired.
 */
package jp.co.nordatro.eigonotomo.fragment.library;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.logic.BookLogic;

import net.arnx.jsonic.JSON;

/**
 * Shows the details of a single book.
 */
public class BookDetailFragment extends AbstractCustomFragment {

    /**
     * Bundle key for the JSON text of the book. BookDetailSettingInfoFragment declares its own
     * constant with the same literal.
     */
    private static final String ARG_PARAM_BOOK = "ARG_PARAM_BOOK";
    /**
     * Bundle key for the CallFrom value, which is stored through putSerializable because an enum
     * is Serializable.
     */
    protected static final String ARG_PARAM_CALL_FROM = "ARG_PARAM_CALL_FROM";
    /**
     * Holds the decoded argument copy until onCreateView replaces it with the database copy. The
     * link click handler and noticeChangeListState both read whichever copy is current when they
     * run.
     */
    private Book mBook;

    // Screen that opened this fragment; decides the header's back label
    private CallFrom callFrom;

    /**
     * Both values go into the arguments, so the framework can rebuild the fragment from them.
     * callFrom must not be null, because onCreateView calls equals on it and passes the
     * TEST_LIBRARY check to the download button.
     */
    public static BookDetailFragment newInstance(Book book, CallFrom callFrom) {
        BookDetailFragment fragment = new BookDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_BOOK, JSON.encode(book));
        args.putSerializable(ARG_PARAM_CALL_FROM, callFrom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment. All state
     * comes from the arguments set by newInstance.
     */
    public BookDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "BookDetailFragment called onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A fragment created without newInstance leaves both fields null, and onCreateView
            // dereferences both. The factory is therefore the only supported way to open this
            // screen.
            mBook = JSON.decode(getArguments().getString(ARG_PARAM_BOOK), Book.class);
            callFrom = (CallFrom) getArguments().getSerializable(ARG_PARAM_CALL_FROM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "BookDetailFragment called onCreateView");

        // Has to run before the lookups below, which all go through getMyView().
        createView(inflater, container, savedInstanceState, R.layout.fragment_library_book_detail);

        // Only HOME gets the header variant with the close icon and a blank back label. Every
        // other caller gets a back label that names its screen, for example BOOK_SEARCH shows the
        // back-to-search text.
        if (callFrom.equals(CallFrom.HOME)) {
            initializeViewHeader(getString(R.string.book_detail_title), getString(R.string.blank), R.drawable.icon_close, true);
        } else {

            String back = "";
            if (callFrom.equals(CallFrom.LIBRARY_TOP)) {
                back = getString(R.string.book_detail_back_to_library);
            } else if (callFrom.equals(CallFrom.BOOK_SEARCH)) {
                back = getString(R.string.book_detail_back_to_search);
            } else {
                // TEST_LIBRARY is the only enum value left by this branch.
                back = getString(R.string.book_detail_back_to_test);
            }
            initializeViewHeader(getString(R.string.book_detail_title), back, true);
        }

        // Reload the book from the database to get its current state
        mBook = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), mBook.getBookCd());

        TextView textV_bookTitle = (TextView) getMyView().findViewById(R.id.textView_book_detail_book_title);
        TextView textV_bookAuthor = (TextView) getMyView().findViewById(R.id.textView_book_detail_book_author);
        TextView textV_bookCatchCopy = (TextView) getMyView().findViewById(R.id.textView_book_detail_catch_copy);
        ImageView imageV_image = (ImageView) getMyView().findViewById(R.id.imageView_book_detail_book);
        ImageView imageV_standard = (ImageView) getMyView().findViewById(R.id.imageView_book_detail_icon_mode_standard);
        ImageView imageV_word = (ImageView) getMyView().findViewById(R.id.imageView_book_detail_icon_mode_word);
        ImageView imageV_speaking = (ImageView) getMyView().findViewById(R.id.imageView_book_detail_icon_mode_speaking);

        View layout_description_premium = getMyView().findViewById(R.id.layout_book_detail_description_premium);
        View layout_description_standard = getMyView().findViewById(R.id.layout_book_detail_description_standard);
        View layout_description_word = getMyView().findViewById(R.id.layout_book_detail_description_word);
        View layout_description_speaking = getMyView().findViewById(R.id.layout_book_detail_description_speaking);
        View layout_description_dictation = getMyView().findViewById(R.id.layout_book_detail_description_dictation);
        View layout_description_shadowing = getMyView().findViewById(R.id.layout_book_detail_description_shadowing);
        View layout_description_passage = getMyView().findViewById(R.id.layout_book_detail_description_passage);
        View layout_description_amazon = getMyView().findViewById(R.id.layout_book_detail_amazon);

        final Button button_add = (Button) getMyView().findViewById(R.id.button_book_detail_button_add);
        TextView textV_add = (TextView) getMyView().findViewById(R.id.textView_book_detail_button_add);
        ImageView imageV_add = (ImageView) getMyView().findViewById(R.id.imageView_book_detail_button_add);
        ProgressBar progress_add = (ProgressBar) getMyView().findViewById(R.id.progressBar_book_detail_button_add_animator);

        View layout_lock = getMyView().findViewById(R.id.layout_book_detail_lock_require_password);

        View layout_setting_info = getMyView().findViewById(R.id.layout_book_detail_setting_info);

        View premium_icon = (View) getMyView().findViewById(R.id.imageView_book_detail_icon_book_store_premium);
        View subscription_only = (View) getMyView().findViewById(R.id.imageView_book_detail_icon_book_store_subscription_only);
        // The premium badge and the subscription-only badge are checked separately, so a book can
        // show both, one or neither.
        if (BookLogic.isPremiumBook(mBook)) {
            premium_icon.setVisibility(View.VISIBLE);
        } else {
            premium_icon.setVisibility(View.GONE);
        }
        if (BookLogic.isSubscripbeOnly(mBook)) {
            subscription_only.setVisibility(View.VISIBLE);
        } else {
            subscription_only.setVisibility(View.GONE);
        }

        textV_bookTitle.setText(mBook.getTitle());
        textV_bookAuthor.setText(mBook.getAuthor());
        textV_bookCatchCopy.setText(mBook.getCatchCopy());
        setBookImage(imageV_image, mBook);

        // A premium book with a null or empty subscription description still shows the badge
        // above, but this panel stays hidden.
        if (BookLogic.isPremiumBook(mBook) && mBook.getSubscriptionDesc() != null && !mBook.getSubscriptionDesc().isEmpty()) {
            layout_description_premium.setVisibility(View.VISIBLE);
            TextView textV_description = (TextView) getMyView().findViewById(R.id.textView_book_detail_description_premium);
            textV_description.setText(mBook.getSubscriptionDesc());
        } else {
            layout_description_premium.setVisibility(View.GONE);
        }

        // Each of the three icon modes follows one rule. When the book supports the mode, the icon
        // gets a red tint and is shown, and its panel appears only if its description text is
        // non-empty. Otherwise the icon gets a gray tint and is set to GONE along with the panel.
        if (BookLogic.hasFunctionListeningMode(mBook)) {
            imageV_standard.setImageResource(R.drawable.tabmenu_reading);
            imageV_standard.setColorFilter(ContextCompat.getColor(getMyActivity(), R.color.appRedColor), PorterDuff.Mode.SRC_IN);
            imageV_standard.setVisibility(View.VISIBLE);
            if (mBook.getStandardModeDesc() != null && !mBook.getStandardModeDesc().isEmpty()) {
                layout_description_standard.setVisibility(View.VISIBLE);
                TextView textV_description = (TextView) getMyView().findViewById(R.id.textView_book_detail_description_standard);
                textV_description.setText(mBook.getStandardModeDesc());
            } else {
                layout_description_standard.setVisibility(View.GONE);
            }

        } else {
            imageV_standard.setImageResource(R.drawable.tabmenu_reading);
            imageV_standard.setColorFilter(ContextCompat.getColor(getMyActivity(), R.color.appLightGrayColor), PorterDuff.Mode.SRC_IN);
            imageV_standard.setVisibility(View.GONE);
            layout_description_standard.setVisibility(View.GONE);
        }

        if (BookLogic.hasFunctionWordMode(mBook)) {
            imageV_word.setImageResource(R.drawable.tabmenu_word);
            imageV_word.setColorFilter(ContextCompat.getColor(getMyActivity(), R.color.appRedColor), PorterDuff.Mode.SRC_IN);
            imageV_word.setVisibility(View.VISIBLE);
            if (mBook.getWordModeDesc() != null && !mBook.getWordModeDesc().isEmpty()) {
                layout_description_word.setVisibility(View.VISIBLE);
                TextView textV_description = (TextView) getMyView().findViewById(R.id.textView_book_detail_description_word);
                textV_description.setText(mBook.getWordModeDesc());
            } else {
                layout_description_word.setVisibility(View.GONE);
            }
        } else {
            imageV_word.setImageResource(R.drawable.tabmenu_word);
            imageV_word.setColorFilter(ContextCompat.getColor(getMyActivity(), R.color.appLightGrayColor), PorterDuff.Mode.SRC_IN);
            imageV_word.setVisibility(View.GONE);
            layout_description_word.setVisibility(View.GONE);
        }

        // Speaking icon is shown for speaking books and books with dialogue mode
        if (BookLogic.isSpeaking(mBook) || BookLogic.hasFunctionDialogueMode(mBook)) {
            imageV_speaking.setImageResource(R.drawable.tabmenu_speaking);
            imageV_speaking.setColorFilter(ContextCompat.getColor(getMyActivity(), R.color.appRedColor), PorterDuff.Mode.SRC_IN);
            imageV_speaking.setVisibility(View.VISIBLE);
            if (mBook.getSpeakingDesc() != null && !mBook.getSpeakingDesc().isEmpty()) {
                layout_description_speaking.setVisibility(View.VISIBLE);
                TextView textV_description = (TextView) getMyView().findViewById(R.id.textView_book_detail_description_speaking);
                textV_description.setText(mBook.getSpeakingDesc());
            } else {
                layout_description_speaking.setVisibility(View.GONE);
            }

        } else {
            imageV_speaking.setImageResource(R.drawable.tabmenu_speaking);
            imageV_speaking.setColorFilter(ContextCompat.getColor(getMyActivity(), R.color.appLightGrayColor), PorterDuff.Mode.SRC_IN);
            imageV_speaking.setVisibility(View.GONE);
            layout_description_speaking.setVisibility(View.GONE);
        }

        // Dictation, shadowing and passage have no icon, only a panel. Each panel needs both the
        // BookLogic check and non-empty text.
        if (BookLogic.hasFunctionDictation(mBook)) {
            if (mBook.getDictationDesc() != null && !mBook.getDictationDesc().isEmpty()) {
                layout_description_dictation.setVisibility(View.VISIBLE);
                TextView textV_description = (TextView) getMyView().findViewById(R.id.textView_book_detail_description_dictation);
                textV_description.setText(mBook.getDictationDesc());
            } else {
                layout_description_dictation.setVisibility(View.GONE);
            }
        } else {
            layout_description_dictation.setVisibility(View.GONE);
        }


        if (BookLogic.hasFunctionShadowing(mBook)) {
            if (mBook.getShadowingDesc() != null && !mBook.getShadowingDesc().isEmpty()) {
                layout_description_shadowing.setVisibility(View.VISIBLE);
                ((TextView) getMyView().findViewById(R.id.textView_book_detail_description_shadowing)).setText(mBook.getShadowingDesc());
            } else {
                layout_description_shadowing.setVisibility(View.GONE);
            }
        } else {
            layout_description_shadowing.setVisibility(View.GONE);
        }

        if (BookLogic.hasFunctionPassage(mBook)) {
            if (mBook.getPassageModeDesc() != null && !mBook.getPassageModeDesc().isEmpty()) {
                layout_description_passage.setVisibility(View.VISIBLE);
                ((TextView) getMyView().findViewById(R.id.textView_book_detail_description_passage)).setText(mBook.getPassageModeDesc());
            } else {
                layout_description_passage.setVisibility(View.GONE);
            }
        } else {
            layout_description_passage.setVisibility(View.GONE);
        }


        // Amazon link button
        if (mBook.getAmazonURL() != null && mBook.getAmazonURL().length() != 0) {
            // The link row appears only for a non-null, non-empty URL, so the click handler never
            // runs with a missing URL.
            layout_description_amazon.setVisibility(View.VISIBLE);
            Button btn = (Button) getMyView().findViewById(R.id.button_book_detail_amazon);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mBook when the button is clicked, which means the reloaded database
                    // copy, not the decoded argument.
                    Log.d("eigonotomo", "BookDetailFragment called amazon intent:" + mBook.getAmazonURL());
                    // An ACTION_VIEW intent with the parsed URI lets the system pick an app that
                    // can open it, such as a browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mBook.getAmazonURL()));
                    getMyActivity().startActivity(intent);
                }
            });
        } else {
            layout_description_amazon.setVisibility(View.GONE);
        }

        // getHasPassword returns a Boolean that may be null, so the null check comes before
        // unboxing. A null value counts as no password.
        if (mBook.getHasPassword() != null && mBook.getHasPassword()) {
            layout_lock.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the lock row but keeps its space in the layout, unlike GONE.
            layout_lock.setVisibility(View.INVISIBLE);
        }

        // The last flag is true only when the screen was opened from TEST_LIBRARY.
        setupContentsDownloadBtn(button_add, textV_add, imageV_add, progress_add, mBook, null, callFrom.equals(CallFrom.TEST_LIBRARY));

        // This screen always hides the setting info row.
        layout_setting_info.setVisibility(View.INVISIBLE);

        return getMyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "BookDetailFragment called onDetach");
    }

    /**
     * Returns early when the view does not exist yet or any more. Otherwise it looks up the four
     * add-button views again and reruns the same button setup as onCreateView, without reloading
     * the book.
     */
    @Override
    public void noticeChangeListState() {
        if (getMyView() == null) {
            return;
        }

        final Button button_add = (Button) getMyView().findViewById(R.id.button_book_detail_button_add);
        TextView textV_add = (TextView) getMyView().findViewById(R.id.textView_book_detail_button_add);
        ImageView imageV_add = (ImageView) getMyView().findViewById(R.id.imageView_book_detail_button_add);
        ProgressBar progress_add = (ProgressBar) getMyView().findViewById(R.id.progressBar_book_detail_button_add_animator);

        setupContentsDownloadBtn(button_add, textV_add, imageV_add, progress_add, mBook, null, callFrom.equals(CallFrom.TEST_LIBRARY));
    }

    /**
     * Hides the slide-up layout and the tab menu while the screen is visible, and reports the
     * screen name.
     */
    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().notDisplayLayoutSlideUp();
        getMyActivity().hiddenTabMenu();
        getMyActivity().changeScreenName("BookStoreBookDetailViewController", getClass().getSimpleName());
    }

    /**
     * Always shows the tab menu again, but brings back the slide-up layout only when an audio
     * controller exists.
     */
    @Override
    public void onStop() {
        super.onStop();
        getMyActivity().showTabMenu();
        if (getMyActivity().getAudioController() != null) {
            getMyActivity().displayLayoutSlideUp();
        }
    }

    /**
     * Tells which screen opened the detail view. This decides the header text and whether the add
     * button runs in test-library mode.
     */
    public enum CallFrom {
        LIBRARY_TOP, BOOK_SEARCH, HOME, TEST_LIBRARY
    }
}
