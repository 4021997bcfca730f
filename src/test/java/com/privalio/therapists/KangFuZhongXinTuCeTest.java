/*
 * Fetches institution o1's album through the real data service, passes it to the album screen as
 * the "albums" extra, and checks that both pictures are bound and laid out with the placeholder
 * hidden. A second activity started without albums shows the empty image and text and hides the
 * grid.
 */
package com.privalio.therapists;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.data.okhttp.WADataService;
import com.privalio.therapists.bean.TheraptisPrivateBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class KangFuZhongXinTuCeTest extends AppHost {

    @Test
    public void theAlbumOfAnInstitutionShowsEachPictureAndNoAlbumShowsThePlaceholder() throws Exception {
        JSONObject request = new JSONObject().put("data", new JSONObject().put("id", "o1"));
        // blockingFirst waits for the first emitted response, so the reply can be parsed
        // synchronously inside the test.
        String reply = WADataService.getService().getTheraptisPrivate(body(request)).blockingFirst().string();
        TheraptisPrivateBean.DataBean.OrgDetailsBean.AlbumsBean albums =
                new Gson().fromJson(reply, TheraptisPrivateBean.class).getData().getOrgDetails().getAlbums();

        KangFuZhongXinTuCe album = Robolectric.buildActivity(KangFuZhongXinTuCe.class,
                new Intent().putExtra("albums", albums)).setup().get();
        RecyclerView grid = album.findViewById(R.id.rlv);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Measuring and laying out at a fixed 1080x1920 size makes the RecyclerView create its
        // child views. getChildCount then counts rows actually laid out, not just the adapter's
        // items.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, album.findViewById(R.id.iv_nullpic).getVisibility());

        KangFuZhongXinTuCe none = Robolectric.buildActivity(KangFuZhongXinTuCe.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.iv_nullpic).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_nullcon).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.rlv).getVisibility());
    }
}
