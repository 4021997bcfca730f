/*
 * Tests the text consultation lists on the patient and therapist sides. paidOrder puts a paid
 * order and its case into the server store under one shared id, and sendAs writes the other side's
 * messages. openConsultTab then logs in by phone and opens the tab. Tests read a row's name, last
 * message, status text and unread count, follow a click into ChatActivity, and delete through a
 * long press and its confirmation dialog. They also cover the empty list and an expired session.
 * Lists load asynchronously, so each test waits on the adapter count before reading rows.
 */
package com.privalio.question;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hyphenate.easeui.domain.ExtBean;
import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.theraptiester.im.ChatActivity;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TextConsultationFragmentTest extends ChatHost {

    @Test
    public void patientSeesTheConsultationWithStatusAndUnreadBadgeAndOpensItsChat() throws Exception {
        // Order status 2 for patient u1 with d1; the therapist's account then sends two messages.
        // The row therefore expects unread count 2 and the second message as its preview, while
        // the tab badge expects 1.
        JsonObject order = paidOrder("u1", "d1", "s11", 2);
        sendAs("hxu11", "pw0011", "hxu1", "请问现在膝盖还肿吗？");
        sendAs("hxu11", "pw0011", "hxu1", "方便的话发张照片");

        MainActivity main = openConsultTab("13800000001");
        UserConsultationFragment tab = fragment(main, UserConsultationFragment.class);
        TextView txtBadge = tab.getView().findViewById(R.id.tv_num);
        waitUntil(() -> txtBadge.getVisibility() == View.VISIBLE);
        assertEquals("1", txtBadge.getText().toString());

        TextConsultationFragment text = fragment(main, TextConsultationFragment.class);
        RecyclerView list = visibleList(text.getView());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("张伟", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("方便的话发张照片", ((TextView) row.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.zx_type)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());

        row.performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("hxu11", chat.getStringExtra("userId"));
        assertEquals("1", chat.getStringExtra("isType"));
        // The status extra mirrors the order's status 2. caseId and the order's id are equal
        // because paidOrder gives the case and the order one id. toUid is d1's uid u11.
        assertEquals(2, chat.getIntExtra("status", 0));
        assertEquals(order.get("id").getAsString(), chat.getStringExtra("caseId"));
        assertEquals(order.get("id").getAsString(), ((TakeAskBean.DataBean.OrderBean) chat.getSerializableExtra("order")).getId());
        assertEquals("u11", ((ExtBean) chat.getSerializableExtra("ext")).getToUid());

        // Read in the chat, the conversation shows no unread badge on return.
        Robolectric.buildActivity(ChatActivity.class, chat).setup().pause().stop().destroy();
        text.onResume();
        waitUntil(() -> row(list, 0).findViewById(R.id.tv_num).getVisibility() == View.GONE);
    }

    @Test
    public void therapistSeesThePatientsConsultationAndOpeningItStartsTheConsultation() throws Exception {
        // This order starts at status 1 with beginMsgTime 0, and the row still shows the same
        // status text as in the first test.
        JsonObject order = paidOrder("u2", "d2", "s21", 1);
        sendAs("hxu2", "pw0002", "hxu12", "产后六周，腰背酸痛，可以开始训练吗？");

        MainActivity main = openConsultTab("13900000012");
        TextConsultationDoctorFragment text = fragment(main, TextConsultationDoctorFragment.class);
        RecyclerView list = visibleList(text.getView());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("王芳", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.zx_type)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());

        row.performClick();
        // Both the chat start and the server's status change to 2 are awaited together, since they
        // come back independently; beginMsgTime must then be set.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                && server.store().find("orders", "id", order.get("id").getAsString()).get("status").getAsInt() == 2);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("hxu2", chat.getStringExtra("userId"));
        assertEquals("1", chat.getStringExtra("isType"));
        assertTrue(server.store().find("orders", "id", order.get("id").getAsString()).get("beginMsgTime").getAsLong() > 0);
    }

    @Test
    public void longPressDeletesTheConversationAfterConfirming() throws Exception {
        paidOrder("u3", "d3", "s31", 2);
        sendAs("hxu13", "pw0013", "hxu3", "先做一周的平衡训练");

        MainActivity main = openConsultTab("13800000003");
        TextConsultationFragment text = fragment(main, TextConsultationFragment.class);
        RecyclerView list = visibleList(text.getView());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        // The long press opens a confirmation dialog. no_tv only dismisses it and keeps the row,
        // and ok_tv deletes it with a success toast.
        row(list, 0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After a reload the list is still empty, so the deletion is stored on the server for the
        // patient.
        text.onResume();
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        // Logging in as the therapist and fetching page 1 of type-1 conversations still finds the
        // message: deleting removes it only from the patient's side.
        loginAs("13900000013");
        JSONObject page = new JSONObject().put("data", new JSONObject().put("messageType", 1).put("pageNum", 1));
        assertTrue("the therapist keeps it", WADataService.getService().togetConversationList(body(page))
                .blockingFirst().string().contains("先做一周的平衡训练"));
    }

    @Test
    public void withoutConversationsTheListSaysSoAndAnExpiredSessionLeadsToLogin() throws Exception {
        MainActivity main = openConsultTab("13800000009");
        TextConsultationFragment text = fragment(main, TextConsultationFragment.class);
        TextView empty = text.getView().findViewById(R.id.duf_tv);
        // An account with no conversations shows the empty text and hides the smart container.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无咨询消息", empty.getText().toString());
        assertEquals(View.GONE, text.getView().findViewById(R.id.smart).getVisibility());

        // Overwriting the stored cookie with an expired session makes the reload on onResume fail
        // authentication. getBoolean defaults to true, so the wait passes only once the app has
        // explicitly stored false, and then LoginActivity must have been started.
        SPUtils.saveValueToDefaultSpByCommit("set-cookie", "SESSION=expired");
        text.onResume();
        waitUntil(() -> !SPUtil.getBoolean("islogin", true));
        assertFalse(SPUtil.getBoolean("isHxlogin", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
