/*
 * Formats the current time, validates stored times in the fixed pattern, turns time stamps into
 * milliseconds, splits a date into day, month and year strings, and decides whether two message
 * times lie far enough apart. Each formatting or parsing call makes its own SimpleDateFormat with
 * Locale.US. Unreadable input yields a fallback value (0, null, the current time, empty fields or
 * true) rather than an exception.
 */
package com.huawei.movieenglishcorner.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * New file (stands in for the missing DateUtils). Times are text in the form "yyyy-MM-dd HH:mm:ss",
 * which sorts in time order.
 */
public class DateUtils {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * 两条消息相隔超过该时长才显示时间
     */
    private static final long SHOW_TIME_GAP = 5 * 60 * 1000L;

    public static class MyDate {
        public String day = "";
        public String month = "";
        public String year = "";
    }

    /**
     * 当前时间
     */
    public static String getMessageDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * 页面计时的开始时间：已存的时间有效则沿用，否则取当前时间
     */
    public static String getStartTime(String time) {
        // An empty, null or unparsable stored time is replaced by the current time.
        if (parse(time) == null) {
            return getMessageDate();
        }
        return time;
    }

    /**
     * "hh:mm:ss,mmm"（或 "hh:mm:ss.mmm"）或秒数 "12.5" 转为毫秒，无法解析时为 0
     */
    public static long getStringToLong(String time) {
        if (time == null || time.trim().isEmpty()) {
            return 0;
        }
        try {
            // Comma becomes dot, then each colon part shifts the total by 60: "00:01:02,500" gives
            // (0·60 + 1)·60 + 2.5 = 62.5 s, so 62500; "12.5" gives 12500.
            String t = time.trim().replace(',', '.');
            if (!t.contains(":")) {
                return Math.round(Double.parseDouble(t) * 1000);
            }
            String[] parts = t.split(":");
            double seconds = 0;
            for (String part : parts) {
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd..." 拆为日、月、年
     */
    public static MyDate getStringToMonthAndDay(String date) {
        MyDate myDate = new MyDate();
        if (date == null) {
            return myDate;
        }
        try {
            // parse(String) stops after the pattern, so a trailing time of day is ignored.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d);
            myDate.day = String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
            // Calendar.MONTH counts from 0, hence the +1.
            myDate.month = String.format(Locale.US, "%02d", calendar.get(Calendar.MONTH) + 1);
            myDate.year = String.valueOf(calendar.get(Calendar.YEAR));
        } catch (ParseException e) {
            // On failure day holds the whole input while month and year stay "".
            myDate.day = date;
        }
        return myDate;
    }

    /**
     * 两条消息时间相隔超过5分钟（或无法比较）时为 true
     */
    public static boolean compareTime(String time, String lastTime) {
        Date current = parse(time);
        Date last = parse(lastTime);
        if (current == null || last == null) {
            return true;
        }
        // Order does not matter; a gap of exactly five minutes gives false.
        return Math.abs(current.getTime() - last.getTime()) > SHOW_TIME_GAP;
    }

    private static Date parse(String time) {
        if (time == null || time.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
