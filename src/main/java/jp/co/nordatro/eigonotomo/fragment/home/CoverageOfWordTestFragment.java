/*
 * Builds the word-test home screen: a category list, a default start button that checks the
 * free-use limit, and a custom test panel that only subscribers can open. The custom panel's
 * settings are kept in a UserInfo cached under a key built from the active book code and the
 * word-test code. These settings are the question-state filter, word count, hide switches, and a
 * category and from/to track range. They are loaded once in initializeCustomView, changed through
 * spinners, pickers and switches, and written back on every change by refreshCustomView. That
 * method also recounts passed, mistaken and unquestioned challenges, redraws the pie chart and
 * rebinds the custom start button. Both spinner adapters put a placeholder row at position 0, so
 * spinner positions are one higher than list indices, and the from and to spinners cut each
 * other's track lists. onResume and onPause time the visit and record it as study time.
 */
package jp.co.nordatro.eigonotomo.fragment.home;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.activity.AbstractCustomActivity;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.condition.BookDataCondition;
import jp.co.nordatro.eigonotomo.db.entity.Book;
import jp.co.nordatro.eigonotomo.db.entity.BookCategory;
import jp.co.nordatro.eigonotomo.db.entity.BookData;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallenge;
import jp.co.nordatro.eigonotomo.db.entity.DailyChallengeSetting;
import jp.co.nordatro.eigonotomo.db.entity.StudyTime;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.CustomWordTestState;
import jp.co.nordatro.eigonotomo.enums.ModeType;
import jp.co.nordatro.eigonotomo.enums.TestType;
import jp.co.nordatro.eigonotomo.enums.UserInfoDataType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCoverageOfQuestionFragment;
import jp.co.nordatro.eigonotomo.server.db.entity.UserInfo;
import jp.co.nordatro.eigonotomo.util.DateUtil;
import jp.co.nordatro.eigonotomo.util.SwitchUtil;

/**
 * 【メインメニュー】問題の取り組み状況
 */
public class CoverageOfWordTestFragment extends AbstractCoverageOfQuestionFragment {

    /**
     * Chooses which challenge groups feed the custom test (ALL, PASSED, MISTAKE or UNQUESTIONED).
     * It is read from UserInfo, changed by the value picker, and saved by refreshCustomView.
     */
    private CustomWordTestState customWordState; // 出題状態
    /**
     * Caps how many shuffled challenges become questions in the custom test; a newly created
     * UserInfo starts it at 10.
     */
    private int customWordCount; // 出題問題数
    /**
     * Passed unchanged to showWordTest when the custom test starts; it mirrors the hidden-word
     * switch.
     */
    private boolean customHiddenEnglish; // 英字を隠す
    private boolean customHiddenChoices; // 選択肢を隠す
    /**
     * Replaced together with toSpinnerAdapter each time setFromTo runs, so listeners and
     * refreshCustomView must read the field rather than keep an old adapter.
     */
    private TrackSpinnerAdapter fromSpinnerAdapter; // ここから
    private TrackSpinnerAdapter toSpinnerAdapter; // ここまで
    /**
     * Assigned inside setCategories; refreshCustomView and the category listener map spinner
     * positions to categories through it.
     */
    private CategorySpinnerAdapter categorySpinnerAdapter; // カテゴリー
    private BookDataCondition nowCondition; // 絞り込み条件
    /**
     * Tracks of the active book in this mode, limited to one category when one is chosen; the
     * from/to spinner lists are slices of this list in its order.
     */
    private List<BookData> activeTracks; // カテゴリーから見つけたトラックリスト
    /**
     * Set on each onResume and read in onPause to work out the seconds spent on this screen.
     */
    private long thisModeStartTimeMilliSeconds;

