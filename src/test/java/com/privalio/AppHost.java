package com.privalio;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatRecord;
import com.hyphenate.chat.EMClient;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.bean.Login;
import com.privalio.utils.SPUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host side of the app's tests: the API server stand-in on this machine (one per test class,
 * started before the app so that its settings point at it), waiting for replies, and a login made
 * through the app's own service and SPUtil.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected static ApiServer server;
    /** Request threads the app has started (it runs each on Schedulers.newThread) that have not ended. */
    private static final AtomicInteger requests = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        ChatRecord.reset();
        server = ApiServer.start();
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.from(command -> {
            requests.incrementAndGet();
            new Thread(() -> {
                try {
                    command.run();
                } finally {
                    requests.decrementAndGet();
                }
            }).start();
        }));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void logoutChat() throws InterruptedException {
        // Replies still on their way answer this test's screens, not the next test's.
        long end = System.currentTimeMillis() + 10000;
        for (int open = requests.get(); ; open = requests.get()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (open == 0 && requests.get() == 0 || System.currentTimeMillis() > end) {
                break;
            }
            Thread.sleep(10);
        }
        // Glide keeps the application of the test that first used it; each test has its own.
        Glide.tearDown();
        // Screens that never unregister stay on the default bus; each test starts with a new one.
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Runs the main looper until the condition holds (request threads answer meanwhile); fails after 10 s. */
    public static void waitUntil(java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertTrue("condition not met in 10 s", false);
    }

    /** Lets the requests in flight answer and their callbacks run. */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the app does after an SMS code: the code the server issues, login, SPUtil. */
    public static Login.DataBean.UserBean loginAs(String phone) throws Exception {
        JSONObject code = new JSONObject().put("data", new JSONObject().put("phone", phone)
                .put("authType", "loginOrRegister").put("userExit", "N").put("deviceNo", "test"));
        String issued = WADataService.getService().getYanNum(body(code)).blockingFirst().getData().getCode();
        JSONObject login = new JSONObject().put("data", new JSONObject().put("phone", phone).put("code", issued)
                .put("deviceNo", "test").put("version", "1.0").put("client", "ANDROID"));
        String reply = WADataService.getService().login(body(login)).blockingFirst().string();
        Login.DataBean.UserBean user = new com.google.gson.Gson().fromJson(reply, Login.class).getData().getUser();
        SPUtil.setUserInfo(user);
        SPUtil.putBoolean("islogin", true);
        return user;
    }

    public static RequestBody body(JSONObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
    }
}
