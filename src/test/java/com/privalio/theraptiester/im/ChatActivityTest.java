/*
 * Exercises the consultation chat screen with the host's fake chat service. Messages are pushed
 * with sendAs, the patient logs in to chat, and the screen is built from conversation extras. The
 * first test follows an ongoing consultation through the history load, sending, a reply and ending
 * it, which moves the order to status 11 and opens the rating screen. The second shows that a
 * rated consultation is read-only and that one ended but not yet rated leads straight to rating.
 */
package com.privalio.theraptiester.im;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.chat.ChatRecord;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.ExtBean;
import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.R;
import com.privalio.question.ChatHost;
import com.privalio.question.takeresovequestion.ResolveQuestionSayThinksActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatActivityTest extends ChatHost {

    /** The extras the patient's text consultation list puts for a conversation with therapist u11 (hxu11). */
    private static Intent patientChat(JsonObject order, String isType, int status) {
        // The ext bean describes the conversation from the patient's side: u1 and hxu1 are the
        // patient, u11 and hxu11 the therapist, and the business key ties messages to the order.
        ExtBean ext = new ExtBean();
        ext.setZid("u1");
        ext.setAid("u11");
        ext.setUtype(1);
        ext.setFromUid("u1");
        ext.setToUid("u11");
        ext.setName("李明");
        ext.setMessageType(1);
        ext.setHxUsername("hxu1");
        ext.setBusinessType("order");
        ext.setBusinessKey(order.get("id").getAsString());
        ext.setDoctorName("张伟");
        ext.setDoctorHxUsername("hxu11");
        ext.setFromId("hxu11");
        ext.setToId("hxu1");
        TakeAskBean.DataBean.OrderBean bean = new TakeAskBean.DataBean.OrderBean();
        bean.setId(order.get("id").getAsString());
        bean.setcaseId(order.get("caseId").getAsString());
        // userId names the chat account whose conversation is loaded; tests for another therapist
        // override it after this call, while the ext bean still names hxu11.
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("ext", ext).putExtra("isType", isType).putExtra("status", status)
                .putExtra("caseId", order.get("caseId").getAsString()).putExtra("order", bean)
                .putExtra("userType", 20).putExtra("userId", "hxu11");
    }

    /**
     * Assumes a text body; a message of any other kind would fail the cast.
     */
    private static String text(EMMessage message) {
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    @Test
    public void patientChatsTherapistRepliesAndEndingTheConsultationLeadsToRating() throws Exception {
        // Order status 2 is an ongoing consultation, so the input bar is expected to be shown.
        JsonObject order = paidOrder("u1", "d1", "s11", 2);
        // Sent before the patient logs in, this message must come back as history when the chat
        // opens, which gives the single row asserted below.
        sendAs("hxu11", "pw0011", "hxu1", "请问现在膝盖还肿吗？");
        chatLogin(loginAs("13800000001"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, patientChat(order, "1", 2)).setup().get();
        settle();
        ListView messages = chat.findViewById(R.id.notice_lv_messages);
        assertEquals(1, messages.getAdapter().getCount());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.notice_ll_input).getVisibility());

        ((TextView) chat.findViewById(R.id.notice_et_message)).setText("肿已经消了");
        chat.findViewById(R.id.notice_btn_send).performClick();
        // The last entry in the fake service's record is the message just sent, read on the
        // service side rather than from the list.
        List<EMMessage> record = ChatRecord.messages();
        EMMessage sent = record.get(record.size() - 1);
        assertEquals("hxu1", sent.getFrom());
        assertEquals("hxu11", sent.getTo());
        assertEquals("肿已经消了", text(sent));
        // The attributes are taken from the ext bean: userName from its name, messageType from its
        // message type and businessKey from its business key.
        assertEquals("whl   text", sent.getStringAttribute("em_message", null));
        assertEquals("李明", sent.getStringAttribute("userName", null));
        assertEquals(1, sent.getIntAttribute("messageType", 0));
        assertEquals(order.get("id").getAsString(), sent.getStringAttribute("businessKey", null));
        assertEquals("", ((TextView) chat.findViewById(R.id.notice_et_message)).getText().toString());
        assertEquals(2, messages.getAdapter().getCount());

        // The therapist answers from the therapist's app; it reaches this device through the listener.
        sendAs("hxu11", "pw0011", "hxu1", "好的，继续做屈膝练习", "messageType", 1, "doctorName", "张伟");
        settle();
        // Three rows: the earlier history, the patient's message and the reply delivered through
        // the listener.
        assertEquals(3, messages.getAdapter().getCount());
        assertEquals("好的，继续做屈膝练习", text((EMMessage) messages.getAdapter().getItem(2)));
        assertEquals("张伟", ((TextView) chat.findViewById(R.id.notice_tv_title)).getText().toString());

        ImageView finish = chat.findViewById(R.id.iv_finish);
        assertEquals(R.mipmap.finishcommunication, shadowOf(finish.getDrawable()).getCreatedFromResId());
        finish.performClick();
        waitUntil(chat::isFinishing);
        assertEquals("咨询已结束", ShadowToast.getTextOfLatestToast());
        // Ending the consultation moves the stored order from 2 to 11, the ended-but-unrated
        // status that the second test uses.
        assertEquals(11, server.store().find("orders", "id", order.get("id").getAsString()).get("status").getAsInt());
        Intent rate = shadowOf(chat).getNextStartedActivity();
        assertEquals(ResolveQuestionSayThinksActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(order.get("caseId").getAsString(), rate.getStringExtra("caseId"));
    }

    @Test
    public void aFinishedConsultationOnlyShowsItsHistoryAndOneAwaitingRatingOffersTheRating() throws Exception {
        JsonObject done = paidOrder("u2", "d2", "s21", 15);
        sendAs("hxu12", "pw0012", "hxu2", "记得每天做凯格尔运动");
        chatLogin(loginAs("13800000002"));
        // The d2 therapist chats as hxu12, so userId is replaced to load that conversation; status
        // 15 marks the consultation as rated.
        Intent intent = patientChat(done, "2", 15).putExtra("userId", "hxu12");
        ChatActivity finished = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        settle();
        assertEquals(1, ((ListView) finished.findViewById(R.id.notice_lv_messages)).getAdapter().getCount());
        assertEquals(View.GONE, finished.findViewById(R.id.notice_ll_input).getVisibility());
        assertEquals(View.VISIBLE, finished.findViewById(R.id.notice_tv_read_only).getVisibility());
        // With status 15, neither the input bar nor the finish icon appears, only the read-only
        // notice.
        assertEquals(View.GONE, finished.findViewById(R.id.iv_finish).getVisibility());

        done.addProperty("status", 11);
        // Status 11 reaches this screen through the status extra handed to patientChat.
        ChatActivity toRate = Robolectric.buildActivity(ChatActivity.class, patientChat(done, "2", 11).putExtra("userId", "hxu12"))
                .setup().get();
        settle();
        assertEquals(View.GONE, toRate.findViewById(R.id.notice_ll_input).getVisibility());
        ImageView rate = toRate.findViewById(R.id.iv_finish);
        assertEquals(R.mipmap.to_evaluate_ic, shadowOf(rate.getDrawable()).getCreatedFromResId());
        rate.performClick();
        // Unlike ending a live consultation, going to rating finishes the screen within the click,
        // with no wait.
        assertTrue(toRate.isFinishing());
        Intent next = shadowOf(toRate).getNextStartedActivity();
        assertEquals(ResolveQuestionSayThinksActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(done.get("caseId").getAsString(), next.getStringExtra("caseId"));
    }
}
