package com.privalio.utils;

import android.util.Log;

/**
 * Debug log under one tag; the message is a format string when arguments follow it.
 */
public class Logger {
    private static final String TAG = "privalio";

    public static void d(String msg, Object... args) {
        // Without arguments the text is logged as it is, so a '%' in it needs no escaping.
        Log.d(TAG, args.length == 0 ? msg : String.format(msg, args));
    }
}
