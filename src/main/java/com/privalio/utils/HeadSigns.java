package com.privalio.utils;

import com.privalio.R;

/**
 * Maps the default-avatar name that the server sends (defaultHeadfsign1 .. 6, defaultHeadfsignstarfish)
 * to the bundled drawable.
 */
public class HeadSigns {

    public static int setResId(String defaultHeadfsign) {
        String key = defaultHeadfsign == null ? "" : defaultHeadfsign.trim().toLowerCase();
        if (key.endsWith(".png")) {
            key = key.substring(0, key.length() - 4);
        }
        switch (key) {
            case "defaultheadfsign2":
                return R.drawable.defaultheadfsign2;
            case "defaultheadfsign3":
                return R.drawable.defaultheadfsign3;
            case "defaultheadfsign4":
                return R.drawable.defaultheadfsign4;
            case "defaultheadfsign5":
                return R.drawable.defaultheadfsign5;
            case "defaultheadfsign6":
                return R.drawable.defaultheadfsign6;
            case "defaultheadfsignstarfish":
                return R.drawable.defaultheadfsignstarfish;
            default:
                // defaultHeadfsign1, and any name the app does not bundle
                return R.drawable.defaultheadfsign1;
        }
    }
}
