/*
 * Drives the therapist list screen under Robolectric against the host's in-process server store.
 * The first test grows the stored doctors to twelve so that paging shows, then checks where a row
 * click and the search icon lead, and afterwards removes what it added. The second test opens the
 * sort popup and waits for the list to be reloaded in the chosen order.
 */
package com.privalio.theraptiester;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.search.AllSearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.privalio.home.Home_WebFragmentTest.next;
import static com.privalio.myself.Ui.row;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TheraptiesterListFaceActivityTest extends AppHost {

    @Test
    public void listPagesOpensATherapistAndSearchOpensTheSquareSearch() {
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Each copy clones doctor d2 and overrides only id, recommend and isForeign; the last
            // copy (i == 8) is the only one marked foreign and not recommended.
            JsonObject d = server.store().find("doctors", "id", "d2").deepCopy();
            d.addProperty("id", "dy" + i);
            d.addProperty("recommend", i == 8 ? 0 : 1);
            d.addProperty("isForeign", i == 8 ? 10 : 0);
            added.add(server.store().add("doctors", d));
        }
        try {
            TheraptiesterListFaceActivity activity = Robolectric.buildActivity(TheraptiesterListFaceActivity.class).setup().get();
            RecyclerView rlv = activity.findViewById(R.id.rlv);
            // There are twelve doctors in all, the three seeded plus nine added, so the first load
            // shows ten and load-more adds the remaining two.
            waitUntil(() -> rlv.getAdapter().getItemCount() == 10);
            ((SmartRefreshLayout) activity.findViewById(R.id.smart)).autoLoadMore();
            waitUntil(() -> rlv.getAdapter().getItemCount() == 12);

            row(rlv, 0).performClick();
            Intent profile = next(activity, ThersptiersPrivate_WebActivity.class);
            assertEquals("d1", profile.getStringExtra("docId"));
            assertEquals("u11", profile.getStringExtra("uId"));
            // a foreign therapist's row opens nothing
            row(rlv, 11).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());

            activity.findViewById(R.id.iv_sousuo).performClick();
            assertEquals(2, next(activity, AllSearchActivity.class).getIntExtra("type", 0));
        } finally {
            // Removing the copies returns the shared store to its seeded doctors, which the sort
            // test relies on when it expects three rows.
            for (JsonObject d : added) {
                server.store().remove("doctors", d);
            }
        }
    }

    @Test
    public void aSortChosenInThePopupReloadsTheListInThatOrder() {
        TheraptiesterListFaceActivity activity = Robolectric.buildActivity(TheraptiesterListFaceActivity.class).setup().get();
        RecyclerView rlv = activity.findViewById(R.id.rlv);
        waitUntil(() -> rlv.getAdapter().getItemCount() == 3);
        assertEquals("张伟", text(row(rlv, 0), R.id.tv_therapisters_name));

        activity.findViewById(R.id.iv_change_xiala).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.tv_zixunliangsort).performClick();
        // Waiting on both the count and the first name makes sure the reloaded list is checked and
        // not the old one.
        waitUntil(() -> rlv.getAdapter().getItemCount() == 3 && "刘洋".equals(text(row(rlv, 0), R.id.tv_therapisters_name)));
        // Once things settle, the count must still be three: the sorted load replaces the rows
        // rather than appending to them.
        settle();
        assertEquals(3, rlv.getAdapter().getItemCount());
    }
}
