package com.privalio.question;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.privalio.AppHost;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.login.bean.Login;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host side of the consultation and chat tests: paid orders put in the server's store, messages
 * written by the other account through the chat stand-in (as its own device would), and the
 * consultation tab of the app's main screen.
 */
public abstract class ChatHost extends AppHost {
    protected static final EMCallBack IGNORE = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String error) {
            throw new AssertionError("chat: " + code + " " + error);
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /** A paid consultation (case and order share the id) of patient uid with therapist doctorId. */
    protected static JsonObject paidOrder(String uid, String doctorId, String serveId, int status) {
        JsonObject doctor = server.store().find("doctors", "id", doctorId);
        JsonObject serve = null;
        for (com.google.gson.JsonElement e : doctor.getAsJsonArray("serves")) {
            if (serveId.equals(e.getAsJsonObject().get("doctorServeId").getAsString())) {
                serve = e.getAsJsonObject();
            }
        }
        boolean audio = "audioServe".equals(serve.get("serveDictionaryValue").getAsString());
        String id = server.store().newId();
        JsonObject ci = new JsonObject();
        ci.addProperty("id", id);
        ci.addProperty("uid", uid);
        ci.addProperty("doctorId", doctorId);
        ci.addProperty("doctorUid", doctor.get("uid").getAsString());
        ci.addProperty("doctorServeId", serveId);
        ci.addProperty("content", "膝盖术后三周，屈膝到九十度就疼");
        JsonArray images = new JsonArray();
        images.add("prod/case/knee1.png");
        ci.add("images", images);
        server.store().add("caseInquiries", ci);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderCode", "2024" + id);
        order.addProperty("caseId", id);
        order.addProperty("uid", uid);
        order.addProperty("doctorId", doctorId);
        order.addProperty("doctorUid", doctor.get("uid").getAsString());
        order.addProperty("doctorServeId", serveId);
        order.add("serveName", serve.get("serveName"));
        order.add("serveDictionaryValue", serve.get("serveDictionaryValue"));
        order.addProperty("orderType", audio ? 2 : 1);
        order.add("total", serve.get("servePrice"));
        order.add("realTotal", serve.get("servePrice"));
        order.addProperty("status", status);
        order.addProperty("payStatus", 4);
        order.addProperty("ready", 1);
        order.addProperty("beginMsgTime", 0);
        order.addProperty("endOrderTime", 0);
        return server.store().add("orders", order);
    }

    /** The other account writes from its own device: log in there, send, log out. */
    protected static EMMessage sendAs(String hxUsername, String password, String to, String text, Object... attributes) {
        String me = EMClient.getInstance().getCurrentUser();
        EMClient.getInstance().logout(true, IGNORE);
        EMClient.getInstance().login(hxUsername, password, IGNORE);
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        for (int i = 0; i < attributes.length; i += 2) {
            if (attributes[i + 1] instanceof Integer) {
                message.setAttribute((String) attributes[i], (Integer) attributes[i + 1]);
            } else {
                message.setAttribute((String) attributes[i], (String) attributes[i + 1]);
            }
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        EMClient.getInstance().logout(true, IGNORE);
        if (me != null) {
            EMClient.getInstance().login(me, server.store().find("users", "hxUsername", me) != null
                    ? server.store().find("users", "hxUsername", me).get("hxPassword").getAsString()
                    : server.store().find("orgs", "hxOrgUsername", me).get("hxOrgPassword").getAsString(), IGNORE);
        }
        return message;
    }

    /** Logs in to the chat server as the login screen does after the API login, keeping the chat name and avatar. */
    protected static void chatLogin(Login.DataBean.UserBean user) {
        EMClient.getInstance().login(user.getHxUsername(), user.getHxPassword(), IGNORE);
        SPUtil.putBoolean("isHxlogin", true);
        SPUtils.saveValueToDefaultSpByCommit("name", user.getName());
        SPUtils.saveValueToDefaultSpByCommit("logoUrl", WAApplication.PICAILTherapisURL + WAApplication.PICAILURL
                + WAApplication.P_BUCKETNAME_HEADSEIGN + user.getDefaultHeadfsign() + ".png");
    }

    /** Logs in (API and SPUtil), starts the main screen as the app does (it logs in to chat) and opens tab 2. */
    protected static MainActivity openConsultTab(String phone) throws Exception {
        loginAs(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_question).performClick();
        settle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /** The fragment of this class that the activity shows (the pager's pages sit in their tab's child manager). */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> shown = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < shown.size(); i++) {
            if (type.isInstance(shown.get(i))) {
                return (T) shown.get(i);
            }
            shown.addAll(shown.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row at position of the list, laid out so that it can be read and clicked. */
    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static RecyclerView visibleList(View root) {
        return root.findViewById(R.id.rlv);
    }
}
