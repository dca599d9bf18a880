/*
 * Shows one book's tracks for speaking practice and opens the reading, translation or dialogue
 * screen for the track the user picks. onCreate chooses the starting mode from the book.
 * onCreateView then checks that the stored data fits the modes the book allows, offers the
 * subscription when no mode is usable, and otherwise checks downloads and the record-audio
 * permission. setupMenu builds a mode spinner and four filter toggles that act as one choice.
 * changeCondition turns their state into nowCondition, and the list adapter reads it back.
 * activeModeType and activeTestType are shared by the menu, the condition and the adapter, and
 * always change together.
 */
package jp.co.nordatro.eigonotomo.fragment.speak;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import io.realm.Realm;

import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.activity.MainActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.BookDialogue;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.enums.WordPlayFilterType;
import jp.co.nordatro.eigonotomo.fragment.AbstractBookTrackListFragment;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.logic.BookLogic;
import jp.co.nordatro.eigonotomo.logic.ExtSoundDownloadLogic;
import jp.co.nordatro.eigonotomo.logic.ZipDownloadLogic;
import jp.co.nordatro.eigonotomo.util.SpinnerUtil;

import net.arnx.jsonic.JSON;

/**
 * Speak-section form of the base track list: it supplies the mode, filter condition, display names
 * and list adapter that the base uses to build and filter the list.
 */
public class BookTrackListFragment extends AbstractBookTrackListFragment {

    /**
     * Written into nowCondition and returned to the adapter; it is SPEAK for both reading and
     * translation and DIALOGUE for dialogue, so on its own it cannot tell reading from
     * translation.
     */
    private ModeType activeModeType;
    /**
     * Tells reading and translation apart: it decides which spinner entry is selected and which of
     * the three screens execute opens.
     */
    private TestType activeTestType;

    // Creates the fragment with the book passed as a JSON argument
    public static BookTrackListFragment newInstance(Book book) {

        // The book travels as JSON in the arguments Bundle rather than as a field, because the
        // framework keeps arguments when it recreates the fragment.
        BookTrackListFragment fragment = new BookTrackListFragment();

        Bundle args = new Bundle();
        args.putString("ARG_PARAM_BOOK", JSON.encode(book));

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Log output
        Log.d("eigonotomo", "BookTrackListFragment(Speak) called onCreate");

        // This class never assigns mBook, so the mode choice below relies on it being available
        // once super.onCreate returns.
        super.onCreate(savedInstanceState);

        // Speaking books start in reading mode, others in dialogue mode
        if(BookLogic.isSpeaking(mBook)){
            // For example, a speaking book starts as SPEAK/READING, so the spinner opens on the
            // reading entry; any other book starts as DIALOGUE/DIALOGUE.
            activeTestType = TestType.READING;
            activeModeType = ModeType.SPEAK;
        } else {
            activeTestType = TestType.DIALOGUE;
            activeModeType = ModeType.DIALOGUE;
        }
    }

    // View drawing
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view built here is not used directly; getMyView() is returned at the end, so the
        // base keeps the inflated view.
        super.onCreateView(inflater, container, savedInstanceState);

        // Log output
        Log.d("eigonotomo", "BookTrackListFragment(Speak) called onCreateView");

        // Initialization of header part
        initializeViewHeader(getString(R.string.blank), getString(R.string.book_track_list_back_to_speak), true);

        // Flag that wrong book settings
        boolean isWrongSetting = false;

