/*
 * Drives the message centre under Robolectric. It waits for the three channel rows, taps each one,
 * and checks which screen the tap starts and the extras it carries. The first channel opens a
 * notification list and the second the official activity list. The third opens a chat, and text
 * sent there must reach the chat record and then show as that channel's preview when the centre is
 * reopened. Another case refreshes with an expired session cookie and expects the rows to vanish.
 * The last seeds five banners and walks all seven official rows, including the redirect to login
 * once the login flag is cleared.
 */
package com.privalio.myself;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.ChatRecord;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.domain.ExtBean;
import com.privalio.R;
import com.privalio.WebViewActivity;
import com.privalio.home.WikiArticleDetailActivity;
import com.privalio.home.WikiHomePageChildrenActivity;
import com.privalio.login.LoginActivity;
import com.privalio.myself.user.MyJiangLiActivity;
import com.privalio.myself.user.NotificationPrivateActivity;
import com.privalio.myself.user.OfficialListActivity;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.question.ChatHost;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.theraptiester.im.ChatActivity;
import com.privalio.therapists.TherapistsPrivate_WebActivity;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SystemNitificationActivityTest extends ChatHost {

    /**
     * Builds and fully sets up the centre, then blocks until its adapter reports three channels,
     * so callers can bind rows without racing the asynchronous load.
     */
    private static SystemNitificationActivity openCentre() {
        SystemNitificationActivity centre = Robolectric.buildActivity(SystemNitificationActivity.class).setup().get();
        waitUntil(() -> Ui.count(centre, R.id.rlv) == 3);
        return centre;
    }

    /** Taps the row and returns the intent of the screen it opens. */
    private static Intent tap(android.app.Activity activity, int row) {
        // The row is bound through the adapter, so it can be clicked even though the list was
        // never measured. The started intent is then popped from the shadow, so each tap consumes
        // its own intent, and a tap that starts nothing yields null.
        Ui.row(activity.<RecyclerView>findViewById(R.id.rlv), row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void channelsOpenSystemMessagesActivitiesAndTheStarfishChat() throws Exception {
        // The result of loginAs is handed to chatLogin so the chat layer is signed in as the same
        // user; the message sent below is expected to come from hxu1.
        chatLogin(loginAs("13800000001"));
        SystemNitificationActivity centre = openCentre();
        assertEquals("我的消息", Ui.text(centre, R.id.tv_tool_name));
        RecyclerView channels = centre.findViewById(R.id.rlv);
        assertEquals("系统消息", Ui.text(Ui.row(channels, 0), R.id.tv_name));
        assertEquals("咨询已完成", Ui.text(Ui.row(channels, 0), R.id.tv_content));

        NotificationPrivateActivity system = Ui.open(NotificationPrivateActivity.class, tap(centre, 0));
        waitUntil(() -> Ui.count(system, R.id.rlv) == 2);
        View first = Ui.row(system.<RecyclerView>findViewById(R.id.rlv), 0);
        assertEquals("咨询已完成", Ui.text(first, R.id.tv_title));
        assertEquals("您与张伟康复师的图文咨询已完成，感谢您的评价。", Ui.text(first, R.id.tv_content));

        // Only the target class is checked here; the official list's own rows are covered by the
        // last test.
        assertEquals(OfficialListActivity.class.getName(), tap(centre, 1).getComponent().getClassName());

        // The chat channel passes the peer id, a user type of 33 and an ExtBean, and all three are
        // checked before the chat screen is built from this intent.
        Intent chat = tap(centre, 2);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("hxu99", chat.getStringExtra("userId"));
        assertEquals(33, chat.getIntExtra("userType", 0));
        assertEquals("星鱼传书", ((ExtBean) chat.getSerializableExtra("ext")).getStarfishName());
        ChatActivity talk = Ui.open(ChatActivity.class, chat);
        // Pending work is drained so the chat screen has finished starting before the text is
        // typed and sent.
        settle();
        ((TextView) talk.findViewById(R.id.notice_et_message)).setText("请问怎么领取优惠券？");
        talk.findViewById(R.id.notice_btn_send).performClick();
        // The newest entry of the chat record is the message just sent, so it is read from the end
        // of the list.
        List<EMMessage> record = ChatRecord.messages();
        EMMessage sent = record.get(record.size() - 1);
        assertEquals("hxu1", sent.getFrom());
        assertEquals("hxu99", sent.getTo());
        assertEquals("请问怎么领取优惠券？", ((EMTextMessageBody) sent.getBody()).getMessage());
        // A fresh centre rebuilds the channel rows, and the third row's preview must now be the
        // text just sent.
        assertEquals("请问怎么领取优惠券？", Ui.text(Ui.row(openCentre().<RecyclerView>findViewById(R.id.rlv), 2), R.id.tv_content));
    }

    @Test
    public void aRefreshWhoseReplyBringsNoChannelsLeavesNoRowsOnScreen() throws Exception {
        loginAs("13800000001");
        SystemNitificationActivity centre = openCentre();
        RecyclerView channels = centre.findViewById(R.id.rlv);
        // Settling lets the rows attach, so the child count below counts real views, not only
        // adapter items.
        settle();
        assertEquals(3, channels.getChildCount());
        // The saved cookie is replaced with an expired session so that the next refresh gets a
        // reply with no channels.
        SPUtils.saveValueToDefaultSpByCommit("set-cookie", "SESSION=expired");
        ((SmartRefreshLayout) centre.findViewById(R.id.smart)).autoRefresh();
        // Advancing the main looper two seconds lets the refresh's delayed callbacks run and the
        // request go out.
        shadowOf(centre.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The toast marks that the failed reply has been handled; only after it does the child
        // count mean anything.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        settle();
        // Zero attached children shows the three old rows were cleared rather than left on screen.
        assertEquals(0, channels.getChildCount());
    }

    /**
     * Adds one banner row to the test server store. In the table below, the linkSeat 2 banner
     * carries a web address, while each linkSeat 1 banner names its target in linkSign and carries
     * that target's id in param.
     */
    private static void banner(long time, int linkSeat, String linkSign, String param, String linkUrl) {
        server.store().add("banners", Ui.json("{type:2,device:'ANDROID',imageAndroid:'prod/banner/b6.png',status:1,createTime:" + time
                + ",linkSeat:" + linkSeat + ",linkSign:'" + linkSign + "',param:'" + param + "',linkUrl:'" + linkUrl + "'}"));
    }

    @Test
    public void eachOfficialActivityOpensItsScreenAndTheLoggedInOnesAskALoginFirst() throws Exception {
        loginAs("13800000001");
        // Creation times fall from t+5 to t+1, and the table expects the rows in that order,
        // newest first. Two further rows follow them, for seven rows in all.
        long t = 1900000000000L;
        banner(t + 5, 2, "", "", "https://example.org/spring");
        banner(t + 4, 1, "questionDetails", "q1", "");
        banner(t + 3, 1, "orgDetails", "o2", "");
        banner(t + 2, 1, "wikiChannel", "c2", "");
        banner(t + 1, 1, "wikiArticle", "a1", "");
        OfficialListActivity list = Robolectric.buildActivity(OfficialListActivity.class).setup().get();
        assertEquals("官方活动", Ui.text(list, R.id.tv_tool_name));
        waitUntil(() -> Ui.count(list, R.id.rlv) == 7);
        // Each entry holds the expected screen, the extra key to read, and the value it should
        // hold; a null key means only the screen is checked.
        Object[][] links = {{WebViewActivity.class, "url", "https://example.org/spring"}, {WeiTiePivateActivity.class, "id", "q1"},
                {TherapistsPrivate_WebActivity.class, "resultBean", "o2"}, {WikiHomePageChildrenActivity.class, "channelId", "c2"},
                {WikiArticleDetailActivity.class, "articleId", "a1"}, {MyJiangLiActivity.class, null, null},
                {ThersptiersPrivate_WebActivity.class, "docId", "d1"}};
        for (int i = 0; i < links.length; i++) {
            Intent open = tap(list, i);
            assertEquals(((Class<?>) links[i][0]).getName(), open.getComponent().getClassName());
            if (links[i][1] != null) {
                Object extra = open.getExtras().get((String) links[i][1]);
                // The organisation row passes a whole MeshResultBean, so its id is compared
                // instead of the object.
                assertEquals(links[i][2], extra instanceof MeshResultBean ? ((MeshResultBean) extra).getId() : extra);
            }
        }

        // With the login flag cleared, rows 3, 4 and 5 must divert to the login screen, while row
        // 1 still opens its question directly.
        SPUtil.putBoolean("islogin", false);
        for (int row : new int[]{3, 4, 5}) {
            assertEquals(LoginActivity.class.getName(), tap(list, row).getComponent().getClassName());
        }
        assertEquals(WeiTiePivateActivity.class.getName(), tap(list, 1).getComponent().getClassName());
    }
}
