/*
 * Checks with Robolectric that the guide screen, a three-page ViewPager, sends the user to
 * MainActivity and finishes itself on both paths: from the one_tg_iv control on the first page,
 * and from tv_go after jumping to the last page.
 */
package com.privalio.welcome;

import androidx.viewpager.widget.ViewPager;

import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuautifulActivityTest extends AppHost {

    @Test
    public void theGuideLeadsToTheMainScreenFromItsFirstAndLastPages() {
        BuautifulActivity skip = Robolectric.buildActivity(BuautifulActivity.class).setup().get();
        ViewPager pages = skip.findViewById(R.id.vp);
        assertEquals(3, pages.getAdapter().getCount());
        skip.findViewById(R.id.one_tg_iv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(skip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skip.isFinishing());

        // A fresh activity is built because the first one is already finishing after its click.
        BuautifulActivity guide = Robolectric.buildActivity(BuautifulActivity.class).setup().get();
        ViewPager vp = guide.findViewById(R.id.vp);
        // Index 2 is the last of the three pages, and false skips the scroll animation; settle()
        // from AppHost runs before tv_go is clicked on that page.
        vp.setCurrentItem(2, false);
        settle();
        guide.findViewById(R.id.tv_go).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
