/*
 * Robolectric tests of the checks made before a question form opens, when a service is chosen from
 * a therapist's profile, from the general therapist picker or from an institution's doctor list.
 * Orders are written straight into the server's store with order(), and because the returned
 * object is the stored record, a test can change its status or payStatus between two clicks on the
 * same screen to add or lift a block. A pass ends with TakeResolveQuestionActivity started with
 * the chosen therapist's extras; a block ends with a dialog whose message text is compared.
 */
package com.privalio.question.takeresovequestion;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.data.okhttp.WADataService;
import com.privalio.therapists.bean.TheraptisPrivateBean;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing a therapist's service and checking that an order may be made. */
public class ChooseTherapistTest extends AppHost {

    /** An order of patient uid with a therapist as the server keeps it (payStatus 4 = paid). */
    static JsonObject order(String uid, String doctorId, int payStatus, int status) {
        // The order copies the therapist's uid from the stored doctor with this doctorId, so
        // doctorId must name a seeded doctor.
        JsonObject order = new JsonObject();
        order.addProperty("uid", uid);
        order.addProperty("doctorId", doctorId);
        order.add("doctorUid", server.store().find("doctors", "id", doctorId).get("uid"));
        order.addProperty("payStatus", payStatus);
        order.addProperty("status", status);
        return server.store().add("orders", order);
    }

    /**
     * Reads the message view of the latest dialog; a dialog without android.R.id.message makes
     * this throw.
     */
    static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Robolectric runs no layout pass of its own, so the list is measured and laid out at 1080 by
     * 20000 pixels, tall enough that findViewByPosition returns a bound row for each item; the
     * same list is returned for chaining.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    @Test
    public void profileServiceChoiceOpensTheQuestionFormOrSaysAConsultationIsRunning() throws Exception {
        loginAs("13800000001");
        ThersptiersPrivate_WebActivity profile = Robolectric.buildActivity(ThersptiersPrivate_WebActivity.class,
                new Intent().putExtra("docId", "d2").putExtra("uId", "u12")).setup().get();
        TextView name = profile.findViewById(R.id.name);
        // The profile loads asynchronously; the price dialog is opened only once the therapist's
        // name is shown.
        waitUntil(() -> "陈静".equals(name.getText().toString()));
        // The same choice is made twice: the first pass opens the form and then adds a paid order
        // with d2, so the second pass is refused.
        for (int attempt = 0; attempt < 2; attempt++) {
            profile.findViewById(R.id.tv_all_price).performClick();
            Dialog services = ShadowDialog.getLatestDialog();
            assertEquals("¥20.00", ((TextView) services.findViewById(R.id.price_img_iv)).getText().toString());
            services.findViewById(R.id.txt_img_serve).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
            // Waits for either outcome: a started activity, or a latest dialog that has a message
            // view.
            waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
            if (attempt == 0) {
                Intent form = shadowOf(profile).getNextStartedActivity();
                assertEquals(TakeResolveQuestionActivity.class.getName(), form.getComponent().getClassName());
                // resultBean carries the uId extra given to the profile, and isAudioTv joins the
                // therapist's name and the service label.
                assertEquals("u12", form.getStringExtra("resultBean"));
                assertEquals("d2", form.getStringExtra("id"));
                assertEquals("s21", form.getStringExtra("doctorServeId"));
                assertEquals("陈静-图文咨询", form.getStringExtra("isAudioTv"));
                order("u1", "d2", 4, 2);
            }
        }
        // After the loop the latest dialog is the refusal from the second pass.
        assertEquals("您正在与该康复师进行咨询服务", dialogText());
    }

    @Test
    public void pickerListAndInstitutionDoctorsAreRefusedWhileAnOrderIsOpenOrUnpaid() throws Exception {
        loginAs("13800000002");
        JsonObject open = order("u2", "d1", 4, 1);
        ResolveQuestionToChanceTheraptisterActivity picker =
                Robolectric.buildActivity(ResolveQuestionToChanceTheraptisterActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.rlv_theraptister_change_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        int d1 = -1;
        // Row order is not fixed, so the position is found by the therapist's name; if no row
        // matched, d1 would stay -1.
        for (int i = 0; i < 3; i++) {
            TextView row = laidOut(list).getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_therapisters_name);
            d1 = "张伟".equals(row.getText().toString()) ? i : d1;
        }
        list.getLayoutManager().findViewByPosition(d1).performClick();
        // The refusal is shown both as a toast and as a dialog.
        waitUntil(() -> "还有未结束的订单".equals(ShadowToast.getTextOfLatestToast()));
        // Kept so the later wait can tell a new dialog from this one.
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("您还有未结束的订单", dialogText());

        // The first order is moved to status 15 and an order with d3 at payStatus 1 is added, so
        // the institution picker meets a different refusal.
        open.addProperty("status", 15);
        JsonObject unpaid = order("u2", "d3", 1, 1);
        // The profile of institution o1 is fetched straight through the service and waited on with
        // blockingFirst; its doctors bean becomes the extra that makes the picker list that
        // institution's doctors.
        String reply = WADataService.getService().getTheraptisPrivate(
                body(new JSONObject().put("data", new JSONObject().put("id", "o1")))).blockingFirst().string();
        TheraptisPrivateBean.DataBean.OrgDetailsBean.DoctorsBean doctors =
                new Gson().fromJson(reply, TheraptisPrivateBean.class).getData().getOrgDetails().getDoctors();
        ResolveQuestionToChanceTheraptisterActivity org = Robolectric.buildActivity(
                ResolveQuestionToChanceTheraptisterActivity.class, new Intent().putExtra("doctors", doctors)).setup().get();
        RecyclerView orgList = laidOut((RecyclerView) org.findViewById(R.id.rlv_theraptister_change_list));
        orgList.getLayoutManager().findViewByPosition(0).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != refusal);
        assertEquals("您正在与该康复师进行咨询服务", dialogText());

        // With payStatus changed to 7 the same row passes, the picker finishes, and the form opens
        // with that doctor's id and uid.
        unpaid.addProperty("payStatus", 7);
        orgList.getLayoutManager().findViewByPosition(0).performClick();
        waitUntil(org::isFinishing);
        Intent form = shadowOf(org).getNextStartedActivity();
        assertEquals(TakeResolveQuestionActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(doctors.getDoctorList().get(0).getId(), form.getStringExtra("id"));
        assertEquals(doctors.getDoctorList().get(0).getUid(), form.getStringExtra("resultBean"));
    }
}
