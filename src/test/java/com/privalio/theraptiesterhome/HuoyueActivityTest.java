/*
 * Tests the therapist activity-points screen for the logged-in therapist u11: a rules list, the
 * point total, today's gain and a paged log. It also checks what happens when the saved session is
 * no longer valid.
 */
package com.privalio.theraptiesterhome;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.login.LoginActivity;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class HuoyueActivityTest extends AppHost {

    private static View row(RecyclerView list, int position) {
        // Forces a layout pass on a 1080 by 4000 area so that findViewByPosition can find the row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void showsTheRulesTotalTodaysGainAndTheFirstPageOfTheLog() throws Exception {
        // Nine new log entries for u11, each worth 3 points, so today's gain is 9 x 3 = 27.
        for (int i = 0; i < 9; i++) {
            JsonObject log = new JsonObject();
            log.addProperty("uid", "u11");
            log.addProperty("avType", 1);
            log.addProperty("name", "发布微帖");
            log.addProperty("addAv", 3);
            server.store().add("avLogs", log);
        }
        loginAs("13900000011");
        HuoyueActivity activity = Robolectric.buildActivity(HuoyueActivity.class).setup().get();
        RecyclerView rules = activity.findViewById(R.id.rlv_gonglue);
        RecyclerView log = activity.findViewById(R.id.rlv_myhuo);
        // The two lists load separately, so the test waits for the three rules and the first log
        // rows together.
        waitUntil(() -> rules.getAdapter().getItemCount() == 3 && log.getAdapter().getItemCount() > 0);
        assertEquals("发布微帖", text(row(rules, 0), R.id.tv_name));
        assertEquals("+3/日", text(row(rules, 0), R.id.tv_upnum));
        // seed 300 + the two seeded entries (2 + 5) + today's 9 x 3
        assertEquals("334", ((TextView) activity.findViewById(R.id.nown_acvity_num2)).getText().toString());
        assertEquals("+27", ((TextView) activity.findViewById(R.id.tv_today_addnum)).getText().toString());
        // 11 entries: the screen asks for page 1 only
        assertEquals(10, log.getAdapter().getItemCount());
        // The top log row is one of the new +3 entries.
        assertEquals("+3", text(row(log, 0), R.id.tv_upnum));
    }

    @Test
    public void anExpiredSessionLogsOutAndOpensLogin() throws Exception {
        loginAs("13900000012");
        // Overwriting the saved cookie gives the screen's requests a session that the server does
        // not accept.
        SPUtils.saveValueToDefaultSpByCommit("set-cookie", "SESSION=expired");
        HuoyueActivity activity = Robolectric.buildActivity(HuoyueActivity.class).setup().get();
        // getBoolean defaults to true here, so the wait ends only once islogin has been stored as
        // false.
        waitUntil(() -> !SPUtil.getBoolean("islogin", true));
        assertFalse(SPUtil.getBoolean("isHxlogin", true));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Nothing is shown from the refused request: the rules list stays empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rlv_gonglue)).getAdapter().getItemCount());
    }
}
