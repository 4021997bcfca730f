package com.privalio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privalio.WAApplication;

/**
 * String values in the app's default SharedPreferences (the session cookie, the chat name and
 * avatar), plus single values in a named preferences file. Not the "info" file of SPUtil.
 */
public class SPUtils {

    private static SharedPreferences getDefaultSp() {
        return PreferenceManager.getDefaultSharedPreferences(WAApplication.getInstance());
    }

    private static SharedPreferences getSp(String fileName) {
        return WAApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 读取默认SP中的值，没有时返回""
     */
    public static String getValue(String key) {
        return getDefaultSp().getString(key, "");
    }

    /**
     * 读取指定文件中的值，没有时返回""
     */
    public static String getValue(String fileName, String key) {
        return getSp(fileName).getString(key, "");
    }

    public static void saveValueToDefaultSpByApply(String key, String value) {
        getDefaultSp().edit().putString(key, value).apply();
    }

    public static void saveValueToDefaultSpByCommit(String key, String value) {
        getDefaultSp().edit().putString(key, value).commit();
    }

    /**
     * 写入指定文件
     */
    public static void commitValue(String fileName, String key, String value) {
        getSp(fileName).edit().putString(key, value).commit();
    }

    /**
     * 删除默认SP中的值
     */
    public static void clearValue(String key) {
        getDefaultSp().edit().remove(key).commit();
    }
}
