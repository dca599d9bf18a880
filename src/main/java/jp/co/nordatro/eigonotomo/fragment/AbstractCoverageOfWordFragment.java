/*
 * Shows a list of word records, either DailyChallenge rows or BookData rows as isBookDataBase()
 * chooses, filtered by a header holding a category spinner, from/to track spinners and a row of
 * mutually exclusive status toggles. When isScrollHeader() is true the header is the list's first
 * row, and the adapter's first build of that row runs setupListHeader. setupListHeader restores
 * the saved category and track choices from app.userInfoLocalCache, wires the widgets and loads
 * the list once. Filter changes go through displayListByChangeCondition: changeCondition reads the
 * widgets into nowCondition and writes them back to the cached UserInfo, then DbAccessor is
 * queried and the adapter refreshed. Subclasses supply layouts, row binding, labels and behaviour
 * switches through the abstract hooks at the end.
 */
package jp.co.nordatro.eigonotomo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.condition.DailyChallengeCondition;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.UserBookData;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.server.db.entity.UserInfo;
import jp.co.nordatro.eigonotomo.util.DateUtil;

public abstract class AbstractCoverageOfWordFragment extends AbstractCustomFragment {
    /**
     * False while setupListHeader is building the header. The spinner and toggle handlers check it
     * so that selections made during setup do not each start a database query and list refresh.
     * Only the end of setupListHeader sets it true.
     */
    private boolean isLoadComplete = false;
    /**
     * Filter last built by changeCondition from the header widgets, and null before the first such
     * call. Both list queries read it, and getMyListDataForBookDataBase copies its fields into a
     * BookDataCondition.
     */
    protected DailyChallengeCondition nowCondition;
    /**
     * Holds either a ListAdapter or a ListAdapterForBookDataBase, matching isBookDataBase(). The
     * refresh methods cast it to their own kind and reuse it instead of creating a new one.
     */
    protected BaseAdapter adapter;
    /**
     * Created anew by each setFromTo call over activeTracks; the from/to handlers later narrow
     * each other's list through setData.
     */
    private TrackSpinnerAdapter fromSpinnerAdapter;
    private TrackSpinnerAdapter toSpinnerAdapter;
    private CategorySpinnerAdapter categorySpinnerAdapter;
    /**
     * Categories of the active book and mode, loaded in setupListHeader. With one entry or none,
     * the category spinner is hidden.
     */
    protected List<BookCategory> activeCategories;
    /**
     * Tracks for the current category filter, or for all categories when none is chosen, reloaded
     * by setFromTo. This is the full list from which the narrowed from/to spinner lists are cut.
     */
    protected List<BookData> activeTracks;
    /**
     * Category number the track lists were last built for, null for all categories. The category
     * handler compares against it to ignore a selection of the choice already in effect.
     */
    private Integer nowFilterCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "AbstractCoverageOfQuestionFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
        // Reset so that a later header setup starts with refreshes suppressed and the first
        // refresh creates a fresh adapter.
        isLoadComplete = false;
        adapter = null;
    }

    /**
     * Shows BookData rows, creating the adapter on first use and otherwise swapping its data in
     * place. An existing adapter must be a ListAdapterForBookDataBase, or the cast below fails.
     */
    protected void refreshListViewForBookDataBase(List<BookData> list) {
        Log.d("eigonotomo", "AbstractCoverageOfWordFragment called refreshListView");
        ListView listView = getListView();
        // Detaching before reattaching makes the ListView drop its recycled rows and ask the
        // adapter for every row again, including the header row when there is one.
        listView.setAdapter(null);

        if (adapter == null) {
            adapter = new ListAdapterForBookDataBase(list);
        } else {
            ListAdapterForBookDataBase listAdapterForBookDataBase = ((ListAdapterForBookDataBase)adapter);
            listAdapterForBookDataBase.changeData(list);
        }
        listView.setAdapter(adapter);
    }

    /**
     * Same as refreshListViewForBookDataBase but for DailyChallenge rows; an existing adapter must
     * be a ListAdapter.
     */
    protected void refreshListView(List<DailyChallenge> list) {
        Log.d("eigonotomo", "AbstractCoverageOfWordFragment called refreshListView");
        ListView listView = getListView();
        listView.setAdapter(null);

        if (adapter == null) {
            adapter = new ListAdapter(list);
        } else {
            ListAdapter listAdapter = ((ListAdapter)adapter);
            listAdapter.changeData(list);
        }
        listView.setAdapter(adapter);
    }

    /**
     * Queries with nowCondition as last built, so changeCondition has to run before this.
     */
    protected List<DailyChallenge> getMyListData() {
        List<DailyChallenge> list;

        list = DbAccessor.searchDailyChallengeByCondition(getMyActivity().getMyRealm(), nowCondition);

        return list;
    }

    /**
     * Translates nowCondition into a BookDataCondition for the book-data list. The passed flag is
     * reused as the favorite filter, which matches the header in book-data mode, where the passed
     * and not-passed toggles show favorite and unfavorite icons instead of text. Test type and the
     * null-last-challenge-date flag are not carried over.
     */
    protected List<BookData> getMyListDataForBookDataBase() {
        List<BookData> list;
        BookDataCondition bookDataCondition = new BookDataCondition();
        bookDataCondition.setBookCd(nowCondition.getBookCd());
        bookDataCondition.setModeType(getModeType().getCode());
        bookDataCondition.setCategoryNo(nowCondition.getCategoryNo());
        bookDataCondition.setCategoryNoFrom(nowCondition.getCategoryNoFrom());
        bookDataCondition.setCategoryNoTo(nowCondition.getCategoryNoTo());
        bookDataCondition.setTrackNoFrom(nowCondition.getTrackNoFrom());
        bookDataCondition.setTrackNoTo(nowCondition.getTrackNoTo());
        // Example: with the passed toggle checked, nowCondition has passed true, so favorites are
        // asked for. Not passed gives false, and the all toggle never calls setPassed.
        bookDataCondition.setIsFavorite(nowCondition.getPassed());

        list = DbAccessor.searchBookDataByCondition(getMyActivity().getMyRealm(), bookDataCondition);

        return list;
    }

    /**
     * Builds the header's widgets and loads the list once. Order matters: the category adapter is
     * set before the saved category is applied, and setFromTo creates the track adapters that
     * selectTrack is given. The from/to narrowing runs before the single
     * displayListByChangeCondition call. Listeners are attached afterwards and isLoadComplete is
     * set true last, so the selections made here do not each start a query.
     */
    protected void setupListHeader(final View headerView) {
        isLoadComplete = false;
        // The cached UserInfo for this screen's play mode holds the last category and track
        // choices. When none is cached, an empty one is stored and the activity told, so
        // changeCondition later finds an entry under this key.
        UserInfo userInfo = app.userInfoLocalCache.get(getPlayModeForFirebase());
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setPlayCategoryNo(null);
            userInfo.setPlayFromCategoryNo(null);
            userInfo.setPlayFromTrackNo(null);
            userInfo.setPlayToCategoryNo(null);
            userInfo.setPlayToTrackNo(null);
            app.userInfoLocalCache.put(getPlayModeForFirebase(), userInfo);

            getMyActivity().updatedUserInfo(getPlayModeForFirebase());
        }

        final Spinner categorySpinner = (Spinner) headerView.findViewById(R.id.spinner_my_word_book_header_category);
        final Spinner fromSpinner = (Spinner) headerView.findViewById(R.id.spinner_my_word_book_header_from);
        final Spinner toSpinner = (Spinner) headerView.findViewById(R.id.spinner_my_word_book_header_to);
        // Old listeners are removed first so that the adapter swaps and selections below cannot
        // run handlers left over from an earlier setup against half-built widgets.
        categorySpinner.setOnItemSelectedListener(null);
        fromSpinner.setOnItemSelectedListener(null);
        toSpinner.setOnItemSelectedListener(null);

        activeCategories =
                DbAccessor.findBookCategoriesByBookCdAndModeType(
                        getMyActivity().getMyRealm(),
                        app.activeBookCd,
                        getModeType().getCode());
        Log.d("eigonotomo", "AbstractCoverageOfWordFragment activeCategories count:" + activeCategories.size());

        // With zero or one category there is nothing to choose, so the category row is hidden. The
        // adapter is still set, so its position 0 reads as all categories.
        if (activeCategories.size() <= 1) {
            headerView.findViewById(R.id.layout_book_track_list_category_spinner).setVisibility(View.GONE);
        } else {
            headerView.findViewById(R.id.layout_book_track_list_category_spinner).setVisibility(View.VISIBLE);
        }

        //カテゴリーをSPINNERにセット
        setCategories(activeCategories, headerView);
        // A saved category restores the spinner and builds the track lists for that category;
        // otherwise the track lists cover all categories.
        if (userInfo.getPlayCategoryNo() != null) {
            selectCategory(categorySpinner, activeCategories, userInfo.getPlayCategoryNo());
            setFromTo(userInfo.getPlayCategoryNo(), headerView);
        } else {
            setFromTo(null, headerView);
        }

        // Resets the status toggles to the all state on every header setup; only the category and
        // track choices are restored from UserInfo.
        setupConditionMenu(headerView);

        // Saved tracks are applied against the lists that setFromTo has just built. The saved
        // category number goes along with each track number, as the track matching elsewhere in
        // this class also compares both.
        if (userInfo.getPlayFromTrackNo() != null) {
            selectTrack(fromSpinner, fromSpinnerAdapter.bookDatas, userInfo.getPlayFromCategoryNo(), userInfo.getPlayFromTrackNo());
        }
        if (userInfo.getPlayToTrackNo() != null) {
            selectTrack(toSpinner, toSpinnerAdapter.bookDatas, userInfo.getPlayToCategoryNo(), userInfo.getPlayToTrackNo());
        }
        // Narrows each track list to the range the other spinner allows. With isLoadComplete still
        // false, neither call queries the list.
        selectedFromSpinner(headerView);
        selectedToSpinner(headerView);

        // The one list load of this setup. It also writes the current choices back to UserInfo.
        displayListByChangeCondition(headerView);

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinners can report a selection when first laid out, so this ignores events that
                // arrive before setup is finished and events that land on the category already in
                // nowFilterCategory. Example: with nowFilterCategory 3, picking the row for
                // category 3 does nothing. Picking position 0 instead rebuilds the track lists for
                // all categories and reloads.
                if (isLoadComplete && !(position == 0 && nowFilterCategory == null) && !(position != 0 && nowFilterCategory != null && categorySpinnerAdapter.getItem(position).getCategoryNo().intValue() == nowFilterCategory.intValue())) {
                    if (position == 0) {
                        Log.d("eigonotomo", "AbstractCoverageOfWordFragment categorySpinner.setOnItemSelectedListener position == 0");
                        setFromTo(null, headerView);
                    } else {
                        Log.d("eigonotomo", "AbstractCoverageOfWordFragment categorySpinner.setOnItemSelectedListener position != 0");
                        setFromTo(categorySpinnerAdapter.getItem(position).getCategoryNo(), headerView);
                    }
                    displayListByChangeCondition(headerView);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A new from track narrows the to list, and once loading is complete it reloads the list.
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedFromSpinner(headerView);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A new to track narrows the from list, and once loading is complete it reloads the list.
        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedToSpinner(headerView);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Handed to the subclass after all listeners are in place.
        setListHeaderView(headerView);

        isLoadComplete = true;
    }

    /**
     * Wires four toggles that act as radio buttons choosing all, passed, not passed or
     * unquestioned, and sets their labels and colours: the checked toggle's text is white and the
     * rest red. In book-data mode the passed and not-passed texts are hidden and the favorite and
     * unfavorite icons shown instead, so those two toggles filter by favorite. The icon tints
     * follow the same white-for-selected rule. Null checks cover a header layout without the
     * unquestioned button or without the icons.
     */
    protected void setupConditionMenu(final View headerView) {
        final ToggleButton allMenu = (ToggleButton)headerView.findViewById(R.id.toggleButton_my_word_book_header_condition_all);
        final ToggleButton passedMenu = (ToggleButton)headerView.findViewById(R.id.toggleButton_my_word_book_header_condition_passed);
        final ToggleButton notPassedMenu = (ToggleButton)headerView.findViewById(R.id.toggleButton_my_word_book_header_condition_not_passed);
        final ToggleButton unquestionedMenu = (ToggleButton)headerView.findViewById(R.id.toggleButton_my_word_book_header_condition_unquestioned);

        final TextView allMenuText = (TextView)headerView.findViewById(R.id.textView_my_word_book_header_condition_all);
        final TextView passedMenuText = (TextView)headerView.findViewById(R.id.textView_my_word_book_header_condition_passed);
        final TextView notPassedMenuText = (TextView)headerView.findViewById(R.id.textView_my_word_book_header_condition_not_passed);
        final TextView unquestionedMenuText = (TextView)headerView.findViewById(R.id.textView_my_word_book_header_condition_unquestioned);

        final ImageView favoriteIcon = (ImageView)headerView.findViewById(R.id.imageView_my_word_book_header_condition_favorite);
        final ImageView unfavoriteIcon = (ImageView)headerView.findViewById(R.id.imageView_my_word_book_header_condition_unfavorite);
        if (isBookDataBase()) {
            favoriteIcon.setVisibility(View.VISIBLE);
            unfavoriteIcon.setVisibility(View.VISIBLE);

            passedMenuText.setVisibility(View.GONE);
            notPassedMenuText.setVisibility(View.GONE);
            if (unquestionedMenuText != null) {
                unquestionedMenuText.setVisibility(View.GONE);
            }
        } else {
            if (favoriteIcon != null) {
                favoriteIcon.setVisibility(View.GONE);
                unfavoriteIcon.setVisibility(View.GONE);
            }
            passedMenuText.setVisibility(View.VISIBLE);
            notPassedMenuText.setVisibility(View.VISIBLE);
            if (unquestionedMenuText != null) {
                unquestionedMenuText.setVisibility(View.VISIBLE);
            }
        }

        // A ToggleButton flips its own state before onClick runs, so isChecked here is the new
        // state. Checking all unchecks and reddens the others and reloads the list. A click that
        // unchecked all checks it again, so some toggle stays selected.
        allMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allMenu.isChecked()) {
                    allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    passedMenu.setChecked(false);
                    passedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    notPassedMenu.setChecked(false);
                    notPassedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    if (unquestionedMenu != null) {
                        unquestionedMenu.setChecked(false);
                        unquestionedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    }

                    if (favoriteIcon != null) {
                        favoriteIcon.setColorFilter(getActivity().getResources().getColor(R.color.appRedColor));
                    }
                    if (unfavoriteIcon != null) {
                        unfavoriteIcon.setColorFilter(getActivity().getResources().getColor(R.color.appRedColor));
                    }

                    // Clicks that arrive while setupListHeader is still running do not reload,
                    // because that setup ends with its own load.
                    if (isLoadComplete) {
                        displayListByChangeCondition(headerView);
                    }
                } else {
                    allMenu.setChecked(true);
                    allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                }
            }
        });

        // Passed filter, which is the favorite filter in book-data mode, hence the favorite icon
        // turns white. A second click that unchecked it is undone.
        passedMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passedMenu.isChecked()) {
                    allMenu.setChecked(false);
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    passedMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    notPassedMenu.setChecked(false);
                    notPassedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    if (unquestionedMenu != null) {
                        unquestionedMenu.setChecked(false);
                        unquestionedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    }

                    if (favoriteIcon != null) {
                        favoriteIcon.setColorFilter(getActivity().getResources().getColor(R.color.appWhiteColor));
                    }
                    if (unfavoriteIcon != null) {
                        unfavoriteIcon.setColorFilter(getActivity().getResources().getColor(R.color.appRedColor));
                    }

                    if (isLoadComplete) {
                        displayListByChangeCondition(headerView);
                    }
                } else {
                    passedMenu.setChecked(true);
                }
            }
        });

        // Not-passed filter, which is the unfavorite filter in book-data mode, hence the
        // unfavorite icon turns white.
        View.OnClickListener notPassedMenuListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notPassedMenu.isChecked()) {
                    allMenu.setChecked(false);
                    allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    passedMenu.setChecked(false);
                    passedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    notPassedMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                    if (unquestionedMenu != null) {
                        unquestionedMenu.setChecked(false);
                        unquestionedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                    }

                    if (favoriteIcon != null) {
                        favoriteIcon.setColorFilter(getActivity().getResources().getColor(R.color.appRedColor));
                    }
                    if (unfavoriteIcon != null) {
                        unfavoriteIcon.setColorFilter(getActivity().getResources().getColor(R.color.appWhiteColor));
                    }

                    if (isLoadComplete) {
                        displayListByChangeCondition(headerView);
                    }
                } else {
                    notPassedMenu.setChecked(true);
                }
            }
        };
        notPassedMenu.setOnClickListener(notPassedMenuListener);

        View.OnClickListener unquestionedMenuListener;
        // Only wired when the layout has the button. Choosing it leaves both icons red.
        if (unquestionedMenu != null) {
            unquestionedMenuListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (unquestionedMenu.isChecked()) {
                        allMenu.setChecked(false);
                        allMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                        passedMenu.setChecked(false);
                        passedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                        notPassedMenu.setChecked(false);
                        notPassedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
                        if (unquestionedMenu != null) {
                            unquestionedMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
                        }

                        if (favoriteIcon != null) {
                            favoriteIcon.setColorFilter(getActivity().getResources().getColor(R.color.appRedColor));
                        }
                        if (unfavoriteIcon != null) {
                            unfavoriteIcon.setColorFilter(getActivity().getResources().getColor(R.color.appRedColor));
                        }

                        if (isLoadComplete) {
                            displayListByChangeCondition(headerView);
                        }
                    } else {
                        unquestionedMenu.setChecked(true);
                    }
                }
            };
            unquestionedMenu.setOnClickListener(unquestionedMenuListener);
        }

        // Labels come from the subclass hooks; the unquestioned label is set only when that button
        // exists.
        String buttonText = getConditionMenuAllString();
        allMenuText.setText(buttonText);
        buttonText = getConditionMenuPassedString();
        passedMenuText.setText(buttonText);
        buttonText = getConditionMenuNotPassedString();
        notPassedMenuText.setText(buttonText);
        if (unquestionedMenu != null) {
            buttonText = getConditionMenuUnquestionedString();
            unquestionedMenuText.setText(buttonText);
        }

        // Initial state: all checked and white, everything else unchecked and red. changeCondition
        // reads these checked states, so the first load applies no status filter.
        allMenu.setChecked(true);
        allMenuText.setTextColor(getResources().getColor(R.color.appWhiteColor));
        passedMenu.setChecked(false);
        passedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
        notPassedMenu.setChecked(false);
        notPassedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
        if (unquestionedMenu != null) {
            unquestionedMenu.setChecked(false);
            unquestionedMenuText.setTextColor(getResources().getColor(R.color.appRedColor));
        }

        if (favoriteIcon != null) {
            favoriteIcon.setColorFilter(getActivity().getResources().getColor(R.color.appRedColor));
        }
        if (unfavoriteIcon != null) {
            unfavoriteIcon.setColorFilter(getActivity().getResources().getColor(R.color.appRedColor));
        }
    }

    /**
     * Replaces the category adapter; its position 0 is the all-categories placeholder.
     */
    private void setCategories(List<BookCategory> categoryList, View headerView) {
        Log.d("eigonotomo", "AbstractCoverageOfWordFragment called setCategories");
        Spinner categorySpinner = (Spinner) headerView.findViewById(R.id.spinner_my_word_book_header_category);
        categorySpinnerAdapter = new CategorySpinnerAdapter(getMyActivity(), android.R.layout.simple_spinner_dropdown_item, categoryList);
        categorySpinner.setAdapter(categorySpinnerAdapter);
    }

    /**
     * Reloads activeTracks for the active book and mode, limited to categoryNo when it is not
     * null, and rebuilds both track spinners over that list while keeping any real track already
     * selected in them. Example: from is on a track that sits at index 7 of the new list, found by
     * equals, so the spinner is set to position 8 because position 0 is the placeholder.
     */
    private void setFromTo(Integer categoryNo, View headerView) {
        Log.d("eigonotomo", "AbstractCoverageOfWordFragment called setFromTo");
        //条件（SPINNER）の設定
        nowFilterCategory = categoryNo;
        BookDataCondition bookDataCondition = new BookDataCondition();
        bookDataCondition.setBookCd(app.activeBookCd);
        bookDataCondition.setModeType(getModeType().getCode());
        if (categoryNo != null) {
            bookDataCondition.setCategoryNo(categoryNo);
        }

        //FROMのSPINNERの設定
        Spinner fromSpinner = (Spinner)headerView.findViewById(R.id.spinner_my_word_book_header_from);
        Spinner toSpinner = (Spinner)headerView.findViewById(R.id.spinner_my_word_book_header_to);
        BookData fromSelectedTrand = null;
        BookData toSelectedTrand = null;
        // Captured before the adapters are replaced, since getSelectedItem reads through the
        // current adapter. A selection at position 0 is the placeholder and is not carried over.
        if (fromSpinner.getSelectedItemPosition() != 0 && fromSpinner.getSelectedItem() != null) {
            fromSelectedTrand = (BookData)fromSpinner.getSelectedItem();
        }
        if (toSpinner.getSelectedItemPosition() != 0 && toSpinner.getSelectedItem() != null) {
            toSelectedTrand = (BookData)toSpinner.getSelectedItem();
        }
        activeTracks = DbAccessor.searchBookDataByCondition(getMyActivity().getMyRealm(), bookDataCondition);
        // Both adapters start on the same list; later narrowing gives each its own list through
        // setData.
        fromSpinnerAdapter = new TrackSpinnerAdapter(getMyActivity(), android.R.layout.simple_spinner_dropdown_item, activeTracks, true);
        toSpinnerAdapter = new TrackSpinnerAdapter(getMyActivity(), android.R.layout.simple_spinner_dropdown_item, activeTracks, false);
        fromSpinner.setAdapter(fromSpinnerAdapter);
        toSpinner.setAdapter(toSpinnerAdapter);
        if (fromSelectedTrand != null) {
            // The loop does not stop at a match, so with repeated entries the last one wins. With
            // no match, setSelection is not called for this spinner.
            for (int i = 0; i < activeTracks.size(); i++) {
                if (fromSelectedTrand.equals(activeTracks.get(i))) {
                    fromSpinner.setSelection(i + 1);
                }
            }
        }
        if (toSelectedTrand != null) {
            for (int i = 0; i < activeTracks.size(); i++) {
                if (toSelectedTrand.equals(activeTracks.get(i))) {
                    toSpinner.setSelection(i + 1);
                }
            }
        }
    }

    /**
     * Limits the to spinner to tracks from the chosen from track onward, then puts the to
     * selection back on the same track if it is still in the list. Tracks are matched by category
     * and track number here, not by equals. Example: activeTracks are tracks 1 to 5 of one
     * category and from is track 3, so to offers 3, 4 and 5. A previous to of track 4 is found
     * second and selected at position 2. If no entry matches the from track, the to list becomes
     * empty.
     */
    private void selectedFromSpinner(View headerView) {
        Spinner fromSpinner = (Spinner)headerView.findViewById(R.id.spinner_my_word_book_header_from);
        Spinner toSpinner = (Spinner)headerView.findViewById(R.id.spinner_my_word_book_header_to);
        // Read before setData swaps the list, because getSelectedItem looks up through the
        // adapter's current list. It is null when the placeholder is selected.
        BookData toSelectedTrand = (BookData)toSpinner.getSelectedItem();

        if (fromSpinner.getSelectedItemPosition() != 0) {
            BookData fromSelectedTrand = (BookData)fromSpinner.getSelectedItem();
            List<BookData> tempList = new ArrayList<BookData>();
            boolean isStart = false;
            for (BookData bookData : activeTracks) {
                if (!isStart) {
                    if (bookData.getCategory().getCategoryNo().intValue() == fromSelectedTrand.getCategory().getCategoryNo().intValue() && bookData.getTrackNo().intValue() == fromSelectedTrand.getTrackNo().intValue()) {
                        isStart = true;
                    }
                }
                if (isStart) {
                    tempList.add(bookData);
                }
            }
            // setData only replaces the list reference; it does not call notifyDataSetChanged.
            toSpinnerAdapter.setData(tempList);
        } else {
            toSpinnerAdapter.setData(activeTracks);
        }

        if (toSelectedTrand != null) {
            // Starts at 1 to step past the placeholder row.
            int position = 1;
            for (BookData bookData : toSpinnerAdapter.bookDatas) {
                if (bookData.getCategory().getCategoryNo().intValue() == toSelectedTrand.getCategory().getCategoryNo().intValue() && bookData.getTrackNo().intValue() == toSelectedTrand.getTrackNo().intValue()) {
                    // If the old to track is not in the narrowed list, no selection is set here.
                    toSpinner.setSelection(position, false);
                }
                position++;
            }
        }

        if (isLoadComplete) {
            displayListByChangeCondition(headerView);
        }
    }

    /**
     * Mirror of selectedFromSpinner: limits the from spinner to tracks up to and including the
     * chosen to track. Example: with tracks 1 to 5 and to on track 3, from offers 1, 2 and 3. If
     * the to track is never found, the loop adds every track, so from keeps the whole list.
     */
    private void selectedToSpinner(View headerView) {
        Spinner fromSpinner = (Spinner)headerView.findViewById(R.id.spinner_my_word_book_header_from);
        Spinner toSpinner = (Spinner)headerView.findViewById(R.id.spinner_my_word_book_header_to);
        BookData fromSelectedTrand = (BookData)fromSpinner.getSelectedItem();

        if (toSpinner.getSelectedItemPosition() != 0) {
            BookData toSelectedTrand = (BookData)toSpinner.getSelectedItem();
            List<BookData> tempList = new ArrayList<BookData>();
            for (BookData bookData : activeTracks) {
                tempList.add(bookData);
                if (bookData.getCategory().getCategoryNo().intValue() == toSelectedTrand.getCategory().getCategoryNo().intValue() && bookData.getTrackNo().intValue() == toSelectedTrand.getTrackNo().intValue()) {
                    break;
                }
            }
            fromSpinnerAdapter.setData(tempList);
        } else {
            fromSpinnerAdapter.setData(activeTracks);
        }

        if (fromSelectedTrand != null) {
            int position = 1;
            for (BookData bookData : fromSpinnerAdapter.bookDatas) {
                if (bookData.getCategory().getCategoryNo().intValue() == fromSelectedTrand.getCategory().getCategoryNo().intValue() && bookData.getTrackNo().intValue() == fromSelectedTrand.getTrackNo().intValue()) {
                    fromSpinner.setSelection(position, false);
                }
                position++;
            }
        }

        if (isLoadComplete) {
            displayListByChangeCondition(headerView);
        }
    }

    /**
     * Single path for reloading after a filter change: rebuild nowCondition from the header, then
     * query and refresh whichever list type this screen shows.
     */
    protected void displayListByChangeCondition(View headerView) {
        Log.d("eigonotomo", "AbstractCoverageOfWordFragment called displayListByChangeCondition");
        changeCondition(headerView);
        if (isBookDataBase()) {
            refreshListViewForBookDataBase(getMyListDataForBookDataBase());
        } else {
            refreshListView(getMyListData());
        }
    }
    /**
     * Builds a fresh nowCondition from the header widgets and stores the same category and track
     * choices in the cached UserInfo, then tells the activity. Returns true when any filter beyond
     * book and test type is set, meaning a category, a from or to track, or a status toggle other
     * than all. It needs a UserInfo already cached for getPlayModeForFirebase(), which
     * setupListHeader provides.
     */
    protected boolean changeCondition(View headerView) {
        boolean isSetCondition = false;
        UserInfo userInfo = app.userInfoLocalCache.get(getPlayModeForFirebase());

        nowCondition = new DailyChallengeCondition();
        Spinner categorySpinner = (Spinner)headerView.findViewById(R.id.spinner_my_word_book_header_category);
        Spinner fromSpinner = (Spinner)headerView.findViewById(R.id.spinner_my_word_book_header_from);
        Spinner toSpinner = (Spinner)headerView.findViewById(R.id.spinner_my_word_book_header_to);

        ToggleButton allMenu = (ToggleButton)headerView.findViewById(R.id.toggleButton_my_word_book_header_condition_all);
        ToggleButton passedMenu = (ToggleButton)headerView.findViewById(R.id.toggleButton_my_word_book_header_condition_passed);
        ToggleButton notPassedMenu = (ToggleButton)headerView.findViewById(R.id.toggleButton_my_word_book_header_condition_not_passed);
        ToggleButton unquestionedMenu = (ToggleButton)headerView.findViewById(R.id.toggleButton_my_word_book_header_condition_unquestioned);

        nowCondition.setBookCd(app.activeBookCd);
        // Test type is optional; a null from the subclass leaves it unset.
        if (getTestType() != null) {
            nowCondition.setTestType(getTestType().getCode());
        }

        // Position 0 is the placeholder in each spinner and means no limit. It also clears the
        // matching UserInfo fields, so the next setup does not restore a stale choice.
        if (categorySpinner.getSelectedItemPosition() != 0 && categorySpinnerAdapter != null) {
            nowCondition.setCategoryNo(categorySpinnerAdapter.getItem(categorySpinner.getSelectedItemPosition()).getCategoryNo());
            userInfo.setPlayCategoryNo(categorySpinnerAdapter.getItem(categorySpinner.getSelectedItemPosition()).getCategoryNo());
            isSetCondition = true;
        } else {
            userInfo.setPlayCategoryNo(null);
        }
        if (fromSpinner.getSelectedItemPosition() != 0 && fromSpinnerAdapter != null) {
            // The adapter's getItem already accounts for the placeholder, so the selected position
            // maps straight to a BookData.
            nowCondition.setCategoryNoFrom(fromSpinnerAdapter.getItem(fromSpinner.getSelectedItemPosition()).getCategory().getCategoryNo());
            nowCondition.setTrackNoFrom(fromSpinnerAdapter.getItem(fromSpinner.getSelectedItemPosition()).getTrackNo());
            userInfo.setPlayFromCategoryNo(fromSpinnerAdapter.getItem(fromSpinner.getSelectedItemPosition()).getCategory().getCategoryNo());
            userInfo.setPlayFromTrackNo(fromSpinnerAdapter.getItem(fromSpinner.getSelectedItemPosition()).getTrackNo());
            isSetCondition = true;
        } else {
            userInfo.setPlayFromCategoryNo(null);
            userInfo.setPlayFromTrackNo(null);
        }
        if (toSpinner.getSelectedItemPosition() != 0 && toSpinnerAdapter != null) {
            nowCondition.setCategoryNoTo(toSpinnerAdapter.getItem(toSpinner.getSelectedItemPosition()).getCategory().getCategoryNo());
            nowCondition.setTrackNoTo(toSpinnerAdapter.getItem(toSpinner.getSelectedItemPosition()).getTrackNo());
            userInfo.setPlayToCategoryNo(toSpinnerAdapter.getItem(toSpinner.getSelectedItemPosition()).getCategory().getCategoryNo());
            userInfo.setPlayToTrackNo(toSpinnerAdapter.getItem(toSpinner.getSelectedItemPosition()).getTrackNo());
            isSetCondition = true;
        } else {
            userInfo.setPlayToCategoryNo(null);
            userInfo.setPlayToTrackNo(null);
        }
        // The toggles are kept exclusive, so at most one of these blocks applies; the all toggle
        // adds nothing.
        if (passedMenu.isChecked()) {
            nowCondition.setPassed(true);
            isSetCondition = true;
        }
        // On screens with an unquestioned state, not passed and unquestioned differ only in the
        // null-last-challenge-date flag: false here and true for unquestioned.
        if (notPassedMenu.isChecked()) {
            nowCondition.setPassed(false);
            if (isUnquestionedTarget()) {
                nowCondition.setIsNullLastChallengeDate(false);
            }
            isSetCondition = true;
        }
        if (unquestionedMenu != null && unquestionedMenu.isChecked()) {
            nowCondition.setPassed(false);
            nowCondition.setIsNullLastChallengeDate(true);
            isSetCondition = true;
        }

        // Stores the entry and notifies the activity on every call, including the call from
        // onResume.
        app.userInfoLocalCache.put(getPlayModeForFirebase(), userInfo);
        getMyActivity().updatedUserInfo(getPlayModeForFirebase());

        return isSetCondition;
    }

    /**
     * Text shown for a category in the spinner; subclasses can override it.
     */
    protected String getCategoryName(BookCategory bookCategory) {
        return bookCategory.getCategoryName();
    }

    /**
     * Redraws the rows. Then, if the header has been built, it rebuilds the condition from the
     * header's widgets and reloads, so the list reflects the database as it stands on return. The
     * headerView check ensures that changeCondition has widgets and a cached UserInfo to work
     * with.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (adapter != null) {
            // The casts assume the adapter kind still matches isBookDataBase().
            if (isBookDataBase()) {
                if (((ListAdapterForBookDataBase)adapter).headerView != null) {
                    changeCondition(((ListAdapterForBookDataBase)adapter).headerView);
                    refreshListViewForBookDataBase(getMyListDataForBookDataBase());
                }
            } else {
                if (((ListAdapter)adapter).headerView != null) {
                    changeCondition(((ListAdapter)adapter).headerView);
                    refreshListView(getMyListData());
                }
            }
        }
    }

    /**
     * List adapter for BookData rows, with a header at position 0 when isScrollHeader() is true.
     * getPosition maps list positions to data indexes by removing the header offset and skipping
     * any entries in deletedBookDataIndexes. The header view is built once and then cached in
     * headerView.
     */
    protected class ListAdapterForBookDataBase extends BaseAdapter {
        List<BookData> bookDatas;
        /**
         * Data indexes treated as removed: getCount subtracts them and getPosition steps over
         * them. Reset to empty whenever the data is replaced.
         */
        List<Integer> deletedBookDataIndexes;
        /**
         * Header row built by getView; onResume also reads it to rebuild the condition.
         */
        View headerView;

        public ListAdapterForBookDataBase(List<BookData> datas) {
            // With isRefreshListRecordStatusChange(), the live Realm results are kept, so status
            // changes made in rows can change what a refresh shows. Otherwise copyFromRealm makes
            // detached copies that do not follow later database changes.
            if (isRefreshListRecordStatusChange()) {
                this.bookDatas = datas;
            } else {
                this.bookDatas = getMyActivity().getMyRealm().copyFromRealm(datas);
            }
            deletedBookDataIndexes = new ArrayList<Integer>();
        }

        /**
         * Same copy rule as the constructor. It also clears the removed indexes, because those
         * belong to the old list.
         */
        public void changeData(List<BookData> datas) {
            if (isRefreshListRecordStatusChange()) {
                this.bookDatas = datas;
            } else {
                this.bookDatas = getMyActivity().getMyRealm().copyFromRealm(datas);
            }
            deletedBookDataIndexes = new ArrayList<Integer>();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Example: 10 records, one removed index and a header give 10 + 1 - 1 = 10 rows.
            if (isScrollHeader()) {
                return bookDatas.size() + 1 - deletedBookDataIndexes.size();
            } else {
                return bookDatas.size() - deletedBookDataIndexes.size();
            }
        }

        @Override
        public Object getItem(int position) {
            Object result;

            if (isScrollHeader()) {
                // The header row has no data item.
                if (position == 0) {
                    result = null;
                } else {
                    result = bookDatas.get(getPosition(position));
                }
            } else {
                result = bookDatas.get(getPosition(position));
            }

            return result;
        }

        /**
         * Turns a list position into an index into bookDatas. Each removed index whose row
         * position (index + 1) is at or before the current position pushes the position one
         * further, and then the header offset is taken off. Example with a header: position 4 and
         * removed index 2 give 2 + 1 <= 4, so 5, then index 4. With nothing removed, position 4
         * gives index 3.
         */
        private int getPosition(int position) {
            Log.d("eigonotomo", "AbstractCoverageOfWordFragment getPosition before:" + position);
            for (Integer integer : deletedBookDataIndexes) {
                if (integer + 1 <= position) {
                    position++;
                }
            }

            Log.d("eigonotomo", "AbstractCoverageOfWordFragment getPosition after:" + position);

            if (isScrollHeader()) {
                return position - 1;
            } else {
                return position;
            }
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, so ids change when rows shift.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the header. In that case getViewTypeCount reports 2, so the ListView
            // recycles header and data rows separately.
            if (position == 0 && isScrollHeader()) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getViewTypeCount() {
            if (isScrollHeader()) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View itemView;
            LayoutInflater inflater;

            // Once built, the header is returned as it is, so its spinners and toggles keep their
            // state across list refreshes.
            if (getItemViewType(position) == 1) {

                if (this.headerView != null) {
                    return this.headerView;
                }

                itemView = convertView;
                if (itemView == null) {
                    inflater = (LayoutInflater) getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The header layout depends on whether this screen has an unquestioned state.
                    if (isUnquestionedTarget()) {
                        itemView = inflater.inflate(R.layout.part_of_my_word_book_header, null);
                    } else {
                        itemView = inflater.inflate(R.layout.part_of_my_word_book_not_unquestioned_header, null);
                    }
                }
                // Cached before setupListHeader, because that call refreshes the list. Any further
                // request for the header row then gets this view back instead of starting setup
                // again.
                this.headerView = itemView;

                setupListHeader(itemView);

            } else {
                itemView = convertView;
                if (itemView == null) {
                    inflater = (LayoutInflater) getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    itemView = inflater.inflate(getListDrawableId(), null);
                }

                final BookData bookData = (BookData)getItem(position);
                if (bookData != null) {
                    setListView(itemView, bookData);

                    // The favorite state lives in the UserBookData linked to this record and is
                    // looked up on each bind.
                    UserBookData userBD = DbAccessor.findUserBookDataByBookData(getMyActivity().getMyRealm(), bookData);

                    final ImageView rememberImage = getRememberImage(itemView);
                    if (userBD.getIsFavorite()) {
                        rememberImage.setImageResource(R.drawable.icon_favorite_on_large);
                    } else {
                        rememberImage.setImageResource(R.drawable.icon_favorite_off_large);
                    }

                    rememberImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // executeTransaction runs the block synchronously on this thread. The
                            // record is looked up again through the transaction's realm, so the
                            // write goes to a managed object even when bookData is a detached
                            // copy. The icon is switched inside the block to match the new state.
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserBookData userBD = DbAccessor.findUserBookDataByBookData(realm, bookData);
                                    userBD.setIsFavorite(!userBD.getIsFavorite());
                                    if (userBD.getIsFavorite()) {
                                        rememberImage.setImageResource(R.drawable.icon_favorite_on_large);
                                    } else {
                                        rememberImage.setImageResource(R.drawable.icon_favorite_off_large);
                                    }
                                }
                            });

                            // Only with live data can a status change alter the list, so only then
                            // is it redrawn and the activity told.
                            if (isRefreshListRecordStatusChange()) {
                                notifyDataSetChanged();
                                getMyActivity().noticeListDataChanged();
                            }
                        }
                    });

                    final View finalItemView = itemView;
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click passes the mapped data index, not the list position, along
                            // with the whole backing list.
                            selectListItemForBookDataBase(finalItemView, bookDatas, getPosition(position));
                        }
                    });
                }
            }

            return itemView;
        }
    }

    /**
     * Same structure as ListAdapterForBookDataBase, for DailyChallenge rows. The row icon shows
     * passed, not passed or unquestioned and moves between these states on click.
     */
    protected class ListAdapter extends BaseAdapter {
        List<DailyChallenge> bookDatas;
        List<Integer> deletedBookDataIndexes;
        View headerView;

        public ListAdapter(List<DailyChallenge> datas) {
            if (isRefreshListRecordStatusChange()) {
                this.bookDatas = datas;
            } else {
                this.bookDatas = getMyActivity().getMyRealm().copyFromRealm(datas);
            }
            deletedBookDataIndexes = new ArrayList<Integer>();
        }

        public void changeData(List<DailyChallenge> datas) {
            if (isRefreshListRecordStatusChange()) {
                this.bookDatas = datas;
            } else {
                this.bookDatas = getMyActivity().getMyRealm().copyFromRealm(datas);
            }
            deletedBookDataIndexes = new ArrayList<Integer>();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (isScrollHeader()) {
                return bookDatas.size() + 1 - deletedBookDataIndexes.size();
            } else {
                return bookDatas.size() - deletedBookDataIndexes.size();
            }
        }

        @Override
        public Object getItem(int position) {
            Object result;

            if (isScrollHeader()) {
                if (position == 0) {
                    result = null;
                } else {
                    result = bookDatas.get(getPosition(position));
                }
            } else {
                result = bookDatas.get(getPosition(position));
            }

            return result;
        }

        private int getPosition(int position) {
            Log.d("eigonotomo", "AbstractCoverageOfWordFragment getPosition before:" + position);
            for (Integer integer : deletedBookDataIndexes) {
                if (integer + 1 <= position) {
                    position++;
                }
            }

            Log.d("eigonotomo", "AbstractCoverageOfWordFragment getPosition after:" + position);

            if (isScrollHeader()) {
                return position - 1;
            } else {
                return position;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 && isScrollHeader()) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getViewTypeCount() {
            if (isScrollHeader()) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View itemView;
            LayoutInflater inflater;

            if (getItemViewType(position) == 1) {

                if (this.headerView != null) {
                    return this.headerView;
                }

                itemView = convertView;
                if (itemView == null) {
                    inflater = (LayoutInflater) getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (isUnquestionedTarget()) {
                        itemView = inflater.inflate(R.layout.part_of_my_word_book_header, null);
                    } else {
                        itemView = inflater.inflate(R.layout.part_of_my_word_book_not_unquestioned_header, null);
                    }
                }
                this.headerView = itemView;

                setupListHeader(itemView);

            } else {
                itemView = convertView;
                if (itemView == null) {
                    inflater = (LayoutInflater) getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    itemView = inflater.inflate(getListDrawableId(), null);
                }

                final DailyChallenge bookData = (DailyChallenge)getItem(position);
                if (bookData != null) {
                    setListView(itemView, bookData);

                    final ImageView rememberImage = getRememberImage(itemView);
                    // Passed takes precedence. Otherwise a record with no challenge date shows as
                    // unquestioned, but only on screens with an unquestioned state.
                    if (bookData.getPassed()) {
                        rememberImage.setImageResource(R.drawable.image_passed);
                    } else {
                        if (isUnquestionedTarget()) {
                            if (bookData.getLastChallengeDate() == null) {
                                rememberImage.setImageResource(R.drawable.image_unquestioned);
                            } else {
                                rememberImage.setImageResource(R.drawable.image_passed_off);
                            }
                        } else {
                            rememberImage.setImageResource(R.drawable.image_passed_off);
                        }
                    }

                    rememberImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getMyActivity().getMyRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // The stored record, looked up by its book data and type
                                    // inside the transaction, decides the next state. The same
                                    // fields are also set on bookData, which may be a detached
                                    // copy, so the row shows the change without a reload.
                                    DailyChallenge dailyChallenge = DbAccessor.findDailyChallengeByBookData(realm, bookData.getBookData(), bookData.getType());
                                    if (isUnquestionedTarget()) {
                                        // Three-state cycle. Unquestioned (not passed, no
                                        // challenge date) becomes passed, with app.now as the
                                        // passed date. Passed becomes not passed, with app.now as
                                        // the last challenge date. Not passed with a date goes
                                        // back to unquestioned when the date is cleared.
                                        if (dailyChallenge.getLastChallengeDate() == null && !dailyChallenge.getPassed()) {
                                            dailyChallenge.setPassed(true);
                                            dailyChallenge.setPassedDate(app.now);
                                            dailyChallenge.setUpdated(DateUtil.getLocalDate());
                                            bookData.setPassed(true);
                                            bookData.setPassedDate(app.now);
                                            bookData.setUpdated(DateUtil.getLocalDate());
                                            rememberImage.setImageResource(R.drawable.image_passed);
                                        } else if (dailyChallenge.getPassed()) {
                                            dailyChallenge.setPassed(false);
                                            dailyChallenge.setPassedDate(null);
                                            dailyChallenge.setLastChallengeDate(app.now);
                                            dailyChallenge.setUpdated(DateUtil.getLocalDate());
                                            bookData.setPassed(false);
                                            bookData.setPassedDate(null);
                                            bookData.setLastChallengeDate(app.now);
                                            bookData.setUpdated(DateUtil.getLocalDate());
                                            rememberImage.setImageResource(R.drawable.image_passed_off);
                                        } else {
                                            dailyChallenge.setPassed(false);
                                            dailyChallenge.setPassedDate(null);
                                            dailyChallenge.setLastChallengeDate(null);
                                            dailyChallenge.setUpdated(DateUtil.getLocalDate());
                                            bookData.setPassed(false);
                                            bookData.setPassedDate(null);
                                            bookData.setLastChallengeDate(null);
                                            bookData.setUpdated(DateUtil.getLocalDate());
                                            rememberImage.setImageResource(R.drawable.image_unquestioned);
                                        }
                                    } else {
                                        // Without an unquestioned state the icon only toggles
                                        // passed, setting or clearing the passed date.
                                        if (dailyChallenge.getPassed()) {
                                            dailyChallenge.setPassed(false);
                                            dailyChallenge.setPassedDate(null);
                                            dailyChallenge.setUpdated(DateUtil.getLocalDate());
                                            bookData.setPassed(false);
                                            bookData.setPassedDate(null);
                                            bookData.setUpdated(DateUtil.getLocalDate());
                                            rememberImage.setImageResource(R.drawable.image_passed_off);
                                        } else {
                                            dailyChallenge.setPassed(true);
                                            dailyChallenge.setPassedDate(app.now);
                                            dailyChallenge.setUpdated(DateUtil.getLocalDate());
                                            bookData.setPassed(true);
                                            bookData.setPassedDate(app.now);
                                            bookData.setUpdated(DateUtil.getLocalDate());
                                            rememberImage.setImageResource(R.drawable.image_passed);
                                        }
                                    }
                                }
                            });

                            // Redraws and notifies the activity only when the adapter holds live
                            // results.
                            if (isRefreshListRecordStatusChange()) {
                                notifyDataSetChanged();
                                getMyActivity().noticeListDataChanged();
                            }
                        }
                    });

                    final View finalItemView = itemView;
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // selectListItem receives the backing list and the mapped data index.
                            selectListItem(finalItemView, bookDatas, getPosition(position));
                        }
                    });
                }
            }

            return itemView;
        }
    }

    /**
     * Spinner adapter over tracks with a placeholder at position 0. getItem(0) is null, the count
     * is one more than the list size, and item i is list entry i - 1. isFrom picks the placeholder
     * hint for a from or a to spinner. Each call builds a new TextView; convertView is not reused.
     */
    public class TrackSpinnerAdapter extends ArrayAdapter {
        private Context context;
        private List<BookData> bookDatas;
        private boolean isFrom;

        public TrackSpinnerAdapter(Context context, int textViewResourceId, List<BookData> bookDatas, boolean isFrom) {
            // The list also goes to ArrayAdapter, but the overrides here read only the bookDatas
            // field, which setData can replace.
            super(context, textViewResourceId, bookDatas);
            this.bookDatas = bookDatas;
            this.context = context;
            this.isFrom = isFrom;
        }

        public int getCount() {
            // One extra row for the placeholder.
            return bookDatas.size() + 1;
        }

        public BookData getItem(int i) {
            if (i == 0) {
                return null;
            }
            return (bookDatas.get(i - 1));
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Swaps the list read by getCount, getItem and the views; the callers set the selection
         * afterwards.
         */
        public void setData(List<BookData> bookDatas) {
            this.bookDatas = bookDatas;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_fromto_font_size));
            // Closed spinner: a gray hint for the placeholder and track names in red. Track names
            // are parsed as HTML.
            if (position == 0) {
                if (isFrom) {
                    textView.setText(getString(R.string.book_track_list_hint_from));
                } else {
                    textView.setText(getString(R.string.book_track_list_hint_to));
                }
                textView.setTextColor(getResources().getColor(R.color.appGrayColor));
                textView.setPadding(10, 0, 10, 0);
            } else {
                textView.setText(Html.fromHtml(getTrackName(bookDatas.get(position - 1))));
                textView.setTextColor(getResources().getColor(R.color.appRedColor));
                textView.setPadding(10, 0, 10, 0);
            }
            return textView;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_fromto_font_size));

            // In the drop-down the placeholder reads as no choice.
            if (position == 0) {
                textView.setText(getString(R.string.label_not_choice));
                textView.setPadding(25, 25, 25, 25);
            } else {
                textView.setText(Html.fromHtml(getTrackName(bookDatas.get(position - 1))));
                textView.setPadding(25, 25, 25, 25);
            }
            return textView;
        }
    }

    /**
     * Same placeholder scheme for categories. Position 0 means all categories and getItem(0) is
     * null, so callers test the position before reading a category number.
     */
    public class CategorySpinnerAdapter extends ArrayAdapter {
        private Context context;
        private List<BookCategory> categories;

        public CategorySpinnerAdapter(Context context, int resource, List<BookCategory> categories) {
            super(context, resource, categories);
            this.categories = categories;
            this.context = context;
        }

        public int getCount() {
            return categories.size() + 1;
        }

        public BookCategory getItem(int i) {
            if (i == 0) {
                return null;
            }
            return categories.get(i - 1);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_category_font_size));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            if (position == 0) {
                textView.setText(getString(R.string.book_track_list_hint_category));
                textView.setTextColor(getResources().getColor(R.color.appGrayColor));
                textView.setPadding(10, 0, 10, 0);
            } else {
                // Names go through the outer class's getCategoryName so a subclass can change
                // them.
                textView.setText(AbstractCoverageOfWordFragment.this.getCategoryName(categories.get(position - 1)));
                textView.setTextColor(getResources().getColor(R.color.appRedColor));
                textView.setPadding(10, 0, 10, 0);
            }
            return textView;
        }

        public long getItemId(int i) {
            return i;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_category_font_size));

            if (position == 0) {
                textView.setText(getString(R.string.label_not_choice));
                textView.setPadding(25, 25, 25, 25);
            } else {
                textView.setText(AbstractCoverageOfWordFragment.this.getCategoryName(categories.get(position - 1)));
                textView.setPadding(25, 25, 25, 25);
            }
            return textView;
        }
    }

    /**
     * Layout inflated for each data row.
     */
    public abstract int getListDrawableId();
    public abstract void setListView(View itemView, BookData bookData);
    public abstract void setListView(View itemView, DailyChallenge dailyChallenge);
    /**
     * Mode code used in the category and track queries and in the book-data list query.
     */
    public abstract ModeType getModeType();
    /**
     * May return null, in which case no test type is set on the condition.
     */
    public abstract TestType getTestType();
    /**
     * Receives the header once setupListHeader has wired it.
     */
    public abstract void setListHeaderView(View headerView);
    /**
     * The returned text is parsed as HTML in the track spinners.
     */
    public abstract String getTrackName(BookData bookData);
    public abstract ListView getListView();
    public abstract String getConditionMenuAllString();
    public abstract String getConditionMenuPassedString();
    public abstract String getConditionMenuNotPassedString();
    /**
     * Chooses the header layout, the row icon states, the click cycle of the DailyChallenge icon
     * and whether the not-passed filter also sets the null-last-challenge-date flag.
     */
    public abstract boolean isUnquestionedTarget();
    public abstract String getConditionMenuUnquestionedString();
    /**
     * Receives the backing list and the data index of the clicked row.
     */
    public abstract void selectListItem(View view, List<DailyChallenge> dailyChallenges, int position);
    public abstract void selectListItemForBookDataBase(View view, List<BookData> bookDatas, int position);
    /**
     * Icon in a row that shows and toggles the favorite or passed state.
     */
    public abstract ImageView getRememberImage(View view);
    /**
     * Key of this screen's entry in app.userInfoLocalCache.
     */
    public abstract String getPlayModeForFirebase();
    /**
     * True puts the header at list position 0 and shifts every data position by one.
     */
    public abstract boolean isScrollHeader();
    /**
     * True keeps live Realm results in the adapters and redraws after a row's status change; false
     * works on detached copies.
     */
    public abstract boolean isRefreshListRecordStatusChange();
    /**
     * True shows BookData rows with a favorite filter; false shows DailyChallenge rows with passed
     * filters.
     */
    public abstract boolean isBookDataBase();

}
