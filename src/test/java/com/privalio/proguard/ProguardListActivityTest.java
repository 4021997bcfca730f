/*
 * Opens the square list screen with two kinds of filter extras: an institution id with type 1, and
 * an author uid with type 2. Each must show only the matching post. In the author case, that post
 * is opened and deleted through WeiTiePivateActivityTest's menu helper. The delete result is then
 * handed back, and the row must leave the list.
 */
package com.privalio.proguard;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static com.privalio.myself.Ui.row;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProguardListActivityTest extends AppHost {

    /**
     * Text of the first row's post body.
     */
    private static String firstPost(RecyclerView rv) {
        return text(row(rv, 0), R.id.tv_therapistcenter_therapistknowledge);
    }

    @Test
    public void theSquareFilteredByInstitutionShowsItsTherapistsPosts() {
        // as the institution page opens it
        ProguardListActivity list = Robolectric.buildActivity(ProguardListActivity.class,
                new Intent().putExtra("orgId", "o1").putExtra("type", 1)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rlv);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // Settles after the first row appears, so any further rows arrive before the exact count
        // is checked.
        settle();
        assertEquals("广场微贴", ((android.widget.TextView) list.findViewById(R.id.tv_tool_name)).getText().toString());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(firstPost(rv).startsWith("分享三个办公室颈椎放松动作"));
    }

    @Test
    public void theSquareFilteredByAuthorOpensAPostAndLosesItWhenDeleted() throws Exception {
        // Logged in as the post's author, because deleteThroughMenu expects the menu to hide
        // reporting and offer deleting.
        loginAs("13800000002");
        // as the therapist page opens it, with the author's uid
        ProguardListActivity list = Robolectric.buildActivity(ProguardListActivity.class,
                new Intent().putExtra("uid", "u2").putExtra("type", 2)).setup().get();
        RecyclerView rv = list.findViewById(R.id.rlv);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(firstPost(rv).startsWith("顺产三个月了"));

        row(rv, 0).findViewById(R.id.item_ly).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("q3", opened.intent.getStringExtra("id"));
        WeiTiePivateActivityTest.deleteThroughMenu(WeiTiePivateActivityTest.open(opened.intent));
        assertNull(server.store().find("questions", "id", "q3"));
        // 1002 is the code the post screen sets after a delete, as deleteThroughMenu asserts.
        // Received with no data, it removes the opened row, taking the count from 1 to 0.
        shadowOf(list).receiveResult(opened.intent, 1002, null);
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
