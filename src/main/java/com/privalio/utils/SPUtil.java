/*
 * Wraps one private SharedPreferences file, named by PERSONAL_INFO, behind static put and get
 * helpers, and names the keys other code stores values under. init must run first to open the
 * file; every helper after it reads or writes the shared static infoShare. setUserInfo copies a
 * logged-in user's fields into that file through the same putString and putInt helpers, picking a
 * fallback avatar path when the user has none. Two further helpers read this app's own version
 * name and version code from PackageManager, with fixed fallbacks when the lookup fails.
 */
package com.privalio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.privalio.WAApplication;
import com.privalio.login.bean.Login;

/**
 * sharedPreferences工具类
 */
public class SPUtil{

    //用户专属信息字符串
    private static final String PERSONAL_INFO = "info";

    /**
     * Public key names for values in the preference file; callers pass these constants to the
     * getters and setters so that a read and a write of the same value always meet on the same key
     * string.
     */
    public static final String MYTITLE = "myTitle";

    public static final String CITY = "city";

    public static final String OPENID = "openid";

    //随机数组
    public static final String[] mStrArr = {"STAR", "3EQY", "53HD", "7NWY", "9PUV", "R5VS", "4CJL", "DVA8", "VL7C", "3VRW", "4Y58", "483W", "P38L", "ALV3", "3CMK", "K4J6", "3Y7R", "QE9D", "2VUT", "2RN9", "7M4E", "2GXL", "6BCS", "UL9C", "8UCB", "V3EH", "2SQN", "G683", "T72Z", "DQ65", "FRS7", "U5MB", "W8MH", "8ZM7", "ZYE8", "L4EW", "S64M", "49WU", "62EA", "2F7X", "9NT8", "9JKR", "9WED", "9VC7", "GS42", "6MZY", "TG69", "5SHT", "7KSH", "5RG7", "ZJK8", "FA3P", "T52M", "AL6N", "4SL2", "QTZ2", "HT3F", "4W37", "KDJ4", "SUT7", "9XHG", "U963", "VLZ2", "VK6C", "GC3D", "25XM", "J3KT", "TER7", "EGB3", "5TKY", "S54D", "H79C", "HG8V", "GF9V", "VFN4", "2RPY", "7RAJ", "9EAZ", "6KWH", "9JMS", "8XL6", "354T", "T5UD", "56R4", "48XW", "3TRV", "8YMP", "K73C", "3ME2", "VGS9", "ST2X", "5VRM", "J74N", "FRW4", "9TAW", "H6YU", "TMC3", "7LY8", "5J9Z", "8SC3", "L9SX", "CM67", "KX2Z", "UFS3", "CMW6", "R47F", "UX5Q", "XL53", "79S6", "5VQW", "4QK5", "8XNH", "EQ9N", "BSG3", "6DLY", "KZ9Q", "Y3CX", "N5HC", "GXB9", "5SMF", "Y9P7", "KZ9W", "8LVJ", "9L2G", "83DU", "24YA", "G7AM", "F9HT", "T42V", "A7ST", "28AW", "D9NL", "DGJ4", "XEJ8", "8YPR", "6XU8", "Z3BQ", "9DF4", "TC3S", "GP3R", "GQW8", "HR4T", "Y4GQ", "JT36", "C7NB", "2C7U", "MH36", "AG32", "G9H3", "S25P", "2KH9", "HC7Z", "V86Y", "78UQ", "ZCA9", "M6NT", "VF2H", "TEX9", "U78S", "8LYF", "LJ8Y", "2SYB", "89SY", "6GUK", "63N7", "C6NZ", "3TYP", "QEC3", "6VU3", "T9BK", "3MKB", "GP5W", "W75M", "QP8L", "4S3C", "9TFW", "Y9TR", "6ERC", "QP8T", "H9FT", "Z5GM", "9GNQ", "GA7J", "9JTY", "2RYS", "8TKF", "6DR8", "8RG6", "NQC3", "2NPT", "S276", "CGQ4", "S4EP", "CRF8", "54W2", "K5WN", "7NCJ", "R8HC", "HLN2", "5FZ9", "BZ9V", "WX89", "W4QV", "ZXP3", "95LG", "L3PW", "8DM6", "2BZQ", "SXE7", "EL6C", "5MFZ", "6FVU", "8YV5", "Y7RH", "Z7MY", "F4BT", "7G6A", "AME4", "5TVH", "78YH", "9JVW", "XPE2", "J46Y", "V43J", "5D64", "9PAY", "PN8J", "9LZS", "98RY", "SEA6", "VU7C", "KV9T", "GN63", "8VRQ", "H5AZ", "E8QF", "8YXH", "UAT4", "N629", "9AF3", "6W9C", "KD75", "KAR3", "5STW", "2ZKD", "USX7", "49DA", "8W34", "4CXM", "G9MW", "4NMY", "UC7A", "E2D8", "K5XT", "3Q87", "L6X3", "L5UV", "6RQE", "9E7P", "UC62", "Z9TP", "F7KP", "UA26", "G6FP", "ADU7", "JP2N", "KYB6", "QBC9", "HP98", "KNM4", "B78V", "9SKF", "X54P", "UC9F", "Z8UL", "CF2R", "P9UE", "BX9F", "BV5A", "SQ9A", "K9B6", "CX8A", "8WX7", "7PM3", "6RSV", "R5EB", "2LT9", "M3Q9", "HEC2", "7QNH", "M53W", "84RD", "N7VJ", "LF98", "XCP9", "L3TJ", "EK9X", "BJA2", "CF5J", "76ZL", "KA4G", "6R3K", "4KLJ", "BU63", "KC94", "29NM", "5P2B", "Z62P", "J7DH", "E5P3", "GVK3", "M5XE", "R2CA", "UQX8", "98YU", "W5YE", "AKG7", "XD2R", "N2MK", "5A6H", "XV5W", "N7X9", "Q5JP", "HDC8", "625A", "2WJP", "PTK8", "3ECQ", "PEN7", "7VZA", "TA9F", "4XFH", "P85R", "MC4B", "NV6T", "E98G", "9GXC", "8E6H", "3M58", "9QKE", "6XAR", "HK2Y", "VHD9", "6PRA", "WC7D", "7RSC", "965F", "WQ38", "E3MZ", "B2SE", "P2KA", "8CRK", "SJP9", "D3PY", "62XR", "D53P", "A9DV", "X345", "6Q4H", "AYD5", "9G7V", "MC3Z", "9ALG", "2XNJ", "29QU", "M58N", "VR9G", "6B8F", "X48G", "LQV6", "GH27", "ANP8", "S7N4", "VHF8", "TEG2", "TKS7", "3M6A", "8RT4", "5WFB", "5YJ8", "7R62", "XT74", "NAP4", "A2Z3", "Z5TV", "8B37", "G7PW", "SL69", "K8FV", "8MJP", "D45C", "A9HM", "S8QN", "7LKU", "7XC2", "4UEX", "ZD3M", "MS8C", "XJG3", "3CE5", "MYE5", "J8LW", "KTA7", "YE9B", "4DCX", "68FK", "7AWE", "YT5D", "E3PH", "AJK8", "NE8Q", "4TDE", "2Y3R", "2K9V", "CS7B", "ZD69", "38RB", "RG45", "7RYH", "F789", "DMJ7", "7HDS", "GHX5", "EF8V", "PU46", "C3ZG", "2G38", "YU9C", "4XNU", "7GDA", "XS8N", "2H4L", "3BF9", "QY9J", "S2GA", "9PR6", "DBV2", "XKL9", "G8YS", "E34P", "CQ58", "37RE", "MGE6", "FUV8", "9C6V", "S85F", "YKJ2", "MXG3", "ULX5", "X8GB", "AP94", "34L9", "X8FW", "X5A8", "TAE3", "2CLF", "7N3W", "4FMX", "8BZM", "76ED", "7QZR", "G87Q", "U6JQ", "6ZNR", "L4AK", "4UJT", "BQ8T", "49T3", "RU37", "KCE3", "Z26L", "7DB2", "38VB", "2Y9H", "CPV9", "PB46", "275V", "L5FN", "67K5", "NP5J", "P2UC", "P2UE", "YB9A", "Z9E7", "NPW2", "9QUB", "6UEM", "3QFN", "9RWB", "MP6W", "3SLE", "3GTY", "4DL6", "Z37B", "7TAL", "N29K", "8P6L", "VFJ6", "7UCT", "GEU3", "HMA8"};

