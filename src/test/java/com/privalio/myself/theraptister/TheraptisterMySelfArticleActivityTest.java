/*
 * Checks the therapist's own posts screen. Posts are shown in date groups: each outer row holds an
 * inner list of that day's posts. Tapping a post opens the post detail for a result, and once the
 * post is deleted there, the returned result makes the screen drop it. The helpers group and post
 * reach into the nested lists by adapter position, so each assertion reads one post's text.
 */
package com.privalio.myself.theraptister;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.proguard.WeiTiePivateActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TheraptisterMySelfArticleActivityTest extends AppHost {

    /** The posts of date group g as the screen shows them. */
    private static RecyclerView group(RecyclerView rv, int g) {
        // Needs the outer row at position g to be bound, because findViewHolderForAdapterPosition
        // returns null for an unbound position and the call would then throw a
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(g).itemView.findViewById(R.id.rlv);
    }

    private static String post(RecyclerView inner, int i) {
        return ((TextView) inner.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void myPostsAreGroupedByDayOpenAndADeletedOneLeavesTheList() throws Exception {
        loginAs("13900000011");
        JsonObject q = new JsonObject();
        q.addProperty("uid", "u11");
        q.addProperty("content", "今天的训练心得");
        // The date header check below reads createTime from q after this call, so the store's add
        // must write that field into q as well as return the new id.
        String id = server.store().add("questions", q).get("id").getAsString();

        TheraptisterMySelfArticleActivity mine = Robolectric.buildActivity(TheraptisterMySelfArticleActivity.class).setup().get();
        RecyclerView rv = mine.findViewById(R.id.rlv);
        // Two outer rows are expected: today's group with the new post and an older group holding
        // the existing post.
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // Idling the main looper lets the inner lists bind their rows before their view holders
        // are read.
        shadowOf(mine.getMainLooper()).idleFor(Duration.ofMillis(100));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(q.get("createTime").getAsLong()));
        assertEquals(today, ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_data)).getText().toString());
        assertEquals("今天的训练心得", post(group(rv, 0), 0));
        assertEquals("分享三个办公室颈椎放松动作：收下巴、肩胛后缩、侧屈拉伸，每个动作保持10秒，做5组。", post(group(rv, 1), 0));

        group(rv, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ly_item).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(WeiTiePivateActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(id, opened.intent.getStringExtra("id"));
        // The post must be opened for a result with request code 1003, so that the answer comes
        // back to this screen.
        assertEquals(1003, opened.requestCode);
        WeiTiePivateActivityTest.deleteThroughMenu(WeiTiePivateActivityTest.open(opened.intent));
        assertNull(server.store().find("questions", "id", id));

        // Result code 1002 is fed back after the delete. The screen reloads, so today's group
        // becomes empty while the older group keeps its single post.
        shadowOf(mine).receiveResult(opened.intent, 1002, null);
        shadowOf(mine.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, group(rv, 0).getAdapter().getItemCount());
        assertEquals(1, group(rv, 1).getAdapter().getItemCount());
    }
}
