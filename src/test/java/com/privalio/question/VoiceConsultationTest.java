/*
 * Robolectric tests that walk a voice consultation through its stages from the patient's side and
 * from the therapist's side. Each test seeds a paid order on the in-process server and keeps the
 * JsonObject it returns, which is the live stored record. The tests move the consultation on by
 * editing fields such as beginMsgTime, status and ready on that record, then call onRefresh so the
 * details screen reloads. Progress is checked through which of the one_ly to six_ly sections are
 * visible, and waitUntil is used wherever the screen fills from a network reply.
 */
package com.privalio.question;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.question.takeresovequestion.ResolveQuestionSayThinksActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VoiceConsultationTest extends ChatHost {

    /**
     * Returns the visibility of the view with this id, for comparison with View.VISIBLE or
     * View.GONE; the view must exist on the screen.
     */
    private static int shown(android.app.Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void patientsVoiceTabListsTheOrderAndOpensItsDetails() throws Exception {
        // The order's id is what the list row must hand to the details screen, as checked below.
        JsonObject order = paidOrder("u1", "d1", "s12", 1);

        MainActivity main = openConsultTab("13800000001");
        UserConsultationFragment tab = fragment(main, UserConsultationFragment.class);
        TextView badge = tab.getView().findViewById(R.id.img_num);
        // The badge is filled only after the order count arrives, so its text is read once it is
        // visible; "1" counts the single seeded order.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        // The consult tab is expected to open on page index 1 of its pager.
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.vp)).getCurrentItem());
        RecyclerView list = visibleList(fragment(main, VoiceConsultationFragment.class).getView());
        // The list loads asynchronously, so reading row 0 before the count reaches 1 would find no
        // row.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.zx_type)).getText().toString());

        row.performClick();
        // Robolectric records a started activity instead of launching it, so the intent is taken
        // from the shadow and the details screen is built from it by hand, with setup() running it
        // up to resumed.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceDetailsUserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(order.get("id").getAsString(), intent.getStringExtra("orderId"));
        VoiceDetailsUserActivity details = Robolectric.buildActivity(VoiceDetailsUserActivity.class, intent).setup().get();
        // one_ly appears once the details have loaded; in this order's state three_ly stays gone.
        waitUntil(() -> shown(details, R.id.one_ly) == View.VISIBLE);
        assertEquals("与 张伟 语音咨询", ((TextView) details.findViewById(R.id.title_textview)).getText().toString());
        assertEquals(View.GONE, shown(details, R.id.three_ly));
    }

    @Test
    public void patientGetsReadyInTheWindowSeesPhotosAndLaterTheAdviceAndRates() throws Exception {
        JsonObject order = paidOrder("u2", "d3", "s32", 2);
        // 120000 ms puts the call start two minutes ahead, the state in which the ready button is
        // expected to be enabled.
        order.addProperty("beginMsgTime", System.currentTimeMillis() + 120000);
        loginAs("13800000002");
        Intent intent = new Intent().putExtra("orderId", order.get("id").getAsString());
        VoiceDetailsUserActivity details = Robolectric.buildActivity(VoiceDetailsUserActivity.class, intent).setup().get();
        // three_ly holds the problem description and its photo grid.
        waitUntil(() -> shown(details, R.id.three_ly) == View.VISIBLE);
        assertEquals("膝盖术后三周，屈膝到九十度就疼", ((TextView) details.findViewById(R.id.describe)).getText().toString());
        GridView photos = details.findViewById(R.id.grid_view);
        assertEquals(1, photos.getAdapter().getCount());
        // getView with a null convertView builds a fresh cell from the adapter; clicking its
        // picture opens a dialog, which is checked and then dismissed.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.pic).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        Button ready = details.findViewById(R.id.be_on_it);
        assertTrue(ready.isEnabled());
        ready.performClick();
        // The button turns disabled only after the request completes; the toast and the stored
        // ready value of 10 show the write reached the order.
        waitUntil(() -> !ready.isEnabled());
        assertEquals("已准备就绪", ShadowToast.getTextOfLatestToast());
        assertEquals(10, order.get("ready").getAsInt());

        // Half an hour later the therapist has ended the call and written the advice.
        order.addProperty("beginMsgTime", System.currentTimeMillis() - 2400000);
        // 2400000 ms is forty minutes, so the start time now lies in the past; with status 11 and
        // a proposal stored under the order's caseId, the refreshed screen has advice to show.
        order.addProperty("status", 11);
        JsonObject advice = new JsonObject();
        advice.addProperty("caseId", order.get("caseId").getAsString());
        advice.addProperty("content", "每天做三组直腿抬高");
        advice.addProperty("proposalTime", System.currentTimeMillis());
        server.store().add("proposals", advice);
        // Without onRefresh the screen would keep the state it loaded at start.
        details.onRefresh();
        waitUntil(() -> shown(details, R.id.six_ly) == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(details, R.id.four_ly));
        assertEquals("每天做三组直腿抬高", ((TextView) details.findViewById(R.id.kfs_describe)).getText().toString());
        // Evaluating finishes the details screen and starts the rating screen with the order's
        // caseId.
        details.findViewById(R.id.to_evaluate).performClick();
        assertTrue(details.isFinishing());
        Intent rate = shadowOf(details).getNextStartedActivity();
        assertEquals(ResolveQuestionSayThinksActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(order.get("caseId").getAsString(), rate.getStringExtra("caseId"));
    }

    @Test
    public void therapistGetsReadyForHimselfAndGivesAdviceOnceTheCallIsOver() throws Exception {
        // The patient's ready field is already 10 here; the therapist's button must still be
        // enabled because it writes doctorReady, a separate field.
        JsonObject order = paidOrder("u3", "d1", "s12", 2);
        order.addProperty("beginMsgTime", System.currentTimeMillis() + 60000);
        order.addProperty("ready", 10);

        // On the therapist's consult tab the order is listed by VoiceConsultationDoctorFragment,
        // not by the patient's fragment.
        MainActivity main = openConsultTab("13900000011");
        RecyclerView list = visibleList(fragment(main, VoiceConsultationDoctorFragment.class).getView());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceDetailsDoctorActivity.class.getName(), intent.getComponent().getClassName());
        VoiceDetailsDoctorActivity details = Robolectric.buildActivity(VoiceDetailsDoctorActivity.class, intent).setup().get();
        waitUntil(() -> shown(details, R.id.three_ly) == View.VISIBLE);
        assertEquals("与 周杰 语音咨询", ((TextView) details.findViewById(R.id.title_textview)).getText().toString());
        Button ready = details.findViewById(R.id.be_on_it);
        assertTrue("the patient's ready is not the therapist's", ready.isEnabled());
        ready.performClick();
        waitUntil(() -> !ready.isEnabled());
        assertEquals(10, order.get("doctorReady").getAsInt());

        // Only the start time moves forty minutes back here; unlike the patient test, status is
        // left as seeded and six_ly still appears.
        order.addProperty("beginMsgTime", System.currentTimeMillis() - 2400000);
        details.onRefresh();
        waitUntil(() -> shown(details, R.id.six_ly) == View.VISIBLE);
        details.findViewById(R.id.to_proposal).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty advice box shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.ok_but).performClick();
        assertEquals("请输入咨询建议", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_info)).setText("每天做三组直腿抬高");
        dialog.findViewById(R.id.ok_but).performClick();
        // Once text is entered the dialog closes, five_ly shows the advice and to_proposal is
        // hidden.
        assertFalse(dialog.isShowing());
        waitUntil(() -> shown(details, R.id.five_ly) == View.VISIBLE);
        assertEquals("每天做三组直腿抬高", ((TextView) details.findViewById(R.id.kfs_describe)).getText().toString());
        assertEquals(View.GONE, shown(details, R.id.to_proposal));
        // The advice is also stored on the server in proposals, found by the order's caseId.
        assertEquals("每天做三组直腿抬高", server.store().find("proposals", "caseId", order.get("caseId").getAsString())
                .get("content").getAsString());
    }
}
