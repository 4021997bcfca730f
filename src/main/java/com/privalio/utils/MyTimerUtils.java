/*
 * Each method turns a timestamp into a date or time string through one shared helper, differing
 * only in the pattern.
 */
package com.privalio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats millisecond timestamps for display.
 */
public class MyTimerUtils {

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat per call, so no formatter is shared between threads; it uses the
        // device's default time zone, and the locale only fixes how digits are written.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String longToData(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * @return HH:mm
     */
    public static String longToHm(long time) {
        return format("HH:mm", time);
    }

    /**
     * @return MM-dd
     */
    public static String longMMData(long time) {
        return format("MM-dd", time);
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String longYMDHMS(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * @return yyyy-MM-dd HH:mm
     */
    public static String longYMDHM(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }
}
