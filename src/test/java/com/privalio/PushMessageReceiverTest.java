/*
 * Tests how a tapped JPush notification is routed. tap builds a jsonExtra, hands it to
 * JPushInterface.openNotification and returns the first activity the application then starts,
 * which must carry FLAG_ACTIVITY_NEW_TASK. Native targets are checked logged out, where the order,
 * chat, history, list and activity targets lead to LoginActivity, and logged in, where orderType
 * chooses between screens. h5 targets open WebViewActivity only when isJump is true, and an
 * unknown target opens nothing.
 */
package com.privalio;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.privalio.login.LoginActivity;
import com.privalio.myself.user.MyAdvisoryRecordActivity;
import com.privalio.myself.user.MyJiangLiActivity;
import com.privalio.myself.user.MyOrdersActivity;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.question.UserConsultationFragment;
import com.privalio.question.VoiceDetailsDoctorActivity;
import com.privalio.question.VoiceDetailsUserActivity;
import com.privalio.question.takeresovequestion.ResolveQuestionHistoyActivity;
import com.privalio.therapists.TherapistsPrivate_WebActivity;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageReceiverTest extends AppHost {

    /** The user taps a pushed notification with this jsonExtra; returns the screen it opens, or null. */
    private static Intent tap(String target, int orderType, String id) throws Exception {
        // orderType and paramValue.id are sent for every target; a null id drops the key, because
        // org.json's put with a null value removes the mapping.
        JSONObject extra = new JSONObject().put("isJump", true).put("jumpType", "native").put("jumpTarget", target)
                .put("orderType", orderType).put("paramValue", new JSONObject().put("id", id));
        return tap(extra);
    }

    private static Intent tap(JSONObject jsonExtra) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clears earlier starts, so the returned intent belongs to this tap.
        shadowOf(app).clearNextStartedActivities();
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = new JSONObject().put("jsonExtra", jsonExtra).toString();
        JPushInterface.openNotification(app, message);
        // Only the first started activity is returned; null means the tap opened nothing.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            assertTrue(next.toString(), (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        return next;
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // A null intent is compared as null against the class name, so the failure shows which
        // screen was expected.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    @Test
    public void loggedOutTheGatedTargetsAskForLoginAndTheOthersOpenTheirScreens() throws Exception {
        for (String gated : new String[]{"orderDetails", "imList", "imChat", "caseHistory", "orderList", "activityDetails"}) {
            assertOpens(LoginActivity.class, tap(gated, 2, "1"));
        }
        Intent doctor = tap("doctorDetails", 0, "d1");
        assertOpens(ThersptiersPrivate_WebActivity.class, doctor);
        assertEquals("d1", doctor.getStringExtra("docId"));
        // Logged out, the profile gets an empty uId rather than none.
        assertEquals("", doctor.getStringExtra("uId"));
        assertOpens(MainActivity.class, tap("appHome", 0, null));
        Intent list = tap("doctorList", 0, null);
        assertOpens(TherpsiterFaceList_WebActivity.class, list);
        assertEquals(3, list.getIntExtra("type", 0));
        Intent question = tap("questionDetails", 0, "q2");
        assertOpens(WeiTiePivateActivity.class, question);
        assertEquals("q2", question.getStringExtra("id"));
        Intent org = tap("orgDetails", 0, "o1");
        assertOpens(TherapistsPrivate_WebActivity.class, org);
        assertEquals("o1", ((MeshResultBean) org.getSerializableExtra("resultBean")).getId());
        assertOpens(MainActivity.class, tap("questionList", 0, null));
        // questionList opens MainActivity and leaves pagMain set to 1 in SPUtil.
        assertEquals(1, SPUtil.getInt("pagMain", 0));

        Intent web = tap(new JSONObject().put("isJump", true).put("jumpType", "h5").put("jumpH5Url", "http://127.0.0.1/act.html"));
        assertOpens(WebViewActivity.class, web);
        assertEquals("http://127.0.0.1/act.html", web.getStringExtra("url"));
        // With isJump false, even a valid h5 URL opens nothing.
        assertNull(tap(new JSONObject().put("isJump", false).put("jumpType", "h5").put("jumpH5Url", "http://127.0.0.1/")));
        assertNull(tap("somethingNew", 0, null));
    }

    @Test
    public void loggedInTheGatedTargetsOpenTheirScreens() throws Exception {
        loginAs("13800000001");
        // For orderDetails, orderType 2 opens the voice screen with the id as orderId, while
        // orderType 1 opens the order list.
        Intent voice = tap("orderDetails", 2, "77");
        assertOpens(VoiceDetailsUserActivity.class, voice);
        assertEquals("77", voice.getStringExtra("orderId"));
        assertOpens(MyOrdersActivity.class, tap("orderDetails", 1, "77"));
        // For caseHistory, orderType 1 and 2 lead to different history screens.
        assertOpens(ResolveQuestionHistoyActivity.class, tap("caseHistory", 1, "77"));
        assertOpens(MyAdvisoryRecordActivity.class, tap("caseHistory", 2, "77"));
        assertOpens(MyOrdersActivity.class, tap("orderList", 0, null));
        assertOpens(MyJiangLiActivity.class, tap("activityDetails", 0, null));

        // a chat push opens the app on its consultation tab
        Intent chat = tap("imChat", 0, null);
        assertOpens(MainActivity.class, chat);
        // Builds MainActivity from the pushed intent itself, so its extras choose the starting
        // tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, chat).setup().get();
        settle();
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last visible fragment in the tab container, then checks that it is the
            // consultation tab.
            shown = f.getId() == R.id.tabcontent && !f.isHidden() ? f : shown;
        }
        assertTrue(String.valueOf(shown), shown instanceof UserConsultationFragment);
    }

    @Test
    public void aTherapistsVoiceOrderPushOpensThatOrder() throws Exception {
        // Adds a voice order (orderType 2) with id 700001 to the shared store, so the therapist
        // logged in below has that order to open.
        JsonObject order = new JsonObject();
        order.addProperty("id", "700001");
        order.addProperty("caseId", "900001");
        order.addProperty("uid", "u1");
        order.addProperty("doctorId", "d1");
        order.addProperty("doctorUid", "u11");
        order.addProperty("doctorServeId", "s12");
        order.addProperty("orderType", 2);
        order.addProperty("status", 2);
        order.addProperty("payStatus", 4);
        server.store().add("orders", order);
        loginAs("13900000011");

        Intent voice = tap("orderDetails", 2, "700001");
        assertOpens(VoiceDetailsDoctorActivity.class, voice);
        // The screen is started from the pushed intent, so the order id it loads comes from the
        // notification.
        VoiceDetailsDoctorActivity screen = Robolectric.buildActivity(VoiceDetailsDoctorActivity.class, voice).setup().get();
        TextView title = screen.findViewById(R.id.title_textview);
        // The title fills in only after the order's details have loaded from the server, hence the
        // polling.
        waitUntil(() -> "与 李明 语音咨询".equals(title.getText().toString()));
    }
}
