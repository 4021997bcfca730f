// Stand-in for the Baidu location SDK's LocationClient: a device whose position is the system properties location.latitude, location.longitude, location.city, location.district (none set: it reports a failed fix).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * After start() the registered listeners get a fix on the main thread, and again every scan span
 * (when it is 1000 ms or more) until stop(). The properties are read for each fix, so a changed
 * setting shows in the next one. Without location.latitude and location.longitude the fix is
 * TypeCriteriaException with no position.
 */
public class LocationClient {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            BDLocation location = makeFix();
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.getScanSpan() >= 1000) {
                mMainHandler.postDelayed(this, mOption.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mMainHandler.post(mReport);
        }
    }

    public void stop() {
        mStarted = false;
        mMainHandler.removeCallbacks(mReport);
    }

    private BDLocation makeFix() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String latitude = System.getProperty("location.latitude");
        String longitude = System.getProperty("location.longitude");
        if (latitude == null || longitude == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, time, 0, 0, null, null);
        }
        String city = null;
        String district = null;
        if (mOption.isNeedAddress()) {
            city = System.getProperty("location.city");
            district = System.getProperty("location.district");
        }
        return new BDLocation(BDLocation.TypeNetWorkLocation, time,
                Double.parseDouble(latitude), Double.parseDouble(longitude), city, district);
    }
}
