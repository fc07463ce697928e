/*
 * Formats timestamps and Date values for display and computes day boundaries relative to the
 * current clock. Most formats are shared static SimpleDateFormat instances fixed to Locale.CHINA,
 * while the two private ones at the top use the default locale. formatRelativeDate relies on
 * getYesterdayStartMillis and getYesterdayEndMillis, which both reset and reuse the one static
 * calendar field. Localized message times come from string resources of the application instance.
 */
package com.eldaren.prints.engineer.util;

import android.content.Context;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {
    public static final String TAG = DateUtils.class.getSimpleName();
    /**
     * Has no Locale argument, so the output follows the device default locale.
     */
    private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss");
    /**
     * The aa pattern writes the default locale's AM/PM marker, which formatTimeWithLocalAmPm later
     * replaces.
     */
    private static SimpleDateFormat yearDateAmPmFormat = new SimpleDateFormat("yyyy/MM/dd aa hh:mm");

    public static final SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat dateTimeSecondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat monthDayMinuteFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    private static final DateFormat timeSecondFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    private static final DateFormat monthDaySlashFormat = new SimpleDateFormat("MM/dd", Locale.CHINA);

    /**
     * Shared by both yesterday-boundary methods; each call overwrites its time before reading from
     * it.
     */
    private static Calendar calendar = Calendar.getInstance();
    /**
     * 86,400,000 ms.
     */
    private static long oneDayMillis = 1000L * 60 * 60 * 24;
    /**
     * 300,000 ms, which is five minutes.
     */
    private static long gapThresholdMillis = 5L * 60 * 1000;

    public static int getCurrentYear() {
        return Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);
    }



    public static int getCurrentMonth() {
        // Zero-based: January is 0 and December is 11.
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static String formatMonthDayTime(long millis) {
        return monthDayTimeFormat.format(new Date(millis));
    }

    public static String formatTimeWithLocalAmPm(Context context, long time) {
        // The pattern yyyy/MM/dd aa hh:mm gives 12-hour time with a marker.
        String dateString = yearDateAmPmFormat.format(time);
        String amString = context.getString(R.string.text_am);
        String pmString = context.getString(R.string.text_pm);
        // Only a literal AM or PM is swapped for the app's strings; when the default locale writes
        // a different marker, the text is returned unchanged.
        if (dateString.contains("AM")) {
            return dateString.replaceAll("AM", amString);
        } else if (dateString.contains("PM")) {
            return dateString.replaceAll("PM", pmString);
        } else {
            return dateString;
        }
    }

    /**
     * Chooses one of three resource templates by comparing the date with now: the same calendar
     * day gives the time only, the same year adds month and day, and any other year adds the year
     * as well.
     */
    public static String formatMessageTime(Date _date) {
        Calendar gc = GregorianCalendar.getInstance(Locale.CHINA);
        gc.setTime(_date);
        int y = gc.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to show March as 3.
        int m = gc.get(Calendar.MONTH) + 1;
        int d = gc.get(Calendar.DAY_OF_MONTH);
        int h = gc.get(Calendar.HOUR_OF_DAY);
        int min = gc.get(Calendar.MINUTE);
        int s = gc.get(Calendar.SECOND);

        Calendar nowGc = GregorianCalendar.getInstance(Locale.CHINA);
        nowGc.setTime(new Date());
        int ny = nowGc.get(Calendar.YEAR);
        int nm = nowGc.get(Calendar.MONTH) + 1;
        int nd = nowGc.get(Calendar.DAY_OF_MONTH);

        if (ny == y && nm == m && nd == d) {
            return (MyApplication.getInstance().getResources().getString(R.string.text_msg_format_time, padTwoDigits(h), padTwoDigits(min), padTwoDigits(s)));
        } else if (ny == y) {
            return (MyApplication.getInstance().getResources().getString(R.string.text_msg_format_month, m, d, padTwoDigits(h), padTwoDigits(min), padTwoDigits(s)));
        } else {
            return (MyApplication.getInstance().getResources().getString(R.string.text_msg_format_year, y, m, d, padTwoDigits(h), padTwoDigits(min), padTwoDigits(s)));
        }
    }

    static String padTwoDigits(int value) {
        // Pads single digits only, e.g. 7 becomes 07 while 12 stays 12.
        return (value < 10) ? "0" + String.valueOf(value) : String.valueOf(value);
    }

    public static Date addDays(Date date, int days) {
        // Zero or negative days return the same Date object unchanged; otherwise a new Date is
        // built, e.g. days 2 adds 172,800,000 ms.
        return days > 0 ? new Date(date.getTime() + 60 * 60 * 24 * days * 1000L) : date;
    }

    public static String formatDateTimeSecond(long millis) {
        return dateTimeSecondFormat.format(new Date(millis));
    }

    public static String formatRelativeDate(long date) {
        String relativeTime = "";
        // A time later than yesterday's last millisecond is today or later and shows HH:mm; a time
        // within yesterday shows 昨天; anything earlier shows MM/dd.
        if (date > getYesterdayEndMillis()) {
            relativeTime += timeFormat.format(new Date(date));
        } else if (date > getYesterdayStartMillis()) {
            relativeTime += "" + "昨天";
        } else {
            relativeTime += monthDaySlashFormat.format(new Date(date));
        }
        return relativeTime;
    }

    public static boolean isTimeGapExceeded(long ts1, long ts2) {
        // The test is inclusive, so timestamps exactly 300,000 ms apart already count as exceeded;
        // the order of the arguments does not matter.
        return Math.abs(ts1 - ts2) >= gapThresholdMillis;
    }

    public static long getYesterdayStartMillis() {
        long now = System.currentTimeMillis();
        calendar.setTime(new Date(now));
        int y = calendar.get(java.util.Calendar.YEAR);
        int m = calendar.get(java.util.Calendar.MONTH);
        int d = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        // Truncates to today's midnight, then steps back one day to reach yesterday's start.
        calendar.set(y, m, d, 0, 0, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() - oneDayMillis;
    }

    public static long getYesterdayEndMillis() {
        long now = System.currentTimeMillis();
        calendar.setTime(new Date(now));
        int y = calendar.get(java.util.Calendar.YEAR);
        int m = calendar.get(java.util.Calendar.MONTH);
        int d = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        // Today at 23:59:59.999 minus one day gives yesterday's last millisecond.
        calendar.set(y, m, d, 23, 59, 59);
        calendar.set(java.util.Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis() - oneDayMillis;
    }

    public static String formatNowTime() {
        return timeSecondFormat.format(new Date());
    }
}
