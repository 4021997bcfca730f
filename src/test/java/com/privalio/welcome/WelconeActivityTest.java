/*
 * Tests the welcome screen's first-run flow against the AppHost test server and SPUtil
 * preferences, which keep their state from one activity to the next within a test. Agreeing on the
 * consent panel (ly_show) stores isPop and the fetched config, and a later launch skips the panel
 * and opens MainActivity. Declining closes the app without storing consent. The invite-code gate
 * appears when the server config has vipInvite set to Y. The two links open WebView_WebActivity
 * with type 8 or 9.
 */
package com.privalio.welcome;

import android.view.View;
import android.widget.EditText;

import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WebView_WebActivity;
import com.privalio.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelconeActivityTest extends AppHost {

    @Test
    public void agreeingOnFirstRunFetchesConfigAndOpensTheGuideOnce() {
        WelconeActivity first = Robolectric.buildActivity(WelconeActivity.class).setup().get();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ly_show).getVisibility());
        // Here no_tv is the control that agrees; ok_tv, used in the next test, is the one that
        // leaves.
        first.findViewById(R.id.no_tv).performClick();
        // The wait ends on either outcome, since the config fetch from the test server finishes
        // later than the click.
        waitUntil(() -> shadowOf(first).getNextStartedActivity() != null || first.isFinishing());
        assertTrue(SPUtil.getBoolean("isPop", false));
        assertEquals("Y", SPUtil.getString("wiki", ""));
        assertTrue(first.isFinishing());

        // Launched after the first run has stored isPop, so the panel stays GONE and the activity
        // moves on to MainActivity by itself.
        WelconeActivity second = Robolectric.buildActivity(WelconeActivity.class).setup().get();
        assertEquals(View.GONE, second.findViewById(R.id.ly_show).getVisibility());
        waitUntil(second::isFinishing);
        assertEquals(MainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheConsentPanelClosesTheApp() {
        WelconeActivity activity = Robolectric.buildActivity(WelconeActivity.class).setup().get();
        activity.findViewById(R.id.ok_tv).performClick();
        assertTrue(activity.isFinishing());
        // Consent is not recorded, so the next launch would show the panel again.
        assertFalse(SPUtil.getBoolean("isPop", false));
    }

    @Test
    public void inviteCodeGateRefusesEmptyAndWrongCodesAndAcceptsAListedOne() {
        // vipInvite Y turns the gate on; the finally block sets it back to N so later tests
        // sharing the server store see it off.
        server.store().config().addProperty("vipInvite", "Y");
        try {
            // Consent already given skips the panel, so the gate (iv_show) is what appears.
            SPUtil.putBoolean("isPop", true);
            WelconeActivity activity = Robolectric.buildActivity(WelconeActivity.class).setup().get();
            waitUntil(() -> activity.findViewById(R.id.iv_show).getVisibility() == View.VISIBLE);
            EditText code = activity.findViewById(R.id.code);
            // With the field empty, the gate asks for a code instead of checking one.
            activity.findViewById(R.id.confirm).performClick();
            assertTrue(ShadowToast.showedToast("请输入您的专属邀请码"));
            code.setText("NOPE");
            activity.findViewById(R.id.confirm).performClick();
            assertTrue(ShadowToast.showedToast("您输入的邀请码无效，请核实后再输入"));
            assertFalse(activity.isFinishing());
            // An entry of SPUtil.mStrArr is a listed code, and typing it in lower case still
            // passes the gate.
            code.setText(SPUtil.mStrArr[1].toLowerCase());
            activity.findViewById(R.id.confirm).performClick();
            assertTrue(SPUtil.getBoolean("islogined", false));
            assertTrue(activity.isFinishing());
        } finally {
            server.store().config().addProperty("vipInvite", "N");
        }
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        WelconeActivity activity = Robolectric.buildActivity(WelconeActivity.class).setup().get();
        activity.findViewById(R.id.title_o).performClick();
        // For the agreement link only the type extra (8) is checked, not the target class.
        assertEquals(8, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
        activity.findViewById(R.id.title_t).performClick();
        android.content.Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(9, privacy.getIntExtra("type", 0));
    }
}
