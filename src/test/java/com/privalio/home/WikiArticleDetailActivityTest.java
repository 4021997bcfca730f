/*
 * Drives the wiki article page, opened with an "articleId" extra. open waits until the like icon
 * is visible, which the page shows only once it is ready. icon reads which mipmap the icon was
 * drawn from, and liked looks in the server store's "loves" for that user's like of that article.
 * A logged-in reader toggles the like and sees the icon and a toast change. A logged-out reader is
 * sent to login and the icon stays gone.
 */
package com.privalio.home;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.privalio.home.Home_WebFragmentTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WikiArticleDetailActivityTest extends AppHost {

    static WikiArticleDetailActivity open(String id) {
        WikiArticleDetailActivity activity = Robolectric.buildActivity(WikiArticleDetailActivity.class,
                new Intent().putExtra("articleId", id)).setup().get();
        waitUntil(() -> activity.findViewById(R.id.zan_iv).getVisibility() == View.VISIBLE);
        return activity;
    }

    static int icon(WikiArticleDetailActivity activity) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
        // compared with R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.zan_iv)).getDrawable()).getCreatedFromResId();
    }

    static boolean liked(String uid, String articleId) {
        for (JsonObject l : server.store().findAll("loves", "uid", uid)) {
            // Only records whose targetType is "article" count, so a like of another kind with the
            // same id does not match.
            if ("article".equals(l.get("targetType").getAsString()) && articleId.equals(l.get("targetId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void articleShowsAndALikeIsShownAndKeptThenUndone() throws Exception {
        loginAs("13800000002");
        WikiArticleDetailActivity activity = open("a3");
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("articleDetail.html?id=a3"));
        assertEquals(R.mipmap.article_zan, icon(activity));

        activity.findViewById(R.id.zan_iv).performClick();
        waitUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.article_zan_hui, icon(activity));
        assertTrue(liked("u2", "a3"));
        // A second, freshly opened page also shows the liked icon, so the state comes from the
        // store and not only from the first page's memory.
        assertEquals(R.mipmap.article_zan_hui, icon(open("a3")));

        activity.findViewById(R.id.zan_iv).performClick();
        waitUntil(() -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.mipmap.article_zan, icon(activity));
        assertTrue(!liked("u2", "a3"));
    }

    @Test
    public void readingLoggedOutAsksForLogin() {
        WikiArticleDetailActivity activity = Robolectric.buildActivity(WikiArticleDetailActivity.class,
                new Intent().putExtra("articleId", "a1")).setup().get();
        // The login screen is started asynchronously, so the test waits for a pending start before
        // next consumes it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        next(activity, LoginActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.zan_iv).getVisibility());
    }
}
