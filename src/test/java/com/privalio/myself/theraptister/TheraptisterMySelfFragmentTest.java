/*
 * Checks the therapist's "Me" tab inside the main screen: the profile figures it shows and which
 * screen each row opens. openMe logs in, switches to the tab and picks the tab's fragment out of
 * the activity's fragments. It then waits until the name is shown, because the profile arrives
 * asynchronously and the other fields are read only after it. The second test clicks through every
 * row in turn and checks the started intent.
 */
package com.privalio.myself.theraptister;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WebView_WebActivity;
import com.privalio.myself.user.MyAdvisoryRecordActivity;
import com.privalio.myself.user.MySettingActivity;
import com.privalio.theraptiester.EventBusMessage;
import com.privalio.theraptiesterhome.HistoryAskTheraptisterActivity;
import com.privalio.theraptiesterhome.HuoyueActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class TheraptisterMySelfFragmentTest extends AppHost {

    /** The therapist's "Me" tab of the app's main screen, once his profile has come in. */
    private static View openMe(String phone, String name) throws Exception {
        loginAs(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_myself).performClick();
        settle();
        View view = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the view of the last matching fragment. If none matches, view stays null and
            // the next line throws.
            view = f instanceof TheraptisterMySelfFragment ? f.getView() : view;
        }
        TextView tvName = view.findViewById(R.id.tv_name);
        // The shown name is the signal that the profile reply has been bound to the views.
        waitUntil(() -> name.equals(tvName.getText().toString()));
        return view;
    }

    @Test
    public void meShowsTitleIncomeActivityFansAndPosts() throws Exception {
        View me = openMe("13900000011", "张伟");
        assertEquals("运动损伤与脊柱康复", text(me, R.id.tv_writesomething));
        assertEquals("1280.0", text(me, R.id.tv_allprice));
        assertEquals("307", text(me, R.id.tv_huoyuenum2));
        assertEquals("1", text(me, R.id.tv_fennum));
        assertEquals("1", text(me, R.id.tv_weitienum));
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        View me = openMe("13900000012", "陈静");
        // The fragment's view context is the hosting MainActivity, so the intents started by its
        // clicks are recorded on that activity's shadow.
        MainActivity main = (MainActivity) me.getContext();
        // ids and opens are parallel arrays of ten entries each: click i must start the class at
        // opens[i]. Several rows share a target, for example two rows each open the article
        // screen.
        int[] ids = {R.id.tv_weitienum, R.id.tv_article, R.id.tv_activ, R.id.tv_huoyuenum, R.id.tv_allprice,
                R.id.tv_allmoney, R.id.cl_yyzxjl, R.id.cl_xitongsettings, R.id.cl_myyouhuijuan, R.id.cl_mydingdan};
        Class<?>[] opens = {TheraptisterMySelfArticleActivity.class, TheraptisterMySelfArticleActivity.class,
                HuoyueActivity.class, HuoyueActivity.class, AllPriceActivity.class, AllPriceActivity.class,
                MyAdvisoryRecordActivity.class, MySettingActivity.class, HistoryAskTheraptisterActivity.class,
                WebView_WebActivity.class};
        // Drops intents started while the tab was loading, so each getNextStartedActivity call
        // returns the intent from that click.
        shadowOf(main).clearNextStartedActivities();
        Intent next = null;
        for (int i = 0; i < ids.length; i++) {
            me.findViewById(ids[i]).performClick();
            next = shadowOf(main).getNextStartedActivity();
            // The message carries the index so a failure names the click. A click that starts
            // nothing is compared as null.
            assertEquals("click " + i, opens[i].getName(), next == null ? null : next.getComponent().getClassName());
        }
        // After the loop, next holds the intent of the last click, the web page, whose type and id
        // extras are checked.
        assertEquals(6, next.getIntExtra("type", 0));
        assertEquals("d2", next.getStringExtra("id"));
        // That click also posts a sticky EventBusMessage, which stays on the default bus after
        // posting.
        assertNotNull(EventBus.getDefault().getStickyEvent(EventBusMessage.class));

        // This row opens no screen and only shows a toast.
        me.findViewById(R.id.cl_yaoqing).performClick();
        assertEquals("开发中，敬请期待……", ShadowToast.getTextOfLatestToast());
    }
}
