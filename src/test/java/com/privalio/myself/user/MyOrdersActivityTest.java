/*
 * Checks the orders screen: six tabs of orders by state, each tab a pager page whose list is
 * filled from the server, and the row actions. order creates an order for the logged-in patient
 * and rewrites its stored payStatus and status. tab selects a tab, finds that page's fragment by
 * its pager tag and lays out the list so that its rows exist. The test then rates the ended order,
 * opens payment for the unpaid one and tries to cancel it twice.
 */
package com.privalio.myself.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.question.PayActivity;
import com.privalio.question.PayActivityTest;
import com.privalio.question.takeresovequestion.ResolveQuestionSayThinksActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My orders, six tabs by state, with cancel, pay and rate on a row. */
public class MyOrdersActivityTest extends AppHost {

    /** A new order of the logged-in patient, put in the given state as payment or cancelling would. */
    private static String order(int payStatus, int status) throws Exception {
        // A fresh order is made through the payment test's helper. Its state is then written
        // straight into the stored copy, which the screen's later requests read.
        TakeAskBean.DataBean.OrderBean order = PayActivityTest.newOrder();
        JsonObject stored = server.store().find("orders", "id", order.getId());
        stored.addProperty("payStatus", payStatus);
        stored.addProperty("status", status);
        return order.getId();
    }

    /** The list of the tab at position, once it holds count rows, laid out. */
    private static RecyclerView tab(MyOrdersActivity orders, int position, int count) {
        ((TabLayout) orders.findViewById(R.id.tab)).getTabAt(position).select();
        // settle lets the pager switch pages and the page fragment start its load.
        settle();
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position,
        // which finds the tab's page without a reference to the adapter.
        View page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position).getView();
        RecyclerView list = page.findViewById(R.id.rlv);
        waitUntil(() -> list.getAdapter().getItemCount() == count);
        // A hand layout of 1080 by 5000 gives the list room to create views for all its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for a row that was not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void tabsListOrdersByStateAndARowCanBeCancelledPaidOrRated() throws Exception {
        loginAs("13800000001");
        // Three orders in the states the tabs sort by: unpaid (1,1), ended (4,11) and cancelled
        // (7,6), given as payStatus and status.
        String unpaid = order(1, 1);
        String ended = order(4, 11);
        String cancelled = order(7, 6);
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        TabLayout tabs = orders.findViewById(R.id.tab);
        assertEquals(6, tabs.getTabCount());
        assertEquals("已取消", tabs.getTabAt(5).getText().toString());

        // The first tab lists all four of the patient's orders: the three made here and one
        // already present. Row 0 shows both amounts with two decimals.
        RecyclerView all = tab(orders, 0, 4);
        assertEquals("￥30.00[实际支付￥30.00]", ((TextView) row(all, 0).findViewById(R.id.tv_need_price)).getText().toString());
        assertEquals("图文咨询", ((TextView) row(all, 0).findViewById(R.id.tv_type)).getText().toString());
        // Tab 3 has one order and tab 4 none. Tab 5 lists only the cancelled order, which is
        // matched by its stored order code.
        tab(orders, 3, 1);
        tab(orders, 4, 0);
        RecyclerView cancelledTab = tab(orders, 5, 1);
        assertEquals(server.store().find("orders", "id", cancelled).get("orderCode").getAsString(),
                ((TextView) row(cancelledTab, 0).findViewById(R.id.tv_code)).getText().toString());

        // The ended order sits in tab 2. Its action button opens rating, which receives the order
        // id in the caseId extra.
        RecyclerView ratable = tab(orders, 2, 1);
        row(ratable, 0).findViewById(R.id.iv_stadio).performClick();
        Intent rate = shadowOf(orders).getNextStartedActivity();
        assertEquals(ResolveQuestionSayThinksActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(ended, rate.getStringExtra("caseId"));

        // Tab 1 holds the unpaid order. Its action opens payment, passing the order bean as a
        // serializable extra.
        RecyclerView nopay = tab(orders, 1, 1);
        row(nopay, 0).findViewById(R.id.iv_stadio).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, ((TakeAskBean.DataBean.OrderBean) pay.getSerializableExtra("order")).getId());

        JsonObject stored = server.store().find("orders", "id", unpaid);
        // First pass: payStatus is set to 4 behind the screen, so the cancel is refused and the
        // row stays. Second pass: it is set back to 1, the cancel succeeds and the row leaves the
        // tab.
        for (int payStatus : new int[]{4, 1}) {
            stored.addProperty("payStatus", payStatus);
            row(nopay, 0).findViewById(R.id.iv_undingdan).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("是否取消该订单？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            String said = payStatus == 4 ? "该订单不能取消" : "订单已取消";
            waitUntil(() -> said.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(payStatus == 4 ? 1 : 0, nopay.getAdapter().getItemCount());
        }
        // A successful cancel writes payStatus 7 into the stored order, the same value the
        // cancelled order was given.
        assertEquals(7, stored.get("payStatus").getAsInt());
    }
}
