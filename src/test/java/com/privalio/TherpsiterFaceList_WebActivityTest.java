/*
 * Tests TherpsiterFaceList_WebActivity against the class's ApiServer. It checks that the list
 * loads, that a popup sort reorders it and that a row opens the therapist profile with docId and
 * uId. It also covers paging, the retry of a failed page, and the empty text for an institution
 * with no therapists. Tests that need more doctors add copies of d2 with new ids and remove them
 * in finally, so later tests see the starting store.
 */
package com.privalio;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.privalio.home.Home_WebFragmentTest.next;
import static com.privalio.myself.Ui.row;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TherpsiterFaceList_WebActivityTest extends AppHost {

    static String name(RecyclerView rlv, int position) {
        // Reads tv_name from the row at that adapter position through the Ui helpers.
        return text(row(rlv, position), R.id.tv_name);
    }

    @Test
    public void listShowsTherapistsSortsFromThePopupAndOpensOne() {
        TherpsiterFaceList_WebActivity activity = Robolectric.buildActivity(TherpsiterFaceList_WebActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        RecyclerView rlv = activity.findViewById(R.id.rlv);
        // The starting store yields three therapists for type 3.
        waitUntil(() -> rlv.getAdapter().getItemCount() == 3);
        assertEquals("张伟", name(rlv, 0));

        activity.findViewById(R.id.xiala_more_ly).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_zixunliangsort).performClick();
        waitUntil(() -> "刘洋".equals(name(rlv, 0)));

        row(rlv, 0).performClick();
        Intent profile = next(activity, ThersptiersPrivate_WebActivity.class);
        assertEquals("d3", profile.getStringExtra("docId"));
        assertEquals("u13", profile.getStringExtra("uId"));
    }

    @Test
    public void loadMoreAppendsTheNextPage() {
        List<JsonObject> added = new ArrayList<>();
        // Nine copies plus the three existing doctors make 12: the first page shows 10, and load
        // more appends the remaining 2.
        for (int i = 0; i < 9; i++) {
            JsonObject d = server.store().find("doctors", "id", "d2").deepCopy();
            d.addProperty("id", "dx" + i);
            d.addProperty("recommend", 1);
            added.add(server.store().add("doctors", d));
        }
        try {
            TherpsiterFaceList_WebActivity activity = Robolectric.buildActivity(TherpsiterFaceList_WebActivity.class).setup().get();
            RecyclerView rlv = activity.findViewById(R.id.rlv);
            waitUntil(() -> rlv.getAdapter().getItemCount() == 10);
            ((SmartRefreshLayout) activity.findViewById(R.id.smart)).autoLoadMore();
            waitUntil(() -> rlv.getAdapter().getItemCount() == 12);
        } finally {
            for (JsonObject d : added) {
                server.store().remove("doctors", d);
            }
        }
    }

    @Test
    public void aLoadMoreThatFailsAsksForTheSamePageAgain() {
        List<JsonObject> added = new ArrayList<>();
        // Ten copies plus three existing make 13; only the copy with recommend -1 is marked, and
        // page 1 holds 10.
        for (int i = 0; i < 10; i++) {
            JsonObject d = server.store().find("doctors", "id", "d2").deepCopy();
            d.addProperty("id", "dy" + i);
            d.addProperty("recommend", i == 9 ? -1 : 1);
            added.add(server.store().add("doctors", d));
        }
        JsonObject last = added.get(9);
        last.addProperty("job", "x"); // page 2 cannot be read
        try {
            TherpsiterFaceList_WebActivity activity = Robolectric.buildActivity(TherpsiterFaceList_WebActivity.class).setup().get();
            RecyclerView rlv = activity.findViewById(R.id.rlv);
            SmartRefreshLayout smart = activity.findViewById(R.id.smart);
            waitUntil(() -> rlv.getAdapter().getItemCount() == 10);
            smart.autoLoadMore();
            // Advances the looper clock by 2 s, so delayed main-thread work from the load-more run
            // fires before the count is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settle();
            // The failed page adds nothing, and the list keeps its 10 rows.
            assertEquals(10, rlv.getAdapter().getItemCount());

            // With a numeric job, page 2 can be read again. Reaching 13 (10 plus the remaining 3)
            // shows the retry asked for page 2, not page 3.
            last.addProperty("job", 10);
            smart.autoLoadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitUntil(() -> rlv.getAdapter().getItemCount() == 13);
        } finally {
            for (JsonObject d : added) {
                server.store().remove("doctors", d);
            }
        }
    }

    @Test
    public void anInstitutionWithoutTherapistsShowsTheEmptyText() {
        TherpsiterFaceList_WebActivity activity = Robolectric.buildActivity(TherpsiterFaceList_WebActivity.class,
                new Intent().putExtra("id", "o3").putExtra("type", 3)).setup().get();
        // Institution o3 has no therapists: the empty text shows and the refresh layout is gone.
        waitUntil(() -> activity.findViewById(R.id.duf_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.smart).getVisibility());
    }
}