        // Speak data must exist when reading or speaking mode is usable
        if (BookLogic.canUseReadingMode(mBook, getMyActivity().getSubscription().getHasSub()) ||
                BookLogic.canUseSpeakingMode(mBook, getMyActivity().getSubscription().getHasSub())) {

            // One lookup covers both reading and translation, because both read the same speak
            // data; if a usable mode has no rows, the book is marked inconsistent.
            if (DbAccessor.findBookDatasByBookCdForSpeak(getMyActivity().getMyRealm(), mBook.getBookCd()).size() == 0) {

                // Setting the flag skips the dialogue check and the subscription and download
                // steps, so the user sees at most one dialog.
                isWrongSetting = true;

                // Displays an inconsistent dialog
                getMyActivity().showOneButtonMessageDialog(
                        getString(R.string.book_track_list_inconsistent_title),
                        getString(R.string.book_track_list_inconsistent_message),
                        getString(R.string.book_track_list_inconsistent_message_positive),
                        new AbstractCustomActivity.MessageDialogCallback() {
                            @Override
                            public void positive() {

                                // The dialog can be answered after this fragment has left its
                                // activity, so a null activity just ends the callback.
                                if (getMyActivity() == null) {
                                    return;
                                }

                                // Move to top of library
                                getMyActivity().moveToLibraryTop();
                            }

                            @Override
                            public void negative() {

                            }

                            @Override
                            public void neutral() {

                            }
                        });
            }
        }
        // Runs only when the speak check passed, so a book missing both kinds of data still gets a
        // single inconsistent dialog.
        if (!isWrongSetting) {

            // Dialogue data must exist when dialogue mode is usable
            if (BookLogic.canUseDialogueMode(mBook, getMyActivity().getSubscription().getHasSub())) {

                // A book that allows dialogue mode but has no dialogue rows is handled like
                // missing speak data: the user is sent back to the library top.
                if (DbAccessor.findBookDatasByBookCdForDialogue(getMyActivity().getMyRealm(), mBook.getBookCd()).size() == 0) {

                    isWrongSetting = true;

                    // Displays an inconsistent dialog
                    getMyActivity().showOneButtonMessageDialog(
                            getString(R.string.book_track_list_inconsistent_title),
                            getString(R.string.book_track_list_inconsistent_message),
                            getString(R.string.book_track_list_inconsistent_message_positive),
                            new AbstractCustomActivity.MessageDialogCallback() {
                                @Override
                                public void positive() {

                                    // Same guard as the speak-data dialog, because the callback
                                    // can run after detach.
                                    if (getMyActivity() == null) {
                                        return;
                                    }

                                    // Move to top of library
                                    getMyActivity().moveToLibraryTop();
                                }

                                @Override
                                public void negative() {

                                }

                                @Override
                                public void neutral() {

                                }
                            });
                }
            }
        }

