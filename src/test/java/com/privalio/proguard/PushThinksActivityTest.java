/*
 * Covers the post composer, opened from the square or from a bare intent with type 1. png() writes
 * small one-colour PNGs into a TemporaryFolder for the album results, and postsOf reads a user's
 * posts straight from the server's store. The tests check which posts and uploaded files the
 * server keeps, and the result code and intent the composer returns. They also check the send
 * button's state during a failed upload, the draft popup shown on back, and the move to login when
 * the session cookie is gone.
 */
package com.privalio.proguard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;
import com.privalio.utils.photos.EasyPhotosActivity;
import com.privalio.utils.photos.Photo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.privalio.myself.Ui.row;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushThinksActivityTest extends AppHost {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so picked files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File png(String name, int color) throws Exception {
        // A 40 by 30 bitmap filled with one colour; different colours give the picked files
        // different content.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // newFile fails if the name already exists in the folder, so each call within a test needs
        // its own name.
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static List<JsonObject> postsOf(String uid) {
        return server.store().findAll("questions", "uid", uid);
    }

    @Test
    public void postingWithPhotosUploadsThemAndTheSquareShowsTheNewPost() throws Exception {
        loginAs("13800000003");
        MainActivity main = ProguardFragmentTest.openSquare();
        RecyclerView rv = ProguardFragmentTest.list(main);
        // Waiting for the three seeded posts first means the later count of 4 shows that exactly
        // one new post arrived.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        main.findViewById(R.id.btn).performClick();
        // The composer is started for a result; toPush is kept so the reply can be replayed into
        // the main screen afterwards.
        ShadowActivity.IntentForResult toPush = shadowOf(main).getNextStartedActivityForResult();
        PushThinksActivity push = Robolectric.buildActivity(PushThinksActivity.class, toPush.intent).setup().get();

        // the album opens for up to nine photos and hands back two
        push.findViewById(R.id.iv_addsign).performClick();
        ShadowActivity.IntentForResult album = shadowOf(push).getNextStartedActivityForResult();
        assertEquals(EasyPhotosActivity.class.getName(), album.intent.getComponent().getClassName());
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(png("a.png", Color.RED).getPath()));
        photos.add(new Photo(png("b.png", Color.BLUE).getPath()));
        // Hands the two photos back as if the album screen had returned them under the picker's
        // result key.
        shadowOf(push).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));

        ((EditText) push.findViewById(R.id.et_content)).setText("今天第一次完成了单腿深蹲");
        push.findViewById(R.id.tv_push).performClick();
        waitUntil(push::isFinishing);
        // The composer finishes with result code 200 after a successful post.
        assertEquals(200, shadowOf(push).getResultCode());

        List<JsonObject> mine = postsOf("u3");
        assertEquals(1, mine.size());
        assertEquals("今天第一次完成了单腿深蹲", mine.get(0).get("content").getAsString());
        Set<String> keys = new HashSet<>();
        for (JsonElement key : mine.get(0).getAsJsonArray("images")) {
            keys.add(key.getAsString());
            // Collapses repeated slashes the same way as the head-photo test before looking the
            // object up in the store.
            String object = ("starfish-01/" + key.getAsString()).replaceAll("/+", "/");
            assertNotNull("uploaded: " + object, server.store().file(object));
        }
        // Two distinct keys for two photos, so a photo saved twice under one key would fail here.
        assertEquals(2, keys.size());

        // Replaying code 200 into the main screen makes the square reload and show the new post
        // first.
        shadowOf(main).receiveResult(toPush.intent, 200, shadowOf(push).getResultIntent());
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("今天第一次完成了单腿深蹲",
                text(row(rv, 0), R.id.tv_therapistcenter_therapistknowledge));
    }

    @Test
    public void aFailedPhotoUploadGivesTheButtonBack() throws Exception {
        loginAs("13800000002");
        // the storage endpoint is down: nothing listens on its port
        String endpoint = System.getProperty("oss.endpoint");
        int closed;
        // ServerSocket(0) binds a free port, and closing it at the end of the try leaves that port
        // with nothing listening, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The broken endpoint is set only around building the composer, and restored in finally so
        // later tests see the real one even if setup throws.
        System.setProperty("oss.endpoint", "http://localhost:" + closed);
        PushThinksActivity push;
        try {
            push = Robolectric.buildActivity(PushThinksActivity.class, new Intent().putExtra("type", 1)).setup().get();
        } finally {
            System.setProperty("oss.endpoint", endpoint);
        }
        push.findViewById(R.id.iv_addsign).performClick();
        ShadowActivity.IntentForResult album = shadowOf(push).getNextStartedActivityForResult();
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(png("c.png", Color.GREEN).getPath()));
        shadowOf(push).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", photos));
        ((EditText) push.findViewById(R.id.et_content)).setText("上传失败后再试一次");
        TextView button = push.findViewById(R.id.tv_push);
        button.performClick();
        // The button is disabled as soon as the send starts, before the upload has failed.
        assertFalse(button.isEnabled());
        // After the failure the button is enabled again and shows the send label once more.
        waitUntil(button::isEnabled);
        assertEquals("发布", button.getText().toString());
        // No post with this text reaches the server.
        assertNull(server.store().find("questions", "content", "上传失败后再试一次"));
    }

    @Test
    public void leavingWithTextOffersADraftAndEmptyOrTinyTextIsNotPosted() throws Exception {
        loginAs("13800000002");
        // Counts u2's posts first, so the end of the test can show that nothing new was saved.
        int before = postsOf("u2").size();
        PushThinksActivity push = Robolectric.buildActivity(PushThinksActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        EditText content = push.findViewById(R.id.et_content);
        // Text made only of spaces is refused as empty.
        content.setText("   ");
        push.findViewById(R.id.tv_push).performClick();
        assertEquals("输入不可为空", ShadowToast.getTextOfLatestToast());

        content.setText("腹直肌分离");
        push.onBackPressed();
        // The latest popup known to the application is the draft offer shown on back.
        PopupWindow draft = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(draft.isShowing());
        assertFalse(push.isFinishing());
        // tv_report_next keeps the text as a draft under "wei_articel" and closes the composer, as
        // the two checks below show.
        draft.getContentView().findViewById(R.id.tv_report_next).performClick();
        assertEquals("腹直肌分离", SPUtils.getValue("wei_articel", "wei_articel"));
        assertTrue(push.isFinishing());
        settle();
        // Leaving with a draft posts nothing to the server.
        assertEquals(before, postsOf("u2").size());

        PushThinksActivity tiny = Robolectric.buildActivity(PushThinksActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ((EditText) tiny.findViewById(R.id.et_content)).setText("q");
        // The latest popup is captured before back, so an unchanged latest popup afterwards shows
        // no draft offer was made.
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tiny.onBackPressed();
        assertTrue(tiny.isFinishing());
        // The same instance means no new popup: a one-character text closes the composer without
        // offering a draft.
        assertTrue(shown == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void anExpiredSessionLeadsToTheLoginScreen() throws Exception {
        loginAs("13800000002");
        // Removing the stored cookie makes the next request go out without a session.
        SPUtils.clearValue("set-cookie");
        PushThinksActivity push = Robolectric.buildActivity(PushThinksActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ((EditText) push.findViewById(R.id.et_content)).setText("会话过期后再发帖");
        push.findViewById(R.id.tv_push).performClick();
        // Waits for "islogin" to become false; the default of true keeps a missing key from
        // passing early.
        waitUntil(() -> !SPUtil.getBoolean("islogin", true));
        Intent login = shadowOf(push).getNextStartedActivity();
        assertEquals(com.privalio.login.LoginActivity.class.getName(), login.getComponent().getClassName());
        // The send button returns to its label after the failed send.
        assertEquals("发布", ((android.widget.TextView) push.findViewById(R.id.tv_push)).getText().toString());
        assertNull(server.store().find("questions", "content", "会话过期后再发帖"));
    }
}
