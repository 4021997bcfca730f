/*
 * Exercises the square tab of the main screen. openSquare and list, which other tests also use,
 * start the main screen, switch to the tab and find its RecyclerView. The first test checks the
 * three seeded posts. It then adds eleven posts to the server, drives refresh and load-more
 * through SmartRefreshLayout, and follows taps to a post and to a therapist page. The second test,
 * run without a login, checks that the post button leads to the login screen.
 */
package com.privalio.proguard;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.login.LoginActivity;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static com.privalio.myself.Ui.row;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProguardFragmentTest extends AppHost {

    /** Starts the app's main screen and opens the square tab (tab 1). */
    static MainActivity openSquare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_proguard).performClick();
        // Lets the tab's start-up work run before callers look for its list.
        settle();
        return main;
    }

    /**
     * findViewById returns the first view with id rlv in the activity's tree, which is expected to
     * be the square's list once the tab is open.
     */
    static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.rlv);
    }


    @Test
    public void squareListsPostsWithImagesAndBestAnswerRefreshesLoadsMoreAndOpensPostAndDoctor() throws Exception {
        loginAs("13800000001");
        MainActivity main = openSquare();
        RecyclerView rv = list(main);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        // newest first: q3 (patient u2, a therapist's best answer), q1 (one image), q2 (therapist u11)
        View q3 = row(rv, 0);
        assertTrue(text(q3, R.id.tv_therapistcenter_therapistknowledge).startsWith("顺产三个月了"));
        assertEquals(View.VISIBLE, q3.findViewById(R.id.answer_ly).getVisibility());
        assertTrue(text(q3, R.id.content).startsWith("陈静：分离两指时不建议做卷腹"));
        assertEquals(View.VISIBLE, q3.findViewById(R.id.best_iv).getVisibility());
        View q1 = row(rv, 1);
        // q1 carries a single image, so its picture grid has one cell.
        assertEquals(1, ((android.widget.GridView) q1.findViewById(R.id.grid_two_view)).getAdapter().getCount());
        assertEquals("2", text(q1, R.id.tv_pinlunnum));

        // eleven more posts: a refresh shows the first page of ten, load-more adds the rest
        JsonArray none = new JsonArray();
        // Eleven new posts plus the three seeded ones give 14 on the server.
        for (int i = 0; i < 11; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("uid", "u3");
            q.addProperty("content", "新帖" + i);
            q.add("images", none);
            server.store().add("questions", q);
        }
        SmartRefreshLayout smart = main.findViewById(R.id.smart);
        smart.autoRefresh();
        // Idling the main looper for two seconds lets the refresh's delayed callbacks run;
        // waitUntil then waits for the data itself.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A refresh shows only the first page, which holds 10 posts.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        smart.autoLoadMore();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Load-more appends the remaining 4 posts, for 14 rows.
        waitUntil(() -> rv.getAdapter().getItemCount() == 14);
        // past the last page the rows stay as they are
        smart.autoLoadMore();
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Settles, so any late rows from a fourth page would already be counted.
        settle();
        assertEquals(14, rv.getAdapter().getItemCount());

        // a tap on a post opens it; a tap on a therapist's avatar opens the therapist
        View last = row(rv, 13);
        last.findViewById(R.id.item_ly).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WeiTiePivateActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals("q2", open.intent.getStringExtra("id"));
        last.findViewById(R.id.iv_therapister_picture).performClick();
        // The avatar opens the therapist with a plain start rather than a start for result.
        Intent doctor = shadowOf(main).getNextStartedActivity();
        assertEquals(ThersptiersPrivate_WebActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("u11", doctor.getStringExtra("uId"));
    }

    @Test
    public void postingFromTheSquareNeedsALogin() {
        MainActivity main = openSquare();
        main.findViewById(R.id.btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The post button may start other activities first; the loop skips past them to the first
        // one that is the login screen.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