        // Reached only when the stored data matches the allowed modes; the three permission checks
        // are repeated here with the current subscription flag.
        if (!isWrongSetting) {
            // No speak mode is usable for this book
            if (!BookLogic.canUseSpeakingMode(mBook, getMyActivity().getSubscription().getHasSub()) &&
                    !BookLogic.canUseReadingMode(mBook, getMyActivity().getSubscription().getHasSub()) &&
                    !BookLogic.canUseDialogueMode(mBook, getMyActivity().getSubscription().getHasSub())) {

                // Offer the subscription
                getMyActivity()
                        .showMessageDialog(
                                getString(R.string.speaking_top_premium_function_title),
                                getString(R.string.speaking_top_premium_function_message),
                                getString(R.string.speaking_top_premium_function_message_positive),
                                getString(R.string.speaking_top_premium_function_message_negative),
                                new AbstractCustomActivity.MessageDialogCallback() {
                                    @Override
                                    public void positive() {

                                        if (getMyActivity() == null) {
                                            return;
                                        }

                                        // Records the billing guidance with this label and the
                                        // book code before the screens change.
                                        billingGuidanceTransition("speaking_lock_book", mBook.getBookCd());

                                        // The list is closed first and the subscription screen
                                        // opened after, so the locked list is left behind.
                                        getMyActivity().onBackPressed();

                                        getMyActivity().moveToSubscription();
                                    }

                                    @Override
                                    public void negative() {

                                        if (getMyActivity() == null) {
                                            return;
                                        }

                                        // Declining also leaves the list, because the book has no
                                        // mode the user can play.
                                        getMyActivity().onBackPressed();
                                    }

                                    @Override
                                    public void neutral() {

                                    }
                                });

            } else {

                // Pre-installed books skip the download check below, so only the record-audio
                // permission is requested.
                if (mBook.getPreInstalled()) {

                    // Request the record audio permission
                    getMyActivity().permitRecordAudio();

                } else {

                    // Check whether the function can be executed
                    getMyActivity().canExecutingFunction(mBook, ExtSoundDownloadLogic.DownloadMode.SPEAKING, new MainActivity.ExecutingFunctionCallback() {
                        // Of the four callbacks, only this one keeps the user on the list; each of
                        // the others goes back.
                        @Override
                        public void doExecute() {

                            // Sound files missing: offer the contents download
                            if (!isSoundExists()) {

                                getMyActivity()
                                        .showMessageDialog(
                                                getString(R.string.contents_download_title),
                                                getString(R.string.contents_download_message, getMyActivity().getFileSizeString(mBook.getContentsZipFileBytes().intValue())),
                                                getString(R.string.contents_download_message_positive),
                                                getString(R.string.library_top_book_download_negative),
                                                new AbstractCustomActivity.MessageDialogCallback() {
                                                    @Override
                                                    public void positive() {

                                                        if (getMyActivity() == null) {
                                                            return;
                                                        }

                                                        // The book's mode types are passed on so the
                                                        // download covers the modes this book uses.
                                                        List<ModeType> modeTypes = BookLogic.getModeTypes(mBook);

                                                        // The analytics bundle carries the book code as
                                                        // item_id, the short title as item_name and
                                                        // book_download as content_type, logged under
                                                        // select_content.
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("item_id", mBook.getBookCd());
                                                        bundle.putString("item_name", mBook.getShortTitle());
                                                        bundle.putString("content_type", "book_download");

                                                        // An event collection of user actions
                                                        getMyActivity().getMAnalytics().logEvent("select_content", bundle);

                                                        // Starts the zip download with the activity's
                                                        // storage and subscription flag; the dialog is
                                                        // closed and this list stays open.
                                                        ZipDownloadLogic.download(getMyActivity(), mBook, modeTypes, getMyActivity().getMStorage(), getMyActivity().getSubscription().getHasSub());
                                                    }

                                                    @Override
                                                    public void negative() {

                                                        if (getMyActivity() == null) {
                                                            return;
                                                        }

                                                        // Back
                                                        getMyActivity().onBackPressed();
                                                    }

                                                    @Override
                                                    public void neutral() {

                                                    }
                                                });

                            } else {
                                // Request the record audio permission
                                getMyActivity().permitRecordAudio();
                            }
                        }

                        // Another download is already running, so this list is left.
                        @Override
                        public void otherDownloading() {
                            // Back
                            getMyActivity().onBackPressed();
                        }

                        // A download was started instead of using the list, so the user goes back.
                        @Override
                        public void doDownload() {
                            // Back
                            getMyActivity().onBackPressed();
                        }

                        // Cancelling the download prompt also leaves the list, as tracks without
                        // sound cannot be played.
                        @Override
                        public void doDownloadCancel() {
                            // Back
                            getMyActivity().onBackPressed();
                        }
                    });
                }
            }
        }

