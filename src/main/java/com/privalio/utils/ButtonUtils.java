package com.privalio.utils;

import android.os.SystemClock;

/**
 * Guards a button against repeated taps.
 */
public class ButtonUtils {
    private static long lastClickTime;
    private static int lastButtonId = -1;

    /**
     * @return true when the same button was tapped less than diff ms ago; such a tap is ignored
     * and does not restart the interval.
     */
    public static boolean isFastClick(int buttonId, long diff) {
        long time = SystemClock.elapsedRealtime();
        if (lastButtonId == buttonId && lastClickTime > 0 && time - lastClickTime < diff) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
