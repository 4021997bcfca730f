/*
 * Runs the coupon choice for an order: the payment screen asks for a coupon, and the coupon list
 * is built from that very request. The list must show three coupons, one of them usable. Taps
 * follow on an unusable coupon, then on the usable one after the server's copy is set to status 2,
 * then on it again after the status is set back to 1. Only the last tap changes the order's real
 * total on the server and returns a result. Replayed into the payment screen, that result updates
 * its amounts.
 */
package com.privalio.myself.youcupones;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.question.PayActivity;
import com.privalio.question.PayActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a coupon for an order from the payment screen. */
public class MyYouCuponesActivityTest extends AppHost {

    @Test
    public void usableCouponIsAppliedAndThePaymentScreenShowsTheNewTotals() throws Exception {
        loginAs("13800000001");
        TakeAskBean.DataBean.OrderBean order = PayActivityTest.newOrder();
        PayActivity pay = PayActivityTest.openPay(order).get();
        pay.findViewById(R.id.tv_you_money).performClick();
        ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
        // The request carries type 1; a missing extra would read as 0 and fail this check.
        assertEquals(1, request.intent.getIntExtra("type", 0));
        MyYouCuponesActivity coupons = Robolectric.buildActivity(MyYouCuponesActivity.class, request.intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rlv);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // A manual measure and a fixed 1080 by 5000 layout make the RecyclerView create and bind
        // its rows, so findViewByPosition returns real views.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        View usable = list.getLayoutManager().findViewByPosition(0);
        assertEquals("您有1张可用优惠券", ((TextView) coupons.findViewById(R.id.tv)).getText().toString());
        assertEquals("新人图文咨询券", text(usable, R.id.tv_juanname));
        assertEquals("可用", text(usable, R.id.tv_canuse));
        assertEquals("10.0元", text(usable, R.id.tv_decode));
        assertEquals("不可用", text(list.getLayoutManager().findViewByPosition(2), R.id.tv_canuse));

        list.getLayoutManager().findViewByPosition(2).performClick();
        assertEquals("优惠券不可用", ShadowToast.getTextOfLatestToast());
        // Setting status 2 on the stored coupon cu1 between taps makes the server refuse the next
        // tap, and the toast carries the server's reason after the colon.
        JsonObject coupon = server.store().find("couponUsers", "id", "cu1");
        coupon.addProperty("status", 2);
        usable.performClick();
        waitUntil(() -> "优惠券不可用：优惠券已使用".equals(ShadowToast.getTextOfLatestToast()));
        // A refused coupon leaves the list open for another pick.
        assertFalse(coupons.isFinishing());

        coupon.addProperty("status", 1);
        usable.performClick();
        waitUntil(coupons::isFinishing);
        // The order totals 30; applying the 10 coupon leaves a real total of 20.
        assertEquals(20, server.store().find("orders", "id", order.getId()).get("realTotal").getAsInt());
        // Passes the list's result code and intent to the payment screen, as the system would on
        // return.
        shadowOf(pay).receiveResult(request.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("10.0元", ((TextView) pay.findViewById(R.id.tv_you_money)).getText().toString());
        // The total stays at 30.00 while the amount due drops by the coupon's 10.0 to 20.00.
        assertEquals("￥30.00", ((TextView) pay.findViewById(R.id.tv_all_price)).getText().toString());
        assertEquals("￥20.00", ((TextView) pay.findViewById(R.id.tv_need_price)).getText().toString());
    }
}
