/*
 * Tests the post detail screen against the test server. open() builds the screen from an intent
 * and waits until the post text shows or the screen finishes. answers() and answer() reach the
 * full answer list and bind its rows, and deleteThroughMenu() runs the author's delete path;
 * ProguardListActivityTest also uses open(Intent) and deleteThroughMenu. The tests cover view
 * counting, best and paged answers, long text, the picture viewer, avatars in reused rows, likes,
 * collecting, following, answering, reporting, deleting, sharing, an expired session, a missing
 * post and a collect the server refuses.
 */
package com.privalio.proguard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.login.LoginActivity;
import com.privalio.proguard.bean.QuestionAnswerListBean;
import com.privalio.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.privalio.myself.Ui.json;
import static com.privalio.myself.Ui.row;
import static com.privalio.myself.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WeiTiePivateActivityTest extends AppHost {

    public static WeiTiePivateActivity open(Intent intent) {
        WeiTiePivateActivity post = Robolectric.buildActivity(WeiTiePivateActivity.class, intent).setup().get();
        // Finishing also ends the wait, so a screen that closes instead of loading does not leave
        // the wait running.
        waitUntil(() -> !text(post, R.id.tv_therapistcenter_therapistknowledge).isEmpty() || post.isFinishing());
        // Lets the answer lists and counts that load after the text catch up before callers check
        // them.
        settle();
        return post;
    }

    static WeiTiePivateActivity open(String id) {
        return open(new Intent().putExtra("id", id));
    }

    static ListView answers(WeiTiePivateActivity post) {
        return post.findViewById(R.id.rlv_allthinks);
    }

    /** Row i of the answer list, bound by the list's own adapter. */
    static View answer(WeiTiePivateActivity post, int i) {
        // Passing a null convertView inflates and binds a fresh row on each call, so this works
        // whether or not the ListView has laid out any children.
        return answers(post).getAdapter().getView(i, null, answers(post));
    }

    /** Deletes the open post through its menu and the confirmation, as its author does. */
    public static void deleteThroughMenu(WeiTiePivateActivity post) {
        post.findViewById(R.id.iv_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // For the author, the report entry is hidden while delete is offered.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_report).getVisibility());
        menu.findViewById(R.id.tv_delete).performClick();
        // The confirmation dialog is now the latest dialog, and its ok button completes the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        waitUntil(post::isFinishing);
        // 1002 is the code callers hand back through receiveResult to remove the post's row.
        assertEquals(1002, shadowOf(post).getResultCode());
    }

    @Test
    public void aPostShowsItsTextImageBestAnswerAndAFirstPageOfAnswers() throws Exception {
        loginAs("13800000002");
        // Reads the view count before opening, so the one view added by opening can be checked.
        int views = server.store().find("questions", "id", "q1").get("viewNum").getAsInt();
        WeiTiePivateActivity post = open("q1");
        assertTrue(text(post, R.id.tv_therapistcenter_therapistknowledge).startsWith("久坐一天腰就特别酸"));
        assertEquals("2", text(post, R.id.tv_pinlunnum));
        assertEquals(1, ((GridView) post.findViewById(R.id.grid_two_view)).getAdapter().getCount());
        // Opening the post raises viewNum by exactly one.
        assertEquals(views + 1, server.store().find("questions", "id", "q1").get("viewNum").getAsInt());
        ListView best = post.findViewById(R.id.rlv_beautifulthinks);
        assertEquals(1, best.getAdapter().getCount());
        assertEquals(2, answers(post).getAdapter().getCount());
        // newest first: my own answer (qa2) can be deleted, the therapist's (qa1) cannot
        assertEquals(View.VISIBLE, answer(post, 0).findViewById(R.id.btn_atcuted).getVisibility());
        assertEquals(View.GONE, answer(post, 1).findViewById(R.id.btn_atcuted).getVisibility());

        // Eleven new answers on q3 join its one existing answer, for 12 in all.
        for (int i = 0; i < 11; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("qid", "q3");
            a.addProperty("uid", "u1");
            a.addProperty("content", "回复" + i);
            server.store().add("answers", a);
        }
        WeiTiePivateActivity busy = open("q3");
        // The comment count shows all 12 answers, while the list holds only the first page of 10.
        assertEquals("12", text(busy, R.id.tv_pinlunnum));
        assertEquals(10, answers(busy).getAdapter().getCount());
    }

    @Test
    public void aLongAnswerOffersItsFullTextAndTappingAnAnswersPicturesOpensTheFirst() throws Exception {
        loginAs("13800000002");
        // The json helper reads single-quoted JSON; add returns the stored object with the id the
        // store gave it.
        String id = server.store().add("questions", json("{uid:'u2',content:'臀桥练了两周'}")).get("id").getAsString();
        // both answers are by therapists, so each shows as a best answer and in the full list
        server.store().add("answers", json("{qid:'" + id + "',uid:'u11',content:'第一步\\n第二步\\n第三步\\n第四步',"
                + "images:[],createTime:1713990000000}"));
        server.store().add("answers", json("{qid:'" + id + "',uid:'u12',content:'注意呼吸',"
                + "images:['prod/a1.png','prod/a2.png','prod/a3.png'],createTime:1713980000000}"));
        WeiTiePivateActivity post = open(id);
        ListView best = post.findViewById(R.id.rlv_beautifulthinks);
        // getChildCount counts the rows the lists have laid out, unlike answer(), which binds
        // fresh rows.
        assertEquals(2, best.getChildCount());
        assertEquals(2, answers(post).getChildCount());
        // textView62 is shown for the four-line answer and hidden for the one-line answer, in both
        // lists.
        assertEquals(View.VISIBLE, best.getChildAt(0).findViewById(R.id.textView62).getVisibility());
        assertEquals(View.GONE, best.getChildAt(1).findViewById(R.id.textView62).getVisibility());
        assertEquals(View.VISIBLE, answers(post).getChildAt(0).findViewById(R.id.textView62).getVisibility());
        assertEquals(View.GONE, answers(post).getChildAt(1).findViewById(R.id.textView62).getVisibility());

        // Taps the picture list of the second answer, which has three images, to open the viewer
        // dialog.
        best.getChildAt(1).findViewById(R.id.rlv_piclist).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        // The viewer's content root holds a layout whose second child is the position label; "1/3"
        // means it opened on the first of three pictures.
        ViewGroup pages = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(viewer.isShowing());
        assertEquals("1/3", ((TextView) pages.getChildAt(1)).getText().toString());
    }

    @Test
    public void aRowReusedForAnAnswerWithABuiltInAvatarKeepsThatAvatar() throws Exception {
        loginAs("13800000002");
        WeiTiePivateActivity post = open("q2");
        ProguardBeautifulThinksAdapter best = new ProguardBeautifulThinksAdapter(post, post);
        // In each adapter, row 0 points at an uploaded avatar path, while row 1 uses a built-in
        // avatar name.
        best.mList.add(bean("{utype:2,name:'张伟',headfsign:'prod/headfsign/defaultHeadfsign1.png',images:[]}"));
        best.mList.add(bean("{utype:2,name:'陈静',defaultHeadfsign:'defaultHeadfsign3',images:[]}"));
        assertReusedRowKeepsBuiltInAvatar(best, post);
        ProguardBeautifulThinksAllAdapter all = new ProguardBeautifulThinksAllAdapter(post, post);
        all.mList.add(bean("{utype:2,name:'张伟',headfsign:'prod/headfsign/defaultHeadfsign2.png',images:[]}"));
        // Here row 1 has utype 4 and no avatar fields at all, yet it must still show a built-in
        // picture.
        all.mList.add(bean("{utype:4,name:'星鱼康复',images:[]}"));
        assertReusedRowKeepsBuiltInAvatar(all, post);
    }

    private static QuestionAnswerListBean bean(String json) {
        return new Gson().fromJson(json, QuestionAnswerListBean.class);
    }

    /** Row 0 has an uploaded avatar, row 1 a built-in one; row 1 reuses row 0's view while its avatar is loading. */
    private static void assertReusedRowKeepsBuiltInAvatar(BaseAdapter adapter, Activity host) {
        ListView parent = new ListView(host);
        // Row 0 is bound first and its view is passed as convertView for row 1, the way a ListView
        // reuses rows, while row 0's avatar load may still be running.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        ImageView head = row.findViewById(R.id.iv_therapister_picture);
        // Captures row 1's picture right after binding; it must already be set.
        Drawable builtIn = head.getDrawable();
        assertNotNull(builtIn);
        // once a fresh row shows the same uploaded avatar, the load the reused row started has ended too
        ImageView fresh = adapter.getView(0, null, parent).findViewById(R.id.iv_therapister_picture);
        // A fresh bind of row 0 starts the same avatar load, and its picture arriving is used as
        // the sign that the earlier load has ended.
        waitUntil(() -> fresh.getDrawable() != null);
        settle();
        // The reused row still holds the very same Drawable, so row 0's late load did not
        // overwrite it.
        assertSame(builtIn, head.getDrawable());
    }

    @Test
    public void likingCollectingAndFollowingShowAndAreKeptByTheServer() throws Exception {
        loginAs("13800000001");
        WeiTiePivateActivity post = open("q2");
        // q2 starts with one like from another user.
        assertEquals("1", text(post, R.id.tv_lovenum));
        post.findViewById(R.id.iv_zannum).performClick();
        waitUntil(() -> "2".equals(text(post, R.id.tv_lovenum)));
        // The like is stored, raising q2's loves from 1 to 2; the second tap below takes it away
        // again.
        assertEquals(2, server.store().findAll("loves", "targetId", "q2").size());
        post.findViewById(R.id.iv_zannum).performClick();
        waitUntil(() -> "1".equals(text(post, R.id.tv_lovenum)));
        assertEquals(1, server.store().findAll("loves", "targetId", "q2").size());

        // q2 is already collected and its author followed
        CheckBox collect = post.findViewById(R.id.cb_love);
        assertTrue(collect.isChecked());
        // The box is marked pressed before the click, as a finger would do, before clicking it.
        collect.setPressed(true);
        collect.performClick();
        waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collect.isChecked());
        // Uncollecting removes the associate record pointing at q2.
        assertNull(server.store().find("associates", "associatedId", "q2"));

        assertEquals("取消关注", text(post, R.id.btn_atcuted));
        post.findViewById(R.id.btn_atcuted).performClick();
        // The follow label changes at once, before the server's answer arrives as a toast.
        assertEquals("关注", text(post, R.id.btn_atcuted));
        waitUntil(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store().find("associates", "associatedId", "u11"));
        post.findViewById(R.id.btn_atcuted).performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消关注", text(post, R.id.btn_atcuted));
        assertNotNull(server.store().find("associates", "associatedId", "u11"));
    }

    @Test
    public void answeringThenLikingAndDeletingMyAnswer() throws Exception {
        loginAs("13800000002");
        WeiTiePivateActivity post = open("q2");
        // q2 has no answers yet, so the empty placeholder is shown.
        assertEquals(View.VISIBLE, post.findViewById(R.id.undata).getVisibility());
        post.findViewById(R.id.tv_put_whothink).performClick();
        ShadowActivity.IntentForResult toAnswer = shadowOf(post).getNextStartedActivityForResult();
        PushThinksActivity answer = Robolectric.buildActivity(PushThinksActivity.class, toAnswer.intent).setup().get();
        // Opened from a post, the composer shows the comment title instead of the post title.
        assertEquals("发评论", text(answer, R.id.textView32));
        ((EditText) answer.findViewById(R.id.et_content)).setText("收下巴这个动作要注意不要低头");
        answer.findViewById(R.id.tv_push).performClick();
        waitUntil(answer::isFinishing);
        assertEquals(200, shadowOf(answer).getResultCode());
        JsonObject kept = server.store().find("answers", "content", "收下巴这个动作要注意不要低头");
        assertEquals("q2", kept.get("qid").getAsString());
        assertEquals("u2", kept.get("uid").getAsString());

        // Result code 200 makes the post reload its answers.
        shadowOf(post).receiveResult(toAnswer.intent, 200, null);
        // Waits until both the list and the comment count show the single new answer.
        waitUntil(() -> answers(post).getAdapter().getCount() == 1 && "1".equals(text(post, R.id.tv_pinlunnum)));
        answer(post, 0).findViewById(R.id.iv_zannum).performClick();
        // answer() binds a fresh row on each poll, so the label reflects the adapter's current
        // data.
        waitUntil(() -> "1".equals(((TextView) answer(post, 0).findViewById(R.id.tv_lovenum)).getText().toString()));
        assertNotNull(server.store().find("loves", "targetId", kept.get("id").getAsString()));

        // On one's own answer, btn_atcuted is the delete button, as the visibility check in the
        // first test shows.
        answer(post, 0).findViewById(R.id.btn_atcuted).performClick();
        waitUntil(() -> answers(post).getAdapter().getCount() == 0);
        assertNull(server.store().find("answers", "id", kept.get("id").getAsString()));
    }

    @Test
    public void reportingAPostAndDeletingMyOwnRemovesItsRowFromTheSquare() throws Exception {
        loginAs("13800000001");
        WeiTiePivateActivity other = open("q2");
        other.findViewById(R.id.iv_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // On someone else's post the menu hides delete and offers report.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_delete).getVisibility());
        menu.findViewById(R.id.tv_report).performClick();
        waitUntil(() -> "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject report = server.store().find("reports", "qid", "q2");
        // The report is stored with the reporter's uid, u1.
        assertEquals("u1", report.get("uid").getAsString());

        JsonObject q = new JsonObject();
        q.addProperty("uid", "u1");
        q.addProperty("content", "这条我要删掉");
        // The new post by u1 is the newest, so it will be the first row on the square.
        String id = server.store().add("questions", q).get("id").getAsString();
        MainActivity main = ProguardFragmentTest.openSquare();
        RecyclerView rv = ProguardFragmentTest.list(main);
        // Three seeded posts plus the new one make 4 rows.
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
        row(rv, 0).findViewById(R.id.item_ly).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(id, opened.intent.getStringExtra("id"));
        WeiTiePivateActivity mine = open(opened.intent);
        deleteThroughMenu(mine);
        assertNull(server.store().find("questions", "id", id));

        // Handing back 1002 removes the deleted row, leaving the three seeded posts with q3 first.
        shadowOf(main).receiveResult(opened.intent, 1002, null);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertTrue(text(row(rv, 0), R.id.tv_therapistcenter_therapistknowledge)
                .startsWith("顺产三个月了"));
    }

    @Test
    public void sharingAPostCountsTheShare() throws Exception {
        loginAs("13800000003");
        WeiTiePivateActivity post = open("q2");
        post.findViewById(R.id.iv_share).performClick();
        // Waits for the server's share count on q2 to reach 22 after one tap.
        waitUntil(() -> server.store().find("questions", "id", "q2").get("shareNum").getAsInt() == 22);
        assertEquals("分享成功啦", ShadowToast.getTextOfLatestToast());
        // The share is also stored as a record of who shared the post.
        assertEquals("u3", server.store().find("shares", "objectId", "q2").get("uid").getAsString());
    }

    @Test
    public void withoutASessionALikeLeadsToLoginAndAMissingPostIsToldOf() {
        // Marks the app as logged in without running loginAs, so requests go out with no session.
        SPUtil.putBoolean("islogin", true);
        WeiTiePivateActivity post = open("q2");
        post.findViewById(R.id.iv_zannum).performClick();
        // The like fails on the session, and the screen finishes on its way to login.
        waitUntil(post::isFinishing);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtil.getBoolean("islogin", true));
        Intent login = shadowOf(post).getNextStartedActivity();
        // Skips any other started activities to the first one that is the login screen.
        while (!LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = shadowOf(post).getNextStartedActivity();
        }
        // The like was not stored; q2 still has only its one seeded like.
        assertEquals(1, server.store().findAll("loves", "targetId", "q2").size());

        WeiTiePivateActivity gone = Robolectric.buildActivity(WeiTiePivateActivity.class,
                new Intent().putExtra("id", "nope")).setup().get();
        waitUntil(() -> "该微帖不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The missing post leaves the body text empty.
        assertEquals("", text(gone, R.id.tv_therapistcenter_therapistknowledge));
    }

    @Test
    public void sharingBeforeThePostHasLoadedDoesNothing() throws Exception {
        loginAs("13800000003");
        WeiTiePivateActivity gone = Robolectric.buildActivity(WeiTiePivateActivity.class,
                new Intent().putExtra("id", "nope")).setup().get();
        waitUntil(() -> "该微帖不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Sharing before a post has loaded sends nothing, so the latest toast is still the
        // missing-post message.
        gone.findViewById(R.id.iv_share).performClick();
        assertEquals("该微帖不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCollectTheServerRefusesIsUndoneAndToldOf() throws Exception {
        loginAs("13800000003");
        JsonObject q = new JsonObject();
        q.addProperty("uid", "u2");
        q.addProperty("content", "这条马上就被删了");
        // The post exists when the screen opens and is removed from the store afterwards, so the
        // collect request fails on the server.
        String id = server.store().add("questions", q).get("id").getAsString();
        WeiTiePivateActivity post = open(id);
        CheckBox collect = post.findViewById(R.id.cb_love);
        assertFalse(collect.isChecked());
        server.store().remove("questions", server.store().find("questions", "id", id));
        collect.setPressed(true);
        collect.performClick();
        // The pressed state is cleared after the click.
        collect.setPressed(false);
        waitUntil(() -> "该微帖不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused collect is undone, leaving the box unchecked.
        assertFalse(collect.isChecked());
    }
}
