/*
 * Drives the code-entry step of phone login and WeChat phone binding against the test server that
 * the AppHost base provides. Each test builds GetPhoneNumActivity from the extras the login screen
 * would pass. It lets codeStep wait until the six-character field holds the code the server issued
 * for that phone, then taps confirm. It then checks where the activity goes, what SPUtil and the
 * server store hold, and which toast or popup appears. The @Before method starts MainActivity and
 * clears its started-activity queue, so a later getNextStartedActivity reads only what the screen
 * under test launched.
 */
package com.privalio.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.bean.Login;
import com.privalio.login.bind.ChangePersonActivity;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GetPhoneNumActivityTest extends AppHost {

    @Before
    public void mainScreenIsOpen() {
        // the login screens are opened from the main screen, which they return to
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settling before the clear means anything MainActivity starts during its own setup is
        // discarded, not left in the queue for a test to read.
        settle();
        shadowOf(main).clearNextStartedActivities();
    }

    /** The code step as LoginActivity opens it for a phone login; waits for the issued code to be filled in. */
    private static GetPhoneNumActivity codeStep(Intent intent) {
        GetPhoneNumActivity step = Robolectric.buildActivity(GetPhoneNumActivity.class, intent).setup().get();
        EditText code = step.findViewById(R.id.edit_text_view);
        // The field fills in asynchronously. The comparison that follows proves the filled text is
        // the code the server issued for this very phone.
        waitUntil(() -> code.getText().length() == 6);
        assertEquals(server.smsCode(intent.getStringExtra("phone")), code.getText().toString());
        return step;
    }

    private static PopupWindow latestPopup() {
        // Reads the popup most recently shown anywhere in the application, so it must be called
        // after the action that shows the popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static Intent phoneLogin(String phone) {
        // bindtype 2 marks a phone login; LoginActivityTest checks that LoginActivity sends this
        // same pair of extras.
        return new Intent().putExtra("bindtype", 2).putExtra("phone", phone);
    }

    private static Intent submit(GetPhoneNumActivity step) {
        // Clicks confirm and waits for the step to finish. The returned Intent is the activity it
        // started, or null if it started none.
        step.findViewById(R.id.tv_sure).performClick();
        waitUntil(step::isFinishing);
        return shadowOf(step).getNextStartedActivity();
    }

    @Test
    public void knownAccountLandsOnMainWithItsDataStoredAndChatLoggedIn() {
        // An existing account goes straight to MainActivity. Its profile is written into SPUtil
        // and the chat client is logged in under the user's chat name.
        Intent next = submit(codeStep(phoneLogin("13800000003")));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SPUtil.getBoolean("islogin", false));
        assertEquals("13800000003", SPUtil.getString("username", ""));
        assertEquals("周杰", SPUtil.getString("name", ""));
        assertEquals("u3", SPUtil.getString("uid", ""));
        assertEquals(1, SPUtil.getInt("utype", 0));
        assertEquals("hxu3", EMClient.getInstance().getCurrentUser());
        assertTrue(SPUtil.getBoolean("isHxlogin", false));
        // The stored logo URL joins the two WAApplication prefixes, the server's defaultHeadfsign
        // for this user and a .png suffix.
        assertEquals(WAApplication.PICAILURL + WAApplication.P_BUCKETNAME_HEADSEIGN
                + server.store().userByPhone("13800000003").get("defaultHeadfsign").getAsString() + ".png", SPUtils.getValue("logoUrl"));
    }

    @Test
    public void newAccountGoesOnToCompleteItsProfile() {
        // A phone with no account gets one created on the server but is not marked logged in. The
        // Login reply goes to ChangePersonActivity under numloginpersoninfo.
        Intent next = submit(codeStep(phoneLogin("13812340001")));
        assertEquals(ChangePersonActivity.class.getName(), next.getComponent().getClassName());
        Login login = (Login) next.getSerializableExtra("numloginpersoninfo");
        assertEquals("13812340001", login.getData().getUser().getUsername());
        assertNotNull(server.store().userByPhone("13812340001"));
        assertFalse(SPUtil.getBoolean("islogin", false));
    }

    @Test
    public void resendingAfterTheCountdownRequestsANewCodeAndCountsDownAgain() {
        GetPhoneNumActivity step = codeStep(phoneLogin("13812340009"));
        TextView again = step.findViewById(R.id.tv_agagin);
        // Sixty-one seconds of main-looper time runs the resend countdown out, after which the
        // resend view must be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(again.isEnabled());
        String first = server.smsCode("13812340009");
        again.performClick();
        EditText code = step.findViewById(R.id.edit_text_view);
        // Waits until the server holds a new code and the field shows that same code, then checks
        // the view is disabled again for the new countdown.
        waitUntil(() -> !first.equals(server.smsCode("13812340009"))
                && server.smsCode("13812340009").equals(code.getText().toString()));
        assertFalse(again.isEnabled());
    }

    @Test
    public void aChangedCodeIsRefused() {
        GetPhoneNumActivity step = codeStep(phoneLogin("13800000002"));
        EditText code = step.findViewById(R.id.edit_text_view);
        String issued = code.getText().toString();
        // Changes only the first digit, to 2 if it was 1 and to 1 otherwise, so the entered code
        // differs from the issued one; e.g. 123456 becomes 223456.
        code.setText(issued.startsWith("1") ? "2" + issued.substring(1) : "1" + issued.substring(1));
        step.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> ShadowToast.showedToast("验证码错误"));
        // A refused code keeps the step open and leaves islogin false.
        assertFalse(step.isFinishing());
        assertFalse(SPUtil.getBoolean("islogin", false));
    }

    @Test
    public void anAccountAwaitingTherapistAuditIsToldSo() throws Exception {
        // Logs in and files a therapist application with groupType 1 through the data service. It
        // then clears islogin so the code step logs in afresh while the application is pending.
        loginAs("13812340002");
        WADataService.getService().toApplay(body(new JSONObject().put("data", new JSONObject()
                .put("groupType", 1).put("job", "首席康复师")))).blockingFirst();
        SPUtil.putBoolean("islogin", false);

        GetPhoneNumActivity step = codeStep(phoneLogin("13812340002"));
        step.findViewById(R.id.tv_sure).performClick();
        // With an application under audit, confirming shows a popup instead of finishing. islogin
        // stays false, and only tapping the popup's OK ends the step with the audit toast.
        waitUntil(() -> latestPopup() != null);
        PopupWindow popup = latestPopup();
        assertFalse(SPUtil.getBoolean("islogin", false));
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        waitUntil(step::isFinishing);
        assertTrue(ShadowToast.showedToast("您的入驻申请正在审核中，请耐心等待"));
    }

    @Test
    public void weChatPhoneBindingCreatesTheAccountBoundToWeChat() {
        // the extras LoginActivity puts after isbindwebandlogin answered 6029
        Intent intent = new Intent().putExtra("bindtype", 1).putExtra("token", "wx-access-token")
                .putExtra("bindType", 1).putExtra("openid", "wx-openid-7").putExtra("unionid", "wx-union-7")
                .putExtra("nickname", "微信小鱼").putExtra("sex", 2).putExtra("province", "北京")
                .putExtra("city", "北京").putExtra("country", "中国").putExtra("headimgurl", "")
                .putExtra("phone", "13812340003");
        GetPhoneNumActivity step = codeStep(intent);
        step.findViewById(R.id.tv_sure).performClick();
        // Waits on the started activity rather than on finishing; peek leaves it queued for the
        // read that follows.
        waitUntil(() -> shadowOf(step).peekNextStartedActivity() != null);
        Intent next = shadowOf(step).getNextStartedActivity();
        assertEquals(ChangePersonActivity.class.getName(), next.getComponent().getClassName());
        // The profile screen gets type 1 and the Login reply under data, whose user name is the
        // WeChat nickname extra.
        assertEquals(1, next.getIntExtra("type", 0));
        assertEquals("微信小鱼", ((Login) next.getSerializableExtra("data")).getData().getUser().getName());

        // The binding is found by its openid field, which holds the unionid extra. The openid
        // extra is stored as wxopenid, and uid points at the new user.
        JsonObject binding = server.store().find("bindings", "openid", "wx-union-7");
        assertEquals("wechat", binding.get("sitetype").getAsString());
        assertEquals("wx-openid-7", binding.get("wxopenid").getAsString());
        assertEquals(server.store().userByPhone("13812340003").get("id").getAsString(), binding.get("uid").getAsString());

        // the new account may skip completing its profile
        ChangePersonActivity profile = Robolectric.buildActivity(ChangePersonActivity.class, next).setup().get();
        // Skipping finishes the profile screen and still sets islogin and the username.
        profile.findViewById(R.id.tv_drap).performClick();
        assertTrue(profile.isFinishing());
        assertTrue(SPUtil.getBoolean("islogin", false));
        assertEquals("13812340003", SPUtil.getString("username", ""));
    }
}
