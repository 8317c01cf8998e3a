/*
 * Static helpers that parse and format dates with SimpleDateFormat, check whether a date string is
 * today, and turn millisecond durations into day, hour, minute and second text. The parse and
 * format helpers catch exceptions, print the stack trace and return null, so callers must check
 * for null. Only getDateFormat() keeps a formatter, one per thread, and isToday relies on it;
 * every other helper builds a new SimpleDateFormat on each call. The duration helpers all divide
 * by MINUTES, HOUR and DAY, which are public and not final, so reassigning one changes every
 * result.
 */
package com.lorvevan.basemodule.utils;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static String FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    /**
     * One minute is 60000 ms, which makes HOUR 3600000 and DAY 86400000.
     */
    public static long MINUTES = 60 * 1000;
    public static long HOUR = MINUTES * 60;
    public static long DAY = HOUR * 24;
    /**
     * Each thread gets its own formatter because SimpleDateFormat is not thread-safe.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatLocal = new ThreadLocal<>();

    /**
     * Parses the string with the per-thread yyyy-MM-dd formatter and throws ParseException if it
     * cannot be parsed.
     */
    public static boolean isToday(String date) throws ParseException {
        Calendar today = Calendar.getInstance();    //今天

        today.setTime(new Date(System.currentTimeMillis()));
        Calendar dateCalendar = Calendar.getInstance();
        SimpleDateFormat format = DateUtils.getDateFormat();

        Date requestDate = format.parse(date);

        dateCalendar.setTime(requestDate);
        //此处将传入时间和当前时间对比
        int res = dateCalendar.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
        // Both the year and the day of year must match; the day of year alone would also match the
        // same day in another year.
        if (dateCalendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && res == 0) {
            return true;
        }
        return false;
    }

    /**
     * Creates the formatter the first time a given thread calls this method and returns that same
     * instance on every later call from that thread.
     */
    public static SimpleDateFormat getDateFormat() {
        if (null == dateFormatLocal.get()) {
            dateFormatLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormatLocal.get();
    }

    /**
     * 字符串转时间格式
     */
    public static Date getDateFormat(String dateFormat, String date) {
        // Uses the default locale and time zone; an invalid pattern throws
        // IllegalArgumentException here, outside the try.
        DateFormat sdf = new SimpleDateFormat(dateFormat);
        Date dateRes = null;
        try {
            dateRes = sdf.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateRes;
    }

    /**
     * 字符串转时间格式再转字符串
     */
    public static String getDateFormatToString(String dateFormat, String date) {
        // Parses with the pattern and formats again with the same pattern; if parsing fails, the
        // null Date makes getStringFormat print the exception and return null.
        return getStringFormat(dateFormat, getDateFormat(dateFormat, date));
    }

    /**
     * 字符串转时间戳 ms
     */
    public static Long getDateFormatToTimeMillis(String dateFormat, String date) {
        DateFormat sdf = new SimpleDateFormat(dateFormat);
        try {
            // Returns epoch milliseconds; on failure null is returned, so unboxing the result to a
            // long would throw NullPointerException.
            return sdf.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getDay(long date) {
        Date d = new Date(date);
        // Gives the two-digit day of the month in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(d);
    }

    public static Date getStringDate(String dateStr) {

        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINESE);
        // The text has no zone suffix, so it is read as Shanghai time whatever the device's zone
        // is.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getStringFormat(String dateFormat, Date date) {
        DateFormat sdf = new SimpleDateFormat(dateFormat);
        String res = null;
        try {
            res = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Milliseconds in: 90061000 gives "1天01时01分01秒".
     */
    public static String getTimeMillisToChineseStrHHMMSS(long millis) {
        long day = 0;
        long hour;
        // From one whole day up, hours come from the remainder and stay within 0 to 23; below a
        // day they are whole hours. Example: 3725000 gives day 0, hour 1, minute 2, second 5, so
        // the result is "01时02分05秒".
        if (millis / DAY > 0) {
            day = millis / DAY;
            hour = (millis % DAY) / HOUR;
        } else {
            hour = millis / HOUR;
        }

        // Taking millis modulo HOUR removes whole days and hours, so the minute is always 0 to 59.
        long minute = (millis % HOUR) / MINUTES;

        long s = (millis % MINUTES) / 1000;

        //格式化对象
        StringBuilder sb = new StringBuilder();

        // The day count is left out when zero and is never zero-padded.
        if (day > 0) {
            sb.append(day).append("天");
        }

        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour).append("时");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute).append("分");
        if (s < 10) {
            sb.append("0");
        }
        sb.append(s).append("秒");
        return sb.toString();
    }

    /**
     * Hours are not capped at 24, parts that are zero are left out, and seconds are shown only
     * when both hours and minutes are zero. Examples: 3725000 gives "1小时2分钟", 45000 gives "45秒"
     * and 500 gives an empty string.
     */
    public static String getTimeMillisToChineseStrHHMM(long millis) {
        long hour = millis / HOUR;
        long minute = (millis % HOUR) / MINUTES;
        long s = (millis % MINUTES) / 1000;
        //格式化对象
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        if (minute > 0) {
            sb.append(minute).append("分钟");
        }
        if (hour <= 0 && minute <= 0 && s > 0) {
            sb.append(s).append("秒");
        }
        return sb.toString();
    }


    /**
     * 时间戳转可读时间
     */
    public static String getTimeMillisToString(String format, long timestamp) {
        Format sdf = new SimpleDateFormat(format);
        String res = null;
        try {
            // SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds.
            res = sdf.format(Long.valueOf(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 字符串时间戳转可读时间
     */
    public static String getTimeMillisToString(String format, String timestamp) {
        Format sdf = new SimpleDateFormat(format);
        String res = null;
        try {
            // Text that is not a number makes Long.valueOf throw NumberFormatException, which is
            // caught, so null is returned.
            res = sdf.format(Long.valueOf(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Splits the same way as the Chinese version but joins with colons: 90061000 gives
     * "1天01:01:01".
     */
    public static String getTimeMillisToStrDayHHMMSS(long millis) {
        long day = 0;
        long hour;
        if (millis / DAY > 0) {
            day = millis / DAY;
            hour = (millis % DAY) / HOUR;
        } else {
            hour = millis / HOUR;
        }
        long minute = (millis % HOUR) / MINUTES;
        long s = (millis % MINUTES) / 1000;
        //格式化对象
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour).append(":");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute).append(":");
        if (s < 10) {
            sb.append("0");
        }
        sb.append(s);
        return sb.toString();
    }

    public static String getTimeMillisToStrHHMMSS(long millis) {
        long hour;
        long minute;
        // Hours are not split into days, so they can exceed 24: 90061000 gives "25:01:01".
        hour = millis / HOUR;
        minute = (millis % HOUR) / MINUTES;
        long s = (millis % MINUTES) / 1000;
        //格式化对象
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(hour).append(":");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(minute).append(":");
        if (s < 10) {
            sb.append("0");
        }
        sb.append(s);
        return sb.toString();
    }


    /**
     * 时间转周几
     *
     * @param year
     * @param month
     * @param day
     */
    public static int getWeekDay(final int year, final int month, final int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        // month goes straight to Calendar.set, so it is zero-based, with 0 meaning January; the
        // time of day keeps the current values.
        calendar.set(year, month, day);
        return getWeekDay(calendar);
    }

    public static int getWeekDay(final Calendar cal) {
        int w = cal.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK 总以周日为1，与一周从哪天开始无关：把周日移到最后
        if (--w == 0) {
            w = 7;
        }
        // The result runs from Monday 0 to Sunday 6. Example: Sunday is 1, drops to 0, becomes 7
        // and returns 6; Monday is 2 and returns 0.
        return w - 1;
    }
}
