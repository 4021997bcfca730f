package com.privalio.theraptiester.im.runtimepermissions;

import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the latest answer the user gave for each runtime permission; the chat screen forwards
 * onRequestPermissionsResult here.
 */
public class PermissionsManager {
    private static final String TAG = "PermissionsManager";
    private static PermissionsManager instance;
    private final Map<String, Boolean> mGranted = new HashMap<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /** Both arrays come from onRequestPermissionsResult and may be null when a request was cancelled. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        if (permissions == null || results == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
            mGranted.put(permissions[i], granted);
            Log.d(TAG, "notifyPermissionsChange: " + permissions[i] + " granted=" + granted);
        }
    }
}
