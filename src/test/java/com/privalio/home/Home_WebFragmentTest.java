/*
 * Drives the user home fragment inside MainActivity under Robolectric, then reads its views, taps
 * them and checks which screen opens next. openHome builds the activity and waits until the
 * institution list has its three rows before any test looks at the view. The located place comes
 * from system properties, which a test sets before openHome and noLocation clears after each test.
 * The stored place lives in SPUtil. next and tapBanner are public static so the other test classes
 * in this package reuse them for checking started screens and tapping banner pages.
 */
package com.privalio.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.TherpsiterFaceList_WebActivity;
import com.privalio.login.LoginActivity;
import com.privalio.myself.user.MyJiangLiActivity;
import com.privalio.proguard.ProguardFragment;
import com.privalio.search.AllKFJGSearchActivity;
import com.privalio.search.AllSearchActivity;
import com.privalio.therapists.TherapistsPrivate_WebActivity;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.privalio.myself.Ui.row;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Home_WebFragmentTest extends AppHost {

    /** The next screen the activity started, which must be of this class. */
    public static Intent next(Activity activity, Class<?> screen) {
        // Takes the oldest started intent not yet checked, so calls check starts in the order they
        // happened; if nothing was started, next is null and getComponent throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The view of the activity's fragment of this class (a pager tab), once it has one. */
    public static View tab(androidx.fragment.app.FragmentActivity activity, Class<? extends Fragment> cls) {
        // Only a fragment that already has a view counts; null means the caller got here before
        // the tab created its view.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Taps the banner's page at this position (the page in view after swiping to it); the banner's pager is its first child. */
    public static void tapBanner(ViewGroup banner, int position) {
        // Jumps without smooth scrolling so the scroll offset moves to the target page at once.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(position, false);
        // A fixed 1080x480 measure and layout give the pager's children real left edges; without a
        // layout every child sits at 0 and the nearest-page search below cannot tell them apart.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 480);
        View page = null;
        // The x where the current page starts; e.g. position 2 with 1080-wide pages and no padding
        // gives scrollX 2160, so the child whose left is 2160 is chosen.
        int shown = pager.getScrollX() + pager.getPaddingLeft();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The pager can hold off-screen pages as children in any order, so the page is found
            // by the left edge nearest to the shown x rather than by getChildAt(position); on a
            // tie the earlier child is kept.
            if (page == null || Math.abs(child.getLeft() - shown) < Math.abs(page.getLeft() - shown)) {
                page = child;
            }
        }
        page.performClick();
    }

    /**
     * Clearing all three properties keeps one test's location from reaching the next; a test that
     * sets none runs with no located place.
     */
    @After
    public void noLocation() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
        System.clearProperty("location.city");
    }

    /** Opens the app's main screen (tab 0) and waits for the user home to fill; returns the home's view. */
    static View openHome(MainActivity[] main) {
        // The one-slot array lets both the lambda and the caller see the activity; setup runs it
        // through create, start and resume.
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three is the number of institutions the list shows; a test that adds or removes
        // institutions would wait here until it times out.
        waitUntil(() -> home(main[0]).getView() != null && ((RecyclerView) home(main[0]).getView()
                .findViewById(R.id.rlv_theraters_list)).getAdapter().getItemCount() == 3);
        return home(main[0]).getView();
    }

    /**
     * Returns the first Home_WebFragment among the activity's fragments, whether hidden or shown;
     * an AssertionError means MainActivity made none.
     */
    static Fragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Home_WebFragment) {
                return f;
            }
        }
        throw new AssertionError("no user home");
    }

    @Test
    public void homeShowsBannersTherapistsAndNearbyInstitutionsAndStoresTheFirstFix() {
        // Set before openHome so this point is the first fix the home receives.
        System.setProperty("location.latitude", "39.9087");
        System.setProperty("location.longitude", "116.4703");
        System.setProperty("location.city", "北京市");
        MainActivity[] main = new MainActivity[1];
        View view = openHome(main);
        RecyclerView doctors = view.findViewById(R.id.rlv_theraptister);
        RecyclerView orgs = view.findViewById(R.id.rlv_theraters_list);
        assertEquals(3, doctors.getAdapter().getItemCount());
        assertEquals("张伟", text(row(doctors, 0), R.id.tv_name));
        assertEquals("北京星鱼康复中心", text(row(orgs, 0), R.id.tv_therapists_name));
        assertEquals(3, ((ViewPager) ((ViewGroup) view.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // The city is written asynchronously; the coordinates are asserted right after without a
        // wait, so they must already be stored by the time the city is.
        waitUntil(() -> "北京市".equals(SPUtil.getString("city", "")));
        assertEquals("39.9087", SPUtil.getString("Latitude", ""));
        assertEquals("116.4703", SPUtil.getString("Longitude", ""));

        // back from the square, the home reloads with the stored place and shows each row once
        view.findViewById(R.id.iv_shequguangchang).performClick();
        // After opening the square the home is hidden rather than removed, and changeFragment(0)
        // shows the same fragment again. The count staying at 3 checks that the reload replaced
        // the rows instead of appending to them.
        settle();
        assertTrue(home(main[0]).isHidden());
        main[0].changeFragment(0);
        settle();
        assertEquals(3, orgs.getAdapter().getItemCount());
        // Only the address before the "|" is fixed; the text after it is the distance from the
        // stored place.
        assertTrue(text(row(orgs, 0), R.id.tv_therapist_place).startsWith("北京市朝阳区建国路88号|"));
    }

    @Test
    public void aStoredCityIsKeptAndItsPlaceOrdersTheInstitutions() {
        // The stored place differs from the located one, so each assertion shows which of the two
        // the home used.
        SPUtil.putString("city", "广州市");
        SPUtil.putString("Latitude", "23.1351");
        SPUtil.putString("Longitude", "113.2708");
        System.setProperty("location.latitude", "39.9087");
        System.setProperty("location.longitude", "116.4703");
        System.setProperty("location.city", "北京市");
        RecyclerView orgs = openHome(new MainActivity[1]).findViewById(R.id.rlv_theraters_list);
        // The first row is the Guangzhou address at 5.5km, so the institutions are ordered and
        // measured from the stored point, not the located Beijing fix.
        assertEquals("广州市天河区体育西路10号|5.5km", text(row(orgs, 0), R.id.tv_therapist_place));
        // After settling, the stored city and latitude are unchanged: a located fix does not
        // overwrite a place already stored.
        settle();
        assertEquals("广州市", SPUtil.getString("city", ""));
        assertEquals("23.1351", SPUtil.getString("Latitude", ""));
    }

    @Test
    public void bannersOpenTheirScreensAndInviteRewardsAsksForLogin() throws Exception {
        MainActivity[] main = new MainActivity[1];
        ViewGroup banner = openHome(main).findViewById(R.id.banner);
        // Banner pages 0, 1 and 2 open a therapist page (docId), an institution page (a serialized
        // MeshResultBean) and the invite rewards page. Page 2 goes to login while logged out; the
        // same banner view, tapped again after loginAs, opens the rewards page, so login is
        // checked at tap time.
        tapBanner(banner, 0);
        assertEquals("d1", next(main[0], ThersptiersPrivate_WebActivity.class).getStringExtra("docId"));
        tapBanner(banner, 1);
        Intent org = next(main[0], TherapistsPrivate_WebActivity.class);
        assertEquals("o1", ((MeshResultBean) org.getSerializableExtra("resultBean")).getId());
        tapBanner(banner, 2);
        next(main[0], LoginActivity.class);
        loginAs("13800000001");
        tapBanner(banner, 2);
        next(main[0], MyJiangLiActivity.class);
    }

    @Test
    public void shortcutsOpenTheSquareListsSearchAndTheWikiOnlyWhenConfigured() {
        // Set before openHome; a later home built with "N" hides the wiki shortcut.
        SPUtil.putString("wiki", "Y");
        MainActivity[] main = new MainActivity[1];
        View view = openHome(main);
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_baike).getVisibility());
        view.findViewById(R.id.iv_baike).performClick();
        next(main[0], WikiHomePageActivity.class);
        view.findViewById(R.id.iv_zixunfuwu).performClick();
        assertEquals(3, next(main[0], TherpsiterFaceList_WebActivity.class).getIntExtra("type", 0));
        view.findViewById(R.id.iv_kangfuzhongxin).performClick();
        next(main[0], AllKFJGSearchActivity.class);
        view.findViewById(R.id.tv_search).performClick();
        // The -1 default tells an absent extra apart from the expected 0.
        assertEquals(0, next(main[0], AllSearchActivity.class).getIntExtra("type", -1));
        row((RecyclerView) view.findViewById(R.id.rlv_theraptister), 1).performClick();
        assertEquals("u13", next(main[0], ThersptiersPrivate_WebActivity.class).getStringExtra("uId"));
        // The tap lands on the activity-count label inside the institution row, not on the row
        // itself.
        row((RecyclerView) view.findViewById(R.id.rlv_theraters_list), 0).findViewById(R.id.tv_therapists_huoyuezhinum).performClick();
        next(main[0], TherapistsPrivate_WebActivity.class);
        view.findViewById(R.id.iv_shequguangchang).performClick();
        settle();
        // After opening the square, a fragment must be ProguardFragment exactly when it is shown
        // in tabcontent, so every other fragment is hidden or lives in another container.
        for (Fragment f : main[0].getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof ProguardFragment, !f.isHidden() && f.getId() == R.id.tabcontent);
        }

        SPUtil.putString("wiki", "N");
        // openHome puts a new activity into main[0], replacing the one used above.
        assertEquals(View.GONE, openHome(main).findViewById(R.id.iv_baike).getVisibility());
    }
}
