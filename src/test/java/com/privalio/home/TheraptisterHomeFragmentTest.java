/*
 * Drives the therapist home fragment that MainActivity shows after a therapist logs in. A test
 * first seeds the server's store and sends chat messages with sendAs; openHome then logs in,
 * builds MainActivity and waits until the therapist's name shows. The checks cover today's
 * counters, the rating, badge visibility, the list of the three latest messages, the empty view
 * when there are none, and the screen each counter or button opens.
 */
package com.privalio.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privalio.question.ChatHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.question.takeresovequestion.WriteWhatActivity;
import com.privalio.theraptiesterhome.HistoryAskTheraptisterActivity;
import com.privalio.theraptiesterhome.HuoyueActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TheraptisterHomeFragmentTest extends ChatHost {

    /** Logs in, starts the app's main screen (tab 0) and waits for the therapist's name. */
    private static View openHome(String phone, String name) throws Exception {
        loginAs(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View view = null;
        // Keeps the view of the last TheraptisterHomeFragment found; fragments of other classes
        // leave it unchanged.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            view = f instanceof TheraptisterHomeFragment ? f.getView() : view;
        }
        TextView tvName = view.findViewById(R.id.tv_theraptiester_name);
        // Only the name is waited for; the counters and lists that callers then assert are read
        // with no further wait.
        waitUntil(() -> name.equals(tvName.getText().toString()));
        return view;
    }

    @Test
    public void homeShowsTodaysCountsRatingAndTheThreeLatestMessages() throws Exception {
        // One activity log, one inquiry to doctor d1 (uid u11) and a paid order for that inquiry,
        // so today's counters for this therapist have known values.
        JsonObject log = new JsonObject();
        log.addProperty("uid", "u11");
        log.addProperty("name", "发布微帖");
        log.addProperty("addAv", 3);
        server.store().add("avLogs", log);
        JsonObject today = new JsonObject();
        today.addProperty("id", "800001");
        today.addProperty("uid", "u2");
        today.addProperty("doctorId", "d1");
        today.addProperty("doctorUid", "u11");
        server.store().add("caseInquiries", today);
        JsonObject paid = new JsonObject();
        paid.addProperty("caseId", "800001");
        paid.addProperty("payStatus", 4);
        server.store().add("orders", paid);
        // Four senders each send one message to hxu11, and the list shows only three. The last one
        // sent is expected at position 0, so newest comes first.
        sendAs("hxu1", "pw0001", "hxu11", "腰还是有点疼");
        sendAs("hxu2", "pw0002", "hxu11", "产后可以做什么训练？");
        sendAs("hxu3", "pw0003", "hxu11", "膝盖术后多久能跑步");
        sendAs("hxu12", "pw0012", "hxu11", "周末的病例讨论还开吗");

        View home = openHome("13900000011", "张伟");
        assertEquals("运动损伤与脊柱康复", text(home, R.id.tv_where_theraptiesname));
        assertEquals("3", text(home, R.id.tv_huoyuenum));
        assertEquals("1", text(home, R.id.tv_avnum));
        assertEquals("9.8", text(home, R.id.tv_pinjianum));
        assertEquals("4", text(home, R.id.tv_peoplenum));
        // the seed's badges are ACSM/WCPT; this screen shows only A, B and C
        assertEquals(View.GONE, home.findViewById(R.id.iv_one).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.iv_three).getVisibility());

        RecyclerView list = home.findViewById(R.id.rlv_askcontent);
        assertEquals(3, list.getAdapter().getItemCount());
        // Measuring and laying out makes the layout manager create row views; without it
        // findViewByPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("陈静", text(first, R.id.tv_name));
        assertEquals("周末的病例讨论还开吗", text(first, R.id.tv_content));
        assertEquals("1/", text(first, R.id.tv_order));
        // cl is the empty view; it is gone while messages exist and visible, with the list gone,
        // when there are none.
        assertEquals(View.GONE, home.findViewById(R.id.cl).getVisibility());
    }

    @Test
    public void homeWithoutMessagesShowsTheEmptyView() throws Exception {
        View home = openHome("13900000013", "刘洋");
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rlv_askcontent).getVisibility());
        assertEquals("0", text(home, R.id.tv_peoplenum));
    }

    @Test
    public void countersAndButtonsOpenActivityHistoryAndWriting() throws Exception {
        View home = openHome("13900000012", "陈静");
        MainActivity main = (MainActivity) home.getContext();
        // ids and opens are parallel arrays: tapping ids[i] must start opens[i], so both arrays
        // need the same length and order.
        int[] ids = {R.id.tv_huoyuenum, R.id.textView98, R.id.iv_history, R.id.tv_avnum, R.id.textView99, R.id.tv_towrite};
        Class<?>[] opens = {HuoyueActivity.class, HuoyueActivity.class, HistoryAskTheraptisterActivity.class,
                HistoryAskTheraptisterActivity.class, HistoryAskTheraptisterActivity.class, WriteWhatActivity.class};
        // Earlier starts are cleared so each getNextStartedActivity sees only the start caused by
        // the tap just made.
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            // A null next is turned into a null class name, so a tap that starts nothing fails
            // with "click i" naming the tap instead of throwing.
            assertEquals("click " + i, opens[i].getName(), next == null ? null : next.getComponent().getClassName());
        }
    }
}
