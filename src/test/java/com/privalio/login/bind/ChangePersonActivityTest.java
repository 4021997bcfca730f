/*
 * Exercises the profile-completion screen that a new account reaches after its first login. It
 * covers saving a name and signature, applying to join a centre, picking a head image from the
 * album or camera, searching the centre list, and calling customer service. Most tests reach
 * ChangePersonActivity through firstLogin, which runs the real phone code step for an unused
 * phone. Others build it directly with a Login parsed from JSON after loginAs. Results are checked
 * in the server store, in SPUtil, and in the started activities, toasts and latest popup.
 */
package com.privalio.login.bind;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.login.GetPhoneNumActivity;
import com.privalio.login.LoginActivity;
import com.privalio.login.bean.Login;
import com.privalio.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangePersonActivityTest extends AppHost {

    @Before
    public void mainScreenIsOpen() throws Exception {
        // FileProvider keeps the folders it first resolved, and each test has folders of its own
        Field folders = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection must make it accessible before the map
        // can be read and cleared.
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        // The same start as the code-step tests: MainActivity is up and its queue is emptied
        // before each test runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        shadowOf(main).clearNextStartedActivities();
    }

    /** The profile screen as a first phone login of a new account opens it. */
    private static ChangePersonActivity firstLogin(String phone) {
        GetPhoneNumActivity step = Robolectric.buildActivity(GetPhoneNumActivity.class,
                new Intent().putExtra("bindtype", 2).putExtra("phone", phone)).setup().get();
        EditText code = step.findViewById(R.id.edit_text_view);
        // Confirm is tapped only once the six-character code has been filled in.
        waitUntil(() -> code.getText().length() == 6);
        step.findViewById(R.id.tv_sure).performClick();
        waitUntil(step::isFinishing);
        Intent next = shadowOf(step).getNextStartedActivity();
        assertEquals(ChangePersonActivity.class.getName(), next.getComponent().getClassName());
        // The returned screen is built from the very Intent the code step started, so it carries
        // the Login reply in its extras.
        return Robolectric.buildActivity(ChangePersonActivity.class, next).setup().get();
    }

    @Test
    public void completingTheProfileSavesNameAndSignatureAndLogsIn() {
        // With the therapist box left unticked, submitting writes name and myTitle on the server.
        // It mirrors both into SPUtil, sets islogin, and closes with the completed toast.
        ChangePersonActivity profile = firstLogin("13812340011");
        ((EditText) profile.findViewById(R.id.tv_name)).setText("小林");
        ((EditText) profile.findViewById(R.id.et_person_sign)).setText("慢慢来，比较快");
        profile.findViewById(R.id.tv_toapplay).performClick();
        waitUntil(profile::isFinishing);
        assertTrue(ShadowToast.showedToast("资料已完善"));
        JsonObject user = server.store().userByPhone("13812340011");
        assertEquals("小林", user.get("name").getAsString());
        assertEquals("慢慢来，比较快", user.get("myTitle").getAsString());
        assertTrue(SPUtil.getBoolean("islogin", false));
        assertEquals("小林", SPUtil.getString("name", ""));
        assertEquals("慢慢来，比较快", SPUtil.getString("myTitle", ""));
    }

    @Test
    public void joiningACentreNeedsTheCentrePickedThenLogsOutUntilTheAudit() {
        ChangePersonActivity profile = firstLogin("13812340012");
        ((CheckBox) profile.findViewById(R.id.tv_change_hint)).setChecked(true);
        ((RadioButton) profile.findViewById(R.id.rb_jointotheraptiscenter)).setChecked(true);
        ((EditText) profile.findViewById(R.id.tv_name)).setText("林康");
        // Ticking tv_change_hint and the join-centre radio button turns submit into an
        // application, and an application needs a centre.
        profile.findViewById(R.id.tv_toapplay).performClick();
        waitUntil(() -> ShadowToast.showedToast("请选择要加入的康复机构"));
        // Without a centre the screen only shows a toast; the empty applies list shows that
        // nothing reached the server.
        assertTrue(server.store().findAll("applies", "username", "13812340012").isEmpty());

        // pick the centre
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_person_sign).getVisibility());
        // Tapping tv_person_sign starts ToApplayActivity for a result.
        profile.findViewById(R.id.tv_person_sign).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(ToApplayActivity.class.getName(), pick.getComponent().getClassName());
        ToApplayActivity orgs = Robolectric.buildActivity(ToApplayActivity.class, pick).setup().get();
        RecyclerView list = orgs.findViewById(R.id.rlv);
        // The list fills asynchronously; once filled it holds one row per org in the store.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(server.store().list("orgs").size(), list.getAdapter().getItemCount());
        // A RecyclerView creates view holders only after measure and layout. It is therefore given
        // a 1080 by 1920 size before row 0 is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        orgs.findViewById(R.id.iv_close).performClick();
        assertTrue(orgs.isFinishing());
        // Closing after a pick returns result code 4 with the centre's name under name.
        assertEquals(4, shadowOf(orgs).getResultCode());
        String centre = shadowOf(orgs).getResultIntent().getStringExtra("name");
        // The result is handed to the profile screen by hand, since the two screens are built
        // separately. The screen then shows the name as the field's hint.
        shadowOf(profile).receiveResult(pick, 4, shadowOf(orgs).getResultIntent());
        assertEquals(centre, ((EditText) profile.findViewById(R.id.tv_person_sign)).getHint().toString());

        profile.findViewById(R.id.tv_toapplay).performClick();
        // With a centre set, submitting files an application with groupType 2 under the centre's
        // name. It logs out at once, leaving islogin false and the username empty, and shows a
        // popup.
        waitUntil(() -> popup() != null);
        JsonObject apply = server.store().find("applies", "username", "13812340012");
        assertEquals(2, apply.get("groupType").getAsInt());
        assertEquals(centre, apply.get("orgName").getAsString());
        assertFalse(SPUtil.getBoolean("islogin", true));
        assertEquals("", SPUtil.getString("username", "?"));

        // Only tapping the popup's OK finishes the screen; it shows the audit toast and reopens
        // LoginActivity.
        popup().getContentView().findViewById(R.id.tv_ok).performClick();
        waitUntil(profile::isFinishing);
        assertTrue(ShadowToast.showedToast("您的入驻申请正在审核中，请耐心等待"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeadImagePopupStaysOpenUntilAlbumCameraOrATapOutside() {
        ChangePersonActivity profile = firstLogin("13812340014");
        // The head-image popup offers the album (tv_report_next, request 22) and the camera
        // (tv_return, request 11). Choosing the album closes the popup.
        profile.findViewById(R.id.iv_headsign).performClick();
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_report_next).performClick();
        assertFalse(popup().isShowing());
        assertEquals(22, shadowOf(profile).getNextStartedActivityForResult().requestCode);

        profile.findViewById(R.id.iv_headsign).performClick();
        popup().getContentView().findViewById(R.id.tv_return).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(11, camera.requestCode);

        profile.findViewById(R.id.iv_headsign).performClick();
        PopupWindow outside = popup();
        // Clicking the popup's content view itself, not a button in it, dismisses the popup.
        outside.getContentView().performClick();
        assertFalse(outside.isShowing());
    }

    @Test
    public void anAlbumPictureBecomesTheHeadTheServerHoldsAfterCompleting() throws Exception {
        ChangePersonActivity profile = firstLogin("13812340015");
        File picked = new File(profile.getCacheDir(), "album.png");
        // The album returns a file URI to a 1600 by 1200 PNG written into the cache directory.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", picked);
        profile.findViewById(R.id.iv_headsign).performClick();
        popup().getContentView().findViewById(R.id.tv_report_next).performClick();
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waiting for headfsign to be set keeps the submit from running before the picked image
        // has been handled.
        waitUntil(() -> !SPUtil.getString("headfsign", "").isEmpty());
        profile.findViewById(R.id.tv_toapplay).performClick();
        waitUntil(profile::isFinishing);
        String key = server.store().userByPhone("13812340015").get("headfsign").getAsString();
        // The user's key on the server starts with the head bucket prefix and matches SPUtil. It
        // names a file stored under starfish-01/; replaceAll folds runs of slashes into one, e.g.
        // a//b becomes a/b.
        assertTrue(key, key.startsWith(WAApplication.P_BUCKETNAME_HEADSEIGN));
        assertEquals(key, SPUtil.getString("headfsign", ""));
        assertNotNull(server.store().file("starfish-01/" + key.replaceAll("/+", "/")));
    }

    @Test
    public void aCameraPhotoBecomesTheHeadEvenWhenTheScreenWasRecreatedMeanwhile() throws Exception {
        loginAs("13812340017");
        // A minimal Login with isExist false and only a username. Gson's lenient reader accepts
        // the unquoted names and single quotes.
        Login login = new Gson().fromJson("{data:{isExist:false,user:{username:'13812340017'}}}", Login.class);
        ActivityController<ChangePersonActivity> screen = Robolectric.buildActivity(ChangePersonActivity.class,
                new Intent().putExtra("numloginpersoninfo", login)).setup();
        screen.get().findViewById(R.id.iv_headsign).performClick();
        popup().getContentView().findViewById(R.id.tv_return).performClick();
        Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // The camera intent carries a content URI as EXTRA_OUTPUT. The test writes a 600 by 400
        // PNG into it, as the camera app would.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(ContentResolver.SCHEME_CONTENT, photo.getScheme());
        try (OutputStream out = screen.get().getContentResolver().openOutputStream(photo)) {
            ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        String defaultHead = SPUtil.getString("headfsign", "");
        // recreate() destroys and rebuilds the activity, and the result is delivered to the new
        // instance. headfsign still has to change from its earlier value, so the new instance must
        // know the output URI.
        ChangePersonActivity recreated = screen.recreate().get();
        shadowOf(recreated).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitUntil(() -> !SPUtil.getString("headfsign", "").equals(defaultHead));
    }

    @Test
    public void aProfileWithoutADefaultHeadIsStillCompleted() throws Exception {
        loginAs("13812340016");
        // This Login has no default head; submitting with just a name must still finish the screen
        // and save the name on the server.
        Login login = new Gson().fromJson("{data:{isExist:false,user:{username:'13812340016'}}}", Login.class);
        ChangePersonActivity profile = Robolectric.buildActivity(ChangePersonActivity.class,
                new Intent().putExtra("numloginpersoninfo", login)).setup().get();
        ((EditText) profile.findViewById(R.id.tv_name)).setText("小周");
        profile.findViewById(R.id.tv_toapplay).performClick();
        waitUntil(profile::isFinishing);
        assertEquals("小周", server.store().userByPhone("13812340016").get("name").getAsString());
    }

    @Test
    public void searchingTheCentresListsOnlyTheMatchingOnes() throws Exception {
        loginAs("13812340017");
        // Opened with no extras, ToApplayActivity still loads every org. Passing true to setQuery
        // submits the query, which narrows the list to one match.
        ToApplayActivity orgs = Robolectric.buildActivity(ToApplayActivity.class).setup().get();
        RecyclerView list = orgs.findViewById(R.id.rlv);
        waitUntil(() -> list.getAdapter().getItemCount() == server.store().list("orgs").size());
        ((SearchView) orgs.findViewById(R.id.search)).setQuery("神经", true);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // mList is read on the adapter directly to check the name of the remaining row.
        assertEquals("上海浦江神经康复医院", ((RlvSearchTheraptisAdapter) list.getAdapter()).mList.get(0).getName());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void customerServiceIsCalledFromTheUserForm() {
        ChangePersonActivity profile = firstLogin("13812340013");
        // Ticking and then unticking the therapist box returns the screen to the user form, where
        // the call view is visible.
        CheckBox therapist = profile.findViewById(R.id.tv_change_hint);
        therapist.setChecked(true);
        therapist.setChecked(false);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_call).getVisibility());
        profile.findViewById(R.id.tv_call).performClick();
        Intent call = shadowOf(profile).getNextStartedActivity();
        // The call goes straight out as ACTION_CALL to tel: followed by WAApplication.PHONE.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:" + WAApplication.PHONE), call.getData());
    }
}