    public static final String LATITUDE = "Latitude";

    public static final String LONGITUDE = "Longitude";

    public static final String USERNAME = "username";

    public static final String NAME = "name";

    public static final String SEX = "sex";

    public static final String BIRTHDAY = "birthday";

    public static final String ORGADMIN = "orgAdmin";

    public static final String HXORGPASSWORD = "hxOrgPassword";

    public static final String HXORGUSERNAME = "hxOrgUsername";

    public static final String HXUSERNAME = "hxUsername";

    public static final String HXPASSWORD = "hxPassword";

    public static final String PAGMAIN = "pagMain";

    public static final String isPop = "isPop";

    public static final String ISEXIST = "isExist";

    public static final String WIKIYN = "wiki";

    public static final String ISHXLOGIN = "isHxlogin";

    public static final String HEADFSIGN = "headfsign";

    public static final String ISLOGIN = "islogin";

    public static final String HISTSEARCH = "histSearch";

    public static final String DEFAULTHEADFSIGN = "defaultHeadfsign";

    public static final String UID = "uid";

    public static final String ISLOGINED = "islogined";

    public static final String UTYPE = "utype";

    public static final String TOKEN = "token";

    /**
     * Holds the opened preference file; it stays null until init runs, so any put or get called
     * before init throws a NullPointerException.
     */
    private static SharedPreferences infoShare;

