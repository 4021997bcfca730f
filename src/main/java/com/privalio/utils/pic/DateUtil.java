package com.privalio.utils.pic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date folder names for uploaded pictures.
 */
public class DateUtil {

    /**
     * @return today as yyyyMMdd, e.g. 20240305
     */
    public static String getCurrentDateOne() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
