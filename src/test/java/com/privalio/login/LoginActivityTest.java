/*
 * Checks the phone login screen's input checks and its links: what it refuses with a toast, and
 * the Intent it starts otherwise. Each test builds a fresh LoginActivity, types into or clicks its
 * views, and reads the toast or the next started activity from Robolectric's shadows.
 */
package com.privalio.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WebView_WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppHost {

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void badPhoneNumbersAndAnUntickedAgreementAreRefused() {
        // The checks run in order: an empty number, a ten-digit number, an eleven-digit number the
        // screen rejects, then a valid number with the agreement unticked.
        LoginActivity login = open();
        EditText phone = login.findViewById(R.id.tv_phone);
        login.findViewById(R.id.tv_getphonenum).performClick();
        assertTrue(ShadowToast.showedToast("号码不能为空"));
        phone.setText("1381234567");
        login.findViewById(R.id.tv_getphonenum).performClick();
        assertTrue(ShadowToast.showedToast("请核对您的号码"));
        // Resetting the toasts makes the next check prove the eleven-digit number is refused in
        // its own right, not passed by the earlier toast.
        ShadowToast.reset();
        phone.setText("15412345678");
        login.findViewById(R.id.tv_getphonenum).performClick();
        assertTrue(ShadowToast.showedToast("请核对您的号码"));
        phone.setText("13812345678");
        ((CheckBox) login.findViewById(R.id.cb_checked)).setChecked(false);
        login.findViewById(R.id.tv_getphonenum).performClick();
        assertTrue(ShadowToast.showedToast("未同意协议"));
        // None of the refusals starts an activity or finishes the screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aValidPhoneGoesToTheCodeStep() {
        LoginActivity login = open();
        ((EditText) login.findViewById(R.id.tv_phone)).setText("13812345678");
        login.findViewById(R.id.tv_getphonenum).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(GetPhoneNumActivity.class.getName(), next.getComponent().getClassName());
        // A valid number with the agreement ticked opens the code step as a phone login (bindtype
        // 2) with the phone, and closes the login screen.
        assertEquals(2, next.getIntExtra("bindtype", 0));
        assertEquals("13812345678", next.getStringExtra("phone"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void skippingLoginOpensTheHomeTab() {
        // The main screen is set up first, so the login screen is opened over it.
        Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = open();
        login.findViewById(R.id.tv_drop).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatSignInSaysWeChatIsNotInstalled() {
        LoginActivity login = open();
        // Robolectric has no WeChat client installed, so the tap ends in the not-installed toast
        // and starts nothing.
        login.findViewById(R.id.iv_weichat).performClick();
        assertTrue(ShadowToast.showedToast("您还未安装微信客户端！"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginActivity login = open();
        login.findViewById(R.id.tv_userruler).performClick();
        Intent agreement = shadowOf(login).getNextStartedActivity();
        // The agreement and privacy links pass type 8 and type 9 to the same web screen, which
        // takes its title and page from that type.
        assertEquals(8, agreement.getIntExtra("type", 0));
        login.findViewById(R.id.tv_userprivacy).performClick();
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(9, privacy.getIntExtra("type", 0));

        WebView_WebActivity page = Robolectric.buildActivity(WebView_WebActivity.class, agreement).setup().get();
        assertEquals("服务协议", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
        // Only the end of the URL is compared, so the check does not depend on the host part.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl()
                .endsWith("/wsite/views/agreement/userAgreement.html"));
        page = Robolectric.buildActivity(WebView_WebActivity.class, privacy).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.web_title)).getText().toString());
    }
}
