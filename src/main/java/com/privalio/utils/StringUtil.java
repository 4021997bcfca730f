package com.privalio.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.baidu.mapapi.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text checks and small screen helpers.
 */
public class StringUtil {

    private static final double EARTH_RADIUS = 6378137.0; // metres

    /**
     * @return true for null, "" or only whitespace
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(String phoneNum, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        activity.startActivity(intent);
    }

    /**
     * @return HH:mm
     */
    public static String getHourAndMin(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * Sets the window's alpha: 0.5f dims the screen behind a popup, 1f restores it.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Removes tabs and line breaks, so a text shows as one run.
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[\\t\\r\\n]", "");
    }

    /**
     * Great-circle distance (haversine) between two points, as "850m" below 1 km, else "3.2km".
     */
    public static String getLatLngDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double metres = 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
        if (metres < 1000) {
            return Math.round(metres) + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", metres / 1000);
    }
}
