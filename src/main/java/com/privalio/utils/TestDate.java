package com.privalio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turns a time written as yyyy-MM-dd HH:mm:ss (sdf1) into the short text lists and chats show.
 */
public class TestDate {

    public static final SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * For lists: 刚刚, N分钟前, N小时前 (same day), 昨天, MM-dd (this year), else yyyy-MM-dd.
     */
    public static String getTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        int days = daysBeforeToday(date);
        if (days == 0 && diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (days == 0 && diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (days == 0 && diff >= 0) {
            return diff / HOUR + "小时前";
        }
        if (days == 1) {
            return "昨天";
        }
        return new SimpleDateFormat(sameYear(date) ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * For chat rows: HH:mm (today), 昨天 HH:mm, MM-dd HH:mm (this year), else yyyy-MM-dd HH:mm.
     */
    public static String getDateTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        int days = daysBeforeToday(date);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (days == 0) {
            return hm;
        }
        if (days == 1) {
            return "昨天 " + hm;
        }
        return new SimpleDateFormat(sameYear(date) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        try {
            return sdf1.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Calendar days between the date and today: 0 today, 1 yesterday, negative in the future.
     */
    private static int daysBeforeToday(Date date) {
        Calendar day = startOfDay(date.getTime());
        Calendar today = startOfDay(System.currentTimeMillis());
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24.0 * HOUR));
    }

    private static Calendar startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static boolean sameYear(Date date) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTime(date);
        return c.get(Calendar.YEAR) == year;
    }
}
