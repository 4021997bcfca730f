/*
 * Robolectric tests of MainActivity against the ApiServer that AppHost starts on this machine.
 * Each test builds the activity with open and checks tab contents for logged-out, patient,
 * therapist and institution accounts, along with the exit dialog, chat login, network toast,
 * unread badge, update dialog and expired session. Login state lives in SPUtil and the chat
 * client, so a test that switches accounts calls logoutChat between them. A test that changes
 * server data restores it in a finally block, because the server is shared by every test in the
 * class.
 */
package com.privalio;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatRecord;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.privalio.home.Home_WebFragment;
import com.privalio.home.TheraptisterHomeFragment;
import com.privalio.login.LoginActivity;
import com.privalio.myself.MySelfFragment;
import com.privalio.myself.theraptister.TheraptisterMySelfFragment;
import com.privalio.proguard.ProguardFragment;
import com.privalio.question.DoctorConsultationFragment;
import com.privalio.question.QuestionFragment;
import com.privalio.question.UserConsultationFragment;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppHost {

    /**
     * setup() takes the activity through create, start and resume; settle then lets the launch
     * requests answer, so tabs and dialogs reflect the server's replies.
     */
    private static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** The one tab fragment not hidden. */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container count. The assert fails if two are visible, so a
            // null result means no tab is shown.
            if (!f.isHidden() && f.getId() == R.id.tabcontent) {
                assertNull("two tabs shown", visible);
                visible = f;
            }
        }
        return visible;
    }

    private static Fragment tab(MainActivity main, int id) {
        // The click goes through the tab's own listener, so the activity's login gating runs as it
        // would for a user.
        main.findViewById(id).performClick();
        settle();
        return shown(main);
    }

    private static String nextStarted(MainActivity main) {
        // Each call pops one intent from the activity's queue of started activities; a second call
        // returns the next one, or null.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void loggedOutTabsShowUserHomeAndSquareAndAskToLogInForTheOthers() {
        MainActivity main = open();
        assertTrue(shown(main) instanceof Home_WebFragment);
        assertTrue(tab(main, R.id.tab_proguard) instanceof ProguardFragment);
        // Drops the intents started at launch, so nextStarted sees only those produced by the two
        // gated clicks.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tab_question).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        main.findViewById(R.id.tab_myself).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        settle();
        // Neither gated click changes tabs: the square tab opened earlier is still the one shown.
        assertTrue(shown(main) instanceof ProguardFragment);
    }

    @Test
    public void patientTabsShowUserConsultationsAndMe() throws Exception {
        // Login is stored before open because the activity picks its tabs while it is being
        // created.
        loginAs("13800000001");
        MainActivity main = open();
        assertTrue(shown(main) instanceof Home_WebFragment);
        assertTrue(tab(main, R.id.tab_question) instanceof UserConsultationFragment);
        assertTrue(tab(main, R.id.tab_myself) instanceof MySelfFragment);
    }

    @Test
    public void therapistAndInstitutionTabsShowTheirOwnFragments() throws Exception {
        loginAs("13900000011");
        MainActivity therapist = open();
        assertTrue(shown(therapist) instanceof TheraptisterHomeFragment);
        assertTrue(tab(therapist, R.id.tab_question) instanceof DoctorConsultationFragment);
        assertTrue(tab(therapist, R.id.tab_myself) instanceof TheraptisterMySelfFragment);

        // logoutChat waits for open requests, resets Glide and the EventBus, and ends the chat
        // session, so the second account starts from a clean state.
        logoutChat();
        loginAs("13700000021");
        MainActivity admin = open();
        assertTrue(tab(admin, R.id.tab_question) instanceof QuestionFragment);
    }

    @Test
    public void backAsksBeforeLeavingForTheHomeScreen() {
        MainActivity main = open();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        shadowOf(main).clearNextStartedActivities();
        // The negative button is the one that leaves: it starts the home launcher intent instead
        // of only closing the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void launchLogsTheChatClientInWithTheAccountsCredentials() throws Exception {
        loginAs("13800000001");
        open();
        assertEquals("hxu1", EMClient.getInstance().getCurrentUser());
        assertTrue(SPUtil.getBoolean("isHxlogin", false));

        logoutChat();
        // Clearing isHxlogin makes the next open perform a chat login for the new account instead
        // of keeping the previous one.
        SPUtil.putBoolean("isHxlogin", false);
        loginAs("13700000021");
        open();
        // an institution admin chats as its institution
        assertEquals(SPUtil.getString("hxOrgUsername", "?"), EMClient.getInstance().getCurrentUser());
        // This rules out a pass where both the stored name and the chat user are empty.
        assertFalse(SPUtil.getString("hxOrgUsername", "").isEmpty());
    }

    @Test
    public void lostChatConnectionWithoutNetworkShowsTheNetworkToast() throws Exception {
        loginAs("13800000001");
        open();
        // Trace: 300 with a network gives no toast; with no active network, 206 still gives none;
        // only 300 without a network shows the toast.
        ChatRecord.dropConnection(300);
        settle();
        assertFalse(ShadowToast.showedToast("当前网络不可用，请检查网络设置"));
        shadowOf(getConnectivityManager()).setActiveNetworkInfo(null);
        ChatRecord.dropConnection(206);
        settle();
        assertFalse(ShadowToast.showedToast("当前网络不可用，请检查网络设置"));
        ChatRecord.dropConnection(300);
        settle();
        assertTrue(ShadowToast.showedToast("当前网络不可用，请检查网络设置"));
    }

    private static ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void unreadChatShowsTheBadgeUntilTheConsultationTabOpens() throws Exception {
        loginAs("13800000002");
        MainActivity before = open();
        assertEquals(View.GONE, before.findViewById(R.id.chat_num).getVisibility());
        logoutChat();

        // A second chat account logs in directly and sends a text to hxu2, so the patient logged
        // in above has an unread message when the app next opens.
        EMClient.getInstance().login("hxu11", "pw0011", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("您好，请问恢复得怎么样？", "hxu2"));
        logoutChat();

        // Forces a chat login on the next open, so the stored unread message reaches the badge.
        SPUtil.putBoolean("isHxlogin", false);
        MainActivity main = open();
        // The badge depends on chat data that arrives off the main thread, so the test polls
        // instead of settling once.
        waitUntil(() -> main.findViewById(R.id.chat_num).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.tab_question).performClick();
        // Opening the consultation tab hides the badge at once, with no settle needed.
        assertEquals(View.GONE, main.findViewById(R.id.chat_num).getVisibility());
    }

    @Test
    public void newerForcedVersionShowsTheUpdateWithoutCancelAndReportsAFailedDownload() {
        // The server's version record is changed in place. The finally block puts back 1.0 and 10,
        // so later tests in the class see no update.
        JsonObject latest = server.store().appVersion();
        latest.addProperty("version", "9.0");
        latest.addProperty("updateLevel", 20);
        try {
            MainActivity main = open();
            waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("Dialog") != null);
            View dialog = main.getSupportFragmentManager().findFragmentByTag("Dialog").getView();
            assertEquals("重要更新", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());

            dialog.findViewById(R.id.btn_update_ok).performClick();
            // Tapping update opens the confirm dialog because the host's network is not reported
            // as WiFi.
            Dialog notWifi = ShadowDialog.getLatestDialog();
            assertEquals("目前手机不是WiFi状态\n确认是否继续下载更新？",
                    ((TextView) notWifi.findViewById(R.id.confirm_content)).getText().toString());
            notWifi.findViewById(R.id.confirm_ok).performClick();
            // After the confirm, the progress bar is shown and the update button disabled while
            // the download runs.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.progress_update).getVisibility());
            assertFalse(dialog.findViewById(R.id.btn_update_ok).isEnabled());
            // The server answers the download with 404, and the failure is reported in a toast
            // with the HTTP code.
            waitUntil(() -> ShadowToast.showedToast("下载失败：HTTP 404"));
        } finally {
            latest.addProperty("version", "1.0");
            latest.addProperty("updateLevel", 10);
        }
    }

    @Test
    public void expiredSessionClearsTheLoginAndOpensLogin() throws Exception {
        loginAs("13900000011");
        // A stored cookie of SESSION=expired makes the launch requests fail as an expired session.
        SPUtils.saveValueToDefaultSpByCommit("set-cookie", "SESSION=expired");
        MainActivity main = open();
        waitUntil(() -> !SPUtil.getBoolean("islogin", true));
        assertFalse(SPUtil.getBoolean("isHxlogin", true));
        Intent next;
        // Other activities may start first, so the loop discards intents until it reaches
        // LoginActivity or the queue is empty.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue("LoginActivity not opened", next != null);
        assertTrue(ShadowToast.showedToast("登录已过期，请重新登录"));
    }
}
