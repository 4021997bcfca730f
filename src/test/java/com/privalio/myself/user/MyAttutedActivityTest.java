/*
 * Checks the followed-therapists list. It reads the title, then one card's name, hospital, follow
 * count and badge image, and finally checks that tapping the card opens the therapist's page with
 * the doctor and user ids as extras. Ui.text and Ui.row read texts and list rows.
 */
package com.privalio.myself.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.myself.Ui;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyAttutedActivityTest extends AppHost {

    @Test
    public void followedTherapistsShowAsCardsAndATapOpensTheTherapist() throws Exception {
        loginAs("13800000001");
        MyAttutedActivity activity = Robolectric.buildActivity(MyAttutedActivity.class).setup().get();
        assertEquals("我的关注", Ui.text(activity, R.id.tv));
        RecyclerView list = activity.findViewById(R.id.rlv);
        // The logged-in patient follows one therapist in the server's data, so the list waits for
        // exactly one card.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View card = Ui.row(list, 0);
        assertEquals("张伟", Ui.text(card, R.id.tv_therapisters_name));
        assertEquals("北京星鱼康复中心", Ui.text(card, R.id.tv_hospital));
        assertEquals("关注量 1", Ui.text(card, R.id.tv_guannum));
        // The badge is compared by the resource id Robolectric records when a drawable is created
        // from a resource, since the drawables themselves cannot be compared directly.
        assertEquals(R.mipmap.zskfs_ic, shadowOf(((ImageView) card.findViewById(R.id.iv_bodybiaoshi)).getDrawable()).getCreatedFromResId());
        card.findViewById(R.id.lay_cons).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThersptiersPrivate_WebActivity.class.getName(), open.getComponent().getClassName());
        // The page needs both ids, under the extras docId and uId.
        assertEquals("d1", open.getStringExtra("docId"));
        assertEquals("u11", open.getStringExtra("uId"));
    }
}
