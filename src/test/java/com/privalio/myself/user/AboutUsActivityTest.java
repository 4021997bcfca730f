/*
 * Opens the about screen, checks its version label and checks that each of four entries starts a
 * screen carrying its own type extra. The last entry is reached by a long click instead of a tap.
 * Each getNextStartedActivity call takes the intent that the preceding click started.
 */
package com.privalio.myself.user;

import android.widget.TextView;

import com.privalio.AppHost;
import com.privalio.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsActivityTest extends AppHost {

    @Test
    public void showsTheVersionAndOpensItsPages() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Version Code 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.iv_callus).performClick();
        assertEquals(7, shadowOf(about).getNextStartedActivity().getIntExtra("type", 0));
        about.findViewById(R.id.iv_hezuo).performClick();
        // Two entries carry the same type 7.
        assertEquals(7, shadowOf(about).getNextStartedActivity().getIntExtra("type", 0));
        about.findViewById(R.id.iv_goodthings).performClick();
        assertEquals(12, shadowOf(about).getNextStartedActivity().getIntExtra("type", 0));
        about.findViewById(R.id.tv).performLongClick();
        assertEquals(13, shadowOf(about).getNextStartedActivity().getIntExtra("type", 0));
    }
}
