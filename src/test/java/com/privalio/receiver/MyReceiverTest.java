/*
 * Checks with Robolectric that a received push notification starts no screen, while an opened
 * notification starts the main activity and passes on the notification id and extra JSON. Both
 * broadcasts target the app's own package, and settle(), inherited from AppHost, runs the queued
 * work before each check.
 */
package com.privalio.receiver;

import android.app.Application;
import android.content.Intent;

import com.privalio.AppHost;
import com.privalio.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyReceiverTest extends AppHost {

    @Test
    public void anOpenedNotificationBringsUpTheMainScreenWithThePushExtras() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
        // The received broadcast has to be processed before the null check, or the check could
        // pass only because nothing had run yet.
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.EXTRA", "{\"jumpTarget\":\"appHome\"}"));
        settle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK | CLEAR_TOP, so any further flag set on the intent
        // fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertEquals("{\"jumpTarget\":\"appHome\"}", main.getStringExtra("cn.jpush.android.EXTRA"));
        assertEquals(7, main.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0));
    }
}
