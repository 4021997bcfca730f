/*
 * Checks the settings screen. Its entries show toasts, open screens or toggle a panel, and the
 * version check reports the current version. Logout clears the stored login, the chat login and
 * the server session, then opens login exactly once. The feedback web page steps back through its
 * history. click performs a click and returns the intent it started, or null when it started none.
 */
package com.privalio.myself.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.hyphenate.chat.EMClient;
import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.QuestionReturnActivity;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MySettingActivityTest extends AppHost {

    private static MySettingActivity open() {
        return Robolectric.buildActivity(MySettingActivity.class).setup().get();
    }

    /**
     * Callers ignore the result for entries that only show a toast or toggle a view.
     */
    private static Intent click(MySettingActivity settings, int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void entriesDoWhatTheySay() {
        MySettingActivity settings = open();
        click(settings, R.id.cl_mingcheng);
        assertTrue(ShadowToast.showedToast("开发中，敬请期待……"));
        click(settings, R.id.cl_clear);
        assertTrue(ShadowToast.showedToast("清理成功"));
        assertEquals(QuestionReturnActivity.class.getName(), click(settings, R.id.cl_askreturn).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), click(settings, R.id.cl_aboutus).getComponent().getClassName());
        // Two entries open the same kind of screen and differ only in the type extra, 8 and 9.
        assertEquals(8, click(settings, R.id.sy_askreturn).getIntExtra("type", 0));
        assertEquals(9, click(settings, R.id.ys_askreturn).getIntExtra("type", 0));
        // One entry shows the panel and confirm hides it again.
        click(settings, R.id.cancellation);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_show).getVisibility());
        click(settings, R.id.confirm);
        assertEquals(View.GONE, settings.findViewById(R.id.iv_show).getVisibility());
    }

    @Test
    public void theSameVersionIsTheLatest() {
        MySettingActivity settings = open();
        settings.findViewById(R.id.cl_update).performClick();
        waitUntil(() -> ShadowToast.showedToast("此版本为最新版本"));
        // When the version is current, no fragment tagged "Dialog" is added.
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("Dialog"));
    }

    @Test
    public void loggingOutEndsTheSessionChatAndStoredLoginThenOpensLogin() throws Exception {
        loginAs("13800000001");
        // The main screen is started first so the chat login happens, and so it can later be
        // checked as finished by the logout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals("hxu1", EMClient.getInstance().getCurrentUser());
        // The session cookie is kept so the old session can be sent again after logout.
        String cookie = SPUtils.getValue("set-cookie");

        MySettingActivity settings = open();
        settings.findViewById(R.id.btn_autologin).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The logout is confirmed by the dialog's negative button.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The settings screen finishing marks the end of the logout.
        waitUntil(settings::isFinishing);

        // Each default differs from the expected value, so a check passes only if logout actually
        // wrote that key.
        assertFalse(SPUtil.getBoolean("islogin", true));
        assertFalse(SPUtil.getBoolean("isHxlogin", true));
        assertEquals("", SPUtil.getString("username", "?"));
        assertEquals("", SPUtil.getString("hxUsername", "?"));
        assertEquals(0, SPUtil.getInt("utype", -1));
        // The cookie may be either removed or blanked.
        assertTrue(SPUtils.getValue("set-cookie") == null || SPUtils.getValue("set-cookie").isEmpty());
        assertNull(EMClient.getInstance().getCurrentUser());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // the login screen is opened once, not again by the chat logout
        for (Intent started; (started = shadowOf(settings).getNextStartedActivity()) != null; ) {
            // Drains every remaining started intent. None of them may open login a second time.
            assertFalse(started.getComponent() != null
                    && LoginActivity.class.getName().equals(started.getComponent().getClassName()));
        }
        // the server ended the session too
        SPUtils.saveValueToDefaultSpByCommit("set-cookie", cookie);
        String reply = WADataService.getService().getChatconfigNumInit(body(new JSONObject().put("data", new JSONObject())))
                .blockingFirst().string();
        assertEquals("6013", new JSONObject(reply).getString("returnCode"));
    }

    @Test
    public void feedbackOpensItsWebPageAndBackStepsThroughIt() {
        QuestionReturnActivity feedback = Robolectric.buildActivity(QuestionReturnActivity.class).setup().get();
        WebView web = feedback.findViewById(R.id.web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        // Marking the WebView as having history makes the back key go back in the page instead of
        // closing it.
        shadowOf(web).setCanGoBack(true);
        feedback.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // While the page can still go back, the activity must stay open.
        assertFalse(feedback.isFinishing());
    }
}
