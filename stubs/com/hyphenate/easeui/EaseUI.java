// Stand-in for the EaseUI library's EaseUI: tracks the app's foreground activities and holds the notifier and the user and settings providers.
package com.hyphenate.easeui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {
    private static EaseUI sInstance;
    private EaseNotifier mNotifier;
    private EaseUserProfileProvider mUserProvider;
    /** No settings screen here: the speaker stays on. */
    private final EaseSettingsProvider mSettingsProvider = new EaseSettingsProvider() {
        @Override
        public boolean isSpeakerOpened() {
            return true;
        }
    };
    private volatile int mResumedActivities;

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    public interface EaseSettingsProvider {
        boolean isSpeakerOpened();
    }

    public static synchronized EaseUI getInstance() {
        if (sInstance == null) {
            sInstance = new EaseUI();
        }
        return sInstance;
    }

    /** Called from the app's start: makes the notifier and follows the app's activities. */
    public synchronized void init(Context context) {
        // EaseUI's own init also takes the chat options and starts the chat client; this stub only
        // makes the notifier and counts resumed activities, so the client is not set up here.
        Context appContext = context.getApplicationContext();
        mNotifier = new EaseNotifier(appContext);
        mResumedActivities = 0;
        ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mResumedActivities++;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                mResumedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Whether one of the app's activities is on screen. */
    public boolean hasForegroundActivies() {
        return mResumedActivities > 0;
    }

    public EaseNotifier getNotifier() {
        return mNotifier;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return mSettingsProvider;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        mUserProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return mUserProvider;
    }
}