    /**
     * 初始化SP
     */
    public static void init(Context mContext) {
        // MODE_PRIVATE keeps the file readable only by this app; calling init again just points
        // infoShare at the file of the same name.
        infoShare = mContext.getSharedPreferences(PERSONAL_INFO, Context.MODE_PRIVATE);
    }

    /**
     * 设置String值
     */
    public static void putString(String key, String value) {
        // Each put creates its own editor and commits it at once, so every call is a separate
        // synchronous disk write, and the boolean that commit returns is ignored.
        SharedPreferences.Editor editor = infoShare.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取String值
     */
    public static String getString(String key, String defValue) {
        // Returns defValue only when the key has never been written; a key stored earlier under
        // another type makes SharedPreferences throw ClassCastException.
        return infoShare.getString(key, defValue);
    }

    /**
     * 设置Integer值
     */
    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = infoShare.edit();
        editor.putInt(key, value);
        // commit finishes the write before returning, unlike apply, so a getInt right after this
        // call already sees the new value.
        editor.commit();
    }

    /**
     * 获取Int值
     */
    public static int getInt(String key, int defValue) {
        // Same default rule as getString: defValue comes back only when the key is absent.
        return infoShare.getInt(key, defValue);
    }

    /**
     * 设置boolean值
     */
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = infoShare.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取boolean值
     */
    public static boolean getBoolean(String key, boolean defValue) {
        // Returns defValue, for example false, when the flag was never stored.
        return infoShare.getBoolean(key, defValue);
    }
    /**
     * Stores the fields of a logged-in user one key at a time, each put committing on its own; a
     * null field handed to putString is, per SharedPreferences, the same as removing that key.
     */
    public static void setUserInfo(Login.DataBean.UserBean bean){
        SPUtil.putString(SPUtil.NAME,bean.getName());
        SPUtil.putString(SPUtil.USERNAME,bean.getUsername());
        SPUtil.putString(SPUtil.SEX,bean.getSex());
        SPUtil.putString(SPUtil.BIRTHDAY,bean.getBirthday());
        SPUtil.putString(SPUtil.MYTITLE,bean.getMyTitle());
        // HEADFSIGN is written here and written again below, so the value that stays is the one
        // picked by the check after ORGADMIN.
        SPUtil.putString(SPUtil.HEADFSIGN,bean.getHeadfsign());
        SPUtil.putString(SPUtil.UID,bean.getUid());
        SPUtil.putString(SPUtil.TOKEN,bean.getToken());
        // The org password and username are written only when the org username is non-null and
        // non-empty; otherwise whatever org values an earlier login stored are left in place.
        if (bean.getHxOrgUsername() != null && !"".equals(bean.getHxOrgUsername())) {
            SPUtil.putString(SPUtil.HXORGPASSWORD, bean.getHxOrgPassword());
            SPUtil.putString(SPUtil.HXORGUSERNAME, bean.getHxOrgUsername());
        }
        SPUtil.putInt(SPUtil.ORGADMIN, bean.getOrgAdmin());
        // "".endsWith(h) is true only when h is empty, so the negation passes for any non-null,
        // non-empty headfsign; for example "a.png" is kept, while null or "" goes to the fallback
        // branch.
        if (bean.getHeadfsign() != null && !"".endsWith(bean.getHeadfsign())) {
            SPUtil.putString(SPUtil.HEADFSIGN, bean.getHeadfsign());
        } else {
            // The fallback joins the WAApplication prefix, the default head sign and ".png"; with
            // a default of "3" the stored value is the prefix followed by "3.png", and a null
            // default turns into the text "null" inside the path.
            SPUtil.putString(SPUtil.HEADFSIGN, WAApplication.P_BUCKETNAME_HEADSEIGN + bean.getDefaultHeadfsign() + ".png");
        }
        // The remaining keys are written whether or not their values are empty, unlike the org
        // pair above.
        SPUtil.putString(SPUtil.OPENID, bean.getOpenid());
        SPUtil.putString(SPUtil.HXUSERNAME,bean.getHxUsername());
        SPUtil.putString(SPUtil.HXPASSWORD, bean.getHxPassword());
        SPUtil.putString(SPUtil.DEFAULTHEADFSIGN, bean.getDefaultHeadfsign());
        SPUtil.putInt(SPUtil.UTYPE, bean.getUtype());
    }

    //获取版本名称
    public static String getVersionName(Context context) {
        // Looks up this app's own package with flags 0; on NameNotFoundException it prints the
        // trace and returns "", otherwise it returns versionName, which may be null when the
        // manifest sets none.
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    //获取版本号
    public static int getVersionCode(Context context){
        // Same lookup as getVersionName, but reads the integer versionCode instead.
        PackageManager packageManager = context.getPackageManager();
        int versionCode=1;  // 如果取得不正确，最不济也有个初始值
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
