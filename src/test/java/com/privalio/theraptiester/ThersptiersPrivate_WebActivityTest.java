/*
 * Checks the therapist profile screen, opened with a doctor id and that therapist's user id,
 * against the store data. The open helper waits until the name view is filled, which marks the
 * profile as loaded. The follows helper reads the associates collection directly, so following is
 * checked in the store as well as on the button. The tests cover the shown details and links,
 * following and unfollowing as a logged-in patient, sharing, and the follow path when logged out.
 */
package com.privalio.theraptiester;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.login.LoginActivity;
import com.privalio.proguard.ProguardListActivity;
import com.privalio.proguard.WeiTiePivateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.privalio.home.Home_WebFragmentTest.next;
import static com.privalio.myself.Ui.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThersptiersPrivate_WebActivityTest extends AppHost {

    /**
     * Blocks until the profile request has filled the name, so callers can read any field right
     * away.
     */
    private static ThersptiersPrivate_WebActivity open(String docId, String uId) {
        ThersptiersPrivate_WebActivity activity = Robolectric.buildActivity(ThersptiersPrivate_WebActivity.class,
                new Intent().putExtra("docId", docId).putExtra("uId", uId)).setup().get();
        waitUntil(() -> ((TextView) activity.findViewById(R.id.name)).getText().length() > 0);
        return activity;
    }

    private static String text(ThersptiersPrivate_WebActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * True only when uid holds an associates record that points at target with associatedType 4,
     * the type this test treats as a follow.
     */
    private static boolean follows(String uid, String target) {
        return server.store().findAll("associates", "uid", uid).stream().anyMatch(a ->
                target.equals(a.get("associatedId").getAsString()) && a.get("associatedType").getAsInt() == 4);
    }

    @Test
    public void profileShowsDetailsPricesReviewsAndPostsAndFollowsThenUnfollows() throws Exception {
        // This is patient account u2, the uid that the follow check below looks for.
        loginAs("13800000002");
        ThersptiersPrivate_WebActivity activity = open("d1", "u11");
        assertEquals("张伟", text(activity, R.id.name));
        assertEquals("运动损伤与脊柱康复", text(activity, R.id.my_title));
        assertEquals("图文咨询 ¥30.00", text(activity, R.id.tw_tv));
        assertEquals("语音咨询 ¥80.00", text(activity, R.id.yy_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_one).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_two).getVisibility());
        assertEquals(1, ((ListView) activity.findViewById(R.id.wenzhen_talkabout_rlv)).getAdapter().getCount());
        RecyclerView posts = activity.findViewById(R.id.proguardweitie_rlv);
        assertEquals(1, posts.getAdapter().getItemCount());
        row(posts, 0).findViewById(R.id.item_ly).performClick();
        assertEquals("q2", next(activity, WeiTiePivateActivity.class).getStringExtra("id"));
        assertEquals("关注", text(activity, R.id.btn_guanzhu));

        activity.findViewById(R.id.btn_guanzhu).performClick();
        waitUntil(() -> "取消关注".equals(text(activity, R.id.btn_guanzhu)));
        assertTrue(follows("u2", "u11"));
        // A freshly opened profile also shows the followed label, so the state comes from the
        // store and not only from the clicked button.
        assertEquals("取消关注", text(open("d1", "u11"), R.id.btn_guanzhu));

        activity.findViewById(R.id.btn_guanzhu).performClick();
        waitUntil(() -> "关注".equals(text(activity, R.id.btn_guanzhu)));
        assertTrue(!follows("u2", "u11"));
    }

    @Test
    public void shareReportsAndAllPostsOpenTheTherapistsPosts() {
        ThersptiersPrivate_WebActivity activity = open("d3", "u13");
        activity.findViewById(R.id.iv_share).performClick();
        waitUntil(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.tv_all_wt).performClick();
        Intent posts = next(activity, ProguardListActivity.class);
        assertEquals("u13", posts.getStringExtra("uid"));
        assertEquals(2, posts.getIntExtra("type", 0));
    }

    @Test
    public void followWhenLoggedOutAsksForLoginAndFollowsNobody() {
        ThersptiersPrivate_WebActivity activity = open("d3", "u13");
        // Opening the profile starts nothing by itself; only the follow click sends the logged-out
        // user to login.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        activity.findViewById(R.id.btn_guanzhu).performClick();
        // Besides starting LoginActivity, the follow click finishes this screen, so the test waits
        // for finishing first.
        waitUntil(activity::isFinishing);
        next(activity, LoginActivity.class);
        // No associates row targets u13, so nothing was followed in the store.
        assertTrue(server.store().findAll("associates", "associatedId", "u13").isEmpty());
    }
}
