/*
 * Checks the invite reward screen: the invitee list and its count, then the share sheet, whose
 * first entry shares and whose third copies a short invite link. The copied link is requested over
 * HTTP with redirects off, to check that it points at this user's invite page. A second test
 * checks the empty state of a user with no invitees.
 */
package com.privalio.myself.user;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.myself.Ui;
import com.privalio.myself.youcupones.MyYouCuponesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyJiangLiActivityTest extends AppHost {

    /** Taps "share" until the short link has come and the sheet opens; returns the sheet. */
    private static Dialog openShareSheet(MyJiangLiActivity activity) {
        // The tap is repeated inside the wait, because the sheet only opens once the short link
        // has been fetched. Until then a tap shows nothing and the condition stays false.
        waitUntil(() -> {
            activity.findViewById(R.id.share_ly).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void inviteesAndTheirCountShowAndTheShortInviteLinkIsSharedAndCopied() throws Exception {
        loginAs("13800000001");
        MyJiangLiActivity activity = Robolectric.buildActivity(MyJiangLiActivity.class).setup().get();
        assertEquals("推荐奖励", Ui.text(activity, R.id.tv_tool_name));
        RecyclerView list = activity.findViewById(R.id.rlv);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The count label must match the two rows in the list.
        assertEquals("2", Ui.text(activity, R.id.tv_2));
        // Row 0 is the newest invitee, and the phone number is shown with its middle digits
        // masked.
        View newest = Ui.row(list, 0);
        assertEquals("138****0003", Ui.text(newest, R.id.phone));
        assertEquals("周杰", Ui.text(newest, R.id.name));

        Dialog sheet = openShareSheet(activity);
        sheet.findViewById(R.id.share_one).performClick();
        settle();
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
        // A share closes the sheet, so it is opened again before the copy entry is tapped.
        openShareSheet(activity).findViewById(R.id.share_three).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        String prefix = "来领取免费“蓝鲸”全平台优惠券，请点击：";
        // The copied text is the fixed prefix followed by the short link, whose base comes from
        // the invite.url system property of the test run.
        assertTrue(copied, copied.startsWith(prefix + System.getProperty("invite.url")));
        // the short link leads to the invite page of this user
        HttpURLConnection link = (HttpURLConnection) new URL(copied.substring(prefix.length())).openConnection();
        // Redirects are turned off so that the 302 answer and its Location header can be read,
        // instead of the target page.
        link.setInstanceFollowRedirects(false);
        assertEquals(302, link.getResponseCode());
        String page = link.getHeaderField("Location");
        // The target page carries the source and a device number, and ends with this user's uid.
        assertTrue(page, page.contains("invitePage.html?source=ANDROID&deviceNo=") && page.endsWith("&uid=u1"));

        activity.findViewById(R.id.to_yhq).performClick();
        assertEquals(MyYouCuponesActivity.class.getName(), Ui.next(activity));
    }

    @Test
    public void withNoInviteesTheCountIsZeroAndTheEmptyViewShows() throws Exception {
        loginAs("13800000002");
        MyJiangLiActivity activity = Robolectric.buildActivity(MyJiangLiActivity.class).setup().get();
        // With no invitees the empty image turns visible once the reply arrives, so waiting on it
        // waits for the load. The refresh layout holding the list is then hidden.
        waitUntil(() -> activity.findViewById(R.id.iv_duf).getVisibility() == View.VISIBLE);
        assertEquals("0", Ui.text(activity, R.id.tv_2));
        assertEquals(View.GONE, activity.findViewById(R.id.smart).getVisibility());
    }
}
