/*
 * Tests the institution list screen. After the list reaches three rows, the top institution fills
 * the header views, and each row shows a name and a consult count. Clicking a row opens the
 * institution page with that institution's id, and the research icon opens the city search. A
 * second test checks that the drop-down toggle opens a popup and that a second click dismisses
 * that same popup.
 */
package com.privalio.therapists;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.search.SearchActivity;
import com.privalio.theraptiester.MeshResultBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.privalio.home.Home_WebFragmentTest.next;
import static com.privalio.myself.Ui.row;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TherapistsActivityTest extends AppHost {

    @Test
    public void institutionsAreListedUnderTheTopOneAndOpenTheirPage() {
        TherapistsActivity activity = Robolectric.buildActivity(TherapistsActivity.class).setup().get();
        RecyclerView rlv = activity.findViewById(R.id.rlv);
        // The header views are checked only after this poll, once the loaded data is present.
        waitUntil(() -> rlv.getAdapter().getItemCount() == 3);
        assertEquals("北京星鱼康复中心", ((TextView) activity.findViewById(R.id.tv_institutio_name)).getText().toString());
        assertEquals("北京市朝阳区建国路88号", ((TextView) activity.findViewById(R.id.tv_institutio_address)).getText().toString());
        assertEquals("上海浦江神经康复医院", text(row(rlv, 1), R.id.tv_therapists_name));
        // The consult count carries a text prefix and two spaces before the number, so the whole
        // string must match exactly.
        assertEquals("咨询量  930", text(row(rlv, 1), R.id.tv_therpists_zixunnum));

        row(rlv, 1).performClick();
        Intent page = next(activity, TherapistsPrivate_WebActivity.class);
        assertEquals("o2", ((MeshResultBean) page.getSerializableExtra("resultBean")).getId());

        activity.findViewById(R.id.iv_research).performClick();
        next(activity, SearchActivity.class);
    }

    @Test
    public void theSortBoxClosesThePopupItOpened() {
        TherapistsActivity activity = Robolectric.buildActivity(TherapistsActivity.class).setup().get();
        activity.findViewById(R.id.iv_xiala_more).performClick();
        // This takes the popup the first click opened. The same object is checked again after the
        // second click.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        activity.findViewById(R.id.iv_xiala_more).performClick();
        assertFalse(pop.isShowing());
    }
}
