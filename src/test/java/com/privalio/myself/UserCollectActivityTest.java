/*
 * Checks the collection screen's two tabs, one of collected centres and one of collected posts,
 * each found as a fragment by its type. Tests seed the test server store with questions rows and
 * associates rows that link a uid to a collected id, then build the activity and wait on the
 * adapters. They cover opening a centre or a post and paging in pages of ten. They also cover
 * clearing the rows after a refresh that brings none, the expand toggle of a long post,
 * follow-button visibility on a rebound row, and the empty views.
 */
package com.privalio.myself;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.myself.vp.ProguardArtivlesFragment;
import com.privalio.myself.vp.TheraptisCenterFragment;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.therapists.TherapistsPrivate_WebActivity;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserCollectActivityTest extends AppHost {

    /**
     * Finds the tab by fragment class rather than by position, so tab order does not matter; if
     * the fragment is absent, the test fails with its name.
     */
    private static View page(UserCollectActivity activity, Class<? extends Fragment> kind) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(kind.getSimpleName() + " not shown");
    }

    @Test
    public void collectedCentresAndPostsShowOnTheirTabsOpenTheirPagesRefreshAndLoadMore() throws Exception {
        loginAs("13800000001");
        UserCollectActivity activity = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
        // The centres tab is shown first, so its list is read straight after setup.
        RecyclerView centres = page(activity, TheraptisCenterFragment.class).findViewById(R.id.rlv);
        waitUntil(() -> centres.getAdapter().getItemCount() == 1);
        View centre = Ui.row(centres, 0);
        assertEquals("北京星鱼康复中心", Ui.text(centre, R.id.tv_therapists_name));
        // The click goes to a child view of the row, and the centre page receives the centre as a
        // MeshResultBean whose id is checked.
        centre.findViewById(R.id.tv_therapists_huoyuezhinum).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TherapistsPrivate_WebActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("o1", ((MeshResultBean) open.getSerializableExtra("resultBean")).getId());

        activity.findViewById(R.id.tv_article).performClick();
        // After switching to posts, the tab's own label is expected to read as a single space.
        assertEquals(" ", Ui.text(activity, R.id.tv_article));
        View posts = page(activity, ProguardArtivlesFragment.class);
        RecyclerView list = posts.findViewById(R.id.rlv);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The row's inner layout view takes the click, and the post page gets the question id
        // under the key id.
        Ui.row(list, 0).findViewById(R.id.layout).performClick();
        open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeiTiePivateActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("q2", open.getStringExtra("id"));

        // eleven more collected posts: a refresh shows the first page of ten, load-more adds the rest
        for (int i = 0; i < 11; i++) {
            // Each new question's generated id is read back from the stored row and linked to u1
            // with associatedType 1. With the one post already there, eleven more make twelve: a
            // refresh loads ten and load-more appends the last two.
            String id = server.store().add("questions", Ui.json("{uid:'u2',content:'收藏帖" + i + "',images:[]}")).get("id").getAsString();
            server.store().add("associates", Ui.json("{uid:'u1',associatedId:'" + id + "',associatedType:1}"));
        }
        SmartRefreshLayout smart = posts.findViewById(R.id.smart);
        smart.autoRefresh();
        // Idling two seconds lets the refresh's delayed callbacks run before the count is awaited.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        smart.autoLoadMore();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        // a refresh whose reply brings no rows leaves none of the old ones on screen
        SPUtils.saveValueToDefaultSpByCommit("set-cookie", "SESSION=expired");
        smart.autoRefresh();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The login flag dropping to false marks that the failed reply has been processed before
        // the list is inspected.
        waitUntil(() -> !SPUtil.getBoolean("islogin", true));
        settle();
        // getChildCount counts attached views, so zero means the twelve old rows were removed from
        // the screen.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aLongCollectedPostOffersItsFullText() throws Exception {
        loginAs("13800000002");
        // The doubled backslash puts a literal \n escape into the JSON, so the stored content
        // holds four lines.
        String id = server.store().add("questions", Ui.json("{uid:'u1',content:'第一周\\n第二周\\n第三周\\n第四周',images:[]}")).get("id").getAsString();
        server.store().add("associates", Ui.json("{uid:'u2',associatedId:'" + id + "',associatedType:1}"));
        UserCollectActivity activity = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
        activity.findViewById(R.id.tv_article).performClick();
        RecyclerView list = page(activity, ProguardArtivlesFragment.class).findViewById(R.id.rlv);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Measuring at 1080 wide and laying out gives the row a real width to wrap its text
        // against. The child at position 0 is then read from the laid-out list rather than bound
        // with Ui.row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        settle();
        View more = list.getChildAt(0).findViewById(R.id.textView62);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // After one tap the toggle text changes to the collapse label, showing it switched state.
        assertEquals("收起", ((TextView) more).getText().toString());
    }

    @Test
    public void aThreePicturePostRowReusedForATherapistsPostShowsFollowAgain() throws Exception {
        loginAs("13800000003");
        for (String uid : new String[]{"u1", "u11"}) {
            // Two posts with three images each are stored, one by u1 and one by u11, and both are
            // collected by u3.
            String id = server.store().add("questions", Ui.json("{uid:'" + uid + "',content:'" + uid + "',images:['a.png','b.png','c.png']}")).get("id").getAsString();
            server.store().add("associates", Ui.json("{uid:'u3',associatedId:'" + id + "',associatedType:1}"));
        }
        UserCollectActivity activity = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
        activity.findViewById(R.id.tv_article).performClick();
        RecyclerView list = page(activity, ProguardArtivlesFragment.class).findViewById(R.id.rlv);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Store order is not relied on: the row whose text reads u1 is taken as the patient's
        // post, and 1 - patient is the other one.
        int patient = Ui.text(Ui.row(list, 0), R.id.tv_therapistcenter_therapistknowledge).equals("u1") ? 0 : 1;
        // One holder is created and then bound twice, as recycling would do. The follow button
        // must be gone for the patient's post and visible again once the same holder shows the
        // other post, so a bind that only ever hides it fails.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(patient));
        list.getAdapter().bindViewHolder(holder, patient);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.btn_atcuted).getVisibility());
        list.getAdapter().bindViewHolder(holder, 1 - patient);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.btn_atcuted).getVisibility());
    }

    @Test
    public void withNothingCollectedBothTabsShowTheEmptyView() throws Exception {
        loginAs("13800000003");
        UserCollectActivity activity = Robolectric.buildActivity(UserCollectActivity.class).setup().get();
        View centres = page(activity, TheraptisCenterFragment.class);
        View posts = page(activity, ProguardArtivlesFragment.class);
        // Both tabs load on their own, so the wait needs both empty views visible before the
        // hidden lists are checked.
        waitUntil(() -> centres.findViewById(R.id.errdate).getVisibility() == View.VISIBLE
                && posts.findViewById(R.id.errdate).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, centres.findViewById(R.id.smart).getVisibility());
        assertEquals(View.GONE, posts.findViewById(R.id.smart).getVisibility());
    }
}
