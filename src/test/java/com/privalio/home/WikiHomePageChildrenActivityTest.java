/*
 * Drives the wiki channel page, opened with "channelId" and optionally "lft", "rgt" and "title".
 * It shows the sibling channels, a count line and the channel's articles, and tapping a sibling
 * reloads both. When only channelId is given, as from a banner, the page fills its title and
 * siblings by itself and shows an empty text when there are no articles. Store entries a test adds
 * are removed in finally.
 */
package com.privalio.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.privalio.myself.Ui.row;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WikiHomePageChildrenActivityTest extends AppHost {

    static String shown(WikiHomePageChildrenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void channelShowsSiblingsCountAndArticlesAndSwitchesChannel() {
        // The copy keeps a2's fields apart from id and title, so it joins the same channel as a2:
        // that sibling then has two articles while c11 still has one.
        JsonObject extra = server.store().find("wikiArticles", "id", "a2").deepCopy();
        extra.addProperty("id", "a2b");
        extra.addProperty("title", "腰痛的居家缓解");
        server.store().add("wikiArticles", extra);
        try {
            WikiHomePageChildrenActivity activity = Robolectric.buildActivity(WikiHomePageChildrenActivity.class, new Intent()
                    .putExtra("channelId", "c11").putExtra("lft", 2).putExtra("rgt", 3).putExtra("title", "疾病百科")).setup().get();
            RecyclerView articles = activity.findViewById(R.id.rlv);
            // The title and the adapter arrive asynchronously; both must be in place before
            // asserting.
            waitUntil(() -> shown(activity, R.id.title).length() > 0 && articles.getAdapter() != null);
            assertEquals("疾病百科", shown(activity, R.id.title));
            RecyclerView siblings = activity.findViewById(R.id.kfs_view);
            assertEquals(2, siblings.getAdapter().getItemCount());
            assertEquals("腰痛", text(row(siblings, 1), R.id.name_tv));
            // The count line follows the article count of the selected channel: 1 here, 2 after
            // switching.
            assertEquals("共有 1 条百科知识", shown(activity, R.id.num));
            assertEquals(1, articles.getAdapter().getItemCount());
            assertEquals("颈椎病的早期信号", text(row(articles, 0), R.id.title));

            row(siblings, 1).findViewById(R.id.iv_bg).performClick();
            waitUntil(() -> articles.getAdapter().getItemCount() == 2);
            assertEquals("共有 2 条百科知识", shown(activity, R.id.num));
            row(articles, 1).performClick();
            // Row 1 of the switched channel is the added copy a2b.
            assertEquals("a2b", shadowOf(activity).getNextStartedActivity().getStringExtra("articleId"));
        } finally {
            server.store().remove("wikiArticles", extra);
        }
    }

    @Test
    public void aChannelOpenedFromABannerWithoutArticlesShowsTheEmptyText() {
        // A new channel under c2, with lft 13 and rgt 14 and no articles.
        JsonObject empty = new JsonObject();
        empty.addProperty("id", "c23");
        empty.addProperty("name", "空栏目");
        empty.addProperty("parentId", "c2");
        empty.addProperty("lft", 13);
        empty.addProperty("rgt", 14);
        server.store().add("wikiChannels", empty);
        try {
            WikiHomePageChildrenActivity activity = Robolectric.buildActivity(WikiHomePageChildrenActivity.class,
                    new Intent().putExtra("channelId", "c23")).setup().get();
            waitUntil(() -> activity.findViewById(R.id.duf_tv).getVisibility() == View.VISIBLE);
            // With no articles the count line is gone while the empty text shows.
            assertEquals(View.GONE, activity.findViewById(R.id.num).getVisibility());
            // The title fills separately from the empty text, so it gets its own wait; the sibling
            // list then has three rows, the new channel among them.
            waitUntil(() -> "康复训练".equals(shown(activity, R.id.title)));
            assertEquals(3, ((RecyclerView) activity.findViewById(R.id.kfs_view)).getAdapter().getItemCount());
        } finally {
            server.store().remove("wikiChannels", empty);
        }
    }
}
