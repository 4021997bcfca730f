/*
 * Tests the payment screen against the test server. newOrder creates an unpaid order through the
 * same API call the question form makes, and openPay starts PayActivity with it. Each test then
 * clicks tv_soon_pay and checks the next screen, the latest toast, the order's payStatus, and the
 * paymentLogs entry the server writes for a payment attempt. The WeChat path needs the order
 * pause, hand-back through WXPayEntryActivity, then resume, because the screen confirms the result
 * with the server only when it resumes.
 */
package com.privalio.question;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.user.MyOrdersActivity;
import com.privalio.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying for an order. Nothing here can pay, so every channel leaves the order unpaid. */
public class PayActivityTest extends AppHost {

    /** A new unpaid text consultation of the logged-in patient with d1, asked as the question form asks it. */
    public static TakeAskBean.DataBean.OrderBean newOrder() throws Exception {
        // The request wraps its fields in a data object; body() turns this JSON into the request
        // body that toTakeAsk posts.
        JSONObject ask = new JSONObject().put("data", new JSONObject().put("content", "落枕三天，转头疼").put("caseTypeId", "t11")
                .put("doctorId", "d1").put("doctorUid", "u11").put("isSecret", 2).put("doctorServeId", "s11"));
        // blockingFirst waits synchronously for the reply, which is parsed as TakeAskBean to get
        // the created order.
        String reply = WADataService.getService().toTakeAsk(body(ask)).blockingFirst().string();
        return new Gson().fromJson(reply, TakeAskBean.class).getData().getOrder();
    }

    /** The payment screen as the question form opens it. */
    public static ActivityController<PayActivity> openPay(TakeAskBean.DataBean.OrderBean order) {
        // setup() runs create, start and resume, so the returned controller holds a screen already
        // showing the order; the isAudioTv text reappears in tv_what.
        return Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("order", order)
                .putExtra("isAudioTv", "张伟-图文咨询").putExtra("userType", 20)).setup();
    }

    /**
     * Returns null when the server has no payment attempt for the order, which tells the tests
     * whether a click reached the payment request.
     */
    static JsonObject payLog(String orderId) {
        return server.store().find("paymentLogs", "orderId", orderId);
    }

    @Test
    public void alipayAnswersUnpaidAndOpensMyOrders() throws Exception {
        loginAs("13800000001");
        TakeAskBean.DataBean.OrderBean order = newOrder();
        PayActivity pay = openPay(order).get();
        assertEquals("张伟-图文咨询", ((TextView) pay.findViewById(R.id.tv_what)).getText().toString());
        // The price text is the expected amount for serve s11 of d1, the serve newOrder asks for.
        assertEquals("30.00", ((TextView) pay.findViewById(R.id.tv_need_price)).getText().toString());
        pay.findViewById(R.id.tv_soon_pay).performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(MyOrdersActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The screen reports the order unpaid, logs channel 1 for the default choice, and leaves
        // payStatus at 1.
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, payLog(order.getId()).get("channel").getAsInt());
        assertEquals(1, server.store().find("orders", "id", order.getId()).get("payStatus").getAsInt());
    }

    @Test
    public void aWechatPaymentHandedBackByWechatIsCheckedWithTheServerOnResume() throws Exception {
        loginAs("13800000003");
        TakeAskBean.DataBean.OrderBean order = newOrder();
        ActivityController<PayActivity> controller = openPay(order);
        PayActivity pay = controller.get();
        ((CheckBox) pay.findViewById(R.id.cb_weichat_pay)).setChecked(true);
        // Ticking WeChat must untick Alipay, so exactly one channel is sent.
        assertFalse(((CheckBox) pay.findViewById(R.id.cb_ali_pay)).isChecked());
        pay.findViewById(R.id.tv_soon_pay).performClick();
        // The log appears once the WeChat request reaches the server; channel 2 is recorded and no
        // screen opens yet, since the result comes back later.
        waitUntil(() -> payLog(order.getId()) != null);
        settle();
        assertEquals(2, payLog(order.getId()).get("channel").getAsInt());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // Pausing models leaving for the WeChat app; the result is handed back while paused, and
        // resume triggers the server check.
        controller.pause();

        handBackFromWechat(pay);

        controller.resume();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(MyOrdersActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().find("orders", "id", order.getId()).get("payStatus").getAsInt());
        // coming back from the orders does not check and open them again
        controller.pause().resume();
        settle();
        assertNull(shadowOf(pay).getNextStartedActivity());
        controller.pause().stop().destroy();
        // The global WeChat payment flag is expected to be false once the screen has been
        // destroyed.
        assertFalse(WAApplication.isWeixinPay);
    }

    @Test
    public void withNoChannelTickedAlipayIsTriedAPaidOrderIsRefusedAndAnExpiredLoginGoesToLogin() throws Exception {
        loginAs("13800000002");
        TakeAskBean.DataBean.OrderBean order = newOrder();
        PayActivity pay = openPay(order).get();
        ((CheckBox) pay.findViewById(R.id.cb_ali_pay)).setChecked(false);
        server.store().find("orders", "id", order.getId()).addProperty("payStatus", 4);
        pay.findViewById(R.id.tv_soon_pay).performClick();
        waitUntil(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(payLog(order.getId()));

        // Resetting payStatus to 1 lets the next click reach the session check. The test expects
        // that after this autoLogin call the screen's session is no longer accepted, so the click
        // opens LoginActivity and logs nothing.
        server.store().find("orders", "id", order.getId()).addProperty("payStatus", 1);
        WADataService.getService().autoLogin().blockingFirst().string();
        pay.findViewById(R.id.tv_soon_pay).performClick();
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertNull(payLog(order.getId()));
    }

    /** The WeChat app hands the pay result to the app's entry class through the SDK's channel. */
    private static void handBackFromWechat(PayActivity pay) {
        // An empty PayResp is written into a bundle and sent through MMessageActV2, which starts
        // an activity aimed at WXPayEntryActivity.
        PayResp resp = new PayResp();
        Bundle result = new Bundle();
        resp.toBundle(result);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = pay.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + WAApplication.APP_ID;
        args.bundle = result;
        MMessageActV2.send(pay, args);
        // The test takes that started intent, adds the token extra the WeChat app would carry, and
        // builds the entry activity, which must finish immediately.
        Intent fromWechat = shadowOf(pay).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat).setup().get().isFinishing());
    }

    @Test
    public void aWechatResultReachingAPayScreenThatDidNotStartItIsIgnored() throws Exception {
        loginAs("13800000001");
        // This screen never started a WeChat payment, so a result handed back while it is paused
        // must not make resume open anything.
        ActivityController<PayActivity> controller = openPay(newOrder());
        PayActivity pay = controller.get();
        controller.pause();
        handBackFromWechat(pay);
        controller.resume();
        settle();
        assertNull(shadowOf(pay).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
