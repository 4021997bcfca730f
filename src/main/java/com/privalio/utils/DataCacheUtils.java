package com.privalio.utils;

import com.google.gson.Gson;

/**
 * Turns a bean into the JSON text that is cached in the preferences.
 */
public class DataCacheUtils {

    public static String convertToJsonFromObject(Object object) {
        if (object == null) {
            return "";
        }
        return new Gson().toJson(object);
    }
}
