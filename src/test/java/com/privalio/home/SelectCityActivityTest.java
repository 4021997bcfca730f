/*
 * Drives the city picker activity, started with the located city and its coordinates as the extras
 * "city", "log" (longitude) and "lat". Tapping a city shows a confirm dialog. "no" leaves the
 * stored city alone and keeps the screen open. "ok" stores the city and its coordinates in SPUtil,
 * shows a toast and finishes with RESULT_OK and the picked CityModel under "model". When the
 * located city differs from the stored one, the same offer appears during setup without any tap.
 */
package com.privalio.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cretin.tools.cityselect.model.CityModel;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.myself.Ui;
import com.privalio.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectCityActivityTest extends AppHost {

    public static RecyclerView cities(SelectCityActivity activity) {
        // The list is the second child of the city_view widget; the lookup breaks if that widget's
        // child order changes.
        return (RecyclerView) ((ViewGroup) activity.findViewById(R.id.city_view)).getChildAt(1);
    }

    /** Taps the row of this city in the full list (the last row with its name). */
    public static void tapCity(SelectCityActivity activity, String name) {
        RecyclerView list = cities(activity);
        // A city can appear both among the hot cities and in the full list, so the search runs
        // from the end to hit the full-list row. Each row is read as a TextView.
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            android.view.View row = Ui.row(list, i);
            if (name.equals(((TextView) row).getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no city " + name);
    }

    static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title_o)).getText().toString();
    }

    static SelectCityActivity open(String city, double log, double lat) {
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class, new Intent()
                .putExtra("city", city).putExtra("log", log).putExtra("lat", lat)).setup().get();
        // The list fills asynchronously; more than 8 rows means the full list has arrived.
        waitUntil(() -> cities(activity).getAdapter().getItemCount() > 8);
        return activity;
    }

    @Test
    public void hotAndAllDistrictsShowAndAConfirmedPickIsStoredAndReturned() {
        SPUtil.putString("city", "北京市");
        SelectCityActivity activity = open("北京市", 116.4403, 39.9087);
        // current place, hot header + 4 hot cities, full-list header + 8 cities, and the first header
        assertEquals(16, cities(activity).getAdapter().getItemCount());
        tapCity(activity, "杭州市");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("将城市切换至 杭州市？", title(confirm));
        // Declining keeps the activity running and the stored city as it was.
        confirm.findViewById(R.id.no_tv).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("北京市", SPUtil.getString("city", ""));

        tapCity(activity, "杭州市");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("已成功切换至“杭州市”", ShadowToast.getTextOfLatestToast());
        assertEquals("杭州市", SPUtil.getString("city", ""));
        // The stored coordinates are the picked city's own, not the "log" and "lat" extras the
        // screen was opened with.
        assertEquals("120.1614", SPUtil.getString("Longitude", ""));
        assertEquals("30.2936", SPUtil.getString("Latitude", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CityModel picked = (CityModel) shadowOf(activity).getResultIntent().getSerializableExtra("model");
        assertEquals("杭州市", picked.getCityName());
        // Doubles are compared with a 1e-9 tolerance.
        assertEquals(30.2936, picked.getLat(), 1e-9);
    }

    @Test
    public void aLocatedCityOtherThanTheStoredOneIsOffered() {
        SPUtil.putString("city", "北京市");
        // Built inline rather than with open, because the offer dialog already exists once setup
        // returns and is read before any list wait.
        SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class, new Intent()
                .putExtra("city", "上海市").putExtra("log", 121.48).putExtra("lat", 31.2363)).setup().get();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("您在 上海市 是否切换？", title(offer));
        offer.findViewById(R.id.ok_tv).performClick();
        assertEquals("已成功切换至“上海市”", ShadowToast.getTextOfLatestToast());
        assertEquals("上海市", SPUtil.getString("city", ""));
        // The "log" extra 121.48 is stored as the string "121.48".
        assertEquals("121.48", SPUtil.getString("Longitude", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
