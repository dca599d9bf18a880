/*
 * Converts between Date objects, text and numbers, and builds lists of consecutive days. Most text
 * conversions build a new SimpleDateFormat from a pattern string resource read through
 * CustomApplication, so parsing and formatting agree when both use the same resource. Parse
 * failures print a stack trace and return null instead of throwing. The week lists rely on
 * getDecrementWeek to step back to Monday, and the diff and format helpers work on raw millisecond
 * or second counts.
 */
package jp.co.nordatro.eigonotomo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.nordatro.eigonotomo.R;
import jp.co.nordatro.eigonotomo.application.CustomApplication;

public class DateUtil {
    public static Date toDate_YYYYMMDD(String date_str, CustomApplication application) {
        try {
            // A fresh formatter per call uses the default locale and time zone; text that does not
            // match the pattern yields null.
            SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date));
            return sdf.parse(date_str);

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toString_YYYYMM_ja(Date date, CustomApplication application) {
        SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date_month_ja));
        return sdf.format(date);
    }

    public static Date toDate_YYYYMMDDHHMMSS(String date_str, CustomApplication application) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date_time));
            return sdf.parse(date_str);

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Date toDate_YYYYMMDDandHHMM(Date date, Date time, CustomApplication application) {
        // Joins the date's text and the time's text with a space and appends seconds of 00, then
        // parses the result with format_date_time; if that pattern does not accept this combined
        // text, the result is null.
        String date_str = toString_YYYYMMDD(date, application) + " " + toString_HHMM(time, application) + ":00";

        return toDate_YYYYMMDDHHMMSS(date_str, application);
    }

    public static Date toDate_YYYYMMDDHHMMSS_API(String date_str, CustomApplication application) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date_time_api));
            return sdf.parse(date_str);

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Date toDate_RFC1123(String date_str, CustomApplication application) {
        try {
            // Locale.US keeps English day and month names parseable whatever the device locale,
            // and the GMT zone makes the text be read as GMT rather than local time.
            SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date_time_rfc1123), Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            return sdf.parse(date_str);

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toString_M(Date date, CustomApplication application) {
        SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date_time_month));
        return sdf.format(date);
    }

    public static String toString_MD(Date date, CustomApplication application) {
        SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date_time_month_day));
        return sdf.format(date);
    }

    public static String toString_YYYYMMDD(Date date, CustomApplication application) {
        SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date));
        return sdf.format(date);
    }

    public static String toString_YYYYMMDDHHMMSS(Date date, CustomApplication application) {
        SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date_time));
        return sdf.format(date);
    }

    public static String toString_YYYYMMDDHHMMSS_API(Date date, CustomApplication application) {
        SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date_time_api));
        return sdf.format(date);
    }

    public static String toString_HHMM(Date date, CustomApplication application) {
        SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date_time_hour));
        return sdf.format(date);
    }

    public static int toInt_YEAR(Date date, CustomApplication application) {
        SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date_time_year));

        // Integer.valueOf throws NumberFormatException if the pattern produces anything but
        // digits.
        return Integer.valueOf(sdf.format(date));
    }

    public static int toInt_MONTH(Date date, CustomApplication application) {
        SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date_time_month));

        return Integer.valueOf(sdf.format(date));
    }

    public static int toInt_DAY(Date date, CustomApplication application) {
        SimpleDateFormat sdf = new SimpleDateFormat(application.getString(R.string.format_date_time_day));

        return Integer.valueOf(sdf.format(date));
    }

    // 年度の取得
    public static int toFiscalYear(Date date, CustomApplication application) {
        // Months 1 to 3 belong to the previous fiscal year: a year value Y with month 2 gives Y-1,
        // and with month 4 it gives Y.
        int year = toInt_YEAR(date, application);
        if (toInt_MONTH(date, application) <= 3) {
            year = year -1;
        }

        return year;
    }

    // HH:MM の時間を　時間＋分／６０　に変換　8:30 -> 8.5 に変換
    public static Float toFloat_HHMM(String str_date) {
        // Text without a colon throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException; parts after a second colon are ignored.
        String[] time = str_date.split(":");
        int hour = Integer.valueOf(time[0]);
        int minute = Integer.valueOf(time[1]);
        float minute_float;
        if (minute == 0) {
            minute_float = 0;
        }
        else {
            // 7:15 gives 7 + 15/60 = 7.25; the zero branch gives the same value this division
            // would.
            minute_float = minute / 60f;
        }
        return hour + minute_float;
    }

    // HH:MM の分を取得　8:30 -> 30
    public static Integer toIntMM_HHMM(String str_date) {
        String[] time = str_date.split(":");
        // 時の形式チェック（値は使わない）
        Integer.valueOf(time[0]);
        int minute = Integer.valueOf(time[1]);
        return minute;
    }

    // 今週分の Date の取得
    public static List<Date> toThisWeekDates(Date today, CustomApplication application) {
        // 日付の取得
        Calendar today_calendar = Calendar.getInstance();
        // Uses the default time zone and keeps today's time of day, so every returned Date carries
        // that same time.
        today_calendar.setTime(today);

        // 曜日の取得
        int w = today_calendar.get(Calendar.DAY_OF_WEEK);

        // カレンダーを月曜日まで戻す
        today_calendar.add(Calendar.DATE, -DateUtil.getDecrementWeek(w));

        // Trace for a Wednesday: getDecrementWeek gives 2, so the list runs from Monday through
        // the following Sunday; a Sunday steps back 6 days and is the last entry of its week.
        List<Date> result = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            result.add(today_calendar.getTime());
            today_calendar.add(Calendar.DATE, 1);
        }

        return result;
    }

    // 次の n 件の Date の取得
    public static List<Date> nextDateList(Date today, int count, CustomApplication application) {
        // 日付の取得
        Calendar today_calendar = Calendar.getInstance();
        today_calendar.setTime(today);

        List<Date> result = new ArrayList<>();
        // A count of 0 or less gives an empty list; the first entry is today itself.
        for (int i = 0; i < count; i++) {
            result.add(today_calendar.getTime());
            today_calendar.add(Calendar.DATE, 1);
        }

        return result;
    }

    // 先週分の Date の取得
    public static List<Date> toLastWeekDates(Date today, CustomApplication application) {
        // 日付の取得
        Calendar today_calendar = Calendar.getInstance();
        today_calendar.setTime(today);

        // 曜日の取得
        int w = today_calendar.get(Calendar.DAY_OF_WEEK);

        // カレンダーを先週の月曜日まで戻す
        today_calendar.add(Calendar.DATE, -DateUtil.getDecrementWeek(w) - 7);

        // A Wednesday steps back 2 + 7 = 9 days, landing on the Monday of the previous week.
        List<Date> result = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            result.add(today_calendar.getTime());
            today_calendar.add(Calendar.DATE, 1);
        }

        return result;
    }

    // 曜日の取得
    public static int getDayOfWeek(Date date) {
        // 日付の取得
        Calendar today_calendar = Calendar.getInstance();
        today_calendar.setTime(date);

        // 曜日の取得
        int w = today_calendar.get(Calendar.DAY_OF_WEEK);

        return w;
    }

    // 時の取得
    public static int getHour(Date date) {
        // 日付の取得
        Calendar today_calendar = Calendar.getInstance();
        today_calendar.setTime(date);

        // 時の取得
        int h = today_calendar.get(Calendar.HOUR_OF_DAY);

        return h;
    }

    // 分の取得
    public static int getMinute(Date date) {
        // 日付の取得
        Calendar today_calendar = Calendar.getInstance();
        today_calendar.setTime(date);

        // 分の取得
        int m = today_calendar.get(Calendar.MINUTE);

        return m;
    }

    /**
     * value is how many days the weekday lies after Monday, from 0 for Monday to 6 for Sunday.
     */
    public enum DecrementWeek{
        MONDAY(0),
        TUESDAY(1),
        WEDNESDAY(2),
        THURSDAY(3),
        FRIDAY(4),
        SATURDAY(5),
        SUNDAY(6),
        ;

        public int value;
        private DecrementWeek(int value) {
            this.value = value;
        }
    }

    // 月曜日に戻す日数
    public static int getDecrementWeek(int dayOfWeek) {
        int ret = 0;
        // Maps Calendar's DAY_OF_WEEK, where Sunday is 1, onto a Monday-based offset; a value
        // outside the seven constants leaves ret at 0.
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                ret = DecrementWeek.SUNDAY.value;
                break;
            case Calendar.MONDAY:
                ret = DecrementWeek.MONDAY.value;
                break;
            case Calendar.TUESDAY:
                ret = DecrementWeek.TUESDAY.value;
                break;
            case Calendar.WEDNESDAY:
                ret = DecrementWeek.WEDNESDAY.value;
                break;
            case Calendar.THURSDAY:
                ret = DecrementWeek.THURSDAY.value;
                break;
            case Calendar.FRIDAY:
                ret = DecrementWeek.FRIDAY.value;
                break;
            case Calendar.SATURDAY:
                ret = DecrementWeek.SATURDAY.value;
                break;
        }

        return ret;
    }

    // 現在日付の取得
    public static Date getCurrentDate(CustomApplication app) {
        // Formatting with format_date and parsing it back drops any fields that pattern omits;
        // null comes back if the text fails to parse.
        String str = toString_YYYYMMDD(getLocalDate(), app);
        return toDate_YYYYMMDD(str, app);
    }

    // タイムスタンプの取得
    public static long getLocalTime() {
        return System.currentTimeMillis();
    }

    // 現在日時の取得
    public static Date getLocalDate() {
        return new Date(getLocalTime());
    }

    // 日付の差分日数の取得
    public static int diffDay(long date_value1, long date_value2) {
        // The long division runs before Math.ceil sees the value, so results truncate toward zero:
        // 1.5 days (129,600,000 ms) gives 1, and -1.5 days gives -1.
        return (int)Math.ceil((date_value1 - date_value2) / 1000L / 60L / 60L / 24L); // 整数除算のため切り捨て
    }

    // 時間の差分の取得
    public static int diffHour(long date_value1, long date_value2) {
        // The same truncation applies to hours: 90 minutes apart (5,400,000 ms) gives 1.
        return (int)Math.ceil((date_value1 - date_value2) / 1000L / 60L / 60L); // 整数除算のため切り捨て
    }

    // 秒の差分の取得
    public static int diffSecond(long date_value1, long date_value2) {
        // Takes milliseconds and returns whole seconds: 1,999 ms gives 1.
        return (int)Math.ceil((date_value1 - date_value2) / 1000L); // 整数除算のため切り捨て
    }

    // 時間のMinutesを算出
    public static int toMinutes(int second) {
        if (second == 0) {
            return 0;
        }

        // Rounds up to whole minutes: 61 gives 2, 60 gives 1 and -30 gives 0.
        return (int)Math.ceil(second / 60.0);
    }

    // 未来の日付算出
    public static Date getAfterDays(Date date, int days) {
        Calendar today_calendar = Calendar.getInstance();
        today_calendar.setTime(date);
        // Adding to DAY_OF_MONTH rolls over into neighbouring months and years; negative days move
        // back.
        today_calendar.add(Calendar.DAY_OF_MONTH, days);
        return today_calendar.getTime();
    }

    // millsecondsをMM:SSに変換
    public static String toTimeMMSS_FromMillSeconds(long milliSeconds) {
        // 経過時間から分、秒を計算
        long seconds = milliSeconds / 1000;
        // Minutes are not folded into hours: 3,700,000 ms gives 61 min 40 s, shown as 61:40;
        // 125,500 ms gives 02:05, and the leftover 500 ms is dropped.
        int mm = (int) (seconds / 60);
        int ss = (int) (seconds % 60);
        String text = String.format("%02d", mm) + ":" + String.format("%02d", ss);

        return text;
    }

    // secondをHH:MMに変換
    public static String toTimeHHMM_FromSeconds(int second) {
        // 経過時間から時、分を計算
        int hh = second / 3600;
        // Leftover seconds are dropped: 3,725 s gives 1 h 2 min, shown as 01:02.
        int mm = second % 3600 / 60;
        String text = String.format("%02d", hh) + ":" + String.format("%02d", mm);

        return text;
    }
}
