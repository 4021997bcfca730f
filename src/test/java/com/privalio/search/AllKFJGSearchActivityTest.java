/*
 * Exercises the institution search screen. The test stores a city and coordinates, opens the
 * activity with matching extras, and waits for each sort tab's list to show its expected first
 * institution as the tab buttons are clicked. It then checks that a row opens the institution page
 * with that institution's id, and that the input opens the general search with type 1. Finally it
 * picks another city through SelectCityActivity and checks that the city is stored and the lists
 * reload. The static helpers list and first are the polling probes that waitUntil relies on,
 * because the tabs load asynchronously.
 */
package com.privalio.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.home.SelectCityActivity;
import com.privalio.search.sousuofragment.KangFuJiGouHyzFragment;
import com.privalio.search.sousuofragment.KangFuJiGouJlFragment;
import com.privalio.search.sousuofragment.KangFuJiGouScFragment;
import com.privalio.search.sousuofragment.KangFuJiGouTjFragment;
import com.privalio.search.sousuofragment.KangFuJiGouZxlFragment;
import com.privalio.therapists.TherapistsPrivate_WebActivity;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.privalio.home.Home_WebFragmentTest.next;
import static com.privalio.myself.Ui.row;
import static com.privalio.home.Home_WebFragmentTest.tab;
import static com.privalio.myself.Ui.text;
import static com.privalio.home.SelectCityActivityTest.cities;
import static com.privalio.home.SelectCityActivityTest.tapCity;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AllKFJGSearchActivityTest extends AppHost {

    /**
     * Returns null while the tab's fragment has no view yet, so callers can poll before the tab
     * exists. tab is called twice: once to test for null and once to find the rlv list.
     */
    static RecyclerView list(AllKFJGSearchActivity activity, Class<? extends Fragment> cls) {
        return tab(activity, cls) == null ? null : (RecyclerView) tab(activity, cls).findViewById(R.id.rlv);
    }

    /** The name in the first row of the tab, once the tab shows rows. */
    static String first(AllKFJGSearchActivity activity, Class<? extends Fragment> tab) {
        RecyclerView rlv = list(activity, tab);
        // Null stands for both a missing list and an empty adapter, so waitUntil keeps retrying
        // until rows arrive instead of failing on row 0.
        return rlv == null || rlv.getAdapter().getItemCount() == 0 ? null : text(row(rlv, 0), R.id.tv_therapists_name);
    }

    @Test
    public void tabsSortInstitutionsWithDistanceFromTheStoredPlaceAndACityPickReloadsThem() {
        // The stored place and the intent extras hold the same city and coordinates, so the
        // distance asserted below does not depend on which source the screen reads.
        SPUtil.putString("city", "北京市");
        SPUtil.putString("Latitude", "39.9087");
        SPUtil.putString("Longitude", "116.4403");
        AllKFJGSearchActivity activity = Robolectric.buildActivity(AllKFJGSearchActivity.class, new Intent()
                .putExtra("city", "北京市").putExtra("log", 116.4403).putExtra("lat", 39.9087)).setup().get();
        waitUntil(() -> "北京星鱼康复中心".equals(first(activity, KangFuJiGouTjFragment.class)));
        RecyclerView recommended = list(activity, KangFuJiGouTjFragment.class);
        assertEquals(3, recommended.getAdapter().getItemCount());
        assertEquals("2.6km", text(row(recommended, 0), R.id.adress));
        activity.findViewById(R.id.tv_zxl).performClick();
        waitUntil(() -> "上海浦江神经康复医院".equals(first(activity, KangFuJiGouZxlFragment.class)));
        activity.findViewById(R.id.tv_hyz).performClick();
        waitUntil(() -> "北京星鱼康复中心".equals(first(activity, KangFuJiGouHyzFragment.class)));
        activity.findViewById(R.id.tv_sc).performClick();
        waitUntil(() -> "上海浦江神经康复医院".equals(first(activity, KangFuJiGouScFragment.class)));
        activity.findViewById(R.id.tv_jl).performClick();
        waitUntil(() -> "北京星鱼康复中心".equals(first(activity, KangFuJiGouJlFragment.class)));

        // Row 2 of this last tab is expected to be institution o3, which the page receives inside
        // a MeshResultBean under "resultBean".
        row(list(activity, KangFuJiGouJlFragment.class), 2).performClick();
        Intent page = next(activity, TherapistsPrivate_WebActivity.class);
        assertEquals("o3", ((MeshResultBean) page.getSerializableExtra("resultBean")).getId());
        activity.findViewById(R.id.input).performClick();
        assertEquals(1, next(activity, AllSearchActivity.class).getIntExtra("type", 0));

        // switch city: the picker gets the current place, its answer is stored and the lists reload
        activity.findViewById(R.id.tv_return).performClick();
        Intent pick = next(activity, SelectCityActivity.class);
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        // Waits until more than eight cities are listed before tapping one, because the picker
        // fills its list asynchronously.
        waitUntil(() -> cities(picker).getAdapter().getItemCount() > 8);
        tapCity(picker, "广州市");
        // Tapping the city raises a dialog, and its ok button is pressed before the picker is
        // expected to report RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Robolectric does not deliver the picker's result by itself, so the test hands it to the
        // search activity against the original request intent.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("广州市", SPUtil.getString("city", ""));
        waitUntil(() -> "广州南粤儿童康复中心".equals(first(activity, KangFuJiGouJlFragment.class)));
        assertEquals(View.VISIBLE, list(activity, KangFuJiGouJlFragment.class).getVisibility());
    }
}
