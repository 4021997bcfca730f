/*
 * Covers voice consultation records and their detail web page, driving the page's JavaScript
 * bridge from Java. paidVoiceOrder makes a real ask through the service and then marks the stored
 * order as paid. page calls a named bridge method by reflection, as the page script would, and
 * suggest fills in and confirms the suggestion dialog. The tests run as the patient, then as the
 * therapist, and finally check paging across an expired login.
 */
package com.privalio.myself.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.data.okhttp.WADataService;
import com.privalio.myself.Ui;
import com.privalio.question.takeresovequestion.ResolveQuestionSayThinksActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice consultation records and their detail page (Audiodetail_WebActivity) with its script bridge. */
public class MyAdvisoryRecordActivityTest extends AppHost {

    /** A paid voice consultation of the logged-in patient with a therapist, asked through the app's service. */
    private static JsonObject paidVoiceOrder(String doctorId, String doctorUid, String serveId) throws Exception {
        // The request body is wrapped in a data object, in the shape toTakeAsk is sent with,
        // naming the therapist, the serve item and the case type.
        JSONObject ask = new JSONObject().put("data", new JSONObject().put("content", "中风后右手无力").put("caseTypeId", "t21")
                .put("doctorId", doctorId).put("doctorUid", doctorUid).put("isSecret", 2).put("doctorServeId", serveId));
        // blockingFirst waits for the reply on this thread, and string() reads the raw JSON so
        // Gson can map it to TakeAskBean and yield the new order id.
        String reply = WADataService.getService().toTakeAsk(body(ask)).blockingFirst().string();
        JsonObject stored = server.store().find("orders", "id",
                new Gson().fromJson(reply, TakeAskBean.class).getData().getOrder().getId());
        // The ask leaves the order unpaid. The stored object is changed in place, which is what
        // the records list later shows as a paid consultation.
        stored.addProperty("payStatus", 4);
        stored.addProperty("status", 2);
        return stored;
    }

    /** What the page's script does: window.AndroidFunction.name(). */
    private static void page(Audiodetail_WebActivity detail, String name) throws Exception {
        // Robolectric's WebView shadow keeps the objects added with addJavascriptInterface, here
        // the one registered under "AndroidFunction".
        Object bridge = shadowOf((WebView) detail.findViewById(R.id.web)).getJavascriptInterface("AndroidFunction");
        Method method = bridge.getClass().getMethod(name);
        // setAccessible lets the reflective call go through even if the bridge class is not
        // public.
        method.setAccessible(true);
        method.invoke(bridge);
        // settle runs the work the bridge method posts before the test checks its effect.
        settle();
    }

    private static void suggest(String text) {
        // Works on whichever dialog was shown last. After a refused input the same open dialog is
        // used again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_info)).setText(text);
        dialog.findViewById(R.id.ok_but).performClick();
    }

    @Test
    public void patientOpensARecordWhosePageLeadsToRatingButNotToWritingTheSuggestion() throws Exception {
        loginAs("13800000001");
        JsonObject order = paidVoiceOrder("d1", "u11", "s12");
        MyAdvisoryRecordActivity records = Robolectric.buildActivity(MyAdvisoryRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rlv);
        // Waits for the first data, then settles so no later update is still pending when exactly
        // one record is counted.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out by hand creates the list's child views, so findViewByPosition
        // can return the first row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.item_ly).performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(order.get("id").getAsString(), open.getStringExtra("orderId"));

        Audiodetail_WebActivity detail = Robolectric.buildActivity(Audiodetail_WebActivity.class, open).setup().get();
        // The loaded page URL carries the order id and uType=1 for this patient login.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadedUrl()
                .endsWith("/WaitForVoiceOrder.html?orderId=" + order.get("id").getAsString() + "&uType=1"));
        page(detail, "goEvaluate");
        Intent rate = shadowOf(detail).getNextStartedActivity();
        assertEquals(ResolveQuestionSayThinksActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(order.get("caseId").getAsString(), rate.getStringExtra("caseId"));
        page(detail, "goSuggest");
        suggest("多休息");
        // The patient is not the therapist who took the order, so the save is refused with a toast
        // and no proposal is stored for the case.
        waitUntil(() -> "只有接诊的康复师可以提交建议".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store().find("proposals", "caseId", order.get("caseId").getAsString()));
    }

    @Test
    public void therapistsSuggestionIsSavedAndThePageReloads() throws Exception {
        loginAs("13800000002");
        JsonObject order = paidVoiceOrder("d3", "u13", "s32");
        // Switches to the therapist login, so the suggestion is sent by the therapist instead of
        // the patient who made the order.
        loginAs("13900000013");
        Audiodetail_WebActivity detail = Robolectric.buildActivity(Audiodetail_WebActivity.class, new Intent()
                .putExtra("orderId", order.get("id").getAsString()).putExtra("caseId", order.get("caseId").getAsString())).setup().get();
        page(detail, "goSuggest");
        // Blank text is refused on the device itself: a toast shows and the dialog stays open, so
        // the next suggest call reuses it.
        suggest("   ");
        assertEquals("请输入咨询建议", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WebView web = detail.findViewById(R.id.web);
        // The reload count is taken before the valid save, so exactly one reload caused by it can
        // be checked.
        int reloads = shadowOf(web).getReloadInvocations();
        suggest("每天做三组握力训练");
        waitUntil(() -> "诊疗建议已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
        assertEquals("每天做三组握力训练",
                server.store().find("proposals", "caseId", order.get("caseId").getAsString()).get("content").getAsString());
    }

    @Test
    public void aLoadMoreRefusedForAnExpiredLoginIsAskedAgainAfterLoggingIn() throws Exception {
        loginAs("13800000003");
        // Eleven orders, one more than the first page of ten the list shows. Each gets a distinct
        // createTime so their order is fixed.
        for (int i = 0; i < 11; i++) {
            server.store().add("orders", Ui.json("{uid:'u3',doctorId:'d2',doctorUid:'u12',orderType:2,payStatus:4,status:2,"
                    + "total:30,realTotal:30,createTime:" + (1900000000000L + i) + "}"));
        }
        MyAdvisoryRecordActivity records = Robolectric.buildActivity(MyAdvisoryRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rlv);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Logs in again through the service, outside the screen. The test then expects the
        // screen's next page request to be refused with the expired-login toast.
        WADataService.getService().autoLogin().blockingFirst().string();
        SmartRefreshLayout smart = records.findViewById(R.id.smart);
        smart.autoLoadMore();
        // Idling two seconds lets the load-more start and its request go out.
        shadowOf(records.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> ShadowToast.showedToast("登录已过期，请重新登录"));
        // After a fresh login the same load-more is asked again, and the eleventh record appears.
        loginAs("13800000003");
        smart.autoLoadMore();
        shadowOf(records.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
    }
}
