package com.privalio.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client (WAApplication creates this service in onCreate). Screens
 * register a listener, pick an option and start; fixes arrive on the main thread.
 */
public class LocationService {

    /** ms between two fixes while started. */
    private static final int SCAN_SPAN = 3000;

    private static final Object sLock = new Object();
    /** Static so that setLocationOption can reach it; the newest service's client. */
    private static LocationClient sClient;

    private LocationClientOption mDefaultOption;

    public LocationService(Context context) {
        synchronized (sLock) {
            if (sClient != null) {
                sClient.stop();
            }
            sClient = new LocationClient(context);
            sClient.setLocOption(getDefaultLocationClientOption());
        }
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        sClient.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            sClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * Replaces the client's option; a started client is stopped first, so start() must follow.
     * False (and nothing changed) for a null option.
     */
    public static boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        synchronized (sLock) {
            if (sClient.isStarted()) {
                sClient.stop();
            }
            sClient.setLocOption(option);
        }
        return true;
    }

    /**
     * A fix every three seconds, with city and district.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        if (mDefaultOption == null) {
            mDefaultOption = new LocationClientOption();
            mDefaultOption.setScanSpan(SCAN_SPAN);
            mDefaultOption.setIsNeedAddress(true);
        }
        return mDefaultOption;
    }

    /**
     * The option the client uses now.
     */
    public LocationClientOption getOption() {
        return sClient.getLocOption();
    }

    public void start() {
        synchronized (sLock) {
            if (!sClient.isStarted()) {
                sClient.start();
            }
        }
    }

    public void stop() {
        synchronized (sLock) {
            if (sClient.isStarted()) {
                sClient.stop();
            }
        }
    }
}
