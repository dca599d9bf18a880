/*
 * Shows a vertically scrolling list of month calendars, from January 2017 up to 36 months past the
 * active date, and opens the memo editor for a tapped day. onCreateView loads every calendar memo
 * into a map keyed by its YYYYMMDD string. It then builds the list of first-of-month dates and
 * binds it to CalendarListAdapter, which alternates month header rows with month grid rows. Each
 * grid cell marks the active date, any memo (goal or plain), and days whose study-time record has
 * had its completion dialogue shown. onResume reloads the memo map and rebinds the rows, and
 * canOperation limits day taps to one per 200 ms.
 */
package jp.co.nordatro.eigonotomo.fragment.calendar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.db.DbAccessor;
import jp.co.nordatro.eigonotomo.db.entity.CalendarMemo;
import jp.co.nordatro.eigonotomo.db.entity.StudyTimeBook;
import jp.co.nordatro.eigonotomo.enums.MemoType;
import jp.co.nordatro.eigonotomo.fragment.AbstractCustomFragment;
import jp.co.nordatro.eigonotomo.util.DateUtil;

public class CalendarTopFragment extends AbstractCustomFragment {

    /**
     * First day of each listed month, in ascending order; a month's index in this list is its data
     * position in the adapter.
     */
    private List<Date> pagerDateList;
    /**
     * Taken from app.now in onCreate; it picks the month scrolled to on open, the first value of
     * the header label and the day drawn with the today background.
     */
    private Date activeDate;
    /**
     * Set before the view is created to jump straight to that date's memo editor; onCreateView
     * consumes it and clears it.
     */
    private Date memoTargetDate;
    /**
     * Rebuilt by refreshCache; getView looks up each grid day here by its YYYYMMDD string instead
     * of querying memos per cell.
     */
    private Map<String, CalendarMemo> calendarMemoDateMap;
    private CalendarListAdapter adapter;
    /**
     * Gate for day taps: false until 200 ms after onCreateView and for 200 ms after each tap, so a
     * quick second tap does not open the editor twice.
     */
    private boolean canOperation = false;

