/*
 * Covers the personal tab of MainActivity as a logged-in user sees it, and what an expired session
 * does there. The first test opens the tab through Ui.openMe and waits for the server profile to
 * fill the header. It then clicks each row in turn and checks the next started activity against a
 * parallel table. The second test makes the stored session stale and checks that the tab logs out
 * and opens the login.
 */
package com.privalio.myself;

import android.view.View;

import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.theraptister.TheraptisterMySelfArticleActivity;
import com.privalio.myself.user.MyAdvisoryRecordActivity;
import com.privalio.myself.user.MyAttutedActivity;
import com.privalio.myself.user.MyJiangLiActivity;
import com.privalio.myself.user.MyOrdersActivity;
import com.privalio.myself.user.MySettingActivity;
import com.privalio.myself.user.PersonActivity;
import com.privalio.myself.youcupones.MyYouCuponesActivity;
import com.privalio.myself.bean.TheraptisterPersonBean;
import com.privalio.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MySelfFragmentTest extends AppHost {

    @Test
    public void headerShowsTheProfileFromTheServerAndEachRowOpensItsScreen() throws Exception {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = Ui.openMe(main);
        int questions = server.store().findAll("questions", "uid", "u1").size();
        // The header is waited on until its count equals the user's questions in the store, since
        // the profile reply arrives asynchronously.
        waitUntil(() -> String.valueOf(questions).equals(Ui.text(me, R.id.tv_weitienum)));
        assertEquals("李明", Ui.text(me, R.id.tv_name));
        assertEquals("坚持康复训练，早日回到球场", Ui.text(me, R.id.tv_writesomething));
        assertEquals("2", Ui.text(me, R.id.tv_lovenum));
        assertEquals("1", Ui.text(me, R.id.tv_guanzhunum));
        // the default avatar shows: the reply's resource or Glide's load of the stored head, whichever lands last
        android.widget.ImageView head = me.findViewById(R.id.iv_person_picture);
        waitUntil(() -> head.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) head.getDrawable()).getBitmap() != null);

        // Clearing the queue first means each check reads only the activity its own click started.
        shadowOf(main).clearNextStartedActivities();
        // rows and screens are parallel arrays: the view in rows[i] is clicked and must open
        // screens[i]. The love count and textView53 both open UserCollectActivity.
        int[] rows = {R.id.tv_lovenum, R.id.textView53, R.id.textView54, R.id.tv_weitienum, R.id.iv_timecome, R.id.cl_yaoqing,
                R.id.cl_xitongsettings, R.id.cl_mydingdan, R.id.cl_myyouhuijuan, R.id.cl_yyzxjl};
        Class<?>[] screens = {UserCollectActivity.class, UserCollectActivity.class, MyAttutedActivity.class, TheraptisterMySelfArticleActivity.class,
                SystemNitificationActivity.class, MyJiangLiActivity.class, MySettingActivity.class, MyOrdersActivity.class,
                MyYouCuponesActivity.class, MyAdvisoryRecordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Ui.next(main));
        }
        me.findViewById(R.id.tv_name).performClick();
        // The name opens PersonActivity for a result and passes the header's profile as bean.
        ShadowActivity.IntentForResult person = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PersonActivity.class.getName(), person.intent.getComponent().getClassName());
        assertEquals("李明", ((TheraptisterPersonBean.DataBean.UserBean) person.intent.getSerializableExtra("bean")).getName());
    }

    @Test
    public void anExpiredSessionLogsOutAndOpensTheLogin() throws Exception {
        loginAs("13800000001");
        // Calling autoLogin directly before the screen opens sets up the expired session the tab
        // is expected to meet.
        WADataService.getService().autoLogin().blockingFirst();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        Ui.openMe(main);
        // Logging out clears both islogin and isHxlogin; defaults of true make a missing key fail
        // the check.
        waitUntil(() -> !SPUtil.getBoolean("islogin", true));
        assertFalse(SPUtil.getBoolean("isHxlogin", true));
        String opened;
        // Other activities may start before the login, so queued Intents are drained until
        // LoginActivity appears. An empty queue gives null, which fails the assert.
        do {
            opened = Ui.next(main);
        } while (opened != null && !LoginActivity.class.getName().equals(opened));
        assertEquals(LoginActivity.class.getName(), opened);
    }
}
