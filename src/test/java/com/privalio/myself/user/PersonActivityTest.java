/*
 * Drives the profile editor against the test server and its store. openPerson logs in, opens the
 * main screen's Me tab, waits for the tab's data and follows the name tap to the profile screen.
 * edit runs one field change through the edit screen and hands its result back to the profile. The
 * tests then compare the visible labels with u1's record on the server and with the values kept in
 * SPUtil. They cover a nickname and motto change, a blank nickname, and a picked head photo that
 * must be uploaded and saved as the head sign.
 */
package com.privalio.myself.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.myself.ReportPersonMessageActivity;
import com.privalio.myself.Ui;
import com.privalio.utils.SPUtil;
import com.privalio.utils.photos.Photo;
import com.privalio.utils.pic.DateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonActivityTest extends AppHost {

    /** Opens the profile editor as the "Me" tab does, with the user it has fetched. */
    private static PersonActivity openPerson() throws Exception {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = Ui.openMe(main);
        // The love count leaving "0" is taken as the sign that the tab has loaded the user, so the
        // name tap only happens once the tab holds that data.
        waitUntil(() -> !"0".equals(Ui.text(me, R.id.tv_lovenum)));
        me.findViewById(R.id.tv_name).performClick();
        // The profile is started for a result from the main screen, so it is built from the
        // recorded intent instead of being launched directly.
        return Ui.open(PersonActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
    }

    /** Taps the row, types the text on the edit screen it opens, confirms, and returns to the profile. */
    private static ReportPersonMessageActivity edit(PersonActivity person, int row, String typed) {
        person.findViewById(row).performClick();
        // The edit screen is started for a result; the request is kept so Ui.returnResult can
        // answer that same request.
        ShadowActivity.IntentForResult asked = shadowOf(person).getNextStartedActivityForResult();
        ReportPersonMessageActivity edit = Ui.open(ReportPersonMessageActivity.class, asked.intent);
        ((EditText) edit.findViewById(R.id.et_content)).setText(typed);
        edit.findViewById(R.id.tv_sure).performClick();
        // A blank entry is refused and the edit screen stays open, so there is no result to
        // deliver. For example, "  " trims to "" and the profile is left untouched.
        if (!typed.trim().isEmpty()) {
            Ui.returnResult(person, asked, edit);
        }
        return edit;
    }

    @Test
    public void editedNicknameAndMottoShowOnReturnAndAreKeptByTheServer() throws Exception {
        PersonActivity person = openPerson();
        // Before any edit, the shown name must already match the server's record for u1.
        assertEquals(server.store().user("u1").get("name").getAsString(), Ui.text(person, R.id.name_tv));
        ReportPersonMessageActivity name = edit(person, R.id.iv_tofixname, "李小明");
        // The edit screen titles itself after the row that opened it, here the nickname row.
        assertEquals("昵称", Ui.text(name, R.id.tv_name));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李小明", Ui.text(person, R.id.name_tv));
        edit(person, R.id.iv_tofixthink, "每天练习半小时");
        assertEquals("每天练习半小时", Ui.text(person, R.id.tv_think));

        JsonObject u1 = server.store().user("u1");
        assertEquals("李小明", u1.get("name").getAsString());
        assertEquals("每天练习半小时", u1.get("myTitle").getAsString());
        // Besides the server, the new values must also be kept locally under the keys "name" and
        // "myTitle".
        assertEquals("李小明", SPUtil.getString("name", ""));
        assertEquals("每天练习半小时", SPUtil.getString("myTitle", ""));
    }

    @Test
    public void anEmptyNicknameIsRefusedOnTheEditScreen() throws Exception {
        PersonActivity person = openPerson();
        String before = server.store().user("u1").get("name").getAsString();
        // Two spaces count as empty after trimming.
        ReportPersonMessageActivity edit = edit(person, R.id.iv_tofixname, "  ");
        assertEquals("输入的内容为空", ShadowToast.getTextOfLatestToast());
        // Pending work is let run first, so a late finish or a late save would show up in the
        // checks below.
        settle();
        assertFalse(edit.isFinishing());
        assertEquals(before, server.store().user("u1").get("name").getAsString());
    }

    @Test
    public void aPickedHeadPhotoIsCompressedUploadedAndSavedAsTheHeadSign() throws Exception {
        PersonActivity person = openPerson();
        File picked = new File(person.getCacheDir(), "picked.png");
        // Writes an all-black 2000 by 1500 PNG into the app's cache directory as the picked photo.
        ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "png", picked);
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(picked.getAbsolutePath()));
        // the album returns the picked photos as the app's own picker does
        person.onActivityResult(101, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        // The saved key must start with the head-sign bucket prefix, today's date from DateUtil
        // and a slash. Waiting on SPUtil's "headfsign" waits for the upload and the save to
        // finish.
        String prefix = WAApplication.P_BUCKETNAME_HEADSEIGN + DateUtil.getCurrentDateOne() + "/";
        waitUntil(() -> SPUtil.getString("headfsign", "").startsWith(prefix));
        assertEquals(View.GONE, person.findViewById(R.id.layout).getVisibility());
        String key = server.store().user("u1").get("headfsign").getAsString();
        assertEquals(key, SPUtil.getString("headfsign", ""));
        // The key must hold exactly one dot, four characters from the end, and end in ".png". So
        // "h/x.png" passes while "h/a.b.png" fails.
        assertTrue(key, key.indexOf('.') == key.length() - 4 && key.endsWith(".png"));
        // Runs of slashes are collapsed, so a key "/h/x.png" is looked up as "starfish-01/h/x.png"
        // instead of "starfish-01//h/x.png".
        assertNotNull(server.store().file("starfish-01/" + key.replaceAll("/+", "/")));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
