/*
 * Robolectric tests of the question form that turns a described problem into an unpaid order.
 * openForm supplies the extras a therapist profile sends for d1's text service, chooseCategory
 * picks a category through the popup drawer, and picture writes real PNG files for the photo
 * picker's result. A successful submit uploads the photos, stores the question in caseInquiries
 * under the new order's id and opens PayActivity. When a local check or the server refuses, the
 * form stays open and the submit button is enabled again.
 */
package com.privalio.question.takeresovequestion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.question.PayActivity;
import com.privalio.utils.MyGridView;
import com.privalio.utils.photos.Photo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Describing the problem and creating the order, then going on to payment. */
public class TakeResolveQuestionActivityTest extends AppHost {

    /** The question form as the therapist profile opens it for the text service of d1. */
    static TakeResolveQuestionActivity openForm() {
        // isAudioServe false selects the text service; resultBean carries the therapist's uid, and
        // doctorServeId names the service being bought.
        Intent intent = new Intent().putExtra("resultBean", "u11").putExtra("id", "d1").putExtra("jobName", "资深康复师")
                .putExtra("isAudioServe", false).putExtra("doctorServeId", "s11")
                .putExtra("isAudioTv", "张伟-图文咨询").putExtra("userType", 20);
        return Robolectric.buildActivity(TakeResolveQuestionActivity.class, intent).setup().get();
    }

    static void chooseCategory(TakeResolveQuestionActivity form) {
        settle();
        form.findViewById(R.id.tv_chance_ly).performClick();
        // The drawer is a PopupWindow, so it is found through the application's shadow; position 0
        // of the first grid and position 1 of the second are chosen, a pair stored as caseTypeId
        // t12, as the first test checks.
        PopupWindow drawer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((MyGridView) drawer.getContentView().findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        ((MyGridView) drawer.getContentView().findViewById(R.id.grid_one)).performItemClick(null, 1, 1);
        drawer.getContentView().findViewById(R.id.btn_popReturnBackSelect_submit).performClick();
        assertFalse(drawer.isShowing());
        assertEquals("腰椎间盘突出", ((TextView) form.findViewById(R.id.tv_chance)).getText().toString());
    }

    static File picture(String name, int width) throws Exception {
        // The bitmap is width by 300 pixels, so pictures of 400 and 500 pixels give files with
        // different contents.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, 300, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void describedProblemWithTwoPhotosBecomesAnUnpaidOrderAndOpensPayment() throws Exception {
        loginAs("13800000001");
        int ordersBefore = server.store().list("orders").size();
        TakeResolveQuestionActivity form = openForm();
        ((EditText) form.findViewById(R.id.et_content)).setText("膝盖上下楼疼，蹲下起不来");
        // The counter shows characters typed out of 500: the text has 12 characters, giving
        // 12/500.
        assertEquals("12/500", ((TextView) form.findViewById(R.id.tv_count)).getText().toString());
        chooseCategory(form);
        ((CheckBox) form.findViewById(R.id.cb_isback)).setChecked(true);
        // Checking the private box shows a toast at once and is later stored as isSecret 1.
        assertEquals("开启私密咨询", ShadowToast.getTextOfLatestToast());

        RecyclerView photos = form.findViewById(R.id.rlv);
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 400);
        // Position 0 of the photo list is the add tile.
        photos.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_addimg).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(101, picker.requestCode);
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(new Photo(picture("knee1.png", 400).getPath()));
        picked.add(new Photo(picture("knee2.png", 500).getPath()));
        // The picked photos come back under keyOfEasyPhotosResult; the list then holds 3 cells,
        // the 2 photos plus the add tile.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", picked));
        assertEquals(3, photos.getAdapter().getItemCount());

        form.findViewById(R.id.tv_push).performClick();
        // The button is disabled right after the click, before the request completes.
        assertFalse(form.findViewById(R.id.tv_push).isEnabled());
        waitUntil(form::isFinishing);

        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        TakeAskBean.DataBean.OrderBean order = (TakeAskBean.DataBean.OrderBean) pay.getSerializableExtra("order");
        assertEquals(2, pay.getStringArrayListExtra("pic").size());
        // Exactly one order was added, at payStatus 1, and the pay screen received the two local
        // picture paths.
        assertEquals(ordersBefore + 1, server.store().list("orders").size());
        assertEquals(1, server.store().find("orders", "id", order.getId()).get("payStatus").getAsInt());
        // The question is stored in caseInquiries under the same id as the order.
        JsonObject question = server.store().find("caseInquiries", "id", order.getId());
        assertEquals("膝盖上下楼疼，蹲下起不来", question.get("content").getAsString());
        assertEquals("t12", question.get("caseTypeId").getAsString());
        assertEquals(1, question.get("isSecret").getAsInt());
        JsonArray images = question.getAsJsonArray("images");
        assertEquals(2, images.size());
        assertNotEquals(images.get(0).getAsString(), images.get(1).getAsString());
        for (int i = 0; i < 2; i++) {
            String key = images.get(i).getAsString();
            // Each image key must name a file the server received under starfish-01; replaceAll
            // collapses runs of slashes, so a key that begins with a slash still gives
            // starfish-01/key.
            assertNotNull(key, server.store().file(("starfish-01/" + key).replaceAll("/+", "/")));
        }
    }

    @Test
    public void emptyTextOrNoCategoryIsRefusedAndAServerRefusalIsShown() throws Exception {
        loginAs("13800000002");
        TakeResolveQuestionActivity form = openForm();
        // The local checks run in order: empty text is refused first, then a missing category.
        form.findViewById(R.id.tv_push).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_content)).setText("肩膀抬不起来");
        form.findViewById(R.id.tv_push).performClick();
        assertEquals("请选择问题分类", ShadowToast.getTextOfLatestToast());

        // A paid order with d1 already exists, so the server refuses the new question; the button
        // is enabled again and the form stays open.
        ChooseTherapistTest.order("u2", "d1", 4, 2);
        chooseCategory(form);
        form.findViewById(R.id.tv_push).performClick();
        waitUntil(() -> form.findViewById(R.id.tv_push).isEnabled());
        assertEquals("您与该康复师还有未结束的咨询", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aSubmitThatCannotReachTheServerLetsTheQuestionBeSubmittedAgain() throws Exception {
        loginAs("13800000003");
        TakeResolveQuestionActivity form = openForm();
        ((EditText) form.findViewById(R.id.et_content)).setText("手腕扭伤两天，转动时疼");
        chooseCategory(form);
        TextView push = form.findViewById(R.id.tv_push);
        String api = System.getProperty("api.url");
        // Only the click runs with api.url set to port 1 on localhost, where nothing is expected
        // to answer; finally restores the previous address even if the click throws, so later
        // requests and tests use it again.
        System.setProperty("api.url", "http://127.0.0.1:1/api/");
        try {
            push.performClick();
        } finally {
            System.setProperty("api.url", api);
        }
        // The button is disabled while the failing request is pending, then enabled again with its
        // original label.
        assertFalse(push.isEnabled());
        waitUntil(push::isEnabled);
        assertEquals("提交咨询", push.getText().toString());
        assertFalse(form.isFinishing());
    }
}
