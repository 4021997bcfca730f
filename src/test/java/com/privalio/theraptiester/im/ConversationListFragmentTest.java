/*
 * Tests the chat module's conversation list fragment, hosted in a bare FragmentActivity, against
 * conversations created with the host's fake chat service. The fragment's root holds a
 * connection-error header as its first child and the list as its second, and the tests reach both
 * by index. One test opens an organisation chat and a therapist chat from their rows, then deletes
 * a conversation through the context menu. The other drops the connection and checks the header.
 */
package com.privalio.theraptiester.im;

import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.hyphenate.chat.ChatRecord;
import com.hyphenate.chat.EMConversation;
import com.privalio.R;
import com.privalio.question.ChatHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ConversationListFragmentTest extends ChatHost {

    /** Nothing in the app hosts the list, so a plain activity does. */
    private static ConversationListFragment host(FragmentActivity activity) {
        ConversationListFragment list = new ConversationListFragment();
        // commitNow attaches the fragment synchronously, so its view exists before settle lets its
        // loading finish.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        settle();
        return list;
    }

    private static void click(ListView list, int position) {
        // A view fresh from the adapter stands in for the tapped row, and the position is also
        // used as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void patientsConversationsOpenTheirChatsAndOneCanBeDeleted() throws Exception {
        JsonObject order = paidOrder("u1", "d1", "s11", 2);
        sendAs("hxu11", "pw0011", "hxu1", "记得冰敷", "messageType", 1, "businessType", "order",
                "businessKey", order.get("id").getAsString(), "fromUid", "u11", "toUid", "u1", "doctorName", "张伟");
        sendAs("hxorgo1", "pworgo1", "hxu1", "欢迎来中心评估", "messageType", 2, "businessType", "org",
                "businessKey", "o1", "fromUid", "u21", "toUid", "u1", "orgName", "北京星鱼康复中心", "hxOrgUsername", "hxorgo1");
        chatLogin(loginAs("13800000001"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationListFragment fragment = host(activity);
        ListView list = (ListView) ((ViewGroup) fragment.getView()).getChildAt(1);
        assertEquals(2, list.getAdapter().getCount());
        // The organisation conversation, whose message was sent second, is listed first.
        assertEquals("hxorgo1", ((EMConversation) list.getAdapter().getItem(0)).conversationId());

        click(list, 0);
        // The organisation chat starts at once, with status 10 and user type 23, and needs no
        // wait.
        Intent org = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), org.getComponent().getClassName());
        assertEquals("hxorgo1", org.getStringExtra("userId"));
        assertEquals(10, org.getIntExtra("status", 0));
        assertEquals(23, org.getIntExtra("userType", 0));

        click(list, 1);
        // The therapist chat is not started within the click, so the test waits for it before
        // reading the consultation's isType, status and caseId.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent therapist = shadowOf(activity).getNextStartedActivity();
        assertEquals("hxu11", therapist.getStringExtra("userId"));
        assertEquals("1", therapist.getStringExtra("isType"));
        assertEquals(2, therapist.getIntExtra("status", 0));
        assertEquals(order.get("caseId").getAsString(), therapist.getStringExtra("caseId"));

        // The menu item's info is faked as an adapter context-menu entry at position 0, so the
        // first row, the organisation conversation, is deleted.
        fragment.onContextItemSelected(new RoboMenuItem(R.id.delete_message) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
            }
        });
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("hxu11", ((EMConversation) list.getAdapter().getItem(0)).conversationId());
    }

    @Test
    public void aLostConnectionShowsTheErrorHeader() throws Exception {
        chatLogin(loginAs("13800000002"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationListFragment fragment = host(activity);
        View header = ((ViewGroup) fragment.getView()).getChildAt(0);
        assertEquals(View.GONE, header.getVisibility());
        // The error header stays hidden until the fake service reports the connection as lost.
        ChatRecord.dropConnection(300);
        settle();
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("无法连接聊天服务器",
                ((TextView) header.findViewById(R.id.tv_connect_errormsg)).getText().toString());
    }
}
