/*
 * Tests the update dialog raised from the settings screen when the server reports a newer release.
 * Each test edits the store's app-version record in place, clicks the update row and waits for the
 * fragment tagged Dialog; the After method puts the record back. Level 10 gives a recommended
 * update that can be dismissed. Level 20 gives a forced one, whose decline off WiFi closes the app
 * and which survives recreation.
 */
package com.privalio.utils.updateapk;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.myself.user.MySettingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateDialogTest extends AppHost {

    /** The settings screen after "check for updates" found a newer release of this level. */
    private static MySettingActivity checkWithNewer(int updateLevel) {
        return checkWithNewer(updateLevel, Robolectric.buildActivity(MySettingActivity.class).setup());
    }

    /**
     * Taking the controller lets a test keep it and recreate the same screen afterwards.
     */
    private static MySettingActivity checkWithNewer(int updateLevel, ActivityController<MySettingActivity> screen) {
        // The returned record is changed directly, so the new version and level are what the next
        // check reads.
        JsonObject latest = server.store().appVersion();
        latest.addProperty("version", "9.0");
        latest.addProperty("updateLevel", updateLevel);
        MySettingActivity settings = screen.get();
        settings.findViewById(R.id.cl_update).performClick();
        waitUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("Dialog") != null);
        return settings;
    }

    @After
    public void restoreRelease() {
        // Without this reset, the raised version and level would stay in the shared store for
        // later tests.
        server.store().appVersion().addProperty("version", "1.0");
        server.store().appVersion().addProperty("updateLevel", 10);
    }

    @Test
    public void recommendedUpdateCanBeDismissedOrDownloadedStraightAwayOnWifi() {
        MySettingActivity settings = checkWithNewer(10);
        Fragment dialog = settings.getSupportFragmentManager().findFragmentByTag("Dialog");
        View view = dialog.getView();
        assertEquals("推荐更新", ((TextView) view.findViewById(R.id.title)).getText().toString());
        view.findViewById(R.id.btn_update_cancel).performClick();
        settle();
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("Dialog"));
        // Cancelling a recommended update only closes the dialog; the settings screen stays open.
        assertFalse(settings.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected WiFi one, so the download should start without the
        // not-on-WiFi confirmation.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        settings.findViewById(R.id.cl_update).performClick();
        waitUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("Dialog") != null);
        settings.getSupportFragmentManager().findFragmentByTag("Dialog").getView()
                .findViewById(R.id.btn_update_ok).performClick();
        settle();
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("Dialog"));
        // no "not on WiFi" question: the download starts, and fails here
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // The download request gets HTTP 404 in this environment, and the failure is reported in a
        // toast.
        waitUntil(() -> ShadowToast.showedToast("下载失败：HTTP 404"));
    }

    @Test
    public void decliningAForcedDownloadOffWifiClosesTheApp() {
        MySettingActivity settings = checkWithNewer(20);
        View view = settings.getSupportFragmentManager().findFragmentByTag("Dialog").getView();
        assertEquals("重要更新", ((TextView) view.findViewById(R.id.title)).getText().toString());
        // No WiFi network is set up in this test, so accepting brings up the confirmation dialog.
        view.findViewById(R.id.btn_update_ok).performClick();
        Dialog notWifi = ShadowDialog.getLatestDialog();
        // assertSame on the class requires exactly ConfirmDialog, not a subclass.
        assertSame(ConfirmDialog.class, notWifi.getClass());
        notWifi.findViewById(R.id.confirm_cancel).performClick();
        // Declining that confirmation for a forced update finishes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aForcedUpdateStaysForcedWhenTheScreenIsRecreated() {
        ActivityController<MySettingActivity> screen = Robolectric.buildActivity(MySettingActivity.class).setup();
        checkWithNewer(20, screen);
        // Recreating rebuilds the activity, and settle lets the restored Dialog fragment create
        // its view.
        MySettingActivity recreated = screen.recreate().get();
        settle();
        View view = recreated.getSupportFragmentManager().findFragmentByTag("Dialog").getView();
        assertEquals("重要更新", ((TextView) view.findViewById(R.id.title)).getText().toString());
        // The cancel button stays hidden after recreation, so the forced level is kept with the
        // restored dialog.
        assertEquals(View.GONE, view.findViewById(R.id.btn_update_cancel).getVisibility());
    }
}