    public static CalendarTopFragment newInstance() {
        final CalendarTopFragment fragment = new CalendarTopFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setMemoTargetDate(Date memoTargetDate) {
        this.memoTargetDate = memoTargetDate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Log.d("eigonotomo", "CalendarTopFragment called onCreate");
        super.onCreate(savedInstanceState);
        getArguments();
        // Only onDetach changes this field afterwards, so the calendar keeps the date captured
        // here.
        this.activeDate = this.app.now;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.d("eigonotomo", "CalendarTopFragment called onCreateView");

        createView(inflater, container, savedInstanceState, R.layout.fragment_calendar_top);

        // The memo map must exist before the adapter binds rows, because getView reads it for
        // every day cell.
        this.refreshCache();

        this.initializeCalendar();

        final String startTitle = getString(R.string.calendar_top_title);
        final String startDescription = getString(R.string.blank);
        this.initializeViewHeader(startTitle, startDescription, R.drawable.icon_close, true);

        // Runs a second time after the header is set up, replacing pagerDateList and the adapter
        // with freshly built ones and scrolling back to the active month.
        this.initializeCalendar();

        // Open the memo editor directly when a target date was requested
        if (this.memoTargetDate!=null) {
            this.getMyActivity().moveToCalendarMemoEdit(DateUtil.toString_YYYYMMDD(memoTargetDate, this.app));
            // Cleared so that a later onCreateView does not reopen the editor.
            this.memoTargetDate = null;
        }

        // Day taps stay ignored until this runs, 200 ms after the view is built.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CalendarTopFragment.this.canOperation = true;
            }
        }, 200L);

        Log.d("eigonotomo", "CalendarTopFragment finish onCreateView");
        return this.getMyView();
    }

    private void refreshCache() {
        // A new map replaces the old one, so memos deleted since the last call disappear; if two
        // memos share a date, the one later in the sorted list overwrites the earlier one.
        this.calendarMemoDateMap = new HashMap<>();
        final List<CalendarMemo> memoEntityList = DbAccessor.getCalendarMemosSortedDate(this.getMyActivity().getMyRealm());
        for (CalendarMemo entity : memoEntityList) {
            this.calendarMemoDateMap.put(DateUtil.toString_YYYYMMDD(entity.getMemoDate(), this.app), entity);
        }
    }

    /**
     * Rebuilds the month list, the header label and the list adapter from activeDate, then scrolls
     * to the active month.
     */
    private void initializeCalendar() {
        final Calendar activeDateLocalDate = Calendar.getInstance();
        activeDateLocalDate.setTime(this.activeDate);

        // Months later than 36 months after the active date are not listed
        final Calendar lastPageLiveCalendar = Calendar.getInstance();
        lastPageLiveCalendar.setTime(this.activeDate);
        lastPageLiveCalendar.add(Calendar.MONTH, 36);

        this.pagerDateList = new ArrayList<>();

        // Stays 0 when the active month is not among the listed months, so the list then opens at
        // its top.
        int posToActiveDate = 0;

        int position = 0;
        final int startYear = 2017;
        // Years run from 2017 to five years past the active year, but the 36-month cutoff ends the
        // listing first; the break only leaves the month loop, and every later month is also past
        // the cutoff. Example: active date 2020-05-15 gives a cutoff of 2023-05-15, so 2023-06-01
        // breaks and the list holds 77 months, January 2017 to May 2023.
        for (int targetYear = startYear; targetYear <= activeDateLocalDate.get(Calendar.YEAR) + 5; ++targetYear) {

            final int startMonth = 1;
            for (int targetMonth = startMonth; targetMonth <= 12; ++targetMonth) {
                // The month is zero-padded, so the string reads like 2020/05/01 before DateUtil
                // parses it.
                final Date thisDate = DateUtil.toDate_YYYYMMDD(targetYear + "/" + String.format("%02d", targetMonth) + "/" + "01", this.app);

                // Compared with the cutoff's exact time, so a month whose 1st falls on or before
                // the cutoff day is kept.
                if (lastPageLiveCalendar.getTime().before(thisDate)) {
                    break;
                }

                this.pagerDateList.add(thisDate);

                // Calendar.MONTH is zero-based, hence the +1; for May 2020 in the example above,
                // this sets posToActiveDate to 40 (three full years of 12, plus 4).
                if (targetYear == activeDateLocalDate.get(Calendar.YEAR) && targetMonth == activeDateLocalDate.get(Calendar.MONTH) + 1) {
                    posToActiveDate = position;
                }

                ++position;
            }
        }

        final TextView month = (TextView) this.getMyView().findViewById(R.id.textView_calendar_top_header_month);
        // The label starts at the active month; onScroll replaces it as the list moves.
        month.setText(DateUtil.toString_YYYYMM_ja(this.activeDate, this.app));

        final ListView listView = (ListView) this.getMyView().findViewById(R.id.listView_calendar_top);
        this.adapter = new CalendarListAdapter(this.pagerDateList);
        listView.setAdapter(this.adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // do nothing
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Map the first visible row to the index of its month
                int trueVisiblePosition = firstVisibleItem;
                // Row 0 and even rows 2k are the grid of month k, and odd rows 2k-1 are the header
                // of month k. An even row maps to k, while a header row maps to k-1, the month
                // whose grid sits just above it; e.g. row 5 gives (5-1)/2 = 2, and row 6 gives 3.
                if (trueVisiblePosition != 0) {
                    if (trueVisiblePosition % 2 == 0) {
                        trueVisiblePosition = trueVisiblePosition / 2;
                    } else {
                        trueVisiblePosition -= 1;
                        if (trueVisiblePosition != 0) {
                            trueVisiblePosition = trueVisiblePosition / 2;
                        }
                    }
                }

                month.setText(DateUtil.toString_YYYYMM_ja(CalendarTopFragment.this.pagerDateList.get(trueVisiblePosition), CalendarTopFragment.this.app));
            }
        });

        // Row 2k is the grid of month k, so this scrolls to the active month's grid (row 80 in the
        // 2020 example), leaving its header at row 79 just above.
        listView.setSelection(posToActiveDate * 2);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d("eigonotomo", "CalendarTopFragment called onResume");

        // Reloaded so that memos saved or deleted in the editor appear; notifyDataSetChanged makes
        // the list rebind the visible rows against the new map.
        this.refreshCache();

        // Skipped when no adapter exists, as after onDetach has cleared it.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.getMyActivity().changeScreenName("MypageViewController", this.getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        // Drops the references to the date list, the memo map and the adapter when the fragment
        // leaves its activity.
        this.pagerDateList = null;
        this.activeDate = null;
        this.calendarMemoDateMap = null;
        this.adapter = null;

        super.onDetach();

        Log.d("eigonotomo", "CalendarTopFragment called onDetach");
    }

    /**
     * Serves 2n-1 rows for n months: the grid of month k sits at row 2k (row 0 for the first
     * month) and its header at row 2k-1, so the first month has no header row.
     */
    protected class CalendarListAdapter extends BaseAdapter {

        /**
         * The same list instance as the fragment's pagerDateList at construction time.
         */
        private List<Date> pagerDateList;

        public CalendarListAdapter(List<Date> pagerDateList) {
            this.pagerDateList = pagerDateList;
        }

        /**
         * Builds the dates shown in the grid of a month, starting on the Monday of the first week.
         * @param date a date within the month
         * @return the dates of the grid
         */
        private List<Date> createMonthDates(final Date date) {
            final Calendar c = Calendar.getInstance();
            c.setTime(date);
            final int year = c.get(Calendar.YEAR);
            final int month = c.get(Calendar.MONTH);
            // Starts from the first day of the target month, whatever day the given date falls on.
            final GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month, 1);

            final int startDayOfWeek =  gregorianCalendar.get(Calendar.DAY_OF_WEEK);
            // Backs up to the Monday on or before the 1st; e.g. a month starting on a Thursday
            // goes back 3 days, so the grid begins with the previous month's last Monday, Tuesday
            // and Wednesday.
            gregorianCalendar.add(Calendar.DATE, this.getDayDecrease(startDayOfWeek) * -1);

            final List<Date> monthDateList = new ArrayList<>();

            boolean isFound = false;
            // Leading days are added while isFound is false, and days of the month set it. The
            // first day after the month ends the loop, so no days of the next month are added. At
            // most 6 leading days plus 31 days gives 37, under the cap of 42, so the cap never
            // cuts a month short; a 31-day month starting on a Thursday yields 34 dates.
            for (int i = 0; i < 6 * 7; ++i) {
                // Membership in the month is decided by comparing the formatted month of each grid
                // day with that of the target date.
                if (DateUtil.toString_M(gregorianCalendar.getTime(), CalendarTopFragment.this.app).equals(DateUtil.toString_M(date, CalendarTopFragment.this.app))) {
                    isFound = true;
                } else if (isFound) {
                    // The month has ended
                    break;
                }

                monthDateList.add(gregorianCalendar.getTime());
                gregorianCalendar.add(Calendar.DATE, 1);

            }

            return monthDateList;
        }

        /**
         * Gives the number of days back to the preceding Monday, from 1 for Tuesday up to 6 for
         * Sunday; Monday and any other value fall to the default and give 0.
         */
        private int getDayDecrease(final int startDayOfWeek) {
            switch (startDayOfWeek) {
                case Calendar.SUNDAY:
                    return 6;
                case Calendar.TUESDAY:
                    return 1;
                case Calendar.WEDNESDAY:
                    return 2;
                case Calendar.THURSDAY:
                    return 3;
                case Calendar.FRIDAY:
                    return 4;
                case Calendar.SATURDAY:
                    return 5;
                default:
                    return 0;
            }
        }

        /**
         * Header rows and grid rows use different layouts, so the list only hands back recycled
         * views of the same type.
         */
        @Override
        public int getViewTypeCount(){
            return 2;
        }

        /**
         * Example: 77 months give 153 rows, the last being the grid of the final month at row 152.
         */
        @Override
        public int getCount() {
            // Month grids and month headers alternate; the first month has no header
            return this.pagerDateList.size() * 2 - 1;
        }

        @Override
        public Object getItem(int position) {
            // Grid rows return the Date of their month's first day; header rows return null.
            if (position == 0 || position % 2 != 1) {
                return this.pagerDateList.get(this.getDataPosition(position));
            } else {
                return null;
            }
        }

        /**
         * The header and the grid of one month share the same id, the month's index.
         */
        @Override
        public long getItemId(int position) {
            return this.getDataPosition(position);
        }

        private int getDataPosition(int position) {
            // Example: header row 3 gives (3+1)/2 = 2, and grid row 4 gives 4/2 = 2, both month
            // index 2.
            if (this.getItemViewType(position) == 0) {
                // Header rows 1,3,5... map to months 1,2,3...
                ++position;
                return position /2;
            } else {
                if (position == 0) {
                    return 0;
                } else {
                    // Grid rows 2,4,6... map to months 1,2,3...
                    return position / 2;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 || position % 2 == 0) {
                // month grid
                return 1;
            }

            // month header
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final LayoutInflater inflater = (LayoutInflater)CalendarTopFragment.this.getMyActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (this.getItemViewType(position) == 1) {
                // A new grid row inflates the list-row layout and keeps its GridLayout in a
                // ViewHolder tag; recycled rows reuse that holder.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.part_of_calendar_list, null);

                    final ViewHolder holder = new ViewHolder();
                    holder.grid = view.findViewById(R.id.gridView_part_of_calendar_list);
                    view.setTag(holder);
                } else {
                    view = convertView;
                }

                final ViewHolder holder = (ViewHolder) view.getTag();
                // A recycled grid still holds the day views of the month it showed last, so they
                // are removed before this month's days are added.
                holder.grid.removeAllViews();

                final Date targetDate = this.pagerDateList.get(this.getDataPosition(position));
                final Calendar activeDateLocalDate = Calendar.getInstance();
                // Holds the row's month, used to tell days of the month from the leading days of
                // the previous month.
                activeDateLocalDate.setTime(targetDate);

                final List<Date> monthDateList = this.createMonthDates(targetDate);

                for (Date loopDate : monthDateList) {
                    final Calendar loopCalendar = Calendar.getInstance();
                    loopCalendar.setTime(loopDate);
                    // Null when no memo exists for this day.
                    final CalendarMemo memoEntity = (CalendarMemo) CalendarTopFragment.this.calendarMemoDateMap.get(DateUtil.toString_YYYYMMDD(loopDate, CalendarTopFragment.this.app));

                    // Inflated with the grid as parent but not attached, so the grid's layout
                    // parameters apply; addView below attaches it.
                    final View dayView = inflater.inflate(R.layout.part_of_calendar_day, holder.grid, false);

                    final TextView dayOfMonth = dayView.findViewById(R.id.textView_part_of_calendar_day_day_of_month);

                    final Switch target = dayView.findViewById(R.id.switch_part_of_calendar_day_hidden_month);

                    final ImageView dailyComplete = dayView.findViewById(R.id.imageView_part_of_calendar_day_daily_complete);

                    final ImageView memoMark = dayView.findViewById(R.id.imageView_part_of_calendar_day_memo);

                    if (activeDateLocalDate.get(Calendar.MONTH) == loopCalendar.get(Calendar.MONTH)) {
                        final String day = String.valueOf(loopCalendar.get(Calendar.DATE));
                        dayOfMonth.setText(day);
                        target.setChecked(true);
                        dayOfMonth.setTextColor(CalendarTopFragment.this.getMyActivity().getResources().getColor(R.color.appBlackColor));
                        dayOfMonth.setBackground(null);
                    } else {
                        // Days of other months only fill the grid
                        target.setChecked(false);
                        // The view is still added to the grid, so it keeps its cell and the
                        // month's days stay under the right weekday columns.
                        dayView.setVisibility(View.INVISIBLE);
                    }

                    // One database lookup per grid day for the active book; the check mark shows
                    // only when a record exists and its completion dialogue has been shown.
                    final StudyTimeBook studyTimeBookEntity = DbAccessor.findStudyTimeBookByBookCdAndDate(CalendarTopFragment.this.getMyActivity().getMyRealm(), CalendarTopFragment.this.app.activeBookCd, loopDate);
                    if (studyTimeBookEntity != null && studyTimeBookEntity.getHasShownCompleteDialogue()) {
                        dailyComplete.setVisibility(View.VISIBLE);
                    } else {
                        dailyComplete.setVisibility(View.INVISIBLE);
                    }

                    if (memoEntity == null) {
                        memoMark.setVisibility(View.INVISIBLE);
                    } else {
                        // The memo's stored type code picks the icon: goal memos get the target
                        // icon, others get the memo icon.
                        final MemoType memoType = MemoType.findByCode(memoEntity.getMemoType());
                        if (memoType.isGoal()) {
                            memoMark.setImageResource(R.drawable.icon_target);
                        } else {
                            memoMark.setImageResource(R.drawable.icon_calendar_memo);
                        }
                        memoMark.setVisibility(View.VISIBLE);
                    }

                    // Compared as YYYYMMDD strings, so the time of day in activeDate does not
                    // matter; this runs after the in-month styling, so it overrides the text color
                    // and the background.
                    if (DateUtil.toString_YYYYMMDD(CalendarTopFragment.this.activeDate, CalendarTopFragment.this.app).equals(DateUtil.toString_YYYYMMDD(loopDate, CalendarTopFragment.this.app))) {
                        dayOfMonth.setTextColor(CalendarTopFragment.this.getMyActivity().getResources().getColor(R.color.appWhiteColor));
                        dayOfMonth.setBackground(CalendarTopFragment.this.getResources().getDrawable(R.drawable.bg_calendar_today));
                    }

                    holder.grid.addView(dayView);

                    // loopDate is captured per cell, so each cell opens the editor for its own
                    // date.
                    dayView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ignore taps until the previous one has settled
                            if (!CalendarTopFragment.this.canOperation) return;
                            // Cleared before navigating and restored 200 ms later, so taps in
                            // between are dropped.
                            CalendarTopFragment.this.canOperation = false;

                            CalendarTopFragment.this.getMyActivity().moveToCalendarMemoEdit(DateUtil.toString_YYYYMMDD(loopDate, CalendarTopFragment.this.app));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CalendarTopFragment.this.canOperation = true;
                                }
                            }, 200L);
                        }
                    });
                }
            } else {
                // Header rows need no holder, since only their text changes.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.part_of_calendar_list_month, null);
                } else {
                    view = convertView;
                }

                // For header row 2k-1 this is month k, the month whose grid follows it.
                final Date targetDate = this.pagerDateList.get(this.getDataPosition(position));

                final TextView dateText = (TextView) view.findViewById(R.id.textView_part_of_calendar_list_month);
                dateText.setText(DateUtil.toString_YYYYMM_ja(targetDate, CalendarTopFragment.this.app));
            }

            return view;
        }
    }

    /**
     * Caches the GridLayout of a grid row, stored as the row view's tag.
     */
    static class ViewHolder {
        GridLayout grid;
    }
}
