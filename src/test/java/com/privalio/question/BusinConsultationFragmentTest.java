/*
 * Exercises the institution consultation flows in Robolectric against the test server and the chat
 * record. Each test first writes messages from the other account with sendAs, then logs in by
 * phone and opens the consultation tab with openConsultTab. It then reads the list rows and
 * follows a row click into ChatActivity, built from the captured intent. The history loaded on a
 * click goes into EaseMessageAdapter.mMsgList, a static list shared across screens and clicks, so
 * the tests wait on its size to know a conversation's history has arrived.
 */
package com.privalio.question;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.ChatRecord;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.theraptiester.im.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Builds on ChatHost's helpers and on the inherited server, loginAs, settle and waitUntil. Lists
 * and chat loads finish asynchronously, so rows are read only after a waitUntil on the adapter.
 */
public class BusinConsultationFragmentTest extends ChatHost {

    @Test
    public void patientOpensTheInstitutionChatWithItsHistory() throws Exception {
        // The patient writes first and the institution account replies last, so the row is
        // expected to preview the reply and show an unread count of 1.
        sendAs("hxu1", "pw0001", "hxorgo2", "请问周六可以来做评估吗？");
        sendAs("hxorgo2", "pworgo2", "hxu1", "可以的，上午九点到十二点");

        MainActivity main = openConsultTab("13800000001");
        // The tv_gcwt click brings the institution list into view; settle runs pending work before
        // fragment() searches the fragment managers for it.
        fragment(main, UserConsultationFragment.class).getView().findViewById(R.id.tv_gcwt).performClick();
        settle();
        RecyclerView list = visibleList(fragment(main, BusinConsultationFragment.class).getView());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("上海浦江神经康复医院", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("可以的，上午九点到十二点", ((TextView) row.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());

        // Replacing the shared static list with an empty one means the wait below can only pass on
        // history loaded by this click: the two messages sent above.
        EaseMessageAdapter.mMsgList = new java.util.ArrayList<>();
        row.performClick();
        waitUntil(() -> EaseMessageAdapter.mMsgList.size() == 2);
        // getNextStartedActivity consumes the intent, and the same intent is then used to build
        // ChatActivity so that it receives these extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("hxorgo2", intent.getStringExtra("userId"));
        assertEquals(10, intent.getIntExtra("status", 0));
        assertEquals(23, intent.getIntExtra("userType", 0));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        settle();
        // Two adapter items are the two earlier messages; the input row must be shown and
        // iv_finish hidden for this conversation.
        assertEquals(2, ((ListView) chat.findViewById(R.id.notice_lv_messages)).getAdapter().getCount());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.notice_ll_input).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.iv_finish).getVisibility());
        ((TextView) chat.findViewById(R.id.notice_et_message)).setText("好的，周六上午见");
        chat.findViewById(R.id.notice_btn_send).performClick();
        // The last entry of the chat record is the message the send button just produced, and its
        // attributes are checked against the expected values.
        List<EMMessage> record = ChatRecord.messages();
        EMMessage sent = record.get(record.size() - 1);
        assertEquals("hxorgo2", sent.getTo());
        assertEquals(2, sent.getIntAttribute("messageType", 0));
        assertEquals("o2", sent.getStringAttribute("businessKey", null));
    }

    @Test
    public void openingAnotherConversationDoesNotKeepTheHistoryOfTheOneBefore() throws Exception {
        // Only hxorgo2 replies, so the two rows differ in history size: 2 messages with hxorgo2
        // and 1 with hxorgo1. Row order is not fixed, so o2First chooses by the shown name.
        sendAs("hxu3", "pw0003", "hxorgo1", "请问周末营业吗？");
        sendAs("hxu3", "pw0003", "hxorgo2", "可以做言语治疗评估吗？");
        sendAs("hxorgo2", "pworgo2", "hxu3", "可以，请先电话预约");

        MainActivity main = openConsultTab("13800000003");
        fragment(main, UserConsultationFragment.class).getView().findViewById(R.id.tv_gcwt).performClick();
        settle();
        RecyclerView list = visibleList(fragment(main, BusinConsultationFragment.class).getView());
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        View second = row(list, 1);
        boolean o2First = "上海浦江神经康复医院".equals(((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        (o2First ? first : second).performClick();
        waitUntil(() -> EaseMessageAdapter.mMsgList.size() == 2);

        (o2First ? second : first).performClick();
        // Right after the second click the shared list must already be empty. Its history then
        // arrives as the single question to hxorgo1, so stale messages from the first conversation
        // can't linger.
        assertEquals(0, EaseMessageAdapter.mMsgList.size());
        waitUntil(() -> EaseMessageAdapter.mMsgList.size() == 1);
        assertTrue(EaseMessageAdapter.mMsgList.get(0).getPayload().contains("请问周末营业吗？"));
    }

    @Test
    public void institutionAdminSeesThePatientsQuestionAndAnswersIt() throws Exception {
        // A patient writes to hxorgo1; the phone below logs in on the institution side, whose
        // inbox is QuestionFragment.
        sendAs("hxu2", "pw0002", "hxorgo1", "你们有产后康复的课程吗？");

        MainActivity main = openConsultTab("13700000021");
        QuestionFragment inbox = fragment(main, QuestionFragment.class);
        RecyclerView list = visibleList(inbox.getView());
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("王芳", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("你们有产后康复的课程吗？", ((TextView) row.findViewById(R.id.tv_company)).getText().toString());

        row.performClick();
        // Opening the chat starts asynchronously, so the test peeks until an intent exists before
        // consuming it.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("hxu2", intent.getStringExtra("userId"));
        assertEquals(10, intent.getIntExtra("status", 0));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        settle();
        assertEquals(1, ((ListView) chat.findViewById(R.id.notice_lv_messages)).getAdapter().getCount());
        ((TextView) chat.findViewById(R.id.notice_et_message)).setText("有的，每周二和周四晚上");
        chat.findViewById(R.id.notice_btn_send).performClick();
        List<EMMessage> record = ChatRecord.messages();
        EMMessage sent = record.get(record.size() - 1);
        // The reply must leave from the institution's chat account, not a personal one, and carry
        // the institution name in its orgName attribute.
        assertEquals("hxorgo1", sent.getFrom());
        assertEquals("hxu2", sent.getTo());
        assertEquals("北京星鱼康复中心", sent.getStringAttribute("orgName", null));
    }
}
