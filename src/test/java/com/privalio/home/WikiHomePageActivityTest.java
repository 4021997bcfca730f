/*
 * Drives the wiki home: a channel list (kfs_view), a tag flow layout of the selected channel's
 * children, an article list (rlv) sortable by views or by modify time with paging through
 * SmartRefreshLayout, and a 3D banner. open waits until both lists have adapters. Tests that
 * change the server store undo the change in finally so later tests see the same data.
 */
package com.privalio.home;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.login.LoginActivity;
import com.privalio.search.AllSearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static com.privalio.home.Home_WebFragmentTest.next;
import static com.privalio.myself.Ui.row;
import static com.privalio.home.Home_WebFragmentTest.tapBanner;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WikiHomePageActivityTest extends AppHost {

    static WikiHomePageActivity open() {
        WikiHomePageActivity activity = Robolectric.buildActivity(WikiHomePageActivity.class).setup().get();
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.kfs_view)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.rlv)).getAdapter() != null);
        return activity;
    }

    static String title(RecyclerView articles, int position) {
        return text(row(articles, position), R.id.title);
    }

    @Test
    public void homeShowsChannelsTagsAndArticlesInBothSortsAndOpensThem() {
        WikiHomePageActivity activity = open();
        RecyclerView channels = activity.findViewById(R.id.kfs_view);
        RecyclerView articles = activity.findViewById(R.id.rlv);
        ViewGroup tags = activity.findViewById(R.id.id_flowlayout);
        assertEquals(2, channels.getAdapter().getItemCount());
        // The first channel is selected on opening, and the tags are its children.
        assertEquals("疾病百科", ((TextView) activity.findViewById(R.id.channel_tree)).getText().toString());
        assertEquals(2, tags.getChildCount());
        assertEquals("颈椎病", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(4, articles.getAdapter().getItemCount());
        assertEquals("颈椎病的早期信号", title(articles, 0));
        assertEquals("如何为中老年人制定步行处方", title(articles, 3));

        // Raising a4's viewNum to 5000 puts it first under the view sort; finally sets it back to
        // 410 even if a wait fails.
        JsonObject walking = server.store().find("wikiArticles", "id", "a4");
        walking.addProperty("viewNum", 5000);
        try {
            activity.findViewById(R.id.view_num).performClick();
            // Each sort reloads the list asynchronously, so the first title is waited for, not
            // read at once.
            waitUntil(() -> "如何为中老年人制定步行处方".equals(title(articles, 0)));
            activity.findViewById(R.id.modify_time).performClick();
            waitUntil(() -> "颈椎病的早期信号".equals(title(articles, 0)));
        } finally {
            walking.addProperty("viewNum", 410);
        }

        // Tapping a channel's image switches the channel name and tags; a tag opens the children
        // page with the tag's channelId and the current channel's name as title.
        row(channels, 1).findViewById(R.id.iv_bg).performClick();
        assertEquals("康复训练", ((TextView) activity.findViewById(R.id.channel_tree)).getText().toString());
        assertEquals("运动处方", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        Intent channel = next(activity, WikiHomePageChildrenActivity.class);
        assertEquals("c22", channel.getStringExtra("channelId"));
        assertEquals("康复训练", channel.getStringExtra("title"));

        row(articles, 1).performClick();
        assertEquals("a2", next(activity, WikiArticleDetailActivity.class).getStringExtra("articleId"));
        activity.findViewById(R.id.top).performClick();
        assertEquals(3, next(activity, AllSearchActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void loadMoreAppendsTheNextPageOfArticles() {
        List<JsonObject> added = new ArrayList<>();
        // Eight copies of a4 with distinct ids and modifyTime 1000+i make 12 articles. The first
        // load shows 10 and load-more brings 12, so a page holds 10.
        for (int i = 0; i < 8; i++) {
            JsonObject a = server.store().find("wikiArticles", "id", "a4").deepCopy();
            a.addProperty("id", "ax" + i);
            a.addProperty("modifyTime", 1000 + i);
            // add returns the stored object, which is kept so finally removes exactly these
            // copies.
            added.add(server.store().add("wikiArticles", a));
        }
        try {
            WikiHomePageActivity activity = open();
            RecyclerView articles = activity.findViewById(R.id.rlv);
            assertEquals(10, articles.getAdapter().getItemCount());
            ((SmartRefreshLayout) activity.findViewById(R.id.smart)).autoLoadMore();
            waitUntil(() -> articles.getAdapter().getItemCount() == 12);
        } finally {
            for (JsonObject a : added) {
                server.store().remove("wikiArticles", a);
            }
        }
    }

    @Test
    public void wikiBannersAskForLoginThenOpenTheArticleAndTheChannel() throws Exception {
        WikiHomePageActivity activity = open();
        ViewGroup banner = activity.findViewById(R.id.banner_3d);
        // Page 0 leads to an article and page 1 to a channel. Both go to login while logged out,
        // and the same banner view opens them after loginAs.
        tapBanner(banner, 0);
        next(activity, LoginActivity.class);
        tapBanner(banner, 1);
        next(activity, LoginActivity.class);

        loginAs("13800000001");
        tapBanner(banner, 0);
        assertEquals("a1", next(activity, WikiArticleDetailActivity.class).getStringExtra("articleId"));
        tapBanner(banner, 1);
        assertEquals("c2", next(activity, WikiHomePageChildrenActivity.class).getStringExtra("channelId"));
    }
}
