/*
 * Checks the city search screen. Once loaded it shows four hot cities, eight city groups and a
 * 27-entry letter index, and tapping a hot city or a district inside a group copies that name into
 * the search box. Clicking the box then hides the search icon.
 */
package com.privalio.search;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.privalio.myself.Ui.row;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;

public class SearchActivityTest extends AppHost {

    @Test
    public void hotCitiesIndexAndDistrictsShowAndATapFillsTheSearchBox() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.rlv_country);
        RecyclerView all = activity.findViewById(R.id.rlv_Allcity);
        EditText box = activity.findViewById(R.id.tv_search);
        // Both lists load asynchronously, so their counts are polled together before any row is
        // read.
        waitUntil(() -> hot.getAdapter().getItemCount() == 4 && all.getAdapter().getItemCount() == 8);
        assertEquals(27, ((RecyclerView) activity.findViewById(R.id.rlv_num)).getAdapter().getItemCount());
        assertEquals("上海市", text(row(hot, 1), R.id.tv_hot_city));

        row(hot, 2).performClick();
        assertEquals("广州市", box.getText().toString());

        // Each row of the grouped list holds its own nested list of cities. Group 7 contains a
        // single city.
        RecyclerView districts = row(all, 7).findViewById(R.id.item_rlv_city);
        assertEquals(1, districts.getAdapter().getItemCount());
        View nanjing = row(districts, 0);
        assertEquals("南京市", text(nanjing, R.id.tv_city_name));
        nanjing.findViewById(R.id.tv_city_name).performClick();
        assertEquals("南京市", box.getText().toString());

        box.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_search).getVisibility());
    }

    @Test
    public void theIndexRowsShowTheirLetters() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView index = activity.findViewById(R.id.rlv_num);
        assertEquals("A", text(row(index, 0), R.id.tv_ennnum));
        // Index 26, the last of the 27 entries, shows "#" instead of a letter.
        assertEquals("#", text(row(index, 26), R.id.tv_ennnum));
    }
}
