/*
 * Tests the institution detail page. open wraps an id in a MeshResultBean, starts the activity and
 * waits until the name view has text. shown reads a view's text by id, count reads a list's row
 * count, and collected searches the test server's stored associates for a type 2 record linking an
 * account to an institution. The tests cover the loaded details, the banner picture viewer,
 * collecting and uncollecting, the call, share, team, post and document links, asking the
 * institution after login, an institution without a team, and collecting after the page failed to
 * load.
 */
package com.privalio.therapists;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.TherpsiterFaceList_WebActivity;
import com.privalio.WebView_WebActivity;
import com.privalio.login.LoginActivity;
import com.privalio.proguard.ProguardListActivity;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.theraptiester.im.ChatActivity;
import com.privalio.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.privalio.home.Home_WebFragmentTest.next;
import static com.privalio.myself.Ui.row;
import static com.privalio.home.Home_WebFragmentTest.tapBanner;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TherapistsPrivate_WebActivityTest extends AppHost {

    static TherapistsPrivate_WebActivity open(String id) {
        MeshResultBean bean = new MeshResultBean();
        bean.setId(id);
        TherapistsPrivate_WebActivity activity = Robolectric.buildActivity(TherapistsPrivate_WebActivity.class,
                new Intent().putExtra("resultBean", bean)).setup().get();
        // The page counts as loaded once the name view holds text, and every test reads the page
        // only after this.
        waitUntil(() -> shown(activity, R.id.tv_therapist_name).length() > 0);
        return activity;
    }

    static String shown(TherapistsPrivate_WebActivity activity, int id) {
        // Searches from the decor view, so a view anywhere in the window is found by its id.
        return text(activity.getWindow().getDecorView(), id);
    }

    static int count(TherapistsPrivate_WebActivity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** Whether the server holds a collect (type 2) of the institution by this account. */
    static boolean collected(String uid, String orgId) {
        // A record matches only when its associatedId equals the institution and its
        // associatedType is 2. Any other record of the same uid is ignored.
        return server.store().findAll("associates", "uid", uid).stream().anyMatch(a ->
                orgId.equals(a.get("associatedId").getAsString()) && a.get("associatedType").getAsInt() == 2);
    }

    @Test
    public void pageShowsTheInstitutionAndCollectsThenUncollects() throws Exception {
        loginAs("13800000002");
        // The distance asserted below is expected from these stored coordinates.
        SPUtil.putString("Latitude", "39.9087");
        SPUtil.putString("Longitude", "116.4403");
        TherapistsPrivate_WebActivity activity = open("o1");
        assertEquals("北京星鱼康复中心", shown(activity, R.id.tv_therapist_name));
        assertEquals("560", shown(activity, R.id.tv_xaioxinum));
        assertEquals("周一至周六 08:30-18:00", shown(activity, R.id.time));
        assertEquals("2.6km", shown(activity, R.id.tv_juli));
        assertTrue(shown(activity, R.id.zhuanfa_head).startsWith("一站式运动与产后康复机构"));
        assertEquals("产后康复", text(row((RecyclerView) activity.findViewById(R.id.grid_view), 1), R.id.tv_business));
        assertEquals(3, count(activity, R.id.grid_view));
        assertEquals(2, count(activity, R.id.therapisterteam_rlv));
        assertEquals(1, count(activity, R.id.wenzhen_talkabout_rlv));
        assertEquals(1, count(activity, R.id.proguardweitie_rlv));

        // Taps banner index 1, the second of two pictures. In the viewer dialog, the content
        // root's first child holds the pages, and its second child is the counter text, which
        // reads "2/2".
        tapBanner((ViewGroup) activity.findViewById(R.id.mbanner), 1);
        Dialog viewer = ShadowDialog.getLatestDialog();
        ViewGroup pages = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(viewer.isShowing());
        assertEquals("2/2", ((TextView) pages.getChildAt(1)).getText().toString());

        CheckBox like = activity.findViewById(R.id.iv_like);
        assertTrue(!like.isChecked());
        like.performClick();
        // Each click waits for its toast, because the checkbox and the server record are checked
        // only after the request completes.
        waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // After collecting, both the checkbox and the server record must agree. The uncollect
        // below requires both to be cleared.
        assertTrue(like.isChecked() && collected("u2", "o1"));
        like.performClick();
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!like.isChecked() && !collected("u2", "o1"));
    }

    @Test
    public void callShareTeamPostsAndDocumentsOpenTheirScreens() {
        TherapistsPrivate_WebActivity activity = open("o1");
        activity.findViewById(R.id.iv_call).performClick();
        // The call button starts an ACTION_CALL intent directly with the institution's tel:
        // number.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-65000001", call.getData().toString());
        activity.findViewById(R.id.iv_write).performClick();
        // Sharing is judged only by its success toast.
        waitUntil(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.tv_all_therapistsers).performClick();
        assertEquals("o1", next(activity, TherpsiterFaceList_WebActivity.class).getStringExtra("id"));
        activity.findViewById(R.id.zysk_iv).performClick();
        // The document icon opens the web view screen with type 2.
        assertEquals(2, next(activity, WebView_WebActivity.class).getIntExtra("type", 0));
        activity.findViewById(R.id.tv_all_wt).performClick();
        assertEquals("o1", next(activity, ProguardListActivity.class).getStringExtra("orgId"));
        row((RecyclerView) activity.findViewById(R.id.proguardweitie_rlv), 0).findViewById(R.id.item_ly).performClick();
        assertEquals("q2", next(activity, WeiTiePivateActivity.class).getStringExtra("id"));
        row((RecyclerView) activity.findViewById(R.id.therapisterteam_rlv), 0).findViewById(R.id.item_ly).performClick();
        assertEquals("d1", next(activity, ThersptiersPrivate_WebActivity.class).getStringExtra("docId"));
    }

    @Test
    public void askingTheInstitutionOpensItsChatAfterLogin() throws Exception {
        TherapistsPrivate_WebActivity activity = open("o1");
        activity.findViewById(R.id.iv_want_toask).performClick();
        // While logged out, asking leads to login. After loginAs, the same button opens the chat.
        next(activity, LoginActivity.class);

        loginAs("13800000003");
        activity.findViewById(R.id.iv_want_toask).performClick();
        Intent chat = next(activity, ChatActivity.class);
        // The chat id is "hxorg" followed by the institution id o1.
        assertEquals("hxorgo1", chat.getStringExtra("userId"));
        assertEquals(10, chat.getIntExtra("status", 0));
        assertEquals(23, chat.getIntExtra("userType", 0));
        // The chat record appears asynchronously, so it is polled for before its orgId is read.
        waitUntil(() -> !server.store().findAll("orgChats", "uid", "u3").isEmpty());
        assertEquals("o1", server.store().findAll("orgChats", "uid", "u3").get(0).get("orgId").getAsString());
    }

    @Test
    public void anInstitutionWithoutTeamSaysSoAndCollectingLoggedOutAsksForLogin() {
        TherapistsPrivate_WebActivity activity = open("o3");
        // Institution o3 has no team. The empty image takes the list's place, and the
        // all-therapists link only shows a toast.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_nocontent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.therapisterteam_rlv).getVisibility());
        activity.findViewById(R.id.tv_all_therapistsers).performClick();
        assertEquals("该康复机构下没有康复师哦", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_like).performClick();
        // Collecting while logged out finishes this page and starts login, and no associate record
        // for o3 is created.
        waitUntil(activity::isFinishing);
        next(activity, LoginActivity.class);
        assertTrue(server.store().findAll("associates", "associatedId", "o3").isEmpty());
    }

    @Test
    public void collectingAnInstitutionThatFailedToLoadKeepsTheScreen() throws Exception {
        loginAs("13800000002");
        MeshResultBean bean = new MeshResultBean();
        bean.setId("nope");
        TherapistsPrivate_WebActivity activity = Robolectric.buildActivity(TherapistsPrivate_WebActivity.class,
                new Intent().putExtra("resultBean", bean)).setup().get();
        // The id "nope" makes the load fail, which shows as the failure toast.
        waitUntil(() -> "康复机构onNe失败该康复机构不存在".equals(ShadowToast.getTextOfLatestToast()));
        CheckBox like = activity.findViewById(R.id.iv_like);
        boolean before = like.isChecked();
        like.performClick();
        // With no data loaded, clicking collect only shows a toast. The checkbox keeps its earlier
        // state and the page stays open, unlike the logged-out case.
        assertEquals("数据请求中", ShadowToast.getTextOfLatestToast());
        assertEquals(before, like.isChecked());
        assertTrue(!activity.isFinishing());
    }
}
