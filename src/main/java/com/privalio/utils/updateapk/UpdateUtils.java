/*
 * Builds update settings, reads the installed app version, and shows an UpdateDialog configured
 * from them. from creates the builder and records the activity; chained setters fill fields;
 * update() then shows the dialog. apkPath, serverVersionName, downloadBy and activity are static,
 * so UpdateDialog reads them directly and a later builder overwrites them for every dialog. The
 * per-builder fields (thank, updateInfo, isForce, progressUpdate) are copied into the dialog in
 * realUpdate.
 */
package com.privalio.utils.updateapk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class UpdateUtils {

    /**
     * Accepted by checkBy; both values currently lead to the same toUpdate path.
     */
    public static final int CHECK_BY_VERSION_NAME = 1001;
    public static final int CHECK_BY_VERSION_CODE = 1002;

    /**
     * Values for downloadBy, compared in UpdateDialog.dowmLoad.
     */
    public static final int DOWNLOAD_BY_APP = 1003;
    public static final int DOWNLOAD_BY_BROWSER = 1004;

    /**
     * Static so the dialog can read them without holding the builder; each new configuration
     * replaces the previous values.
     */
    public static String apkPath = "";
    public static boolean needFitAndroidN = true;
    public static boolean showNotification = true;
    public static int downloadBy = DOWNLOAD_BY_APP;
    public static String serverVersionName = "";
    /**
     * Set in the constructor; realUpdate takes its support fragment manager to show the dialog.
     */
    public static FragmentActivity activity;
    private final String TAG = "UpdateAppUtils";
    public int serverVersionCode = 0;
    private int checkBy = CHECK_BY_VERSION_CODE;
    public boolean isForce = false;
    public int localVersionCode = 0;
    public String localVersionName = "";
    private String updateInfo = "", thank = "";
    private ProgressBar progressUpdate;
    private FragmentManager fragmentManager;
    /**
     * Private; instances come only from from, and the local version is read immediately here.
     */
    private UpdateUtils(FragmentActivity ctx) {
        activity = ctx;
        getAPPLocalVersion(ctx);//获取本地安装app的版本信息
    }

    public UpdateUtils thankInfo(String thank) {
        this.thank = thank;
        return this;
    }

    public UpdateUtils fg(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * @param fit 是否需要适配Android N，默认为：true
     */
    public UpdateUtils needFitAndroidN(boolean fit) {
        needFitAndroidN = fit;
        return this;
    }

    /**
     * Each call returns a new builder but also replaces the shared static activity.
     */
    public static UpdateUtils from(FragmentActivity ctx) {
        return new UpdateUtils(ctx);
    }

    /**
     * @param type CHECK_BY_VERSION_NAME 或 CHECK_BY_VERSION_CODE（默认为 CHECK_BY_VERSION_CODE）
     */
    public UpdateUtils checkBy(int type) {
        checkBy = type;
        return this;
    }

    /**
     * @param path 下载地址apk的下载路径
     */
    public UpdateUtils apkPath(String path) {
        apkPath = path;
        return this;
    }

    /**
     * @param type DOWNLOAD_BY_APP 用应用内服务下载
     *             DOWNLOAD_BY_BROWSER 用第三方浏览器下载
     */
    public UpdateUtils downloadBy(int type) {
        downloadBy = type;
        return this;
    }

    public UpdateUtils showNotification(boolean show) {
        showNotification = show;
        return this;
    }

    public UpdateUtils updateInfo(String info) {
        this.updateInfo = info;
        return this;
    }

    public UpdateUtils updateProgress(ProgressBar progress) {
        this.progressUpdate = progress;
        return this;
    }

    public UpdateUtils serverVersionCode(int value) {
        this.serverVersionCode = value;
        return this;
    }

    public UpdateUtils serverVersionName(String value) {
        serverVersionName = value;
        return this;
    }

    /**
     * True hides the cancel button and keeps the dialog open with progress while downloading.
     */
    public UpdateUtils isForce(boolean force) {
        this.isForce = force;
        return this;
    }

    /**
     * Looks up this app's own package; on NameNotFoundException the fields keep their defaults of
     * 0 and "".
     */
    private void getAPPLocalVersion(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            localVersionName = info.versionName;//获取本地版本名称
            localVersionCode = info.versionCode;//获取本地版本code
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始检查更新
     */
    public void update() {
        // Any checkBy value other than the two constants falls through and shows no dialog.
        switch (checkBy) {
            case CHECK_BY_VERSION_NAME:
                toUpdate();
                break;
            case CHECK_BY_VERSION_CODE:
                toUpdate();
                break;
        }

    }

    private void toUpdate() {
        realUpdate();
    }

    private void realUpdate() {

        // A fresh dialog each time rather than the shared getInstance object.
        UpdateDialog updateDialog = new UpdateDialog();
        updateDialog.setFirstContent(thank);
        updateDialog.setSecondContent(updateInfo);
        updateDialog.setIsForce(isForce);
        // Blocks back-button and outside-tap dismissal, leaving only the dialog's buttons to close
        // it.
        updateDialog.setCancelable(false);
        updateDialog.setProgress(progressUpdate);
        updateDialog.setActivity(activity);
        updateDialog.show(activity.getSupportFragmentManager(), "Dialog");
    }

    public static boolean isWifiConnected(Context context) {
        // Returns true only when the active network is Wi-Fi; no service, no active network or
        // mobile data give false, which makes UpdateDialog ask for confirmation first.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }
}
