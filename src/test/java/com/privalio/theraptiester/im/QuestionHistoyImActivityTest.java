/*
 * Checks the chat history screen. It pages an exchange between two chat accounts from the server,
 * showing ten messages a page with the newest page first, and loads older pages on pull-down. A
 * helper seeds twelve alternating messages and opens the screen as the patient. The tests then
 * check order and sides, paging to the end, a retry after an expired login, and the empty and
 * refused cases.
 */
package com.privalio.theraptiester.im;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.model.HistImMsgBeam;
import com.hyphenate.easeui.model.ImPayloadBean;
import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.data.okhttp.WADataService;
import com.privalio.question.ChatHost;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class QuestionHistoyImActivityTest extends ChatHost {

    private static String text(ListView list, int position) {
        // Each row keeps the raw message JSON as its payload; the shown text is the msg of its
        // first body.
        HistImMsgBeam.DataBean.ResultBean row = (HistImMsgBeam.DataBean.ResultBean) list.getAdapter().getItem(position);
        return new Gson().fromJson(row.getPayload(), ImPayloadBean.class).getBodies().get(0).getMsg();
    }

    /** The history of twelve messages between patient uN and therapist d1, with its first page shown. */
    private static QuestionHistoyImActivity twelveMessages(int patient) throws Exception {
        paidOrder("u" + patient, "d1", "s11", 2);
        for (int i = 1; i <= 12; i++) {
            // Odd-numbered messages go from the patient to hxu11 and even ones come back, so
            // message 11 is the patient's and message 12 is the therapist's.
            if (i % 2 == 1) {
                sendAs("hxu" + patient, "pw000" + patient, "hxu11", "第" + i + "条");
            } else {
                sendAs("hxu11", "pw0011", "hxu" + patient, "第" + i + "条");
            }
        }
        // For patient 2 this logs in as 13800000002, whose chat account is hxu2.
        loginAs("1380000000" + patient);
        Intent intent = new Intent().putExtra("fromId", "hxu" + patient).putExtra("toId", "hxu11");
        QuestionHistoyImActivity history = Robolectric.buildActivity(QuestionHistoyImActivity.class, intent).setup().get();
        ListView list = history.findViewById(R.id.list_view);
        // These are ten of the twelve messages: the newest page, 3 through 12, oldest first.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        return history;
    }

    @Test
    public void historyShowsTheNewestPageInOrderAndPullingDownPrependsOlderOnes() throws Exception {
        QuestionHistoyImActivity history = twelveMessages(1);
        ListView list = history.findViewById(R.id.list_view);
        assertEquals("与 张伟 历史消息", ((TextView) history.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("第3条", text(list, 0));
        assertEquals("第12条", text(list, 9));
        // Row 8 is message 11, from the logged-in patient, so it uses the right-hand layout; row 9
        // is the therapist's and uses the left.
        View mine = list.getAdapter().getView(8, null, list);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.right_ly).getVisibility());
        assertEquals("第11条", ((TextView) mine.findViewById(R.id.right_text_tv_chatcontent)).getText().toString());
        View theirs = list.getAdapter().getView(9, null, list);
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.left_ly).getVisibility());

        SmartRefreshLayout smart = history.findViewById(R.id.smart);
        smart.autoRefresh();
        // Advancing the main looper by two seconds runs the delayed work posted by the refresh
        // before the wait begins.
        shadowOf(history.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("第1条", text(list, 0));
        assertEquals("第12条", text(list, 11));
        smart.autoRefresh();
        shadowOf(history.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        // A second pull-down, with nothing older left, keeps twelve rows, so nothing is appended
        // twice.
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void anOlderPageRefusedForAnExpiredLoginIsAskedAgainAfterLoggingIn() throws Exception {
        QuestionHistoyImActivity history = twelveMessages(2);
        ListView list = history.findViewById(R.id.list_view);
        // A separate autoLogin call outside the screen is expected to leave the screen's next
        // request refused, which the toast below confirms.
        WADataService.getService().autoLogin().blockingFirst().string();
        SmartRefreshLayout smart = history.findViewById(R.id.smart);
        smart.autoRefresh();
        shadowOf(history.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> ShadowToast.showedToast("登录已过期，请重新登录"));
        loginAs("13800000002");
        smart.autoRefresh();
        shadowOf(history.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After logging in again, the same pull-down succeeds and prepends the two older messages.
        waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("第1条", text(list, 0));
    }

    @Test
    public void anEmptyHistorySaysSoAndAStrangersHistoryIsRefused() throws Exception {
        loginAs("13800000002");
        Intent none = new Intent().putExtra("fromId", "hxu2").putExtra("toId", "hxu13");
        QuestionHistoyImActivity empty = Robolectric.buildActivity(QuestionHistoyImActivity.class, none).setup().get();
        // There are no messages between hxu2 and hxu13, so the empty text replaces the list.
        waitUntil(() -> empty.findViewById(R.id.tv_nullcon).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.list_view).getVisibility());

        // hxu1 and hxu11 belong to another patient's history, which the logged-in u2 account may
        // not read.
        Intent others = new Intent().putExtra("fromId", "hxu1").putExtra("toId", "hxu11");
        Robolectric.buildActivity(QuestionHistoyImActivity.class, others).setup();
        waitUntil(() -> "无权查看该聊天记录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