    /**
     * CoverageOfWordTestFragmentを生成する。
     *
     * @return CoverageOfWordTestFragment
     */
    public static CoverageOfWordTestFragment newInstance() {
        CoverageOfWordTestFragment fragment = new CoverageOfWordTestFragment();
        // An empty argument bundle is attached before the fragment is returned.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("eigonotomo", "CoverageOfWordTestFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Inflates the layout, wires the default start button and category list, then sets up the two
     * menu toggles in one of two ways depending on the subscription.
     */
    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("eigonotomo", "CoverageOfWordTestFragment called onCreateView");
        createView(inflater, container, savedInstanceState,
                R.layout.fragment_coverage_of_word_test);
        initializeViewHeader(
                getString(R.string.word_test_title), getString(R.string.blank),
                R.drawable.icon_close, true);

        // The header's divider line is hidden but keeps its space (INVISIBLE, not GONE).
        getMyView().findViewById(R.id.imageView_part_of_header_line).setVisibility(View.INVISIBLE);
        ((Button) getMyView().findViewById(R.id.button_coverage_of_word_test_do)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default test is started with no category number, so doNextFragment and
                // showWordTest receive null.
                doNextFragment(null);
            }
        });

        // 一覧
        ((ListView) getMyView().findViewById(R.id.listView_coverage_of_word_test)).setAdapter(new ListAdapter(bookCategories));

        // These views are final because the click listeners below capture them to swap the two
        // panels.
        final View defaultLayout = getMyView().findViewById(R.id.layout_coverage_of_word_test_default);
        final View customLayout = getMyView().findViewById(R.id.layout_coverage_of_word_test_custom);
        ImageView customLockedIcon = (ImageView) getMyView().findViewById(R.id.imageView_coverage_of_word_test_menu_custom_locked);
        final ToggleButton defaultMenu = (ToggleButton) getMyView().findViewById(R.id.toggleButton_coverage_of_word_test_menu_default);
        final ToggleButton customMenu = (ToggleButton) getMyView().findViewById(R.id.toggleButton_coverage_of_word_test_menu_custom);

        // Subscribers get working toggles and a custom panel filled from their saved settings;
        // everyone else is kept on the default panel.
        if (getMyActivity().getSubscription().getHasSub()) {
            // 課金済み
            customLockedIcon.setVisibility(View.INVISIBLE);

            // The cache key comes from getPlayModeForFirebase, so saved settings are separate per
            // book.
            UserInfo info = app.userInfoLocalCache.get(getPlayModeForFirebase());
            // A first visit creates defaults: no category or range, state ALL, 10 words, both hide
            // options on, custom panel shown. These are stored in the cache and announced through
            // updatedUserInfo before anything reads them.
            if (info == null) {
                info = new UserInfo();
                info.setPlayCategoryNo(null);
                info.setPlayFromCategoryNo(null);
                info.setPlayFromTrackNo(null);
                info.setPlayToCategoryNo(null);
                info.setPlayToTrackNo(null);
                info.setCustomWordTestWordState(CustomWordTestState.ALL.getCode());
                info.setCustomWordTestWordCount(10);
                info.setCustomWordTestHiddenEnglish(true);
                info.setCustomWordTestHiddenChoices(true);
                info.setCustomWordTestShowCustomMenu(true);
                app.userInfoLocalCache.put(getPlayModeForFirebase(), info);
                getMyActivity().updatedUserInfo(getPlayModeForFirebase());
            }

            // The listeners below change this same cached object, then call updatedUserInfo so the
            // change is passed on.
            final UserInfo userInfo = info;
            // A missing flag is treated as true, so the custom panel opens by default.
            if (userInfo.getCustomWordTestShowCustomMenu() == null || userInfo.getCustomWordTestShowCustomMenu()) {
                defaultMenu.setChecked(false);
                customMenu.setChecked(true);
                defaultLayout.setVisibility(View.GONE);
                customLayout.setVisibility(View.VISIBLE);
            } else {
                defaultMenu.setChecked(true);
                customMenu.setChecked(false);
                defaultLayout.setVisibility(View.VISIBLE);
                customLayout.setVisibility(View.GONE);
            }

            // The two toggles act as a radio pair. A click that unchecks the already-active toggle
            // is undone in the else branch, so one panel always stays selected.
            defaultMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (defaultMenu.isChecked()) {
                        defaultLayout.setVisibility(View.VISIBLE);
                        customLayout.setVisibility(View.GONE);
                        customMenu.setChecked(false);
                        // The panel choice is saved so the next visit opens the same panel.
                        userInfo.setCustomWordTestShowCustomMenu(false);
                        getMyActivity().updatedUserInfo(getPlayModeForFirebase());
                    } else {
                        defaultMenu.setChecked(true);
                    }
                }
            });
            // Switching to the custom panel also runs refreshCustomView, so its counts and chart
            // reflect current data rather than those from when the panel was hidden.
            customMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customMenu.isChecked()) {
                        defaultLayout.setVisibility(View.GONE);
                        customLayout.setVisibility(View.VISIBLE);
                        userInfo.setCustomWordTestShowCustomMenu(true);
                        getMyActivity().updatedUserInfo(getPlayModeForFirebase());
                        refreshCustomView();
                        defaultMenu.setChecked(false);
                    } else {
                        customMenu.setChecked(true);
                    }
                }
            });
            // The custom panel is built even when the default panel is showing, so the custom
            // toggle only has to change visibility and refresh.
            initializeCustomView(info);

        } else {
            // 未課金
            customLockedIcon.setVisibility(View.VISIBLE);
            // Non-subscribers always see the default panel; the lock icon marks the custom toggle.
            defaultMenu.setChecked(true);
            customMenu.setChecked(false);
            defaultLayout.setVisibility(View.VISIBLE);
            customLayout.setVisibility(View.GONE);
            // The default toggle can never be unchecked here; each click just rechecks it.
            defaultMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultMenu.setChecked(true);
                }
            });
            // Tapping the custom toggle shows a premium-feature dialog instead of the custom
            // panel.
            customMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment may already be detached when the click arrives, so nothing is
                    // shown without an activity.
                    if (getMyActivity() == null) {
                        return;
                    }

                    // 警告ダイアログ
                    getMyActivity().showMessageDialog(getString(R.string.word_test_custom_premium_function_title),
                            getString(R.string.word_test_custom_premium_function_message),
                            getString(R.string.word_test_custom_premium_function_message_positive),
                            getString(R.string.word_test_custom_premium_function_message_negative),
                            new AbstractCustomActivity.MessageDialogCallback() {
                                @Override
                                public void positive() {
                                    if (getMyActivity() == null) {
                                        return;
                                    }
                                    // The transition is logged with the "word_test_custom" tag and
                                    // the current book code, then the subscription screen is
                                    // opened.
                                    billingGuidanceTransition("word_test_custom", book.getBookCd());
                                    getMyActivity().showSubscription();
                                }

                                @Override
                                public void negative() {
                                    // 処理無し。閉じるだけ。
                                }

                                @Override
                                public void neutral() {
                                }
                            });
                    // The click has already checked the toggle, so it is unchecked again; the
                    // default panel stays in view whatever the dialog result.
                    customMenu.setChecked(false);
                }
            });
        }

        return getMyView();
    }

    /**
     * Gives the UserInfo cache key "<activeBookCd>-<word test code>". Every get, put and
     * updatedUserInfo call in this class uses it, so all of them address the same entry.
     */
    public String getPlayModeForFirebase() {
        return app.activeBookCd + "-" + UserInfoDataType.WORD_TEST.getCode();
    }

    /**
     * Copies the saved custom settings into fields, builds the category and from/to spinners,
     * restores saved choices, and only then attaches the listeners that call refreshCustomView. It
     * expects info to hold the values filled in by onCreateView or saved earlier.
     */
    private void initializeCustomView(UserInfo info) {
        this.customWordState = CustomWordTestState.findByCode(info.getCustomWordTestWordState());
        this.customWordCount = info.getCustomWordTestWordCount();
        this.customHiddenEnglish = info.getCustomWordTestHiddenEnglish();
        this.customHiddenChoices = info.getCustomWordTestHiddenChoices();

        final Spinner categorySpinner = (Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_category);
        final Spinner fromSpinner = (Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_from);
        final Spinner toSpinner = (Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_to);

        // Listeners are cleared before the adapters are set and the saved selections are restored;
        // new listeners are attached only after that.
        categorySpinner.setOnItemSelectedListener(null);
        fromSpinner.setOnItemSelectedListener(null);
        toSpinner.setOnItemSelectedListener(null);

        // The saved category is restored first because setFromTo needs it to limit the track
        // lists; without it the lists cover every track.
        setCategories(bookCategories);
        if (info.getPlayCategoryNo() != null) {
            selectCategory(categorySpinner, bookCategories, info.getPlayCategoryNo());
            setFromTo(info.getPlayCategoryNo());
        } else {
            setFromTo(null);
        }

        // The saved from track is found in the from adapter's list by both category number and
        // track number, because track numbers alone can repeat across categories.
        if (info.getPlayFromTrackNo() != null) {
            selectTrack(fromSpinner, fromSpinnerAdapter.bookDatas, info.getPlayFromCategoryNo(), info.getPlayFromTrackNo());
        }

        if (info.getPlayToTrackNo() != null) {
            selectTrack(toSpinner, toSpinnerAdapter.bookDatas, info.getPlayToCategoryNo(), info.getPlayToTrackNo());
        }

        // Both trimming steps run once after restoring. The to list then starts at the chosen from
        // track, and the from list ends at the chosen to track.
        selectedFromSpinner();
        selectedToSpinner();

        // Position 0 is the placeholder, meaning all categories. setFromTo rebuilds both track
        // lists and keeps earlier from/to choices that still exist, then refreshCustomView saves
        // and recounts.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                if (pos == 0) {
                    setFromTo(null);
                } else {
                    setFromTo(categorySpinnerAdapter.getItem(pos).getCategoryNo());
                }
                refreshCustomView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A new from track cuts the to list so it starts at that track, keeping the range in order
        // before counts are refreshed.
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                selectedFromSpinner();
                refreshCustomView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A new to track cuts the from list so it ends at that track, the mirror of the from
        // listener.
        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                selectedToSpinner();
                refreshCustomView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The label shows the saved word count through a format string.
        final TextView count = (TextView) getMyView().findViewById(R.id.textView_coverage_of_word_custom_word_num);
        count.setText(getString(R.string.study_setting_menu_format, customWordCount));
        count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's maximum is the number of daily word-test challenges for this book.
                // It does not depend on the chosen category, range or state.
                List<DailyChallenge> unquestionedChallenge
                        = DbAccessor.findDailyChallengeByBookCd(getMyActivity().getMyRealm(), book.getBookCd(), TestType.WORD_TEST.getCode());
                getMyActivity().showNumSelect(1, unquestionedChallenge.size(), new NumSelectFragment.Callback() {
                    @Override
                    public void select(int value) {
                        // The picked number becomes the cap on custom questions and is saved at
                        // once by refreshCustomView.
                        customWordCount = value;
                        count.setText(getString(R.string.study_setting_menu_format, customWordCount));
                        refreshCustomView();
                    }
                });
            }
        });

        // Picker entries follow the enum's declaration order.
        List<String> values = new ArrayList<>();
        for (CustomWordTestState state : CustomWordTestState.values()) {
            values.add(state.getValue());
        }
        final TextView state = (TextView) getMyView().findViewById(R.id.textView_coverage_of_word_custom_word_state);
        state.setText(customWordState.getValue());
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMyActivity().showValueSelect(values, new ValueSelectFragment.Callback() {
                    @Override
                    public void select(int selectNumber) {
                        // The picker gives back a number, which is looked up with findByCode to
                        // get the new state.
                        customWordState = CustomWordTestState.findByCode(selectNumber);
                        state.setText(customWordState.getValue());
                        refreshCustomView();
                    }
                });
            }
        });

        final Switch hiddenEnglish = (Switch) getMyView().findViewById(R.id.switch_coverage_of_word_custom_hidden_word);
        hiddenEnglish.setChecked(customHiddenEnglish);
        // Tinting runs at setup and again on each toggle, so the switch colour follows its checked
        // state.
        SwitchUtil.tintForSwitch(hiddenEnglish, app);
        hiddenEnglish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SwitchUtil.tintForSwitch(hiddenEnglish, app);
                // The switch's own state is read rather than isChecked, and refreshCustomView
                // saves it straight away.
                customHiddenEnglish = hiddenEnglish.isChecked();
                refreshCustomView();
            }
        });

        final Switch hiddenChoices = (Switch) getMyView().findViewById(R.id.switch_coverage_of_word_custom_hidden_choice);
        hiddenChoices.setChecked(customHiddenChoices);
        SwitchUtil.tintForSwitch(hiddenChoices, app);
        hiddenChoices.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SwitchUtil.tintForSwitch(hiddenChoices, app);
                customHiddenChoices = hiddenChoices.isChecked();
                refreshCustomView();
            }
        });

    }

    /**
     * Reads the spinner choices into the cached UserInfo, using null for placeholder rows, and
     * copies the custom fields in as well. It then queries the three challenge groups, filters
     * them by range and shows the counts, percentage and chart. The custom start button is bound
     * to these lists, and the info is stored and announced. Every call in this class comes from
     * the subscriber path, where onCreateView has already put a UserInfo under this key.
     */
    private void refreshCustomView() {
        UserInfo info = app.userInfoLocalCache.get(getPlayModeForFirebase());

        // -1 means "no choice". A category of -1 selects the unfiltered queries below, and a track
        // of -1 turns off that side of the range in filter.
        int categoryNo = -1;
        int fromCategoryNo = -1;
        int fromTrackNo = -1;
        int toCategoryNo = -1;
        int toTrackNo = -1;

        Spinner categorySpinner = (Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_category);
        Spinner fromSpinner = (Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_from);
        Spinner toSpinner = (Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_to);

        // Position 0 is the placeholder row, so no category is saved.
        if (categorySpinner.getSelectedItemPosition() != 0) {
            categoryNo = categorySpinnerAdapter.getItem(categorySpinner.getSelectedItemPosition()).getCategoryNo();
            info.setPlayCategoryNo(categoryNo);
        } else {
            info.setPlayCategoryNo(null);
        }

        // The from bound is kept as a category and track pair because filter compares both parts.
        if (fromSpinner.getSelectedItemPosition() != 0) {
            fromTrackNo = fromSpinnerAdapter.getItem(fromSpinner.getSelectedItemPosition()).getTrackNo();
            fromCategoryNo = fromSpinnerAdapter.getItem(fromSpinner.getSelectedItemPosition()).getCategory().getCategoryNo();
            info.setPlayFromCategoryNo(fromCategoryNo);
            info.setPlayFromTrackNo(fromTrackNo);
        } else {
            info.setPlayFromCategoryNo(null);
            info.setPlayFromTrackNo(null);
        }

        if (toSpinner.getSelectedItemPosition() != 0) {
            toTrackNo = toSpinnerAdapter.getItem(toSpinner.getSelectedItemPosition()).getTrackNo();
            toCategoryNo = toSpinnerAdapter.getItem(toSpinner.getSelectedItemPosition()).getCategory().getCategoryNo();
            info.setPlayToCategoryNo(toCategoryNo);
            info.setPlayToTrackNo(toTrackNo);
        } else {
            info.setPlayToCategoryNo(null);
            info.setPlayToTrackNo(null);
        }

        info.setCustomWordTestWordState(customWordState.getCode());
        info.setCustomWordTestWordCount(customWordCount);
        info.setCustomWordTestHiddenEnglish(customHiddenEnglish);
        info.setCustomWordTestHiddenChoices(customHiddenChoices);

        // With a category chosen, the category-specific query is used; the track range is then
        // applied on top by filter.
        List<DailyChallenge> unquestionedChallenge
                = (categoryNo == -1) ?
                DbAccessor.findDailyChallengeForUnquestioned(getMyActivity().getMyRealm(), book.getBookCd(), TestType.WORD_TEST.getCode()) :
                DbAccessor.findDailyChallengeForUnquestionedByCategoryNo(getMyActivity().getMyRealm(), book.getBookCd(), categoryNo, TestType.WORD_TEST.getCode());
        unquestionedChallenge = filter(unquestionedChallenge, fromCategoryNo, fromTrackNo, toCategoryNo, toTrackNo);

        List<DailyChallenge> mistakeChallenge
                = (categoryNo == -1) ?
                DbAccessor.findDailyChallengeForMistakeChallenge(getMyActivity().getMyRealm(), book.getBookCd(), TestType.WORD_TEST.getCode()) :
                DbAccessor.findDailyChallengeForMistakeChallengeByCategoryNo(getMyActivity().getMyRealm(), book.getBookCd(), categoryNo, TestType.WORD_TEST.getCode());
        mistakeChallenge = filter(mistakeChallenge, fromCategoryNo, fromTrackNo, toCategoryNo, toTrackNo);

        final List<DailyChallenge> passedChallenge
                = (categoryNo == -1) ?
                DbAccessor.findDailyChallengeForPassedNotCareChallenged(getMyActivity().getMyRealm(), book.getBookCd(), TestType.WORD_TEST.getCode()) :
                DbAccessor.findDailyChallengeForPassedNotCareChallengedByCategoryNo(getMyActivity().getMyRealm(), book.getBookCd(), categoryNo, TestType.WORD_TEST.getCode());
        List<DailyChallenge> passChallenge = filter(passedChallenge, fromCategoryNo, fromTrackNo, toCategoryNo, toTrackNo);

        // Progress is the whole-number share of passed words. For example, 7 passed, 3 mistaken
        // and 10 unquestioned give a total of 20, and 7*100/20 = 35. A total of 0 shows 0, so
        // there is no division by zero.
        int totalWordCount = passChallenge.size() + mistakeChallenge.size() + unquestionedChallenge.size();
        ((TextView) getMyView().findViewById(R.id.textView_coverage_of_word_test_state1_word_count)).setText(getString(R.string.word_test_custom_state_format, passChallenge.size()));
        ((TextView) getMyView().findViewById(R.id.textView_coverage_of_word_test_state2_word_count)).setText(getString(R.string.word_test_custom_state_format, mistakeChallenge.size()));
        ((TextView) getMyView().findViewById(R.id.textView_coverage_of_word_test_state3_word_count)).setText(getString(R.string.word_test_custom_state_format, unquestionedChallenge.size()));
        ((TextView) getMyView().findViewById(R.id.textView_coverage_of_word_test_total_word_count)).setText(getString(R.string.word_test_custom_state_format, totalWordCount));

        ((TextView) getMyView().findViewById(R.id.textView_coverage_of_word_test_custom_progress)).setText(String.valueOf((totalWordCount != 0) ? passChallenge.size() * 100 / totalWordCount : 0));

        PieChart circleChart = (PieChart) getMyView().findViewById(R.id.pie_chart_coverage_of_word_test_custom);
        // The chart receives the same three counts shown in the text fields, in order passed,
        // mistaken, unquestioned.
        createCustomPieChart(circleChart, passChallenge.size(), mistakeChallenge.size(), unquestionedChallenge.size());

        // Final copies let the click listener keep the lists from this refresh; each refresh
        // replaces the listener, so the button always uses the latest filter.
        final List<DailyChallenge> filterPassedChallenge = passChallenge;
        final List<DailyChallenge> filterMistakeChallenge = mistakeChallenge;
        final List<DailyChallenge> filterUnquestionedChallenge = unquestionedChallenge;

        Button button = (Button) getMyView().findViewById(R.id.button_coverage_of_word_custom_test_do);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DailyChallenge> challenges = new ArrayList<>();

                // The saved state chooses which groups are pooled; ALL joins passed, mistaken and
                // unquestioned.
                if (customWordState.equals(CustomWordTestState.ALL)) {
                    challenges.addAll(filterPassedChallenge);
                    challenges.addAll(filterMistakeChallenge);
                    challenges.addAll(filterUnquestionedChallenge);
                }
                if (customWordState.equals(CustomWordTestState.PASSED)) {
                    challenges.addAll(filterPassedChallenge);
                }
                if (customWordState.equals(CustomWordTestState.MISTAKE)) {
                    challenges.addAll(filterMistakeChallenge);
                }
                if (customWordState.equals(CustomWordTestState.UNQUESTIONED)) {
                    challenges.addAll(filterUnquestionedChallenge);
                }

                // When the chosen groups are empty, a one-button notice is shown and no test
                // starts; every callback just lets the dialog close.
                if (challenges.size() == 0) {
                    getMyActivity().showOneButtonMessageDialog(getString(R.string.word_test_custom_not_target_title),
                            getString(R.string.word_test_custom_not_target_message),
                            getString(R.string.word_test_custom_not_target_message_positive),
                            new AbstractCustomActivity.MessageDialogCallback() {
                                @Override
                                public void positive() {

                                }

                                @Override
                                public void negative() {

                                }

                                @Override
                                public void neutral() {

                                }
                            });
                } else {
                    // Random
                    Collections.shuffle(challenges);
                    // BookDataへ変換
                    List<BookData> selected = new ArrayList<>();
                    // The pool is shuffled, then challenges are turned into BookData until
                    // customWordCount is reached. For example, a count of 10 with only 4
                    // challenges gives a 4-question test.
                    for (DailyChallenge dailyChallenge : challenges) {
                        if (selected.size() == customWordCount) {
                            break;
                        }
                        // Each challenge is looked up as a word-mode BookData.
                        BookData bookData = DbAccessor.findBookDataByDailyChallenge(getMyActivity().getMyRealm(), dailyChallenge, ModeType.WORD.getCode());
                        selected.add(bookData);
                    }
                    getMyActivity().displayLoading();
                    // The custom test starts with no category, the chosen BookData list, and the
                    // two hide settings from the switches.
                    getMyActivity().showWordTest(null, selected, 0, false, true, customHiddenEnglish, customHiddenChoices, false);
                }
            }
        });

        // The same object is put back and announced after every refresh, so each change on the
        // panel is saved as soon as it is made.
        app.userInfoLocalCache.put(getPlayModeForFirebase(), info);
        getMyActivity().updatedUserInfo(getPlayModeForFirebase());
    }

    /**
     * Keeps challenges whose (category, track) pair lies in [(fromCategoryNo, fromTrackNo),
     * (toCategoryNo, toTrackNo)], inclusive; a track of -1 turns off that bound. From category 1,
     * track 5 to category 2, track 3 keeps category 1 from track 5 on and category 2 up to track
     * 3, as the track spinners list them.
     */
    private List<DailyChallenge> filter(List<DailyChallenge> challenges, int fromCategoryNo, int fromTrackNo, int toCategoryNo, int toTrackNo) {
        List<DailyChallenge> result = new ArrayList<>();
        for (DailyChallenge challenge : challenges) {
            int categoryNo = challenge.getBookData().getCategory().getCategoryNo();
            int trackNo = challenge.getBookData().getTrackNo();
            // The bounds are compared in order, category first and then track. For example, with
            // the from bound (2, 8), a challenge in category 3 track 1 passes, because 2 > 3 is
            // false and the categories differ. Each category bound is only checked when its track
            // bound is set, because the two are always set together in refreshCustomView.
            if ((fromTrackNo != -1 && (fromCategoryNo > categoryNo || fromCategoryNo == categoryNo && fromTrackNo > trackNo))
                    || (toTrackNo != -1 && (toCategoryNo < categoryNo || toCategoryNo == categoryNo && toTrackNo < trackNo))) {
                continue;
            }
            result.add(challenge);
        }
        return result;
    }

    /**
     * カスタム用の円グラフを生成する。
     *
     * @param circleChart        PieChart
     * @param passedWordCount    満点の単語数
     * @param mistakeWordCount   不正解の単語数
     * @param unasnweredWordCont 未回答の単語数
     */
    private void createCustomPieChart(PieChart circleChart, int passedWordCount, int mistakeWordCount, int unasnweredWordCont) {
        // Draws a ring chart whose hole is larger on tablets (90 instead of 80). It starts at 270
        // degrees, cannot be rotated, and has no legend or description.
        circleChart.setDrawHoleEnabled(true);                         // 真ん中に穴をつくる
        circleChart.setHoleRadius(getMyActivity().isTablet() ? 90f : 80f);          // 穴の半径
        circleChart.setHoleColorTransparent(true);                    // 穴の色を透明に
        circleChart.setTransparentCircleRadius(55f);                  // 穴の半径のさらに透明な円の半径
        circleChart.setRotationAngle(270);                            // 回転角を設定
        circleChart.setRotationEnabled(false);                        // 回転できるようにするかどうか
        circleChart.getLegend().setEnabled(false);                   // 凡例を表示するかどうか
        circleChart.setDescription("");                               // 説明文
        // The data comes from createCustomPieChartData; raw counts are used, not percentages.
        circleChart.setData(createCustomPieChartData(passedWordCount, mistakeWordCount, unasnweredWordCont));                                      // データのセット
        circleChart.setUsePercentValues(false);
        circleChart.invalidate();                                     // グラフの再描画
        // A zero-length animation draws the chart straight away.
        circleChart.animateXY(0, 0);
    }


    /**
     * カスタム用の円グラフの表示データを追加する。
     *
     * @param passedWordCount    満点の単語数
     * @param mistakeWordCount   不正解の単語数
     * @param unasnweredWordCont 未回答の単語数
     * @return PieData
     */
    private PieData createCustomPieChartData(int passedWordCount, int mistakeWordCount, int unasnweredWordCont) {
        // Builds three slices, one per count, each with an empty label.
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();                    // Yのデータ
        ArrayList<String> xVals = new ArrayList<String>();                // Xのデータ

        ArrayList<Integer> colors = new ArrayList<Integer>();                // 色データ

        xVals.add("");
        xVals.add("");
        xVals.add("");

        // The x index of each entry (0, 1, 2) matches the three empty labels and the order of the
        // colours below.
        yVals1.add(new Entry(passedWordCount, 0));
        yVals1.add(new Entry(mistakeWordCount, 1));
        yVals1.add(new Entry(unasnweredWordCont, 2));

        // The data set label "Data" does not appear, because the legend is turned off in
        // createCustomPieChart.
        PieDataSet dataSet = new PieDataSet(yVals1, "Data");           // ↑で読み込んだデータをまとめる
        dataSet.setSliceSpace(0f);                                 // 各データの距離
        // No gaps and no pop-out on selection, so the ring reads as one unbroken bar.
        dataSet.setSelectionShift(0f);                            // 選択時に飛び出す大きさ

        // Colour order matches the entries: passed, then mistaken, then unquestioned.
        colors.add(getResources().getColor(R.color.appRedColor));
        colors.add(getResources().getColor(R.color.appDarkLineColor));
        colors.add(getResources().getColor(R.color.appGraphBgColor));

        dataSet.setColors(colors);                                   // 色のセット
        // Slice values are not drawn, so only the ring and the centre percentage show the numbers.
        dataSet.setDrawValues(false);
        PieData data = new PieData(xVals, dataSet);                   // これをPieDataに代入する

        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);

        return data;
    }

    /**
     * カテゴリーのスピナーを生成する。
     *
     * @param categoryList カテゴリーリスト
     */
    @SuppressWarnings("unchecked")
    public void setCategories(List<BookCategory> categoryList) {
        ((Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_category)).setAdapter(
                categorySpinnerAdapter = new CategorySpinnerAdapter(getMyActivity(),
                        android.R.layout.simple_spinner_dropdown_item, categoryList));
    }

    /**
     * ここから・ここまでのスピナーを生成する。
     *
     * @param categoryNo カテゴリー番号 nullの場合はすべてのトラック。
     */
    public void setFromTo(Integer categoryNo) {

        // Remembers the current from/to choices, queries the tracks for the active book and mode
        // (within one category if given), and puts new adapters on both spinners. It then restores
        // the earlier choices where the same track is still in the list.
        Spinner fromSpinner = (Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_from);
        Spinner toSpinner = (Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_to);

        BookData from = null;
        BookData to = null;

        // A placeholder row or an empty spinner counts as no choice, so nothing needs restoring.
        if (fromSpinner.getSelectedItemPosition() != 0 && fromSpinner.getSelectedItem() != null) {
            from = (BookData) fromSpinner.getSelectedItem();
        }
        if (toSpinner.getSelectedItemPosition() != 0 && toSpinner.getSelectedItem() != null) {
            to = (BookData) toSpinner.getSelectedItem();
        }

        BookDataCondition condition = new BookDataCondition();
        condition.setBookCd(app.activeBookCd);
        condition.setModeType(getModeType().getCode());
        if (categoryNo != null) {
            condition.setCategoryNo(categoryNo);
        }
        // This list becomes the new base that selectedFromSpinner and selectedToSpinner cut from.
        activeTracks = DbAccessor.searchBookDataByCondition(getMyActivity().getMyRealm(), condition);

        // Both adapters start with the same full list. setData later swaps the reference an
        // adapter holds, without changing this list.
        fromSpinnerAdapter = new TrackSpinnerAdapter(getMyActivity(), android.R.layout.simple_spinner_dropdown_item, activeTracks, true);
        toSpinnerAdapter = new TrackSpinnerAdapter(getMyActivity(), android.R.layout.simple_spinner_dropdown_item, activeTracks, false);

        fromSpinner.setAdapter(fromSpinnerAdapter);
        toSpinner.setAdapter(toSpinnerAdapter);

        // Matches use BookData.equals, and the position is i + 1 to skip the placeholder row.
        if (from != null) {
            for (int i = 0; i < activeTracks.size(); i++) {
                if (from.equals(activeTracks.get(i))) {
                    fromSpinner.setSelection(i + 1);
                }
            }
        }
        if (to != null) {
            for (int i = 0; i < activeTracks.size(); i++) {
                if (to.equals(activeTracks.get(i))) {
                    toSpinner.setSelection(i + 1);
                }
            }
        }

    }

    /**
     * Keeps the to list at or after the chosen from track, then re-selects the earlier to track if
     * it is still offered. For example, with tracks t1 to t5 and from = t3, the to list becomes
     * t3, t4, t5 and an earlier to of t4 goes to position 2. An earlier to of t2 is dropped from
     * the list and no selection is made.
     */
    private void selectedFromSpinner() {
        Spinner fromSpinner = (Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_from);
        Spinner toSpinner = (Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_to);

        // The to item is read before the list changes, because afterwards the same position may
        // point to another track.
        BookData bookData = (BookData) toSpinner.getSelectedItem();
        if (fromSpinner.getSelectedItemPosition() != 0) {
            // Fromを選んだ
            // Toのアイテム内容を変更
            BookData newFrom = (BookData) fromSpinner.getSelectedItem();
            List<BookData> data = new ArrayList<BookData>();
            boolean isStart = false;
            for (BookData limit : activeTracks) {
                if (!isStart) {
                    // Category and track numbers are compared with intValue, so boxed Integers are
                    // compared by value and not by reference.
                    if (limit.getCategory().getCategoryNo().intValue() == newFrom.getCategory().getCategoryNo().intValue()
                            && limit.getTrackNo().intValue() == newFrom.getTrackNo().intValue()) {
                        isStart = true;
                    } else {
                        continue;
                    }
                }
                data.add(limit);
            }
            toSpinnerAdapter.setData(data);
        } else {
            toSpinnerAdapter.setData(activeTracks);
        }

        if (bookData != null) {
            // Counting starts at 1 because position 0 is the placeholder row.
            int counter = 1;
            for (BookData limit : toSpinnerAdapter.bookDatas) {
                if (limit.getCategory().getCategoryNo().intValue() == bookData.getCategory().getCategoryNo().intValue()
                        && limit.getTrackNo().intValue() == bookData.getTrackNo().intValue()) {
                    // Passing false selects without animation.
                    toSpinner.setSelection(counter, false);
                }
                counter++;
            }
        }
    }

    /**
     * The mirror of selectedFromSpinner. It keeps the from list up to and including the chosen to
     * track, then re-selects the earlier from track if it is still in the list. For example, with
     * tracks t1 to t5 and to = t3, the from list becomes t1, t2, t3.
     */
    private void selectedToSpinner() {
        Spinner fromSpinner = (Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_from);
        Spinner toSpinner = (Spinner) getMyView().findViewById(R.id.spinner_coverage_of_word_test_to);

        BookData bookData = (BookData) fromSpinner.getSelectedItem();
        if (toSpinner.getSelectedItemPosition() != 0) {
            // Toを選んだ
            // Fromのアイテム内容を変更
            BookData newTo = (BookData) toSpinner.getSelectedItem();
            List<BookData> data = new ArrayList<BookData>();
            for (BookData limit : activeTracks) {
                // The track is added before the match check, so the to track itself stays in the
                // from list.
                data.add(limit);
                if (limit.getCategory().getCategoryNo().intValue() == newTo.getCategory().getCategoryNo().intValue()
                        && limit.getTrackNo().intValue() == newTo.getTrackNo().intValue()) {
                    break;
                }
            }
            fromSpinnerAdapter.setData(data);
        } else {
            fromSpinnerAdapter.setData(activeTracks);
        }
        if (bookData != null) {
            int counter = 1;
            for (BookData limit : fromSpinnerAdapter.bookDatas) {
                if (limit.getCategory().getCategoryNo().intValue() == bookData.getCategory().getCategoryNo().intValue()
                        && limit.getTrackNo().intValue() == bookData.getTrackNo().intValue()) {
                    fromSpinner.setSelection(counter, false);
                }
                counter++;
            }
        }
    }

    /**
     * トラック用のスピナーのアダプター。
     */
    public class TrackSpinnerAdapter extends ArrayAdapter {
        /**
         * Used to build a new TextView for each row.
         */
        private Context context;
        /**
         * The list currently offered; setData replaces it, and the outer class reads it directly
         * to restore selections.
         */
        private List<BookData> bookDatas;
        /**
         * Chooses between the "from" and "to" hint texts on the placeholder row.
         */
        private boolean isFrom;

        public TrackSpinnerAdapter(Context context, int textViewResourceId, List<BookData> bookDatas, boolean isFrom) {
            super(context, textViewResourceId, bookDatas);
            this.context = context;
            this.bookDatas = bookDatas;
            this.isFrom = isFrom;
        }

        /**
         * 先頭の未選択行を含めた件数を返す。
         *
         * @return トラックの数+1
         */
        @Override
        public int getCount() {
            // One extra row for the placeholder; for example, 5 tracks give 6 rows.
            return bookDatas.size() + 1;
        }

        /**
         * 指定された位置に応じたスピナーのアダプターデータを返す。
         *
         * @param position ポジション
         * @return BookData
         */
        @Override
        public BookData getItem(int position) {
            // The placeholder has no item, so callers check for position 0 before using the
            // result.
            if (position == 0) {
                return null;
            } else {
                return bookDatas.get(position - 1);
            }
        }

        /**
         * データをセットする。
         *
         * @param data セットするデータ
         */
        public void setData(List<BookData> data) {
            // Only the reference is swapped; the list passed in is not copied.
            this.bookDatas = data;
        }

        /**
         * 渡されたポジションとViewに応じて、自分が必要なスピナービューを返す。
         *
         * @param position    ポジション
         * @param convertView ビュー
         * @param parent      親ビュー
         * @return スピナーのView
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new single-line label on every call instead of reusing convertView. Long
            // track names end with an ellipsis.
            TextView label = new TextView(context);
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_fromto_font_size));
            if (position == 0) {
                label.setText(isFrom ? getString(R.string.book_track_list_hint_from) : getString(R.string.book_track_list_hint_to));
                label.setTextColor(getResources().getColor(R.color.appGrayColor));
                label.setPadding(10, 0, 10, 0);
            } else {
                // The track number is followed by its English text, turned from HTML into text by
                // Html.fromHtml and added to the string.
                label.setText(bookDatas.get(position - 1).getTrackNo() + " " + Html.fromHtml(bookDatas.get(position - 1).getEnglish()));
                label.setTextColor(getResources().getColor(R.color.appRedColor));
                label.setPadding(10, 0, 10, 0);
            }
            return label;
        }

        /**
         * ドロップダウンのビューを生成する。
         *
         * @param position    ポジション
         * @param convertView ビュー
         * @param parent      親のビュー
         * @return ドロップダウンのView
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Drop-down rows use larger padding, and the placeholder row reads as "not chosen" for
            // both the from and to spinners.
            TextView label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_fromto_font_size));
            if (position == 0) {
                label.setText(getString(R.string.label_not_choice));
                label.setPadding(25, 25, 25, 25);
            } else {
                label.setText(bookDatas.get(position - 1).getTrackNo() + " " + Html.fromHtml(bookDatas.get(position - 1).getEnglish()));
                label.setPadding(25, 25, 25, 25);
            }
            return label;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, placeholder included.
            return position;
        }
    }

    /**
     * カテゴリー用のスピナーのアダプター。
     */
    public class CategorySpinnerAdapter extends ArrayAdapter {
        /**
         * Same row layout as TrackSpinnerAdapter, but with category names and one extra
         * placeholder row.
         */
        private Context context;
        private List<BookCategory> categories;

        public CategorySpinnerAdapter(Context context, int textViewResourceId, List<BookCategory> categories) {
            super(context, textViewResourceId, categories);
            this.context = context;
            this.categories = categories;
        }

        /**
         * 先頭の未選択行を含めた件数を返す。
         *
         * @return カテゴリーの数+1
         */
        @Override
        public int getCount() {
            // Categories plus the placeholder row at position 0.
            return categories.size() + 1;
        }

        /**
         * 指定された位置に応じたスピナーのアダプターデータを返す。
         *
         * @param position ポジション
         * @return BookCategory
         */
        @Override
        public BookCategory getItem(int position) {
            // Returns null for the placeholder, so callers check for position 0 first.
            if (position == 0) {
                return null;
            } else {
                return categories.get(position - 1);
            }
        }

        /**
         * 渡されたポジションとViewに応じて、自分が必要なスピナービューを返す。
         *
         * @param position    ポジション
         * @param convertView View
         * @param parent      ViewParent
         * @return TextView
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new single-line label on every call; the placeholder shows the category hint in
            // grey, and real rows show the category name in red.
            TextView label = new TextView(context);
            label.setSingleLine(true);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_category_font_size));
            label.setEllipsize(TextUtils.TruncateAt.END);
            if (position == 0) {
                label.setText(getString(R.string.book_track_list_hint_category));
                label.setTextColor(getResources().getColor(R.color.appGrayColor));
                label.setPadding(10, 0, 10, 0);
            } else {
                label.setText(categories.get(position - 1).getCategoryName());
                label.setTextColor(getResources().getColor(R.color.appRedColor));
                label.setPadding(10, 0, 10, 0);
            }
            return label;
        }

        /**
         * ドロップダウンのビューを生成する。
         *
         * @param position    ポジション
         * @param convertView View
         * @param parent      ViewParent
         * @return TextView
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The drop-down placeholder reads as "not chosen", as in the track adapter.
            TextView label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.book_track_list_category_font_size));
            if (position == 0) {
                label.setText(getString(R.string.label_not_choice));
                label.setPadding(25, 25, 25, 25);
            } else {
                label.setText(categories.get(position - 1).getCategoryName());
                label.setPadding(25, 25, 25, 25);
            }
            return label;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Reports the screen name to the activity each time the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        getMyActivity().changeScreenName("CoverageOfWordTestViewController", getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("eigonotomo", "CoverageOfWordTestFragment called onResume");

        // The timer restarts on each resume, so time spent paused is not counted.
        thisModeStartTimeMilliSeconds = DateUtil.getLocalTime();

        // Skipped if the view or activity is gone. Otherwise the category list is rebuilt, and for
        // subscribers the custom counts are recomputed, since results may have changed while the
        // screen was away.
        if (getMyView() != null && getMyActivity() != null) {
            ((ListView) getMyView().findViewById(R.id.listView_coverage_of_word_test)).setAdapter(new ListAdapter(bookCategories));

            if (getMyActivity().getSubscription().getHasSub()) {
                // 課金済み
                refreshCustomView();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("eigonotomo", "CoverageOfWordTestFragment called onPause");

        // Whole seconds since resume, rounded down; for example, 95,400 ms gives 95 seconds. They
        // are recorded against the active book with the word-test label.
        int studyTimeSeconds = (int) ((DateUtil.getLocalTime() - thisModeStartTimeMilliSeconds) / 1000L);
        this.recordStudyTime(studyTimeSeconds, app.activeBookCd, "単語テスト");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("eigonotomo", "CoverageOfWordTestFragment called onDetach");
    }

    @Override
    public void finishFragment() {
        super.finishFragment();

    }

    @Override
    protected int getQuestionCountByStudyTimeBook(StudyTimeBook studyTimeBook) {
        // No record for the book on that day counts as zero questions.
        return (studyTimeBook == null) ? 0 : studyTimeBook.getWordTestCount();
    }

    @Override
    protected int getRemainingQuestionForFree(StudyTime studyTime) {
        // A book-specific free limit takes priority over the test type's default limit. Remaining
        // = limit minus today's word-test count; for example, a limit of 20 with 25 done gives -5.
        int limitCount = (book.getMaxQuestionsWordTestForFree() != null) ?
                book.getMaxQuestionsWordTestForFree() :
                TestType.WORD_TEST.getLimitCount();

        return (studyTime != null) ?
                limitCount - studyTime.getWordTestCount() :
                limitCount;
    }

    @Override
    protected int getQuestionCountByDailyChallengeSetting(DailyChallengeSetting dailyChallengeSetting) {
        // The number of words per daily challenge comes from the book's challenge setting.
        return dailyChallengeSetting.getWordNum();
    }

    @Override
    protected ModeType getModeType() {
        return ModeType.WORD;
    }

    @Override
    protected TestType getTestType() {
        return TestType.WORD_TEST;
    }

    /**
     * For non-subscribers, if today's word-test count has reached the free limit, it shows the
     * limit screen and stops. Otherwise it gathers today's counts and starts the test on the
     * questions chosen by judgeQuestionTarget.
     */
    @Override
    protected void doNextFragment(Integer categoryNo) {
        // 無料制限チェック
        Book book = DbAccessor.findBookByBookCd(getMyActivity().getMyRealm(), app.activeBookCd);
        // With no StudyTime for today, the limit check below cannot block.
        StudyTime studyTime = DbAccessor.findStudyTimeByDate(getMyActivity().getMyRealm(), app.now);
        int limitCount = (book.getMaxQuestionsWordTestForFree() != null) ?
                book.getMaxQuestionsWordTestForFree() :
                TestType.WORD_TEST.getLimitCount();
        // The limit is reached when the count equals it; for example, a limit of 20 blocks from
        // the 20th completed question on.
        if (!getMyActivity().getSubscription().getHasSub() && studyTime != null && limitCount <= studyTime.getWordTestCount()) {
            limitStudy("home_word_test");
            return;
        }

        // 処理継続
        StudyTimeBook studyTimeBook = DbAccessor.findStudyTimeBookByBookCdAndDate(getMyActivity().getMyRealm(), this.book.getBookCd(), app.now);
        // The following queries use the fragment's book field through this.book, not the local
        // Book fetched above for the limit check.
        DailyChallengeSetting dailyChallengeSetting = DbAccessor.findDailyChallengeSettingByBookCd(getMyActivity().getMyRealm(), this.book.getBookCd());

        getMyActivity().displayLoading();
        // The category number, if any, is passed through, and both hide options are turned on for
        // the default test.
        getMyActivity().showWordTest(
                categoryNo,
                judgeQuestionTarget(
                        categoryNo,
                        this.book,
                        getQuestionCountByStudyTimeBook(studyTimeBook),
                        getRemainingQuestionForFree(studyTime),
                        getQuestionCountByDailyChallengeSetting(dailyChallengeSetting),
                        getModeType(),
                        getTestType()
                ),
                0,
                false,
                false,
                true,
                true,
                false
        );
    }

}
