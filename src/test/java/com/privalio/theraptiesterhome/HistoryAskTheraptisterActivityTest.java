/*
 * Tests the therapist's consultation history screen, which lists ended and rated consultations
 * newest first in pages of ten and leaves ongoing ones out. A helper stores a matching case
 * inquiry and paid order for each consultation. The tests log in as the therapist to check the
 * rows, the next page, the empty state and the exclusion of an ongoing order.
 */
package com.privalio.theraptiesterhome;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HistoryAskTheraptisterActivityTest extends AppHost {

    /** A paid consultation of patient uid with therapist dN (uN+10); order status 11 ended, 15 rated, 2 ongoing. */
    private static void consultation(String uid, int doctor, int status, long createTime) {
        // The inquiry and the order share one new id, which is also the order's caseId, so the two
        // records point at each other.
        String id = server.store().newId();
        JsonObject ci = new JsonObject();
        ci.addProperty("id", id);
        ci.addProperty("uid", uid);
        ci.addProperty("doctorId", "d" + doctor);
        // Therapist dN's user id is u(N + 10), so doctor 2 gives u12.
        ci.addProperty("doctorUid", "u" + (10 + doctor));
        ci.addProperty("content", "产后腰背痛");
        ci.addProperty("createTime", createTime);
        server.store().add("caseInquiries", ci);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("caseId", id);
        order.addProperty("uid", uid);
        order.addProperty("doctorId", "d" + doctor);
        order.addProperty("doctorUid", "u" + (10 + doctor));
        order.addProperty("orderType", 1);
        order.addProperty("status", status);
        order.addProperty("payStatus", 4);
        server.store().add("orders", order);
    }

    private static View row(RecyclerView list, int position) {
        // measure(0, 0) passes UNSPECIFIED specs and layout gives a 1080 by 4000 area, so the
        // RecyclerView lays out its rows and findViewByPosition can return them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listsThePastConsultationsWithTheirRatingAndLoadsTheNextPage() throws Exception {
        // 86400000 ms is one day, so this rated consultation is older than the ten ended ones and
        // lands on the second page.
        consultation("u2", 2, 15, System.currentTimeMillis() - 86400000L);
        for (int i = 0; i < 10; i++) {
            consultation("u3", 2, 11, System.currentTimeMillis());
        }
        // Logs in as the therapist behind d2, user u12.
        loginAs("13900000012");
        HistoryAskTheraptisterActivity activity = Robolectric.buildActivity(HistoryAskTheraptisterActivity.class).setup().get();
        assertEquals("我的历史", ((TextView) activity.findViewById(R.id.tv_tool_name)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rlv);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("周杰", text(row(list, 0), R.id.tv_name));
        // Row 0 is one of u3's ended consultations, which have not been rated.
        assertEquals("未评价", text(row(list, 0), R.id.tv_result));

        ((SmartRefreshLayout) activity.findViewById(R.id.smart)).autoLoadMore();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("王芳", text(row(list, 10), R.id.tv_name));
        assertEquals("已评价", text(row(list, 10), R.id.tv_result));
    }

    @Test
    public void aTherapistWithoutConsultationsSeesTheEmptyState() throws Exception {
        loginAs("13900000013");
        HistoryAskTheraptisterActivity activity = Robolectric.buildActivity(HistoryAskTheraptisterActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_null).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.smart).getVisibility());
    }

    @Test
    public void anOngoingConsultationIsLeftOutOfTheHistory() throws Exception {
        consultation("u2", 1, 2, System.currentTimeMillis());
        loginAs("13900000011");
        HistoryAskTheraptisterActivity activity = Robolectric.buildActivity(HistoryAskTheraptisterActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Laying out and settling lets any further rows arrive before the count is checked; only
        // the one rated consultation remains, without the new ongoing one.
        row(list, 0);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("已评价", text(row(list, 0), R.id.tv_result));
    }
}
