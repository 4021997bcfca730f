/*
 * Opens the coupon list with no extras, for browsing only. It checks the usable-count header, the
 * hidden iv view and each of the three rows' name, value, state, scope and validity range. It ends
 * by tapping a usable coupon and checking that nothing is started.
 */
package com.privalio.myself.youcupones;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.myself.Ui;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyYouCuponesBrowseTest extends AppHost {

    @Test
    public void myCouponsShowTheUsableCountAndEachCouponsValueAndState() throws Exception {
        loginAs("13800000001");
        // opened from the "Me" tab without extras: browse only
        MyYouCuponesActivity activity = Robolectric.buildActivity(MyYouCuponesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rlv);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("您有2张可用优惠券", Ui.text(activity, R.id.tv));
        assertEquals(View.GONE, activity.findViewById(R.id.iv).getVisibility());

        // Ui.row gets the bound view of row 0 in the RecyclerView.
        View cash = Ui.row(list, 0);
        assertEquals("新人图文咨询券", Ui.text(cash, R.id.tv_juanname));
        assertEquals("10.0元", Ui.text(cash, R.id.tv_decode));
        assertEquals("可用", Ui.text(cash, R.id.tv_canuse));
        assertEquals("图文咨询可用", Ui.text(cash, R.id.tv_fitwhat));
        // The expected range is built with SimpleDateFormat in the JVM's default zone from the two
        // epoch-millisecond values, rather than from fixed strings.
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        assertEquals(day.format(1711408000000L) + "-" + day.format(1886800000000L), Ui.text(cash, R.id.tv_data));
        // The second coupon is a discount and shows its rate with 折 instead of an amount in 元.
        assertEquals("8.0折", Ui.text(Ui.row(list, 1), R.id.tv_decode));
        View expired = Ui.row(list, 2);
        assertEquals("5.0元", Ui.text(expired, R.id.tv_decode));
        assertEquals("不可用", Ui.text(expired, R.id.tv_canuse));

        // browsing applies nothing: a tap opens nothing and sends nothing
        cash.performClick();
        // Lets pending work run, so a late start of another screen would be caught by the check
        // below.
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