        // Returns the view kept by the base, the one this class's menu and contents code works on.
        return getMyView();
    }

    // Sound existence check
    private boolean isSoundExists() {

        // Log output
        Log.d("eigonotomo", "BookTrackListFragment(Speak) called isSoundExists");

        // Existence check loop
        for (BookData bookData : DbAccessor.findBookDatasByBookCdForSpeak(getMyActivity().getMyRealm(), mBook.getBookCd())) {

            // Sound file acquisition
            if (ExtSoundDownloadLogic.getSoundFile(getMyActivity(), bookData) == null) {
                // One missing speak track is enough to count the book as not downloaded.
                return false;
            }
        }
        // Existence check loop
        for (BookData bookData : DbAccessor.findBookDatasByBookCdForDialogue(getMyActivity().getMyRealm(), mBook.getBookCd())) {

            // Every dialogue line needs its sound file
            if (bookData.getDialogues() != null) {
                // Each dialogue line has its own sound file, so a track counts as present only
                // when all of its lines do.
                for (BookDialogue bookDialogue : bookData.getDialogues()) {
                    if (ExtSoundDownloadLogic.getSoundFile(getMyActivity(), bookDialogue) == null) {
                        return false;
                    }
                }
            }
        }

        // Log output
        Log.d("eigonotomo", "BookTrackListFragment(Speak) end isSoundExists");
        // Every track and line checked had a file.
        return true;
    }

    // Menu drawing
    @Override
    protected void setupMenu(final View v) {

        // Mode switching spinner
        final Spinner speakModeSpinner = (Spinner) v.findViewById(R.id.spinner_book_track_list_mode);

        // The listener is cleared while the adapter and selection are rebuilt, so the old handler
        // does not run on this set-up.
        speakModeSpinner.setOnItemSelectedListener(null);

        // Entries are added in a fixed order (reading, translation, dialogue) and only for usable
        // modes, so an entry's position changes from book to book; code here always finds entries
        // by their label.
        final ArrayAdapter<String> speakModeAdapter = SpinnerUtil.createSimpleAdapterSmallText(getMyActivity());

        // Reading
        if (BookLogic.canUseReadingMode(mBook, getMyActivity().getSubscription().getHasSub())) {
            speakModeAdapter.add(getString(R.string.book_track_list_speak_mode_reading));
        }

        // Translation
        if (BookLogic.canUseSpeakingMode(mBook, getMyActivity().getSubscription().getHasSub())) {
            speakModeAdapter.add(getString(R.string.book_track_list_speak_mode_translation));
        }

        // Dialogue
        if (BookLogic.canUseDialogueMode(mBook, getMyActivity().getSubscription().getHasSub())) {
            speakModeAdapter.add(getString(R.string.book_track_list_speak_mode_dialogue));
        }

        // The selection that follows maps activeTestType to a label: READING gives reading,
        // TRANSLATION gives translation, and anything else gives dialogue. The position is then
        // looked up by that label.
        speakModeSpinner.setAdapter(speakModeAdapter);

        // Select the entry of the active test type
        speakModeSpinner.setSelection(speakModeAdapter.getPosition((activeTestType.getCode() == TestType.READING.getCode()) ? getString(R.string.book_track_list_speak_mode_reading) : (activeTestType.getCode() == TestType.TRANSLATION.getCode() ? getString(R.string.book_track_list_speak_mode_translation) : getString(R.string.book_track_list_speak_mode_dialogue))));

        // The handler compares the selected label with each mode string, not the position, because
        // positions depend on which modes the book allows.
        speakModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // True only when the choice differs from the active test type, so reselecting the
                // current mode, or the event fired for the initial selection, does not redraw.
                boolean chengeCondition = false;

                // Log output
                Log.d("eigonotomo", "BookTrackListFragment(Speak) called speakModeSpinner.setOnItemSelectedListener");

                // Speak Mode: Reading
                if (speakModeSpinner.getSelectedItem().toString().equals(getString(R.string.book_track_list_speak_mode_reading))) {
                    if (activeTestType.getCode() != TestType.READING.getCode()) {
                        // Reading and translation share ModeType.SPEAK; for example, moving from
                        // reading to translation changes only activeTestType, but it still counts
                        // as a change and redraws.
                        activeModeType = ModeType.SPEAK;
                        activeTestType = TestType.READING;
                        chengeCondition = true;
                    }
                } else {

                    // Speak Mode: Translation
                    if (speakModeSpinner.getSelectedItem().toString().equals(getString(R.string.book_track_list_speak_mode_translation))) {
                        if (activeTestType.getCode() != TestType.TRANSLATION.getCode()) {
                            activeModeType = ModeType.SPEAK;
                            activeTestType = TestType.TRANSLATION;
                            chengeCondition = true;
                        }
                    } else {

                        // Speak Mode: Dialogue
                        if (speakModeSpinner.getSelectedItem().toString().equals(getString(R.string.book_track_list_speak_mode_dialogue))) {
                            if (activeTestType.getCode() != TestType.DIALOGUE.getCode()) {
                                // Dialogue is the only choice that changes activeModeType to
                                // DIALOGUE, which switches nowCondition and the adapter's sound
                                // check to dialogue lines.
                                activeModeType = ModeType.DIALOGUE;
                                activeTestType = TestType.DIALOGUE;
                                chengeCondition = true;
                            }
                        }
                    }

                }

                // Redraw only after loading has completed
                if (isLoadComplete && chengeCondition) {
                    // Rebuilds the contents view from v under the new mode; before loading
                    // completes, only the fields change.
                    setupContentsView(v);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Shows the mode spinner and the word-style filter menu, and hides the standard and
        // daily-challenge menus.
        v.findViewById(R.id.layout_book_track_list_mode_spinner).setVisibility(View.VISIBLE);

        v.findViewById(R.id.layout_book_track_list_menu_for_standard).setVisibility(View.GONE);

        v.findViewById(R.id.layout_book_track_list_menu_for_word).setVisibility(View.VISIBLE);

        v.findViewById(R.id.layout_book_track_list_menu_for_word_daily_challenge).setVisibility(View.GONE);

        // Filter menu toggles
        final ToggleButton allMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_word_all);
        final ToggleButton masteredMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_mastered);
        final ToggleButton notMastredMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_not_mastered);
        final ToggleButton unPlayMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_unplay);

        final TextView allMenuText = (TextView) v.findViewById(R.id.textView_book_track_list_menu_word_all);
        final ImageView mastredIcon = (ImageView) v.findViewById(R.id.imageView_book_track_list_menu_mastered);
        final ImageView notMastredIcon = (ImageView) v.findViewById(R.id.imageView_book_track_list_menu_not_mastered);
        final ImageView unPlayIcon = (ImageView) v.findViewById(R.id.imageView_book_track_list_menu_unplay);

        allMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // By the time onClick runs, the toggle has already flipped, so isChecked is the
                // new state.
                if (allMenu.isChecked()) {
                    allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    // Selecting "all" turns its text white and clears the three filters.
                    toggleAndImageUnCheck(masteredMenu, mastredIcon);
                    toggleAndImageUnCheck(notMastredMenu, notMastredIcon);
                    toggleAndImageUnCheck(unPlayMenu, unPlayIcon);

                    // Redraw only after loading has completed
                    if (isLoadComplete) {
                        // Redraws the list for the filter just chosen.
                        displayListByChangeCondition(v);
                    }
                } else {
                    // If unchecked, it will be checked again
                    allMenu.setChecked(true);
                    // Tapping "all" again leaves it checked and white, so the group never ends
                    // with nothing selected.
                    allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        masteredMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (masteredMenu.isChecked()) {
                    // Picking a filter unchecks "all" and paints its text red, then checks this
                    // filter and clears the other two.
                    allMenu.setChecked(false);
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    toggleAndImageChecked(masteredMenu, mastredIcon);
                    toggleAndImageUnCheck(notMastredMenu, notMastredIcon);
                    toggleAndImageUnCheck(unPlayMenu, unPlayIcon);

                    // Redraw only after loading has completed
                    if (isLoadComplete) {
                        displayListByChangeCondition(v);
                    }
                } else {
                    // Keep it checked
                    toggleAndImageChecked(masteredMenu, mastredIcon);
                }
            }
        });

        notMastredMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (notMastredMenu.isChecked()) {
                    // Same pattern as mastered: this filter on, the others and "all" off.
                    allMenu.setChecked(false);
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    toggleAndImageChecked(notMastredMenu, notMastredIcon);
                    toggleAndImageUnCheck(masteredMenu, mastredIcon);
                    toggleAndImageUnCheck(unPlayMenu, unPlayIcon);

                    // Redraw only after loading has completed
                    if (isLoadComplete) {
                        displayListByChangeCondition(v);
                    }
                } else {
                    // Keep it checked
                    toggleAndImageChecked(notMastredMenu, notMastredIcon);
                }
            }
        });

        unPlayMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (unPlayMenu.isChecked()) {
                    // Same pattern for the not-played filter.
                    allMenu.setChecked(false);
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    toggleAndImageChecked(unPlayMenu, unPlayIcon);
                    toggleAndImageUnCheck(masteredMenu, mastredIcon);
                    toggleAndImageUnCheck(notMastredMenu, notMastredIcon);

                    // Redraw only after loading has completed
                    if (isLoadComplete) {
                        displayListByChangeCondition(v);
                    }
                } else {
                    // Keep it checked
                    toggleAndImageChecked(unPlayMenu, unPlayIcon);
                }
            }
        });

        // Default: "all" selected
        allMenu.setChecked(true);
        // Setting state directly does not call the click listeners, so this default does not
        // trigger a redraw.
        allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
        toggleAndImageUnCheck(masteredMenu, mastredIcon);
        toggleAndImageUnCheck(notMastredMenu, notMastredIcon);
        toggleAndImageUnCheck(unPlayMenu, unPlayIcon);
    }

    // Conditions set for list filter
    @Override
    protected boolean changeCondition(View v) {

        // Stays false unless a category, range or filter narrows the list, telling the caller
        // whether anything beyond the default applies.
        boolean executeFlg = false;

        // A new condition is built on every call and replaces nowCondition, which the adapter
        // reads through getNowCondition and isFilterView.
        nowCondition = new BookDataCondition();

        final Spinner categorySpinner = (Spinner) v.findViewById(R.id.spinner_book_track_list_category);
        final Spinner fromSpinner = (Spinner) v.findViewById(R.id.spinner_book_track_list_from);
        final Spinner toSpinner = (Spinner) v.findViewById(R.id.spinner_book_track_list_to);

        final ToggleButton allMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_word_all);
        final ToggleButton masteredMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_mastered);
        final ToggleButton notMastredMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_not_mastered);
        final ToggleButton unPlayMenu = (ToggleButton) v.findViewById(R.id.toggleButton_book_track_list_menu_unplay);

        // Book code and active mode are always set, so switching between speak and dialogue
        // changes which rows match.
        nowCondition.setBookCd(mBook.getBookCd());
        nowCondition.setModeType(activeModeType.getCode());
        nowCondition.setIsPlayedAtSort(false);

        // If the condition category is not "all"
        if (categorySpinner.getSelectedItemPosition() != 0) {
            // A missing adapter is ignored, so the condition is left unrestricted rather than
            // failing.
            if (categorySpinnerAdapter != null) {
                executeFlg = true;
                nowCondition.setCategoryNo(categorySpinnerAdapter.getItem(categorySpinner.getSelectedItemPosition()).getCategoryNo());
            }
        }

        // If the "From" track is selected
        if (fromSpinner.getSelectedItemPosition() != 0) {
            if (fromSpinnerAdapter != null) {
                executeFlg = true;
                // The from-spinner items are BookData, so both the category and the track number
                // are stored, and a range can start in one category and end in another. For
                // example, category 2, track 3 gives from = (2, 3).
                nowCondition.setCategoryNoFrom(fromSpinnerAdapter.getItem(fromSpinner.getSelectedItemPosition()).getCategory().getCategoryNo());
                nowCondition.setTrackNoFrom(fromSpinnerAdapter.getItem(fromSpinner.getSelectedItemPosition()).getTrackNo());
            }
        }

        // If the "To" track is selected
        if (toSpinner.getSelectedItemPosition() != 0) {
            if (toSpinnerAdapter != null) {
                executeFlg = true;
                // The upper end of the range is stored the same way, from the selected track's
                // category and track number.
                nowCondition.setCategoryNoTo(toSpinnerAdapter.getItem(toSpinner.getSelectedItemPosition()).getCategory().getCategoryNo());
                nowCondition.setTrackNoTo(toSpinnerAdapter.getItem(toSpinner.getSelectedItemPosition()).getTrackNo());
            }
        }

        // Starts as ALL and is overwritten by whichever toggle is checked; the toggles are
        // exclusive, so at most one of the branches below applies.
        nowCondition.setFilterType(WordPlayFilterType.ALL.getCode());

        // Mastered
        if (masteredMenu.isChecked()) {
            nowCondition.setHasMastered(true);
            nowCondition.setFilterType(WordPlayFilterType.MASTERED.getCode());
            executeFlg = true;
        }

        // Not mastered
        if (notMastredMenu.isChecked()) {
            nowCondition.setNotMastered(true);
            nowCondition.setFilterType(WordPlayFilterType.NOT_MASTERED.getCode());
            executeFlg = true;
        }

        // Not played
        if (unPlayMenu.isChecked()) {
            // Not played clears both flags and keeps only the UN_PLAY filter type; if several
            // toggles were ever checked together, this branch would run last and win.
            nowCondition.setHasMastered(false);
            nowCondition.setNotMastered(false);
            nowCondition.setFilterType(WordPlayFilterType.UN_PLAY.getCode());
            executeFlg = true;
        }

        // Return
        return executeFlg;
    }

    // ModeType acquisition
    @Override
    protected ModeType getModeType() {
        // Returns the same field used in nowCondition, so the base and the condition agree on the
        // mode.
        return activeModeType;
    }

    // List display name acquisition
    @Override
    protected String getCategoryName(BookCategory category) {
        // List rows show the bare category name.
        return category.getCategoryName();
    }

    // Acquisition of list display name for drop down
    @Override
    protected String getCategoryNameForDropDown(BookCategory category) {
        // The drop-down puts the number first; for example, category 3 named Greetings shows as "3
        // Greetings".
        return category.getCategoryNo() + " " + category.getCategoryName();
    }

    // Track display name acquisition
    @Override
    protected String getTrackName(BookData bookData) {
        // For example, track 5 named Intro shows as "5 Intro".
        return bookData.getTrackNo() + " " + bookData.getTrackName();
    }

    // List adapter creation
    @Override
    protected AbstractCustomFragment.TrackListAdapter getTrackListAdapter(final List<BookData> bookDataList) {
        // Callbacks that set how each row looks, how taps on its icon change its state, and what
        // playing a row opens.
        return new AbstractCustomFragment.TrackListAdapter(bookDataList, new AbstractCustomFragment.TrackListViewable() {
            @Override
            public int getListOnImageId(BookData bookData) {
                // Mastered is checked before not mastered, and anything else shows as not learned;
                // the on and off images are the same, so the icon shows only the learning state.
                if (bookData.getUserBookData().getHasMastered()) {
                    return R.drawable.icon_checkbox_mastered;
                }

                if (bookData.getUserBookData().getNotMastered()) {
                    return R.drawable.icon_checkbox_not_mastered;
                }

                return R.drawable.icon_checkbox_not_learned;
            }

            @Override
            public int getListOffImageId(BookData bookData) {
                if (bookData.getUserBookData().getHasMastered()) {
                    return R.drawable.icon_checkbox_mastered;
                }

                if (bookData.getUserBookData().getNotMastered()) {
                    return R.drawable.icon_checkbox_not_mastered;
                }

                return R.drawable.icon_checkbox_not_learned;
            }

            @Override
            public void onTapImage(final BookData bookData) {
                // Changes both the stored record and the in-memory bookData inside one
                // transaction, so the row can show the new state without a reload.
                getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {

                        // Stored BookData to update
                        BookData updateBookData = DbAccessor.findBookDataByBookData(getMyActivity().getMyRealm(), bookData);

                        // Mastered -> not mastered
                        if (bookData.getUserBookData().getHasMastered()) {
                            updateBookData.getUserBookData().setHasMastered(false);
                            updateBookData.getUserBookData().setNotMastered(true);
                            bookData.getUserBookData().setHasMastered(false);
                            bookData.getUserBookData().setNotMastered(true);
                        }

                        // Not mastered -> mastered
                        else if (bookData.getUserBookData().getNotMastered()) {
                            updateBookData.getUserBookData().setHasMastered(true);
                            updateBookData.getUserBookData().setNotMastered(false);
                            bookData.getUserBookData().setHasMastered(true);
                            bookData.getUserBookData().setNotMastered(false);
                        } else {
                            // Not learned -> not mastered
                            updateBookData.getUserBookData().setHasMastered(false);
                            updateBookData.getUserBookData().setNotMastered(true);
                            bookData.getUserBookData().setHasMastered(false);
                            bookData.getUserBookData().setNotMastered(true);
                        }
                    }
                });
            }

            @Override
            public boolean isRefreshListRecordStatusChange() {
                // Tells the adapter to refresh the row's record status after a change.
                return true;
            }

            @Override
            public boolean isCustomViewPositon0() {
                // Position 0 of the list is a custom header inflated from part_of_book_track and
                // filled by setupContentsView.
                return true;
            }

            @Override
            public int getCustomViewPosition0LayoutId() {
                return R.layout.part_of_book_track;
            }

            @Override
            public boolean isOnTabImageRequireDataRefresh() {
                // Icon taps do not ask for a data refresh, since the transaction already updated
                // the in-memory row.
                return false;
            }

            @Override
            public boolean isShowBookImage() {
                // Rows do not show the book image.
                return false;
            }

            @Override
            public ModeType getModeType() {
                // The adapter reads the live field, so a spinner change takes effect on the next
                // call.
                return activeModeType;
            }

            @Override
            public void setupCustomViewPostion0(View myView) {
                setupContentsView(myView);
            }

            // Checks a single track in the active mode: SPEAK needs the track's own file, DIALOGUE
            // needs every line's file, and any other mode passes.
            @Override
            public boolean isSoundExists(BookData bookData) {
                // Speak mode: the track's sound file
                if (activeModeType.getCode() == ModeType.SPEAK.getCode()) {
                    if (ExtSoundDownloadLogic.getSoundFile(getMyActivity(), bookData) == null) {
                        return false;
                    }
                }
                // Dialogue mode: the sound file of every dialogue line
                if (activeModeType.getCode() == ModeType.DIALOGUE.getCode()) {
                    if (bookData.getDialogues() != null) {
                        for (BookDialogue bookDialogue : bookData.getDialogues()) {
                            if (ExtSoundDownloadLogic.getSoundFile(getMyActivity(), bookDialogue) == null) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public void sendAnalyticsEvent() {
                // Logged as select_content with content_type speak_mode_play, identified by the
                // book code and short title.
                Bundle bundle = new Bundle();
                bundle.putString("item_id", mBook.getBookCd());
                bundle.putString("item_name", mBook.getShortTitle());
                bundle.putString("content_type", "speak_mode_play");

                // An event collection of user actions
                getMyActivity().getMAnalytics().logEvent("select_content", bundle);
            }

            @Override
            public boolean isJudgeTargetUserBookData(BookData bookData) {
                // Every row is treated as a target for the judge step.
                return true;
            }

            @Override
            public ExecuteType judgeExecuteType() {
                // CUSTOM means playing a row is handled by execute below.
                return ExecuteType.CUSTOM;
            }

            @Override
            public void execute(List<BookData> bookDataList, BookDataCondition bookDataCondition, int position) {

                // Only with the record audio permission
                if (getMyActivity().permitRecordAudio()) {

                    // The test type, not the mode type, picks the screen, because reading and
                    // translation share SPEAK. Each screen gets the whole list and the tapped
                    // position, with CallFrom.SPEAK.
                    if (activeTestType.getCode() == TestType.READING.getCode()) {

                        List<BookData> tempBookDataList = bookDataList;

                        getMyActivity().showSpeakReading(null, tempBookDataList, position, SpeakReadingFragment.CallFrom.SPEAK, false);

                    } else if (activeTestType.getCode() == TestType.TRANSLATION.getCode()) {

                        List<BookData> tempBookDataList = bookDataList;

                        getMyActivity().showSpeakTranslation(null, tempBookDataList, position, SpeakTranslationFragment.CallFrom.SPEAK, false);

                    } else if (activeTestType.getCode() == TestType.DIALOGUE.getCode()) {

                        List<BookData> tempBookDataList = bookDataList;

                        getMyActivity().showSpeakDialogue(null, tempBookDataList, position, SpeakDialogueFragment.CallFrom.SPEAK, false);
                    }

                }
            }

            @Override
            public boolean isFilterView() {
                // True whenever nowCondition holds a filter other than ALL, so it depends on
                // changeCondition having set nowCondition first.
                return nowCondition.getFilterType().intValue() != WordPlayFilterType.ALL.getCode();
            }

            @Override
            public List<BookData> getMyData() {
                // The rows come from the base's current list data.
                return getMyListData();
            }

            @Override
            public BookDataCondition getNowCondition() {
                return nowCondition;
            }

            @Override
            public void caseNotFoundViewVisibility() {
            }

            @Override
            public String getPlayModeForFirebase() {
                // Joins the book code and the active mode code with a hyphen, so play events are
                // told apart by mode.
                return mBook.getBookCd() + "-" + activeModeType.getCode();
            }

        });

    }

    @Override
    public void onStart() {

        super.onStart();

        // Log output
        Log.d("eigonotomo", "BookTrackListFragment(Speak) called onStart");

        // Screen name change
        getMyActivity().changeScreenName(
                "SpeakModeBookViewController",
                getClass().getSimpleName());
    }

    @Override
    public void onDetach() {

        // The base detach runs first; only a log line is added here.
        super.onDetach();

        // Log output
        Log.d("eigonotomo", "BookTrackListFragment(Speak) called onDetach");
    }

}
