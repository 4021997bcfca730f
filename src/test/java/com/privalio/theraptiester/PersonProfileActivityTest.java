/*
 * Tests the therapist profile screen in its two entry forms. homeDetails and me log in with a
 * phone number and fetch that therapist's data through the real data service, one as home page
 * details and one as the "Me" profile, and the tests pass the result as the "data" or "bean"
 * extra. tab clicks a tab button, settles, and returns the view of whichever fragment then fills
 * the shared frame. The tests check the basic tab's text, the album and its big-picture dialog,
 * and whether honors and credentials show content or the empty placeholder.
 */
package com.privalio.theraptiester;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.privalio.AppHost;
import com.privalio.R;
import com.privalio.data.okhttp.WADataService;
import com.privalio.myself.bean.TheraptisterPersonBean;
import com.privalio.theraptiesterhome.bean.TheraptisterHomeBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class PersonProfileActivityTest extends AppHost {

    /** The therapist's own details as his home page receives them. */
    private static TheraptisterHomeBean.DataBean.DoctorDetailsBean homeDetails(String phone) throws Exception {
        // The request names no therapist, so the logged-in account decides whose details come
        // back.
        loginAs(phone);
        JSONObject request = new JSONObject().put("data", new JSONObject().put("version", "1.0"));
        String reply = WADataService.getService().getTheraptisterPerson(body(request)).blockingFirst().string();
        return new Gson().fromJson(reply, TheraptisterHomeBean.class).getData().getDoctorDetails();
    }

    /** The therapist's profile as his "Me" page receives it. */
    private static TheraptisterPersonBean.DataBean.UserBean me(String phone) throws Exception {
        loginAs(phone);
        String reply = WADataService.getService().getPersonInfo().blockingFirst().string();
        return new Gson().fromJson(reply, TheraptisterPersonBean.class).getData().getUser();
    }

    private static View tab(PersonProfileActivity activity, int button) {
        activity.findViewById(button).performClick();
        settle();
        // Looks up whichever fragment currently fills the frame, so the returned view belongs to
        // the tab just chosen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_putzhengjiandangan_fragment).getView();
    }

    @Test
    public void ownProfileShowsNameTitleAndCredentialsInTheBasicTab() throws Exception {
        PersonProfileActivity activity = Robolectric.buildActivity(PersonProfileActivity.class, new Intent()
                .putExtra("type", 2).putExtra("sign", 2).putExtra("bean", me("13900000013"))).setup().get();
        settle();
        View basic = activity.getSupportFragmentManager().findFragmentById(R.id.frame_putzhengjiandangan_fragment).getView();
        assertEquals("刘洋", ((TextView) basic.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("神经康复二十年", ((TextView) basic.findViewById(R.id.tv_jianjie)).getText().toString());
        // The album counter shows one picture, which matches the single child laid out below.
        assertEquals("相册(1)", ((TextView) basic.findViewById(R.id.tv_xaingcenum)).getText().toString());
        RecyclerView grid = basic.findViewById(R.id.rlv_jichuziliao_xiangce);
        // Measuring and laying out at a fixed size makes the grid create its child view, so the
        // picture can be clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).performClick();
        ImageView big = ShadowDialog.getLatestDialog().findViewById(R.id.iv_bidpic);
        // The big picture loads asynchronously. Polling until the drawable is a BitmapDrawable
        // with a bitmap shows that loading finished.
        waitUntil(() -> big.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) big.getDrawable()).getBitmap() != null);

        View honors = tab(activity, R.id.btn_rongyujiangxiang);
        // This profile has no honors, so that tab shows its placeholder, while the credentials tab
        // shows its cl view.
        assertEquals(View.VISIBLE, honors.findViewById(R.id.tv_nullcon).getVisibility());
        View credentials = tab(activity, R.id.btn_zhengjiandnagan);
        assertEquals(View.VISIBLE, credentials.findViewById(R.id.cl).getVisibility());
        assertEquals(View.GONE, credentials.findViewById(R.id.tv_nullcon).getVisibility());
    }

    @Test
    public void homeDetailsShowHonorsAndCredentialsOrThePlaceholderWhenThereAreNone() throws Exception {
        PersonProfileActivity withFiles = Robolectric.buildActivity(PersonProfileActivity.class, new Intent()
                .putExtra("type", 2).putExtra("data", homeDetails("13900000013"))).setup().get();
        View honors = tab(withFiles, R.id.btn_rongyujiangxiang);
        assertEquals(View.VISIBLE, honors.findViewById(R.id.iv_zhuanyepictureone).getVisibility());
        assertEquals(View.GONE, honors.findViewById(R.id.tv_nullcon).getVisibility());
        View credentials = tab(withFiles, R.id.btn_zhengjiandnagan);
        assertEquals(View.GONE, credentials.findViewById(R.id.tv_nullcon).getVisibility());

        // Empties doctor d2's credentials on the test server before the second account's details
        // are fetched, which sets up the no-credentials case.
        server.store().find("doctors", "id", "d2").add("credentials", new JsonArray());
        PersonProfileActivity without = Robolectric.buildActivity(PersonProfileActivity.class, new Intent()
                .putExtra("type", 2).putExtra("data", homeDetails("13900000012"))).setup().get();
        assertEquals(View.VISIBLE, tab(without, R.id.btn_rongyujiangxiang).findViewById(R.id.tv_nullcon).getVisibility());
        View none = tab(without, R.id.btn_zhengjiandnagan);
        // Without credentials, the cl view is hidden and the placeholder is shown, the reverse of
        // the first activity.
        assertEquals(View.GONE, none.findViewById(R.id.cl).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_nullcon).getVisibility());
    }
}
