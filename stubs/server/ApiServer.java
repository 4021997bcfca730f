// Stand-in for the app's backend (ApiService paths under /api/, InviteShareService under /invite/) and the OSS bucket host.
// Runs in-process on the JDK's com.sun.net.httpserver; state is the in-memory Store loaded from stubs/server/seed.json.
// Start: ApiServer server = ApiServer.start(); (127.0.0.1, free port; sets api.url, invite.url, oss.endpoint) ... server.stop();
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.ChatRecord;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The API server stand-in. Every path of ApiService that the app calls has one entry in the route
 * table; each answer is computed from the request's {"data":{...}} and the Store, and writes
 * change the Store. A login (security/captchaLogin, user/bindWeb, user/isbindwebandlogin) sets the
 * cookie SESSION; calls that need a login answer 6013 without a live one.
 */
public class ApiServer {

    static final String OK = "6006";
    static final String EXPIRED = "6013";
    static final String FAIL = "6001";
    private static final String COOKIE = "SESSION";

    /** What a route does with a call; it returns the reply's "data" (or null for none). */
    interface Route {
        JsonElement handle(Call c);
    }

    /** A refused call: the reply carries this code and message. */
    static final class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its data object, its session user, and what the reply will say. */
    static final class Call {
        final JsonObject data;
        final String uid;
        String message;
        String setCookie;

        Call(JsonObject data, String uid) {
            this.data = data;
            this.uid = uid;
        }

        String s(String key) {
            return Store.s(data, key).trim();
        }

        int i(String key, int def) {
            return Store.i(data, key, def);
        }

        double d(String key, double def) {
            return Store.d(data, key, def);
        }

        int page() {
            return Math.max(1, i("pageNum", 1));
        }

        int size() {
            int size = i("pageSize", 10);
            return size > 0 ? size : 10;
        }
    }

    /** The OSS bucket that the named endpoint (oss.endpoint) is bound to: the app's upload bucket. */
    private static final String BOUND_BUCKET = "starfish-01";

    private final Store mStore;
    private final HttpServer mHttp;
    private final Map<String, Route> mRoutes = new LinkedHashMap<>();
    private final Map<String, String> mSessions = new HashMap<>();
    private final Map<String, String> mSmsCodes = new HashMap<>();
    private final Map<String, String> mShortLinks = new HashMap<>();
    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom mRandom = new SecureRandom();
    private String mBase;

    private ApiServer(Store store) throws IOException {
        mStore = store;
        mHttp = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mHttp.createContext("/", this::serve);
        routes();
    }

    /**
     * Loads the seed (system property server.seed, else stubs/server/seed.json under the working
     * directory), starts on a free loopback port and points the app's settings at this server.
     */
    public static ApiServer start() {
        try {
            String seed = System.getProperty("server.seed", "stubs/server/seed.json");
            ApiServer server = new ApiServer(Store.load(Paths.get(seed)));
            server.mHttp.start();
            server.mBase = "http://127.0.0.1:" + server.port();
            System.setProperty("api.url", server.mBase + "/api/");
            System.setProperty("invite.url", server.mBase + "/invite/");
            // The OSS SDK sends path-style requests (/bucket/key) only to an IP endpoint, and then
            // wants a Host header that the app does not set; a named endpoint is taken as a domain
            // bound to the bucket, which gets the key alone as path. So the endpoint is named.
            System.setProperty("oss.endpoint", "http://localhost:" + server.port());
            server.registerChatAccounts();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("API server stand-in did not start", e);
        }
    }

    public void stop() {
        mHttp.stop(0);
    }

    public int port() {
        return mHttp.getAddress().getPort();
    }

    /** The state the server now holds. */
    public Store store() {
        return mStore;
    }

    /** The SMS code last issued for this phone, or null. */
    public synchronized String smsCode(String phone) {
        return mSmsCodes.get(phone);
    }

    private void registerChatAccounts() {
        for (JsonObject u : mStore.list("users")) {
            if (!Store.s(u, "hxUsername").isEmpty()) {
                ChatRecord.register(Store.s(u, "hxUsername"), Store.s(u, "hxPassword"));
            }
        }
        for (JsonObject org : mStore.list("orgs")) {
            if (!Store.s(org, "hxOrgUsername").isEmpty()) {
                ChatRecord.register(Store.s(org, "hxOrgUsername"), Store.s(org, "hxOrgPassword"));
            }
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/api/")) {
                api(ex, path.substring("/api/".length()));
            } else if (path.startsWith("/invite/")) {
                invite(ex, path.substring("/invite/".length()));
            } else if ("PUT".equals(method)) {
                byte[] bytes = readAll(ex.getRequestBody());
                // The upload's bytes are stored as they are; its Content-Type and other headers
                // are not kept, unlike OSS, which stores the Content-Type given at upload and
                // returns it on download.
                mStore.putFile(objectKey(ex, path), bytes);
                ex.getResponseHeaders().add("ETag", "\"" + md5(bytes) + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", UUID.randomUUID().toString());
                send(ex, 200, null, new byte[0]);
            } else {
                // Every method other than PUT reaches this branch and reads the object. A DELETE
                // therefore answers 200 with the object's bytes and leaves the object in place,
                // unlike OSS, which removes it and answers 204. The reply here also carries no
                // ETag, which OSS sends with each object it returns.
                byte[] bytes = mStore.file(objectKey(ex, path));
                if (bytes == null) {
                    // A missing key gets a plain-text 404 here, unlike OSS, which answers with an
                    // XML error document carrying the code NoSuchKey.
                    send(ex, 404, "text/plain", "no such object".getBytes(StandardCharsets.UTF_8));
                } else {
                    // The type is guessed from the key's extension (png, jpg or jpeg, else
                    // octet-stream), unlike OSS, which returns the Content-Type stored with the
                    // object at upload.
                    send(ex, 200, contentType(path), bytes);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized void api(HttpExchange ex, String path) throws IOException {
        JsonObject reply = new JsonObject();
        Route route = mRoutes.get(path);
        Call call = null;
        if (route == null) {
            reply.addProperty("returnCode", "6404");
            reply.addProperty("message", "接口不存在: " + path);
        } else {
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            JsonObject data = new JsonObject();
            if (!body.trim().isEmpty()) {
                JsonElement root = new JsonParser().parse(body);
                if (root.isJsonObject() && root.getAsJsonObject().has("data")
                        && root.getAsJsonObject().get("data").isJsonObject()) {
                    data = root.getAsJsonObject().getAsJsonObject("data");
                }
            }
            String token = cookie(ex);
            String uid = token == null ? null : mSessions.get(token);
            if (uid != null && mStore.user(uid) == null) {
                uid = null;
            }
            call = new Call(data, uid);
            try {
                JsonElement out = route.handle(call);
                reply.addProperty("returnCode", OK);
                reply.addProperty("message", call.message != null ? call.message : "成功");
                if (out != null) {
                    reply.add("data", out);
                }
            } catch (ApiError e) {
                reply.addProperty("returnCode", e.code);
                reply.addProperty("message", e.getMessage());
            }
        }
        if (call != null && call.setCookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", call.setCookie);
        }
        send(ex, 200, "application/json; charset=utf-8", mGson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The invite-link shortener: api.php makes a short link, s/CODE sends the browser on. */
    private synchronized void invite(HttpExchange ex, String path) throws IOException {
        if ("api.php".equals(path)) {
            String url = query(ex).get("url");
            JsonObject reply = new JsonObject();
            if (url == null || url.isEmpty()) {
                reply.addProperty("error", "url is required");
            } else {
                String code = Integer.toString(Math.abs(url.hashCode()), 36);
                mShortLinks.put(code, url);
                reply.addProperty("url", mBase + "/invite/s/" + code);
            }
            send(ex, 200, "application/json; charset=utf-8", mGson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("s/") && mShortLinks.containsKey(path.substring(2))) {
            ex.getResponseHeaders().add("Location", mShortLinks.get(path.substring(2)));
            send(ex, 302, null, new byte[0]);
        } else {
            send(ex, 404, "text/plain", "no such link".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(COOKIE + "=")) {
                    return p.substring(COOKIE.length() + 1);
                }
            }
        }
        return null;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                map.put(k, v);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }

    /**
     * "/bucket/a//b.png" → "bucket/a/b.png": the app joins host and key with and without "/". A
     * request to a host name (not an IP) is one to the domain bound to BOUND_BUCKET, whose path is
     * the key alone.
     */
    private static String objectKey(HttpExchange ex, String path) {
        String key = path.replaceAll("/+", "/").replaceAll("^/", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        boolean named = host != null && !host.matches("[0-9.]+(:[0-9]+)?");
        return named ? BOUND_BUCKET + "/" + key : key;
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- route table

    private void routes() {
        // accounts and sessions
        mRoutes.put("sms/authCode", this::authCode);
        mRoutes.put("security/captchaLogin", this::captchaLogin);
        mRoutes.put("user/isbindwebandlogin", this::isBindWebAndLogin);
        mRoutes.put("user/bindWeb", this::bindWeb);
        mRoutes.put("logout", this::logout);
        mRoutes.put("doctor/checkapply", this::checkApply);
        mRoutes.put("doctor/apply", this::apply);
        mRoutes.put("user/complete", this::userComplete);
        mRoutes.put("user/myInfo", this::myInfo);
        mRoutes.put("user/userInfo/modify", this::modifyInfo);
        mRoutes.put("user/username/change", this::changeUsername);
        mRoutes.put("bind/list", this::bindList);
        mRoutes.put("bind/unbindweb", this::unbindWeb);
        mRoutes.put("accountbind/list", this::accountBindList);
        mRoutes.put("accountbind/post", this::accountBind);
        mRoutes.put("accountbind/unbind", this::accountUnbind);
        mRoutes.put("account/myaccount", this::myAccount);
        mRoutes.put("accountlog/list", this::accountLogs);
        mRoutes.put("cashout/apply", this::cashOut);
        mRoutes.put("invite/list", this::inviteList);
        // home, search, places
        mRoutes.put("app/config", c -> copy(mStore.config(), "vipInvite", "wiki"));
        mRoutes.put("app/version", this::appVersion);
        mRoutes.put("home/user", this::userHome);
        mRoutes.put("home/doctor", this::doctorHome);
        mRoutes.put("doctor/list", this::doctorList);
        mRoutes.put("org/list", this::orgList);
        mRoutes.put("doctor/details", this::doctorDetails);
        mRoutes.put("org/details", this::orgDetails);
        mRoutes.put("search/init", this::searchInit);
        mRoutes.put("search/list", this::search);
        mRoutes.put("district/list", this::districts);
        mRoutes.put("banner/activity", this::activities);
        // wiki
        mRoutes.put("wiki/homepage", this::wikiHome);
        mRoutes.put("wiki/channel", this::wikiChannel);
        mRoutes.put("wiki/article", this::wikiArticles);
        mRoutes.put("wiki/article/list", this::wikiArticles);
        mRoutes.put("wiki/article/love", c -> o("loveStatus", toggleLove(c, "article", mStore.find("wikiArticles", "id", c.s("id")))));
        mRoutes.put("wiki/article/detail", this::wikiArticleDetail);
        // the micro-post square
        mRoutes.put("questionbrowse/list", this::questionList);
        mRoutes.put("questionbrowse/details", this::questionDetails);
        mRoutes.put("questionbrowse/love", c -> o("loveStatus", toggleLove(c, "question", mStore.find("questions", "id", c.s("id")))));
        mRoutes.put("questionbrowse/report", this::report);
        mRoutes.put("questionanswer/list", this::answerList);
        mRoutes.put("questionanswer/save", this::answerSave);
        mRoutes.put("questionanswer/love", c -> o("loveStatus", toggleLove(c, "answer", mStore.find("answers", "id", c.s("id")))));
        mRoutes.put("questionanswer/delete", this::answerDelete);
        mRoutes.put("question/publish", this::questionPublish);
        mRoutes.put("question/delete", this::questionDelete);
        mRoutes.put("question/mylist", this::myQuestions);
        mRoutes.put("share/add", this::share);
        mRoutes.put("associate/handle", this::associate);
        mRoutes.put("associate/mylist", this::associates);
        // consultations, orders, payment
        mRoutes.put("caseinquirytype/alllist", c -> o("caseInquiryTypes", typeTree("")));
        mRoutes.put("order/check/create", this::checkCreate);
        mRoutes.put("order/checkpayorder", this::checkPayOrder);
        mRoutes.put("caseinquiry/saveorder", this::saveOrder);
        mRoutes.put("pay/payorder", this::payOrder);
        mRoutes.put("pay/payresult", this::payResult);
        mRoutes.put("coupon/mylist", this::coupons);
        mRoutes.put("order/orderdiscount", this::orderDiscount);
        mRoutes.put("order/myorders", this::myOrders);
        mRoutes.put("order/cancle", this::cancelOrder);
        mRoutes.put("order/endOrder", this::endOrder);
        mRoutes.put("caseevaluate/save", this::evaluate);
        mRoutes.put("caseinquiry/myhistory", this::caseHistory);
        mRoutes.put("order/audioorders", this::audioOrders);
        mRoutes.put("order/audiodetail", this::audioDetail);
        mRoutes.put("order/audioready", this::audioReady);
        mRoutes.put("proposal/save", this::proposal);
        // chat (read from the chat stand-in's record, joined with the orders)
        mRoutes.put("immsg/chatlist", this::chatList);
        mRoutes.put("immsg/histroy", this::chatHistory);
        mRoutes.put("immsg/delete", this::chatDelete);
        mRoutes.put("immsg/org/chat", this::orgChat);
        mRoutes.put("immsg/checkchat", this::checkChat);
        mRoutes.put("immsg/beginchat", this::beginChat);
        mRoutes.put("immsg/sendCaseSign", this::sendCaseSign);
        mRoutes.put("chatconfig/num/init", this::chatNums);
        // therapist activity, messages
        mRoutes.put("useravlog/myav", this::myAv);
        mRoutes.put("useravlog/myavlist", this::myAvList);
        mRoutes.put("noticemsg/list", this::noticeChannels);
        mRoutes.put("msg/mylist", this::systemMessages);
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object from key, value pairs (values: JsonElement, Number, Boolean, text or null). */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v == null) {
            o.add(key, JsonNull.INSTANCE);
        } else if (v instanceof JsonElement) {
            o.add(key, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(key, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(key, (Boolean) v);
        } else {
            o.addProperty(key, v.toString());
        }
    }

    /** The named keys of a row (those it has). */
    static JsonObject copy(JsonObject row, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            if (row != null && row.has(k)) {
                out.add(k, row.get(k).deepCopy());
            }
        }
        return out;
    }

    /** An empty text as null (left out of the reply): the app tests pictures for null. */
    static JsonElement nullIfEmpty(JsonElement e) {
        return e == null || e.isJsonNull() || (e.isJsonPrimitive() && e.getAsString().isEmpty()) ? JsonNull.INSTANCE : e;
    }

    static JsonArray arr(List<? extends JsonElement> rows) {
        JsonArray a = new JsonArray();
        for (JsonElement e : rows) {
            a.add(e);
        }
        return a;
    }

    /** One page of rows, in the app's list shape. */
    static JsonObject paged(Call c, List<? extends JsonElement> rows) {
        int from = Math.min(rows.size(), (c.page() - 1) * c.size());
        int to = Math.min(rows.size(), from + c.size());
        List<? extends JsonElement> page = rows.subList(from, to);
        return o("pageNum", c.page(), "pageSize", c.size(), "resultCount", page.size(),
                "totalCount", rows.size(), "result", arr(page));
    }

    static ApiError fail(String message) {
        return new ApiError(FAIL, message);
    }

    /** The session's account; without a live session the call answers 6013. */
    private JsonObject me(Call c) {
        JsonObject u = c.uid == null ? null : mStore.user(c.uid);
        if (u == null) {
            throw new ApiError(EXPIRED, "登录已过期，请重新登录");
        }
        return u;
    }

    private JsonObject need(String table, String id, String what) {
        JsonObject row = mStore.find(table, "id", id);
        if (row == null) {
            throw fail(what + "不存在");
        }
        return row;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static BigDecimal money(JsonObject row, String key) {
        return new BigDecimal(Store.s(row, key).isEmpty() ? "0" : Store.s(row, key)).setScale(2, RoundingMode.HALF_UP);
    }

    private static void sortBy(List<JsonObject> rows, String key, boolean desc) {
        Comparator<JsonObject> cmp = Comparator.comparingDouble(r -> Store.d(r, key, 0));
        rows.sort(desc ? cmp.reversed() : cmp);
    }

    private static boolean matches(String keyword, String... texts) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (String t : texts) {
            if (t != null && t.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private String random(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(mRandom.nextInt(10));
        }
        return sb.toString();
    }

    /** The OSS key of an account's picture: the uploaded one, else its default head. */
    static String headKey(JsonObject u) {
        return !Store.s(u, "headfsign").isEmpty() ? Store.s(u, "headfsign")
                : "prod/headfsign/" + Store.s(u, "defaultHeadfsign") + ".png";
    }

    /** A full URL of an object in the bucket (for the fields the app loads as they are). */
    private String objectUrl(String key) {
        return key.isEmpty() || key.contains("://") ? key
                : mBase + "/" + Store.s(mStore.config(), "bucket") + "/" + key;
    }

    /** Distance in metres between two Baidu points (haversine). */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * r * Math.asin(Math.sqrt(a)));
    }

    // ---------------------------------------------------------------- accounts and sessions

    private JsonElement authCode(Call c) {
        String phone = c.s("phone");
        if (phone.isEmpty() && "Y".equals(c.s("userExit"))) {
            phone = Store.s(me(c), "username");
        }
        if (!phone.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        if ("checkCodeModifyUsername".equals(c.s("authType")) && mStore.userByPhone(phone) != null) {
            throw fail("该手机号已被注册");
        }
        String code = random(6);
        mSmsCodes.put(phone, code);
        c.message = "验证码已发送";
        return o("code", code);
    }

    /** Checks and uses up the code last sent to the phone. */
    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(mSmsCodes.get(phone))) {
            throw fail("验证码错误");
        }
        mSmsCodes.remove(phone);
    }

    private JsonObject newAccount(String phone) {
        JsonObject u = new JsonObject();
        String id = mStore.newId();
        u.addProperty("id", id);
        u.addProperty("username", phone);
        u.addProperty("name", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("sex", "");
        u.addProperty("birthday", "");
        u.addProperty("myTitle", "");
        u.addProperty("headfsign", "");
        u.addProperty("defaultHeadfsign", "defaultHeadfsign" + (1 + Math.abs(phone.hashCode()) % 6));
        u.addProperty("utype", 1);
        u.addProperty("orgAdmin", 0);
        u.addProperty("openid", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("hxUsername", "u" + id);
        u.addProperty("hxPassword", random(8));
        u.addProperty("complete", false);
        mStore.add("users", u);
        ChatRecord.register(Store.s(u, "hxUsername"), Store.s(u, "hxPassword"));
        return u;
    }

    /** The user object of a login reply (login.bean.Login.DataBean.UserBean). */
    private JsonObject loginUser(JsonObject u) {
        JsonObject out = copy(u, "name", "username", "sex", "birthday", "myTitle", "headfsign",
                "defaultHeadfsign", "openid", "utype", "orgAdmin", "hxUsername", "hxPassword", "token");
        out.addProperty("uid", Store.s(u, "id"));
        JsonObject org = mStore.find("orgs", "orgAdmin", Store.s(u, "id"));
        if (org != null) {
            out.add("hxOrgUsername", org.get("hxOrgUsername"));
            out.add("hxOrgPassword", org.get("hxOrgPassword"));
        }
        return out;
    }

    /** Starts a session for the account: a fresh token, sent back as the SESSION cookie. */
    private JsonObject login(Call c, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(token, Store.s(u, "id"));
        u.addProperty("token", token);
        c.setCookie = COOKIE + "=" + token + "; Path=/";
        c.message = "登录成功";
        return o("isExist", u.has("complete") ? u.get("complete").getAsBoolean() : true, "user", loginUser(u));
    }

    private JsonElement captchaLogin(Call c) {
        String phone = c.s("phone");
        checkCode(phone, c.s("code"));
        JsonObject u = mStore.userByPhone(phone);
        return login(c, u != null ? u : newAccount(phone));
    }

    private JsonElement isBindWebAndLogin(Call c) {
        for (JsonObject b : mStore.findAll("bindings", "openid", c.s("openid"))) {
            if (Store.s(b, "sitetype").equals(c.s("sitetype")) && mStore.user(Store.s(b, "uid")) != null) {
                return login(c, mStore.user(Store.s(b, "uid")));
            }
        }
        throw new ApiError("6029", "请绑定手机号");
    }

    private JsonElement bindWeb(Call c) {
        String phone = c.s("username");
        checkCode(phone, c.s("code"));
        JsonObject u = mStore.userByPhone(phone);
        if (u == null) {
            u = newAccount(phone);
            if (!c.s("nickname").isEmpty()) {
                u.addProperty("name", c.s("nickname"));
            }
        }
        boolean bound = false;
        for (JsonObject b : mStore.findAll("bindings", "uid", Store.s(u, "id"))) {
            bound |= Store.s(b, "sitetype").equals(c.s("sitetype"));
        }
        if (!bound) {
            mStore.add("bindings", o("uid", Store.s(u, "id"), "sitetype", c.s("sitetype"), "openid", c.s("openid"),
                    "wxopenid", c.s("wxopenid"), "nickname", c.s("nickname")));
        }
        return login(c, u);
    }

    private JsonElement logout(Call c) {
        mSessions.values().removeAll(Collections.singleton(c.uid));
        c.message = "已退出登录";
        return null;
    }

    private JsonElement checkApply(Call c) {
        JsonObject last = null;
        for (JsonObject a : mStore.findAll("applies", "username", c.s("username"))) {
            last = a;
        }
        int audit = last == null ? 0 : Store.i(last, "audit", 0);
        c.message = audit == 0 ? "您还没有提交入驻申请" : audit == 1 ? "您的入驻申请正在审核中，请耐心等待"
                : audit == 2 ? "您的入驻申请已通过" : "您的入驻申请未通过审核";
        return o("audit", audit);
    }

    private JsonElement apply(Call c) {
        JsonObject u = me(c);
        int groupType = c.i("groupType", 1);
        if (groupType == 2 && c.s("name").isEmpty()) {
            throw fail("请选择要加入的康复机构");
        }
        mStore.add("applies", o("uid", Store.s(u, "id"), "username", Store.s(u, "username"), "groupType", groupType,
                "orgName", c.s("name"), "job", c.s("job"), "audit", 1));
        u.addProperty("utype", 12);
        u.addProperty("complete", true);
        c.message = "申请已提交，请等待审核";
        return null;
    }

    private JsonElement userComplete(Call c) {
        JsonObject u = me(c);
        for (String k : new String[]{"name", "myTitle", "defaultHeadfsign"}) {
            if (!c.s(k).isEmpty()) {
                u.addProperty(k, c.s(k));
            }
        }
        u.addProperty("complete", true);
        c.message = "资料已完善";
        return o("user", loginUser(u));
    }

    private JsonElement myInfo(Call c) {
        JsonObject u = me(c);
        String uid = Store.s(u, "id");
        JsonObject doctor = mStore.find("doctors", "uid", uid);
        JsonObject out = copy(u, "id", "utype", "name", "myTitle", "defaultHeadfsign");
        out.add("headfsign", nullIfEmpty(u.get("headfsign")));
        out.add("headFsign", nullIfEmpty(u.get("headfsign")));
        int collects = 0;
        int follows = 0;
        for (JsonObject a : mStore.findAll("associates", "uid", uid)) {
            if (Store.i(a, "associatedType", 0) == 4) {
                follows++;
            } else {
                collects++;
            }
        }
        out.addProperty("myCollectNum", collects);
        out.addProperty("myAssociateNum", follows);
        out.addProperty("myQuestionNum", mStore.findAll("questions", "uid", uid).size());
        JsonObject account = account(uid);
        out.add("totalIncome", account.get("totalIncome"));
        out.add("total", account.get("amount"));
        out.addProperty("fansNum", fans(uid));
        if (doctor != null) {
            JsonObject d = doctorView(doctor, uid);
            out.add("doctorId", doctor.get("id"));
            for (String k : new String[]{"avNum", "evaLevel", "qualifications", "qualificationsList"}) {
                out.add(k, d.get(k));
            }
            out.addProperty("avNumToday", avToday(uid));
            out.addProperty("lvNum", Store.i(doctor, "job", 0));
            out.addProperty("caseEvaluateNum", mStore.findAll("evaluations", "doctorId", Store.s(doctor, "id")).size());
            out.add("credentials", files(doctor, "credentials"));
        } else {
            out.addProperty("avNum", 0);
            out.addProperty("avNumToday", 0);
            out.addProperty("evaLevel", 0);
            out.add("qualificationsList", new JsonArray());
        }
        return o("user", out);
    }

    private JsonElement modifyInfo(Call c) {
        JsonObject u = me(c);
        String property = c.s("propertyName");
        if (!"name".equals(property) && !"myTitle".equals(property) && !"headfsign".equals(property)
                && !"phone".equals(property) && !"sex".equals(property) && !"birthday".equals(property)) {
            throw fail("不能修改该资料");
        }
        if ("name".equals(property) && c.s("name").isEmpty()) {
            throw fail("昵称不能为空");
        }
        u.addProperty(property, c.s(property));
        c.message = "修改成功";
        return null;
    }

    private JsonElement changeUsername(Call c) {
        JsonObject u = me(c);
        String phone = c.s("username");
        checkCode(phone, c.s("code"));
        JsonObject other = mStore.userByPhone(phone);
        if (other != null && other != u) {
            throw fail("该手机号已被注册");
        }
        u.addProperty("username", phone);
        c.message = "手机号已更换";
        return null;
    }

    /** The account's sign-ins: its phone first (the app offers "更新" on row 0), then the bound sites. */
    private JsonElement bindList(Call c) {
        JsonObject u = me(c);
        JsonArray binds = new JsonArray();
        binds.add(o("id", Store.s(u, "id"), "sitetype", "phone", "nickname", Store.s(u, "username")));
        for (JsonObject b : mStore.findAll("bindings", "uid", Store.s(u, "id"))) {
            binds.add(copy(b, "id", "sitetype", "nickname"));
        }
        return o("result", o("user", copy(u, "username", "name"), "bindWebList", binds));
    }

    private JsonElement unbindWeb(Call c) {
        JsonObject u = me(c);
        JsonObject b = mStore.find("bindings", "id", c.s("id"));
        if (b == null || !Store.s(b, "uid").equals(Store.s(u, "id"))) {
            throw fail("该绑定不存在");
        }
        mStore.remove("bindings", b);
        c.message = "解绑成功";
        return null;
    }

    private JsonElement accountBindList(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject b : mStore.findAll("accountBinds", "uid", Store.s(me(c), "id"))) {
            out.add(copy(b, "id", "bindType", "tPayAccount", "uname", "bankName", "bankBranch", "bankAccount", "createTime"));
        }
        return o("result", out);
    }

    private JsonElement accountBind(Call c) {
        JsonObject u = me(c);
        String type = c.s("bindType");
        String account = "card".equals(type) ? c.s("bankAccount") : c.s("tPayAccount");
        if (!"alipay".equals(type) && !"card".equals(type)) {
            throw fail("不支持的账户类型");
        }
        if (account.isEmpty() || c.s("uname").isEmpty() || ("card".equals(type) && c.s("bankName").isEmpty())) {
            throw fail("请填写完整的账户信息");
        }
        mStore.add("accountBinds", o("uid", Store.s(u, "id"), "bindType", type, "tPayAccount", account, "uname", c.s("uname"),
                "bankName", c.s("bankName"), "bankBranch", c.s("bankBranch"), "bankAccount", c.s("bankAccount")));
        c.message = "绑定成功";
        return null;
    }

    private JsonElement accountUnbind(Call c) {
        JsonObject b = mStore.find("accountBinds", "id", c.s("id"));
        if (b == null || !Store.s(b, "uid").equals(Store.s(me(c), "id"))) {
            throw fail("该账户不存在");
        }
        mStore.remove("accountBinds", b);
        c.message = "解绑成功";
        return null;
    }

    /** The earnings account of a user (made empty on first use). */
    private JsonObject account(String uid) {
        JsonObject a = mStore.find("accounts", "uid", uid);
        if (a == null) {
            a = mStore.add("accounts", o("uid", uid, "totalIncome", 0, "amount", 0, "status", 1));
        }
        return a;
    }

    private JsonElement myAccount(Call c) {
        return o("account", copy(account(Store.s(me(c), "id")), "id", "totalIncome", "amount", "status"));
    }

    private JsonElement accountLogs(Call c) {
        List<JsonObject> logs = new ArrayList<>(mStore.findAll("accountLogs", "uid", Store.s(me(c), "id")));
        sortBy(logs, "createTime", true);
        return paged(c, logs);
    }

    private JsonElement cashOut(Call c) {
        JsonObject u = me(c);
        checkCode(Store.s(u, "username"), c.s("code"));
        JsonObject account = account(Store.s(u, "id"));
        BigDecimal price = new BigDecimal(String.valueOf(c.d("price", 0))).setScale(2, RoundingMode.HALF_UP);
        JsonObject bind = mStore.find("accountBinds", "id", c.s("abcid"));
        if (Store.i(account, "status", 1) != 1) {
            throw fail("您的账户被冻结");
        } else if (bind == null || !Store.s(bind, "uid").equals(Store.s(u, "id"))) {
            throw fail("请选择提现账户");
        } else if (price.compareTo(new BigDecimal(100)) < 0) {
            throw fail("提现金额不能少于100元");
        } else if (price.compareTo(money(account, "amount")) > 0) {
            throw fail("可提现余额不足");
        }
        account.addProperty("amount", money(account, "amount").subtract(price));
        JsonObject cash = mStore.add("cashouts", o("uid", Store.s(u, "id"), "abcid", Store.s(bind, "id"), "price", price, "status", 1));
        mStore.add("accountLogs", o("uid", Store.s(u, "id"), "oid", Store.s(cash, "id"), "mark", "提现到" + Store.s(bind, "tPayAccount"),
                "action", "subtract", "price", price.negate()));
        c.message = "提现申请已提交";
        return null;
    }

    private JsonElement inviteList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : mStore.findAll("users", "inviterUid", Store.s(me(c), "id"))) {
            rows.add(o("registerPhone", Store.s(u, "username").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"),
                    "registerName", Store.s(u, "name"), "inviteTime", Store.l(u, "createTime", 0)));
        }
        sortBy(rows, "inviteTime", true);
        return paged(c, rows);
    }

    // ---------------------------------------------------------------- views of stored rows

    private int fans(String uid) {
        int n = 0;
        for (JsonObject a : mStore.findAll("associates", "associatedId", uid)) {
            n += Store.i(a, "associatedType", 0) == 4 ? 1 : 0;
        }
        return n;
    }

    /** 2 when the viewer has collected / followed the target, else 1. */
    private int associated(String viewerUid, String targetId, int type) {
        for (JsonObject a : mStore.findAll("associates", "uid", viewerUid)) {
            if (Store.s(a, "associatedId").equals(targetId) && Store.i(a, "associatedType", 0) == type) {
                return 2;
            }
        }
        return 1;
    }

    private int loves(String type, String targetId) {
        int n = 0;
        for (JsonObject l : mStore.findAll("loves", "targetId", targetId)) {
            n += Store.s(l, "targetType").equals(type) ? 1 : 0;
        }
        return n;
    }

    private JsonObject love(String viewerUid, String type, String targetId) {
        for (JsonObject l : mStore.findAll("loves", "targetId", targetId)) {
            if (Store.s(l, "targetType").equals(type) && Store.s(l, "uid").equals(viewerUid)) {
                return l;
            }
        }
        return null;
    }

    /** Activity points gained today by a therapist. */
    private int avToday(String uid) {
        long dayStart = now() - now() % 86400000L;
        int n = 0;
        for (JsonObject log : mStore.findAll("avLogs", "uid", uid)) {
            n += Store.l(log, "createTime", 0) >= dayStart ? Store.i(log, "addAv", 0) : 0;
        }
        return n;
    }

    /** A picture list of a row in the app's {total, objectFileList:[{fileUrl}]} shape. */
    private static JsonObject files(JsonObject row, String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.arr(row, key)) {
            list.add(o("fileUrl", e.getAsString()));
        }
        return o("total", list.size(), "objectFileList", list);
    }

    private List<JsonObject> paidOrders(String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject order : mStore.findAll("orders", key, value)) {
            if (Store.i(order, "payStatus", 1) == 4) {
                out.add(order);
            }
        }
        return out;
    }

    /** A therapist as every list and detail shows one: the doctor row joined with its account and org. */
    private JsonObject doctorView(JsonObject doctor, String viewerUid) {
        JsonObject out = doctor.deepCopy();
        for (String k : new String[]{"serves", "honors", "credentials", "albums", "weight"}) {
            out.remove(k);
        }
        String id = Store.s(doctor, "id");
        String uid = Store.s(doctor, "uid");
        JsonObject u = mStore.user(uid);
        out.add("name", u.get("name"));
        out.add("myTitle", u.get("myTitle"));
        out.add("headfsign", nullIfEmpty(u.get("headfsign")));
        out.add("defaultHeadfsign", u.get("defaultHeadfsign"));
        out.add("hxUsername", u.get("hxUsername"));
        out.add("utype", u.get("utype"));
        out.add("orgAdmin", u.get("orgAdmin"));
        JsonObject org = mStore.find("orgs", "id", Store.s(doctor, "orgId"));
        out.addProperty("company", org != null ? Store.s(org, "name") : Store.s(doctor, "company"));
        JsonArray quals = Store.arr(doctor, "qualificationsList");
        out.add("qualificationsList", quals);
        StringBuilder q = new StringBuilder();
        for (JsonElement e : quals) {
            q.append(q.length() > 0 ? "," : "").append(e.getAsString());
        }
        out.addProperty("qualifications", q.toString());
        out.addProperty("consultNum", Store.i(doctor, "consultNum", 0) + paidOrders("doctorId", id).size());
        out.addProperty("associateNum", fans(uid));
        out.addProperty("collectNum", fans(uid));
        out.addProperty("associate", associated(viewerUid, uid, 4));
        out.addProperty("aqNum", mStore.findAll("answers", "uid", uid).size());
        int av = Store.i(doctor, "avNum", 0);
        for (JsonObject log : mStore.findAll("avLogs", "uid", uid)) {
            av += Store.i(log, "addAv", 0);
        }
        out.addProperty("avNum", av);
        out.addProperty("activeNum", av);
        List<JsonObject> evaluations = mStore.findAll("evaluations", "doctorId", id);
        double score = Store.d(doctor, "evaLevel", 0);
        double speed = Store.d(doctor, "speed", 0);
        for (JsonObject e : evaluations) {
            score += Store.d(e, "score", 0);
            speed += Store.d(e, "speed", 0);
        }
        out.addProperty("evaLevel", new BigDecimal(score / (evaluations.size() + 1)).setScale(1, RoundingMode.HALF_UP));
        out.addProperty("speed", new BigDecimal(speed / (evaluations.size() + 1)).setScale(1, RoundingMode.HALF_UP));
        out.addProperty("score", new BigDecimal(score / (evaluations.size() + 1)).setScale(1, RoundingMode.HALF_UP));
        JsonArray serves = new JsonArray();
        BigDecimal price = null;
        for (JsonElement e : Store.arr(doctor, "serves")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            serves.add(s);
            price = price == null || money(s, "servePrice").compareTo(price) < 0 ? money(s, "servePrice") : price;
        }
        out.add("doctorServeList", serves);
        out.addProperty("price", price == null ? BigDecimal.ZERO : price);
        return out;
    }

    private List<JsonObject> doctorViews(List<JsonObject> doctors, String viewerUid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : doctors) {
            out.add(doctorView(d, viewerUid));
        }
        return out;
    }

    /** An institution as lists and its page show it; distance in metres when a position is given. */
    private JsonObject orgView(JsonObject org, String viewerUid, double lng, double lat) {
        JsonObject out = org.deepCopy();
        for (String k : new String[]{"albums", "facilities", "licenses", "honors", "hxOrgPassword"}) {
            out.remove(k);
        }
        String id = Store.s(org, "id");
        int collects = 0;
        for (JsonObject a : mStore.findAll("associates", "associatedId", id)) {
            collects += Store.i(a, "associatedType", 0) == 2 ? 1 : 0;
        }
        out.addProperty("collectNum", Store.i(org, "collectNum", 0) + collects);
        out.addProperty("associate", associated(viewerUid, id, 2));
        JsonObject admin = mStore.user(Store.s(org, "orgAdmin"));
        if (admin != null) {
            out.add("orgAdminHeadfsign", nullIfEmpty(admin.get("headfsign")));
            out.add("orgAdminDefaultHeadfsign", admin.get("defaultHeadfsign"));
        }
        if (lng != 0 || lat != 0) {
            out.addProperty("distance", distance(lng, lat, Store.d(org, "bdlng", 0), Store.d(org, "bdlat", 0)));
        }
        return out;
    }

    /** The best answer shown under a post: a therapist's answer first, else the latest one. */
    private JsonObject bestAnswer(String qid) {
        JsonObject best = null;
        for (JsonObject a : mStore.findAll("answers", "qid", qid)) {
            boolean newer = best == null || Store.l(a, "createTime", 0) >= Store.l(best, "createTime", 0);
            if (best == null || (isBest(a) && !isBest(best)) || (isBest(a) == isBest(best) && newer)) {
                best = a;
            }
        }
        if (best == null) {
            return null;
        }
        JsonObject u = mStore.user(Store.s(best, "uid"));
        return o("utype", u.get("utype"), "name", u.get("name"), "content", best.get("content"), "best", isBest(best) ? 3 : 0);
    }

    /** An answer counts as a best answer (best 3) when a therapist wrote it. */
    private boolean isBest(JsonObject answer) {
        JsonObject u = answer == null ? null : mStore.user(Store.s(answer, "uid"));
        return u != null && Store.i(u, "utype", 1) == 2;
    }

    /** Author keys of a post or answer: name, avatar, type, title, foreign flag. */
    private void author(JsonObject out, String uid) {
        JsonObject u = mStore.user(uid);
        JsonObject doctor = mStore.find("doctors", "uid", uid);
        out.add("name", u.get("name"));
        out.add("headfsign", nullIfEmpty(u.get("headfsign")));
        out.add("defaultHeadfsign", u.get("defaultHeadfsign"));
        out.add("utype", u.get("utype"));
        out.add("myTitle", u.get("myTitle"));
        out.addProperty("isForeign", doctor == null ? 0 : Store.i(doctor, "isForeign", 0));
    }

    private JsonObject questionView(JsonObject q, String viewerUid) {
        JsonObject out = q.deepCopy();
        String id = Store.s(q, "id");
        author(out, Store.s(q, "uid"));
        if (!out.has("images")) {
            out.add("images", new JsonArray());
        }
        out.addProperty("loveNum", loves("question", id));
        out.addProperty("answerNum", mStore.findAll("answers", "qid", id).size());
        out.addProperty("haveLove", love(viewerUid, "question", id) != null ? 1 : 2);
        out.addProperty("associate", associated(viewerUid, id, 1));
        out.addProperty("associateAuthor", associated(viewerUid, Store.s(q, "uid"), 4));
        JsonObject best = bestAnswer(id);
        if (best != null) {
            out.add("questionAnswer", best);
        }
        return out;
    }

    private List<JsonObject> questionViews(List<JsonObject> questions, String viewerUid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : questions) {
            out.add(questionView(q, viewerUid));
        }
        sortBy(out, "createTime", true);
        return out;
    }

    private JsonObject answerView(JsonObject a, String viewerUid) {
        JsonObject out = a.deepCopy();
        author(out, Store.s(a, "uid"));
        if (!out.has("images")) {
            out.add("images", new JsonArray());
        }
        out.addProperty("loveNum", loves("answer", Store.s(a, "id")));
        out.addProperty("haveLove", love(viewerUid, "answer", Store.s(a, "id")) != null ? 1 : 2);
        out.addProperty("best", isBest(a) ? 3 : 0);
        return out;
    }

    /** The ratings of consultations with these therapists, newest first. */
    private JsonObject evaluations(List<JsonObject> doctors) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : doctors) {
            for (JsonObject e : mStore.findAll("evaluations", "doctorId", Store.s(d, "id"))) {
                JsonObject out = e.deepCopy();
                JsonObject u = mStore.user(Store.s(e, "uid"));
                out.add("name", u.get("name"));
                out.add("headfsign", nullIfEmpty(u.get("headfsign")));
                out.add("defaultHeadfsign", u.get("defaultHeadfsign"));
                out.add("doctorName", mStore.user(Store.s(d, "uid")).get("name"));
                out.add("doctorJobName", d.get("jobName"));
                rows.add(out);
            }
        }
        sortBy(rows, "createTime", true);
        return o("total", rows.size(), "caseEvaluateList", arr(rows));
    }

    // ---------------------------------------------------------------- home, therapists, institutions

    private JsonElement appVersion(Call c) {
        JsonObject latest = mStore.appVersion();
        String mine = c.s("version");
        boolean older = !mine.isEmpty() && compareVersions(mine, Store.s(latest, "version")) < 0;
        return o("version", latest.get("version"), "updateLevel", older ? Store.i(latest, "updateLevel", 10) : 1,
                "downLoad", objectUrl(Store.s(latest, "downLoad")));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** Banners of a seat (1 home, 2 wiki) or activities (type 2), by weight. */
    private List<JsonObject> banners(String key, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : mStore.list("banners")) {
            if (Store.i(b, key, 0) == value && Store.i(b, "status", 1) == 1) {
                out.add(b);
            }
        }
        sortBy(out, "weight", true);
        return out;
    }

    private JsonElement userHome(Call c) {
        double lng = c.d("bdlng", 0);
        double lat = c.d("bdlat", 0);
        List<JsonObject> doctors = doctorViews(mStore.list("doctors"), c.uid);
        sortBy(doctors, "recommend", true);
        List<JsonObject> orgs = new ArrayList<>();
        for (JsonObject org : mStore.list("orgs")) {
            orgs.add(orgView(org, c.uid, lng, lat));
        }
        sortBy(orgs, lng != 0 || lat != 0 ? "distance" : "consultNum", lng == 0 && lat == 0);
        return o("banners", arr(banners("seat", 1)), "doctors", arr(doctors.subList(0, Math.min(3, doctors.size()))),
                "orgs", arr(orgs.subList(0, Math.min(5, orgs.size()))));
    }

    private JsonElement doctorList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : mStore.list("doctors")) {
            JsonObject view = doctorView(d, c.uid);
            if ((c.s("orgId").isEmpty() || c.s("orgId").equals(Store.s(d, "orgId")))
                    && matches(c.s("keyword"), Store.s(view, "name"), Store.s(view, "speciality"), Store.s(view, "company"))) {
                rows.add(view);
            }
        }
        String order = c.s("orderByPram");
        sortBy(rows, "experts".equals(order) ? "job" : "avName".equals(order) ? "avNum"
                : order.isEmpty() || "default".equals(order) ? "recommend" : order, true);
        return paged(c, rows);
    }

    private JsonElement orgList(Call c) {
        double lng = c.d("bdlng", 0);
        double lat = c.d("bdlat", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject org : mStore.list("orgs")) {
            if (matches(c.s("keyword"), Store.s(org, "name"), Store.s(org, "address"), Store.s(org, "mainBusiness"))) {
                rows.add(orgView(org, c.uid, lng, lat));
            }
        }
        String order = c.s("orderByPram");
        if ("distance".equals(order) && (lng != 0 || lat != 0)) {
            sortBy(rows, "distance", false);
        } else if ("consultNum".equals(order) || "collectNum".equals(order) || "activeNum".equals(order)) {
            sortBy(rows, order, true);
        } else {
            sortBy(rows, "isTop", true);
        }
        return paged(c, rows);
    }

    private JsonElement doctorDetails(Call c) {
        JsonObject doctor = mStore.find("doctors", "id", c.s("id"));
        if (doctor == null) {
            doctor = mStore.find("doctors", "uid", c.s("uid"));
        }
        if (doctor == null) {
            throw fail("该康复师不存在");
        }
        JsonObject out = doctorView(doctor, c.uid);
        out.add("caseEvaluates", evaluations(Collections.singletonList(doctor)));
        List<JsonObject> questions = questionViews(mStore.findAll("questions", "uid", Store.s(doctor, "uid")), c.uid);
        out.add("questions", o("total", questions.size(), "questionList", arr(questions.subList(0, Math.min(3, questions.size())))));
        out.add("honors", files(doctor, "honors"));
        out.add("credentials", files(doctor, "credentials"));
        out.add("albums", files(doctor, "albums"));
        return o("doctorDetails", out);
    }

    private JsonElement orgDetails(Call c) {
        JsonObject org = need("orgs", c.s("id"), "该康复机构");
        JsonObject out = orgView(org, c.uid, 0, 0);
        List<JsonObject> doctors = mStore.findAll("doctors", "orgId", Store.s(org, "id"));
        out.add("doctors", o("total", doctors.size(), "doctorList", arr(doctorViews(doctors, c.uid))));
        out.add("caseEvaluates", evaluations(doctors));
        List<JsonObject> questions = new ArrayList<>();
        for (JsonObject d : doctors) {
            questions.addAll(mStore.findAll("questions", "uid", Store.s(d, "uid")));
        }
        questions = questionViews(questions, c.uid);
        out.add("questions", o("total", questions.size(), "questionList", arr(questions.subList(0, Math.min(3, questions.size())))));
        for (String k : new String[]{"albums", "facilities", "licenses", "honors"}) {
            out.add(k, files(org, k));
        }
        return o("orgDetails", out);
    }

    private JsonElement searchInit(Call c) {
        List<JsonObject> words = new ArrayList<>(mStore.list("hotKeywords"));
        sortBy(words, "weight", true);
        List<JsonObject> doctors = doctorViews(mStore.list("doctors"), c.uid);
        sortBy(doctors, "recommend", true);
        return o("resultCount", words.size(), "totalCount", words.size(), "hotKeywordList", arr(words),
                "doctors", arr(doctors));
    }

    private JsonElement search(Call c) {
        String type = c.s("searchType");
        String keyword = c.s("keyword");
        if ("doctor".equals(type)) {
            return doctorList(c);
        } else if ("org".equals(type)) {
            return orgList(c);
        } else if ("question".equals(type)) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : mStore.list("questions")) {
                if (matches(keyword, Store.s(q, "content"), Store.s(q, "tags"))) {
                    rows.add(q);
                }
            }
            return paged(c, questionViews(rows, c.uid));
        } else if ("article".equals(type)) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : mStore.list("wikiArticles")) {
                if (matches(keyword, Store.s(a, "title"), Store.s(a, "sumarry"), Store.s(a, "content"))) {
                    rows.add(articleView(a, c.uid));
                }
            }
            sortBy(rows, "modifyTime", true);
            return paged(c, rows);
        }
        throw fail("不支持的搜索类型");
    }

    private JsonElement districts(Call c) {
        JsonArray list = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonObject d : mStore.list("districts")) {
            if (matches(c.s("cnname"), Store.s(d, "cnname"))
                    && (c.s("parentId").isEmpty() || c.s("parentId").equals(Store.s(d, "parentId")))
                    && (c.s("nlevel").isEmpty() || c.s("nlevel").equals(Store.s(d, "nlevel")))) {
                list.add(copy(d, "distId", "parentId", "cnname", "enname", "nlevel", "bdlng", "bdlat"));
            }
            if (Store.i(d, "hot", 0) == 1) {
                hot.add(copy(d, "distId", "parentId", "cnname", "enname", "nlevel", "bdlng", "bdlat"));
            }
        }
        return o("result", o("districtList", list, "hotDistrict", hot));
    }

    private JsonElement activities(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : banners("type", 2)) {
            if (c.s("device").isEmpty() || Store.s(b, "device").isEmpty() || Store.s(b, "device").equals(c.s("device"))) {
                rows.add(b);
            }
        }
        sortBy(rows, "createTime", true);
        return paged(c, rows);
    }

    private JsonElement doctorHome(Call c) {
        JsonObject u = me(c);
        JsonObject doctor = mStore.find("doctors", "uid", Store.s(u, "id"));
        if (doctor == null) {
            throw fail("您还不是认证康复师");
        }
        JsonObject details = doctorView(doctor, c.uid);
        details.addProperty("avNumToday", avToday(Store.s(u, "id")));
        long dayStart = now() - now() % 86400000L;
        int today = 0;
        for (JsonObject ci : mStore.findAll("caseInquiries", "doctorId", Store.s(doctor, "id"))) {
            today += Store.l(ci, "createTime", 0) >= dayStart && caseStatus(ci) != 20 ? 1 : 0;
        }
        details.addProperty("caseInquiryNumToday", today);
        details.add("caseEvaluates", evaluations(Collections.singletonList(doctor)));
        details.add("honors", files(doctor, "honors"));
        details.add("credentials", files(doctor, "credentials"));
        details.add("albums", files(doctor, "albums"));
        JsonArray msgs = new JsonArray();
        int unread = 0;
        for (JsonObject row : conversations(u, 1)) {
            JsonObject peer = row.getAsJsonObject("peer");
            msgs.add(o("payload", row.get("payload"), "name", peer.get("name"), "createTime", row.get("createTime"),
                    "headfsign", nullIfEmpty(peer.get("headfsign"))));
            unread += Store.i(row, "noReadNum", 0);
        }
        return o("doctorDetails", details, "imMsgList", msgs, "imMsgNum", unread);
    }

    // ---------------------------------------------------------------- wiki

    private JsonObject articleView(JsonObject a, String viewerUid) {
        JsonObject out = a.deepCopy();
        out.remove("content");
        JsonObject channel = mStore.find("wikiChannels", "id", Store.s(a, "channelId"));
        out.addProperty("channelName", channel == null ? "" : Store.s(channel, "name"));
        out.addProperty("loveNum", Store.i(a, "loveNum", 0) + loves("article", Store.s(a, "id")));
        out.addProperty("haveLove", love(viewerUid, "article", Store.s(a, "id")) != null ? 1 : 2);
        return out;
    }

    private List<JsonObject> channelsUnder(String parentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : mStore.list("wikiChannels")) {
            if (Store.s(ch, "parentId").equals(parentId)) {
                out.add(ch.deepCopy());
            }
        }
        sortBy(out, "lft", false);
        return out;
    }

    private JsonElement wikiHome(Call c) {
        JsonArray tree = new JsonArray();
        for (JsonObject top : channelsUnder("")) {
            top.add("children", arr(channelsUnder(Store.s(top, "id"))));
            top.addProperty("icon", objectUrl(Store.s(top, "icon")));
            top.addProperty("iconHit", objectUrl(Store.s(top, "iconHit")));
            tree.add(top);
        }
        return o("banners", arr(banners("seat", 2)), "channelTree", tree);
    }

    /** The channel and its siblings, each with its parent's name. */
    private JsonElement wikiChannel(Call c) {
        JsonObject ch = need("wikiChannels", c.s("id"), "该栏目");
        JsonObject parent = mStore.find("wikiChannels", "id", Store.s(ch, "parentId"));
        JsonArray out = new JsonArray();
        for (JsonObject sibling : channelsUnder(Store.s(ch, "parentId"))) {
            sibling.addProperty("parentName", parent == null ? Store.s(ch, "name") : Store.s(parent, "name"));
            sibling.addProperty("icon", objectUrl(Store.s(sibling, "icon")));
            sibling.addProperty("iconHit", objectUrl(Store.s(sibling, "iconHit")));
            out.add(sibling);
        }
        return o("channelTree", out);
    }

    /** Articles of a channel subtree (by lft/rgt, else by channelId), newest or most read first. */
    private JsonElement wikiArticles(Call c) {
        int lft = c.i("lft", 0);
        int rgt = c.i("rgt", 0);
        if (rgt == 0 && !c.s("channelId").isEmpty()) {
            JsonObject ch = need("wikiChannels", c.s("channelId"), "该栏目");
            lft = Store.i(ch, "lft", 0);
            rgt = Store.i(ch, "rgt", 0);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : mStore.list("wikiArticles")) {
            JsonObject ch = mStore.find("wikiChannels", "id", Store.s(a, "channelId"));
            if (rgt == 0 || (ch != null && Store.i(ch, "lft", 0) >= lft && Store.i(ch, "rgt", 0) <= rgt)) {
                rows.add(articleView(a, c.uid));
            }
        }
        sortBy(rows, "viewNum".equals(c.s("orderByParam")) ? "viewNum" : "modifyTime", true);
        return paged(c, rows);
    }

    private JsonElement wikiArticleDetail(Call c) {
        if ("NO".equals(c.s("noLogin"))) {
            me(c);
        }
        JsonObject a = need("wikiArticles", c.s("id"), "该文章");
        a.addProperty("viewNum", Store.i(a, "viewNum", 0) + 1);
        JsonObject out = articleView(a, c.uid);
        out.add("content", a.get("content"));
        return o("article", out);
    }

    /** Likes or unlikes: 1 when the viewer now likes the target, 2 when not. */
    private int toggleLove(Call c, String type, JsonObject target) {
        JsonObject u = me(c);
        if (target == null) {
            throw fail("内容不存在或已删除");
        }
        JsonObject old = love(Store.s(u, "id"), type, Store.s(target, "id"));
        if (old != null) {
            mStore.remove("loves", old);
            c.message = "已取消点赞";
            return 2;
        }
        mStore.add("loves", o("uid", Store.s(u, "id"), "targetType", type, "targetId", Store.s(target, "id")));
        c.message = "点赞成功";
        return 1;
    }

    // ---------------------------------------------------------------- the micro-post square

    private JsonElement questionList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : mStore.list("questions")) {
            JsonObject doctor = mStore.find("doctors", "uid", Store.s(q, "uid"));
            boolean inOrg = c.s("orgId").isEmpty() || (doctor != null && c.s("orgId").equals(Store.s(doctor, "orgId")));
            if (inOrg && (c.s("uid").isEmpty() || c.s("uid").equals(Store.s(q, "uid")))
                    && matches(c.s("keyword"), Store.s(q, "content"))) {
                rows.add(q);
            }
        }
        return paged(c, questionViews(rows, c.uid));
    }

    private JsonElement questionDetails(Call c) {
        JsonObject q = need("questions", c.s("id"), "该微帖");
        q.addProperty("viewNum", Store.i(q, "viewNum", 0) + 1);
        JsonObject out = questionView(q, c.uid);
        List<JsonObject> best = new ArrayList<>();
        for (JsonObject a : mStore.findAll("answers", "qid", Store.s(q, "id"))) {
            if (isBest(a)) {
                best.add(answerView(a, c.uid));
            }
        }
        sortBy(best, "createTime", true);
        out.add("questionAnswerList", arr(best));
        return o("question", out);
    }

    private JsonElement report(Call c) {
        JsonObject u = me(c);
        JsonObject q = need("questions", c.s("id"), "该微帖");
        mStore.add("reports", o("uid", Store.s(u, "id"), "qid", Store.s(q, "id"), "reason", c.s("reason")));
        c.message = "举报成功，我们会尽快处理";
        return null;
    }

    private JsonElement answerList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : mStore.findAll("answers", "qid", c.s("qid"))) {
            if (matches(c.s("keyword"), Store.s(a, "content"))) {
                rows.add(answerView(a, c.uid));
            }
        }
        sortBy(rows, "createTime", true);
        return paged(c, rows);
    }

    private JsonElement answerSave(Call c) {
        JsonObject u = me(c);
        JsonObject q = need("questions", c.s("qid"), "该微帖");
        if (c.s("content").isEmpty() && Store.arr(c.data, "images").size() == 0) {
            throw fail("请输入回复内容");
        }
        JsonObject a = mStore.add("answers", o("qid", Store.s(q, "id"), "uid", Store.s(u, "id"), "content", c.s("content"),
                "images", Store.arr(c.data, "images")));
        addAv(u, "answer");
        c.message = "回复成功";
        return o("questionAnswer", answerView(a, c.uid));
    }

    private JsonElement answerDelete(Call c) {
        JsonObject u = me(c);
        JsonObject a = need("answers", c.s("id"), "该回复");
        if (!Store.s(a, "uid").equals(Store.s(u, "id"))) {
            throw fail("只能删除自己的回复");
        }
        mStore.remove("answers", a);
        c.message = "删除成功";
        return null;
    }

    private JsonElement questionPublish(Call c) {
        JsonObject u = me(c);
        if (c.s("content").isEmpty()) {
            throw fail("请输入微帖内容");
        }
        JsonObject q = mStore.add("questions", o("uid", Store.s(u, "id"), "content", c.s("content"), "tags", c.s("tags"),
                "images", Store.arr(c.data, "images"), "status", 1, "viewNum", 0, "shareNum", 0));
        addAv(u, "question");
        c.message = "发布成功";
        return o("question", questionView(q, c.uid));
    }

    private JsonElement questionDelete(Call c) {
        JsonObject u = me(c);
        JsonObject q = need("questions", c.s("id"), "该微帖");
        if (!Store.s(q, "uid").equals(Store.s(u, "id"))) {
            throw fail("只能删除自己的微帖");
        }
        mStore.remove("questions", q);
        for (JsonObject a : mStore.findAll("answers", "qid", Store.s(q, "id"))) {
            mStore.remove("answers", a);
        }
        c.message = "删除成功";
        return null;
    }

    /** My posts, grouped by day: [{dateStr, questionList}]. */
    private JsonElement myQuestions(Call c) {
        JsonObject u = me(c);
        List<JsonObject> mine = questionViews(mStore.findAll("questions", "uid", Store.s(u, "id")), c.uid);
        int from = Math.min(mine.size(), (c.page() - 1) * c.size());
        List<JsonObject> page = mine.subList(from, Math.min(mine.size(), from + c.size()));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject q : page) {
            String d = day.format(new Date(Store.l(q, "createTime", 0)));
            if (!groups.containsKey(d)) {
                groups.put(d, new JsonArray());
            }
            groups.get(d).add(q);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            result.add(o("dateStr", e.getKey(), "questionList", e.getValue()));
        }
        return o("pageNum", c.page(), "resultCount", page.size(), "totalCount", mine.size(), "result", result);
    }

    private JsonElement share(Call c) {
        if ("question".equals(c.s("objectType"))) {
            JsonObject q = need("questions", c.s("id"), "该微帖");
            q.addProperty("shareNum", Store.i(q, "shareNum", 0) + 1);
        }
        mStore.add("shares", o("uid", c.uid, "objectType", c.s("objectType"), "objectId", c.s("id")));
        c.message = "分享成功";
        return null;
    }

    /**
     * Collects a post (type 1) or an institution (2), or follows an account (4; the id may be the
     * account, its therapist row or one of its posts). A second call undoes it. associate 2 means
     * now held, 1 no longer; a follow also answers loveStatus (1 now followed, 2 no longer), which
     * the post screen reads.
     */
    private JsonElement associate(Call c) {
        JsonObject u = me(c);
        int type = c.i("associatedType", 0);
        String target = c.s("associatedId");
        if (type == 1) {
            need("questions", target, "该微帖");
        } else if (type == 2) {
            need("orgs", target, "该康复机构");
        } else if (type == 4) {
            JsonObject doctor = mStore.find("doctors", "id", target);
            JsonObject q = mStore.find("questions", "id", target);
            target = mStore.user(target) != null ? target : doctor != null ? Store.s(doctor, "uid")
                    : q != null ? Store.s(q, "uid") : null;
            if (target == null) {
                throw fail("该用户不存在");
            }
            if (target.equals(Store.s(u, "id"))) {
                throw fail("不能关注自己");
            }
        } else {
            throw fail("不支持的收藏类型");
        }
        String what = type == 4 ? "关注" : "收藏";
        for (JsonObject a : mStore.findAll("associates", "uid", Store.s(u, "id"))) {
            if (Store.s(a, "associatedId").equals(target) && Store.i(a, "associatedType", 0) == type) {
                mStore.remove("associates", a);
                c.message = "已取消" + what;
                return type == 4 ? o("associate", 1, "loveStatus", 2) : o("associate", 1);
            }
        }
        mStore.add("associates", o("uid", Store.s(u, "id"), "associatedId", target, "associatedType", type));
        c.message = what + "成功";
        return type == 4 ? o("associate", 2, "loveStatus", 1) : o("associate", 2);
    }

    private JsonElement associates(Call c) {
        JsonObject u = me(c);
        int type = c.i("associatedType", 0);
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> mine = new ArrayList<>(mStore.findAll("associates", "uid", Store.s(u, "id")));
        sortBy(mine, "createTime", true);
        for (JsonObject a : mine) {
            if (Store.i(a, "associatedType", 0) != type) {
                continue;
            }
            String id = Store.s(a, "associatedId");
            if (type == 1 && mStore.find("questions", "id", id) != null) {
                rows.add(questionView(mStore.find("questions", "id", id), c.uid));
            } else if (type == 2 && mStore.find("orgs", "id", id) != null) {
                rows.add(orgView(mStore.find("orgs", "id", id), c.uid, c.d("bdlng", 0), c.d("bdlat", 0)));
            } else if (type == 4 && mStore.user(id) != null) {
                JsonObject doctor = mStore.find("doctors", "uid", id);
                if (doctor != null) {
                    rows.add(doctorView(doctor, c.uid));
                } else {
                    JsonObject out = o("id", id, "uid", id, "qualificationsList", new JsonArray());
                    author(out, id);
                    rows.add(out);
                }
            }
        }
        return paged(c, rows);
    }


    // ---------------------------------------------------------------- consultations, orders, payment

    /** The consultation-type tree under a parent ("" for the roots). */
    private JsonArray typeTree(String parentId) {
        List<JsonObject> level = new ArrayList<>();
        for (JsonObject t : mStore.list("caseInquiryTypes")) {
            if (Store.s(t, "parentId").equals(parentId)) {
                JsonObject out = t.deepCopy();
                out.add("children", typeTree(Store.s(t, "id")));
                level.add(out);
            }
        }
        sortBy(level, "weight", true);
        return arr(level);
    }

    /** An order with the names and pictures of both sides (the shape of TakeAskBean's order and its kin). */
    private JsonObject orderView(JsonObject order) {
        JsonObject out = order.deepCopy();
        JsonObject patient = mStore.user(Store.s(order, "uid"));
        JsonObject doctorUser = mStore.user(Store.s(order, "doctorUid"));
        JsonObject doctor = mStore.find("doctors", "id", Store.s(order, "doctorId"));
        JsonObject org = doctor == null ? null : mStore.find("orgs", "id", Store.s(doctor, "orgId"));
        out.add("orderId", order.get("id"));
        out.add("name", patient.get("name"));
        out.add("headfsign", nullIfEmpty(patient.get("headfsign")));
        out.add("defaultHeadfsign", patient.get("defaultHeadfsign"));
        out.add("hxUsername", patient.get("hxUsername"));
        out.add("doctorName", doctorUser.get("name"));
        out.add("doctorHeadfsign", nullIfEmpty(doctorUser.get("headfsign")));
        out.add("doctorDefaultHeadfsign", doctorUser.get("defaultHeadfsign"));
        out.add("doctorHxUsername", doctorUser.get("hxUsername"));
        out.add("jobName", doctor == null ? null : doctor.get("jobName"));
        out.addProperty("company", org == null ? "" : Store.s(org, "name"));
        out.addProperty("total", money(order, "total"));
        out.addProperty("realTotal", money(order, "realTotal"));
        return out;
    }

    /** A consultation case with both sides, as the viewer sees it (myTitle: the other side's). */
    private JsonObject caseView(JsonObject ci, String viewerUid) {
        JsonObject out = ci.deepCopy();
        JsonObject patient = mStore.user(Store.s(ci, "uid"));
        JsonObject doctorUser = mStore.user(Store.s(ci, "doctorUid"));
        JsonObject doctor = mStore.find("doctors", "id", Store.s(ci, "doctorId"));
        out.add("caseId", ci.get("id"));
        out.add("name", patient.get("name"));
        out.add("headfsign", nullIfEmpty(patient.get("headfsign")));
        out.add("defaultHeadfsign", patient.get("defaultHeadfsign"));
        out.add("hxUsername", patient.get("hxUsername"));
        out.add("utype", patient.get("utype"));
        out.add("doctorName", doctorUser.get("name"));
        out.add("doctorHeadfsign", nullIfEmpty(doctorUser.get("headfsign")));
        out.add("doctorDefaultHeadfsign", doctorUser.get("defaultHeadfsign"));
        out.add("doctorHxUsername", doctorUser.get("hxUsername"));
        out.add("doctorUtype", doctorUser.get("utype"));
        out.add("doctorMyTitle", doctorUser.get("myTitle"));
        out.add("job", doctor == null ? null : doctor.get("jobName"));
        out.add("myTitle", (Store.s(ci, "uid").equals(viewerUid) ? doctorUser : patient).get("myTitle"));
        if (!out.has("images")) {
            out.add("images", new JsonArray());
        }
        out.addProperty("status", caseStatus(ci));
        JsonObject evaluation = mStore.find("evaluations", "caseId", Store.s(ci, "id"));
        if (evaluation != null) {
            out.add("score", evaluation.get("score"));
        }
        return out;
    }

    /** A case's state, from its order: 20 unpaid, 8 in consultation, 1 ended and not rated, 5 rated. */
    private int caseStatus(JsonObject ci) {
        JsonObject order = mStore.find("orders", "caseId", Store.s(ci, "id"));
        int pay = order == null ? 1 : Store.i(order, "payStatus", 1);
        int status = order == null ? 0 : Store.i(order, "status", 0);
        return pay != 4 ? 20 : status == 15 ? 5 : status == 11 ? 1 : 8;
    }

    /** The newest order between a patient and a therapist account (either way round), or null. */
    private JsonObject lastOrder(String uidA, String uidB) {
        JsonObject last = null;
        for (JsonObject order : mStore.list("orders")) {
            String p = Store.s(order, "uid");
            String d = Store.s(order, "doctorUid");
            if (((p.equals(uidA) && d.equals(uidB)) || (p.equals(uidB) && d.equals(uidA)))
                    && (last == null || Store.l(order, "createTime", 0) >= Store.l(last, "createTime", 0))) {
                last = order;
            }
        }
        return last;
    }

    /** A paid consultation that has not been ended yet. */
    static boolean open(JsonObject order) {
        int status = Store.i(order, "status", 0);
        return order != null && Store.i(order, "payStatus", 1) == 4 && (status == 1 || status == 2);
    }

    private JsonObject myOrder(Call c, String id) {
        JsonObject u = me(c);
        JsonObject order = need("orders", id, "该订单");
        if (!Store.s(order, "uid").equals(Store.s(u, "id")) && !Store.s(order, "doctorUid").equals(Store.s(u, "id"))) {
            throw fail("该订单不属于您");
        }
        return order;
    }

    private JsonElement checkCreate(Call c) {
        JsonObject u = me(c);
        JsonObject doctor = need("doctors", c.s("doctorId"), "该康复师");
        if (Store.s(doctor, "uid").equals(Store.s(u, "id"))) {
            throw fail("不能向自己发起咨询");
        }
        boolean allow = !open(lastOrder(Store.s(u, "id"), Store.s(doctor, "uid")));
        c.message = allow ? "可以发起咨询" : "您与该康复师还有未结束的咨询";
        return o("allowCreate", allow);
    }

    private JsonElement checkPayOrder(Call c) {
        JsonObject u = me(c);
        JsonObject unpaid = null;
        for (JsonObject order : mStore.findAll("orders", "uid", Store.s(u, "id"))) {
            if (Store.i(order, "payStatus", 1) < 4) {
                unpaid = order;
            }
        }
        c.message = unpaid == null ? "没有未支付的订单" : "您有未支付的订单";
        return unpaid == null ? o("checkObject", false) : o("checkObject", true, "order", orderView(unpaid));
    }

    /** Creates the case and its unpaid order (they share one id, which is also the chat's businessKey). */
    private JsonElement saveOrder(Call c) {
        JsonObject u = me(c);
        JsonObject doctor = mStore.find("doctors", "id", c.s("doctorId"));
        if (doctor == null) {
            doctor = need("doctors", mStore.find("doctors", "uid", c.s("doctorUid")) == null ? c.s("doctorId")
                    : Store.s(mStore.find("doctors", "uid", c.s("doctorUid")), "id"), "该康复师");
        }
        if (c.s("content").isEmpty()) {
            throw fail("请描述您的问题");
        }
        if (open(lastOrder(Store.s(u, "id"), Store.s(doctor, "uid")))) {
            throw fail("您与该康复师还有未结束的咨询");
        }
        JsonObject serve = null;
        for (JsonElement e : Store.arr(doctor, "serves")) {
            JsonObject s = e.getAsJsonObject();
            if (Store.s(s, "doctorServeId").equals(c.s("doctorServeId"))
                    || (c.s("doctorServeId").isEmpty() && "txtImgServe".equals(Store.s(s, "serveDictionaryValue")))) {
                serve = s;
            }
        }
        if (serve == null) {
            throw fail("该康复师未开通此项服务");
        }
        String id = mStore.newId();
        JsonObject ci = mStore.add("caseInquiries", o("id", id, "uid", Store.s(u, "id"), "doctorId", Store.s(doctor, "id"),
                "doctorUid", Store.s(doctor, "uid"), "doctorServeId", Store.s(serve, "doctorServeId"),
                "caseTypeId", c.s("caseTypeId"), "content", c.s("content"), "isSecret", c.i("isSecret", 2),
                "images", Store.arr(c.data, "images")));
        boolean audio = "audioServe".equals(Store.s(serve, "serveDictionaryValue"));
        JsonObject order = mStore.add("orders", o("id", id, "orderCode", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + random(4),
                "caseId", id, "uid", Store.s(u, "id"), "doctorId", Store.s(doctor, "id"), "doctorUid", Store.s(doctor, "uid"),
                "doctorServeId", Store.s(serve, "doctorServeId"), "serveName", Store.s(serve, "serveName"),
                "serveDictionaryValue", Store.s(serve, "serveDictionaryValue"), "orderType", audio ? 2 : 1,
                "total", money(serve, "servePrice"), "realTotal", money(serve, "servePrice"),
                "status", 1, "payStatus", 1, "ready", 1, "beginMsgTime", 0, "endOrderTime", 0, "haveSendCase", 0));
        c.message = "订单已创建";
        return o("order", orderView(order), "caseInquiry", caseView(ci, c.uid));
    }

    /** The pay data of the chosen channel; nothing here can take money, so the order stays unpaid. */
    private JsonElement payOrder(Call c) {
        JsonObject order = myOrder(c, c.s("orderId"));
        int channel = c.i("channel", 0);
        if (Store.i(order, "payStatus", 1) == 4) {
            throw fail("订单已支付");
        } else if (Store.i(order, "payStatus", 1) >= 5) {
            throw fail("订单已关闭");
        } else if (channel != 1 && channel != 2) {
            throw fail("请选择支付方式");
        }
        JsonObject log = mStore.add("paymentLogs", o("orderId", Store.s(order, "id"), "channel", channel,
                "amount", money(order, "realTotal"), "status", 1));
        String logId = Store.s(log, "id");
        if (channel == 1) {
            String payData = "out_trade_no=" + Store.s(order, "orderCode") + "&total_amount=" + money(order, "realTotal")
                    + "&subject=" + Store.s(order, "serveName") + "&payment_log_id=" + logId;
            return o("orderId", order.get("id"), "paymentRealLogId", logId, "payData", payData + "&sign=" + md5(payData.getBytes(StandardCharsets.UTF_8)));
        }
        String nonce = random(16);
        long timestamp = now() / 1000;
        String prepayid = "wx" + Store.s(order, "orderCode") + logId;
        log.addProperty("prepayid", prepayid);
        String partner = Store.s(mStore.config(), "wxPartnerId");
        String sign = md5(("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner + "&prepayid=" + prepayid
                + "&timestamp=" + timestamp).getBytes(StandardCharsets.UTF_8));
        return o("orderId", order.get("id"), "paymentRealLogId", logId, "payData", o("partnerid", partner, "prepayid", prepayid,
                "packageValue", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(timestamp), "sign", sign));
    }

    private JsonElement payResult(Call c) {
        JsonObject order = myOrder(c, c.s("orderId"));
        int payStatus = Store.i(order, "payStatus", 1);
        c.message = payStatus == 4 ? "支付成功" : payStatus < 4 ? "订单未支付" : "订单已关闭";
        return o("orderId", order.get("id"), "payStatus", payStatus);
    }

    /** Why a coupon of the user cannot pay this order ("" when it can; order null = browsing). */
    private String couponProblem(JsonObject cu, JsonObject coupon, JsonObject order) {
        if (Store.i(cu, "status", 1) != 1) {
            return "优惠券已使用";
        } else if (now() > Store.l(coupon, "endDate", Long.MAX_VALUE) || now() < Store.l(coupon, "beginDate", 0)) {
            return "不在有效期内";
        } else if (order == null) {
            return "";
        } else if (!Store.s(coupon, "useLimit").isEmpty() && !"all".equals(Store.s(coupon, "useLimit"))
                && !Store.s(coupon, "useLimit").equals(Store.s(order, "serveDictionaryValue"))) {
            return "不适用于该服务";
        } else if (!Store.s(coupon, "doctorId").isEmpty() && !Store.s(coupon, "doctorId").equals(Store.s(order, "doctorId"))) {
            return "不适用于该康复师";
        } else if (money(order, "total").compareTo(money(coupon, "useMoney")) < 0) {
            return "未达到使用金额";
        }
        return "";
    }

    private JsonElement coupons(Call c) {
        JsonObject u = me(c);
        JsonObject order = c.s("doctorId").isEmpty() ? null : myOrder(c, c.s("doctorId"));
        List<JsonObject> rows = new ArrayList<>();
        int usable = 0;
        for (JsonObject cu : mStore.findAll("couponUsers", "uid", Store.s(u, "id"))) {
            JsonObject coupon = mStore.find("coupons", "id", Store.s(cu, "couponId"));
            String problem = couponProblem(cu, coupon, order);
            JsonObject out = cu.deepCopy();
            out.addProperty("couponSnapshot", coupon.toString());
            out.add("couponSnapshotObj", coupon);
            for (String k : new String[]{"name", "mark", "useLimit", "doctorId", "serveDictionaryValue", "beginDate", "endDate"}) {
                out.add(k, coupon.get(k));
            }
            out.addProperty("status", problem.isEmpty() ? 1 : 2);
            out.addProperty("unavailableReason", problem);
            usable += problem.isEmpty() ? 1 : 0;
            rows.add(out);
        }
        sortBy(rows, "status", false);
        JsonObject page = paged(c, rows);
        page.addProperty("avableNum", usable);
        return page;
    }

    private JsonElement orderDiscount(Call c) {
        JsonObject order = myOrder(c, c.s("id"));
        JsonObject cu = need("couponUsers", c.s("couponUserId"), "该优惠券");
        JsonObject coupon = mStore.find("coupons", "id", Store.s(cu, "couponId"));
        String problem = Store.s(cu, "uid").equals(c.uid) ? couponProblem(cu, coupon, order) : "不是您的优惠券";
        if (Store.i(order, "payStatus", 1) >= 4) {
            problem = "订单已支付或已关闭";
        }
        if (!problem.isEmpty()) {
            throw fail("优惠券不可用：" + problem);
        }
        BigDecimal total = money(order, "total");
        BigDecimal real = Store.i(coupon, "discountType", 1) == 1 ? total.subtract(money(coupon, "discountMoney"))
                : total.multiply(new BigDecimal(Store.s(coupon, "discountRule"))).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        order.addProperty("realTotal", real.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP));
        order.addProperty("couponUserId", Store.s(cu, "id"));
        c.message = "优惠券已使用";
        return o("order", orderView(order));
    }

    private JsonElement myOrders(Call c) {
        JsonObject u = me(c);
        String type = c.s("searchType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mStore.findAll("orders", "uid", Store.s(u, "id"))) {
            int pay = Store.i(order, "payStatus", 1);
            int status = Store.i(order, "status", 1);
            boolean in = "nopay".equals(type) ? pay < 4 : "havepay".equals(type) ? pay == 4 && status != 15
                    : "over".equals(type) ? pay == 4 && status == 15 : "refund".equals(type) ? pay == 8 || pay == 9
                    : "cancel".equals(type) ? pay == 7 : true;
            if (in) {
                rows.add(orderView(order));
            }
        }
        sortBy(rows, "createTime", true);
        return paged(c, rows);
    }

    private JsonElement cancelOrder(Call c) {
        JsonObject order = myOrder(c, c.s("id"));
        if (Store.i(order, "payStatus", 1) >= 4) {
            throw fail("该订单不能取消");
        }
        order.addProperty("payStatus", 7);
        order.addProperty("status", 6);
        order.remove("couponUserId");
        c.message = "订单已取消";
        return null;
    }

    private JsonElement endOrder(Call c) {
        JsonObject order = myOrder(c, c.s("id"));
        if (!open(order)) {
            throw fail("该咨询不在进行中");
        }
        order.addProperty("status", 11);
        order.addProperty("endOrderTime", now());
        c.message = "咨询已结束";
        return o("order", orderView(order));
    }

    private JsonElement evaluate(Call c) {
        JsonObject u = me(c);
        JsonObject ci = need("caseInquiries", c.s("caseId"), "该咨询");
        JsonObject order = mStore.find("orders", "caseId", Store.s(ci, "id"));
        if (!Store.s(ci, "uid").equals(Store.s(u, "id"))) {
            throw fail("只能评价自己的咨询");
        } else if (order == null || Store.i(order, "payStatus", 1) != 4) {
            throw fail("该咨询未支付");
        } else if (mStore.find("evaluations", "caseId", Store.s(ci, "id")) != null) {
            throw fail("您已评价过该咨询");
        }
        JsonElement tags = c.data.has("tags") && c.data.get("tags").isJsonArray() ? c.data.get("tags") : new JsonArray();
        JsonObject e = mStore.add("evaluations", o("caseId", Store.s(ci, "id"), "orderId", Store.s(order, "id"),
                "uid", Store.s(u, "id"), "doctorId", Store.s(ci, "doctorId"), "doctorUid", Store.s(ci, "doctorUid"),
                "content", c.s("content"), "score", c.i("score", 10), "speed", c.i("speed", 10), "tags", tags,
                "serveDictionaryValue", Store.s(order, "serveDictionaryValue"), "status", 1));
        order.addProperty("status", 15);
        if (Store.l(order, "endOrderTime", 0) == 0) {
            order.addProperty("endOrderTime", now());
        }
        addAv(mStore.user(Store.s(ci, "doctorUid")), "consult");
        c.message = "评价成功";
        return o("caseEvaluate", e);
    }

    private JsonElement caseHistory(Call c) {
        JsonObject u = me(c);
        boolean doctor = mStore.find("doctors", "uid", Store.s(u, "id")) != null;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ci : mStore.findAll("caseInquiries", doctor ? "doctorUid" : "uid", Store.s(u, "id"))) {
            if (caseStatus(ci) != 20) {
                rows.add(caseView(ci, c.uid));
            }
        }
        sortBy(rows, "createTime", true);
        return paged(c, rows);
    }

    private JsonElement audioOrders(Call c) {
        JsonObject u = me(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mStore.list("orders")) {
            boolean mine = Store.s(order, "uid").equals(Store.s(u, "id")) || Store.s(order, "doctorUid").equals(Store.s(u, "id"));
            if (mine && Store.i(order, "orderType", 1) == 2 && Store.i(order, "payStatus", 1) == 4) {
                rows.add(orderView(order));
            }
        }
        sortBy(rows, "createTime", true);
        return paged(c, rows);
    }

    private JsonElement audioDetail(Call c) {
        JsonObject order = myOrder(c, c.s("orderId"));
        JsonObject out = orderView(order);
        if (Store.s(order, "doctorUid").equals(c.uid)) {
            // Each side says it is ready for itself: the patient's flag is "ready", the therapist's "doctorReady".
            out.addProperty("ready", Store.i(order, "doctorReady", 1));
        }
        out.add("caseInquiryDto", caseView(mStore.find("caseInquiries", "id", Store.s(order, "caseId")), c.uid));
        JsonObject proposal = mStore.find("proposals", "caseId", Store.s(order, "caseId"));
        if (proposal != null) {
            out.add("caseInquiryProposal", copy(proposal, "id", "caseId", "content", "proposalTime"));
        }
        return o("audioOrderDetailDto", out);
    }

    private JsonElement audioReady(Call c) {
        JsonObject order = myOrder(c, c.s("orderId"));
        if (Store.i(order, "payStatus", 1) != 4 || Store.l(order, "beginMsgTime", 0) == 0) {
            throw fail("语音咨询尚未安排时间");
        } else if (now() > Store.l(order, "beginMsgTime", 0) + 1800000L) {
            throw fail("语音咨询已结束");
        }
        order.addProperty(Store.s(order, "doctorUid").equals(c.uid) ? "doctorReady" : "ready", 10);
        c.message = "已准备就绪";
        return null;
    }

    private JsonElement proposal(Call c) {
        JsonObject order = myOrder(c, c.s("orderId"));
        if (!Store.s(order, "doctorUid").equals(c.uid)) {
            throw fail("只有接诊的康复师可以提交建议");
        } else if (c.s("content").isEmpty()) {
            throw fail("请输入诊疗建议");
        }
        JsonObject p = mStore.find("proposals", "caseId", Store.s(order, "caseId"));
        if (p == null) {
            p = mStore.add("proposals", o("caseId", Store.s(order, "caseId"), "orderId", Store.s(order, "id")));
        }
        p.addProperty("content", c.s("content"));
        p.addProperty("proposalTime", now());
        c.message = "诊疗建议已保存";
        return null;
    }

    // ---------------------------------------------------------------- chat: the chat record joined with the store

    /** The account or institution behind a chat id: {user} or {org, user = its admin}. */
    private JsonObject party(String hx) {
        JsonObject u = mStore.find("users", "hxUsername", hx);
        if (u != null) {
            return o("user", u);
        }
        JsonObject org = mStore.find("orgs", "hxOrgUsername", hx);
        if (org != null) {
            JsonObject admin = mStore.user(Store.s(org, "orgAdmin"));
            return o("org", org, "user", admin == null ? new JsonObject() : admin);
        }
        return o("user", o("name", hx, "hxUsername", hx));
    }

    /** The chat ids the user reads as: its own, and (for an institution admin) its institution's. */
    private List<String> chatIds(JsonObject u) {
        List<String> ids = new ArrayList<>();
        ids.add(Store.s(u, "hxUsername"));
        JsonObject org = mStore.find("orgs", "orgAdmin", Store.s(u, "id"));
        if (org != null) {
            ids.add(Store.s(org, "hxOrgUsername"));
        }
        return ids;
    }

    private static String text(EMMessage m) {
        return m.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) m.getBody()).getMessage() : String.valueOf(m.getBody());
    }

    /** The ext of a message as the backend records it: both sides, the order or the institution. */
    private JsonObject ext(EMMessage m) {
        JsonObject from = party(m.getFrom());
        JsonObject to = party(m.getTo());
        JsonObject sender = from.getAsJsonObject("user");
        JsonObject ext = o("fromUid", Store.s(sender, "id"), "toUid", Store.s(to.getAsJsonObject("user"), "id"),
                "zid", Store.s(sender, "id"), "utype", Store.i(sender, "utype", 1));
        JsonObject orgSide = from.has("org") ? from : to.has("org") ? to : null;
        if (orgSide != null) {
            JsonObject org = orgSide.getAsJsonObject("org");
            JsonObject person = (orgSide == from ? to : from).getAsJsonObject("user");
            JsonObject admin = orgSide.getAsJsonObject("user");
            put(ext, "messageType", 2);
            put(ext, "businessType", "org");
            put(ext, "businessKey", Store.s(org, "id"));
            put(ext, "aid", orgSide == to ? Store.s(org, "id") : Store.s(person, "id"));
            put(ext, "orgName", Store.s(org, "name"));
            put(ext, "orgAdmin", Store.s(org, "orgAdmin"));
            put(ext, "hxOrgUsername", Store.s(org, "hxOrgUsername"));
            put(ext, "to", Store.s(org, "hxOrgUsername"));
            put(ext, "doctorImgUrl", admin.has("id") ? headKey(admin) : Store.s(org, "coverImage"));
            put(ext, "name", Store.s(person, "name"));
            put(ext, "headfsign", headKey(person));
            put(ext, "hxUsername", Store.s(person, "hxUsername"));
        } else {
            boolean fromDoctor = mStore.find("doctors", "uid", Store.s(sender, "id")) != null;
            JsonObject doctorUser = (fromDoctor ? from : to).getAsJsonObject("user");
            JsonObject patient = (fromDoctor ? to : from).getAsJsonObject("user");
            JsonObject doctor = mStore.find("doctors", "uid", Store.s(doctorUser, "id"));
            JsonObject order = lastOrder(Store.s(patient, "id"), Store.s(doctorUser, "id"));
            put(ext, "messageType", 1);
            put(ext, "businessType", "order");
            put(ext, "businessKey", order == null ? "" : Store.s(order, "id"));
            put(ext, "aid", Store.s(to.getAsJsonObject("user"), "id"));
            put(ext, "name", Store.s(patient, "name"));
            put(ext, "headfsign", headKey(patient));
            put(ext, "hxUsername", Store.s(patient, "hxUsername"));
            put(ext, "jobName", doctor == null ? "" : Store.s(doctor, "jobName"));
            put(ext, "doctorName", Store.s(doctorUser, "name"));
            put(ext, "doctorHeadfsign", headKey(doctorUser));
            put(ext, "doctorHxUsername", Store.s(doctorUser, "hxUsername"));
        }
        if (m.ext() != null) {
            for (Map.Entry<String, Object> e : m.ext().entrySet()) {
                Object v = e.getValue();
                if (!ext.has(e.getKey()) && (v instanceof String || v instanceof Number || v instanceof Boolean)) {
                    put(ext, e.getKey(), v);
                }
            }
        }
        return ext;
    }

    /** The message as the backend's history keeps it: {bodies:[{type,msg}], ext} as a JSON string. */
    private String payload(EMMessage m) {
        JsonObject body = o("type", m.getBody() instanceof EMTextMessageBody ? "txt" : "other", "msg", text(m));
        JsonArray bodies = new JsonArray();
        bodies.add(body);
        return o("from", m.getFrom(), "to", m.getTo(), "bodies", bodies, "ext", ext(m)).toString();
    }

    /** The user's conversations of one kind (1 with therapists/patients, 2 with institutions), newest first. */
    private List<JsonObject> conversations(JsonObject u, int messageType) {
        List<String> mine = chatIds(u);
        Map<String, List<EMMessage>> byPair = new LinkedHashMap<>();
        for (EMMessage m : ChatRecord.messages()) {
            String self = mine.contains(m.getFrom()) ? m.getFrom() : mine.contains(m.getTo()) ? m.getTo() : null;
            if (self == null || ChatRecord.isHiddenFor(m, self)) {
                continue;
            }
            String peer = self.equals(m.getFrom()) ? m.getTo() : m.getFrom();
            boolean org = party(self).has("org") || party(peer).has("org");
            if ((messageType == 2) == org) {
                String key = self + "|" + peer;
                if (!byPair.containsKey(key)) {
                    byPair.put(key, new ArrayList<EMMessage>());
                }
                byPair.get(key).add(m);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<EMMessage>> e : byPair.entrySet()) {
            EMMessage last = null;
            int unread = 0;
            for (EMMessage m : e.getValue()) {
                last = last == null || m.getMsgTime() >= last.getMsgTime() ? m : last;
                unread += mine.contains(m.getTo()) && m.isUnread() ? 1 : 0;
            }
            String peerId = e.getKey().substring(e.getKey().indexOf('|') + 1);
            JsonObject peer = party(peerId).getAsJsonObject(party(peerId).has("org") ? "org" : "user");
            JsonObject row = o("id", last.getMsgId(), "payload", payload(last), "fromId", last.getFrom(), "toId", last.getTo(),
                    "fromUid", Store.s(party(last.getFrom()).getAsJsonObject("user"), "id"),
                    "toUid", Store.s(party(last.getTo()).getAsJsonObject("user"), "id"),
                    "createTime", last.getMsgTime(), "noReadNum", unread, "messageType", messageType,
                    "peer", o("name", Store.s(peer, "name"), "headfsign", Store.s(peer, "headfsign")));
            if (messageType == 1) {
                JsonObject order = lastOrder(Store.s(party(last.getFrom()).getAsJsonObject("user"), "id"),
                        Store.s(party(last.getTo()).getAsJsonObject("user"), "id"));
                row.addProperty("orderStatus", order == null ? 0 : Store.i(order, "status", 0));
            }
            rows.add(row);
        }
        sortBy(rows, "createTime", true);
        return rows;
    }

    private JsonElement chatList(Call c) {
        JsonObject u = me(c);
        List<JsonObject> rows = new ArrayList<>();
        if (!c.s("fromId").isEmpty() && !c.s("toId").isEmpty()) {
            for (int type = 1; type <= 2; type++) {
                for (JsonObject row : conversations(u, type)) {
                    boolean pair = (Store.s(row, "fromId").equals(c.s("fromId")) && Store.s(row, "toId").equals(c.s("toId")))
                            || (Store.s(row, "fromId").equals(c.s("toId")) && Store.s(row, "toId").equals(c.s("fromId")));
                    if (pair) {
                        rows.add(row);
                    }
                }
            }
        } else {
            rows = conversations(u, c.i("messageType", 1));
        }
        return paged(c, rows);
    }

    private JsonElement chatHistory(Call c) {
        JsonObject u = me(c);
        String a = c.s("fromId");
        String b = c.s("toId");
        if (!chatIds(u).contains(a) && !chatIds(u).contains(b)) {
            throw fail("无权查看该聊天记录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (EMMessage m : ChatRecord.messages()) {
            boolean pair = (m.getFrom().equals(a) && m.getTo().equals(b)) || (m.getFrom().equals(b) && m.getTo().equals(a));
            if (pair && !ChatRecord.isHiddenFor(m, chatIds(u).contains(a) ? a : b)) {
                JsonObject payload = new JsonParser().parse(payload(m)).getAsJsonObject();
                rows.add(o("id", m.getMsgId(), "payload", payload.toString(), "fromId", m.getFrom(), "toId", m.getTo(),
                        "messageType", payload.getAsJsonObject("ext").get("messageType"), "createTime", m.getMsgTime()));
            }
        }
        sortBy(rows, "createTime", true);
        return paged(c, rows);
    }

    private JsonElement chatDelete(Call c) {
        JsonObject u = me(c);
        for (EMMessage m : ChatRecord.messages()) {
            if (m.getMsgId().equals(c.s("id"))) {
                if (!chatIds(u).contains(m.getFrom()) && !chatIds(u).contains(m.getTo())) {
                    throw fail("无权删除该会话");
                }
                String self = chatIds(u).contains(m.getFrom()) ? m.getFrom() : m.getTo();
                ChatRecord.hideConversation(self, self.equals(m.getFrom()) ? m.getTo() : m.getFrom());
                c.message = "删除成功";
                return null;
            }
        }
        throw fail("该会话不存在");
    }

    private JsonElement orgChat(Call c) {
        JsonObject u = me(c);
        JsonObject org = need("orgs", c.s("orgId"), "该康复机构");
        if (mStore.findAll("orgChats", "uid", Store.s(u, "id")).stream().noneMatch(r -> Store.s(r, "orgId").equals(Store.s(org, "id")))) {
            mStore.add("orgChats", o("uid", Store.s(u, "id"), "orgId", Store.s(org, "id")));
        }
        return o("orgId", org.get("id"), "orgName", org.get("name"), "hxOrgUsername", org.get("hxOrgUsername"),
                "orgAdmin", org.get("orgAdmin"));
    }

    private JsonElement checkChat(Call c) {
        JsonObject u = me(c);
        String other = c.s("toId");
        JsonObject org = mStore.find("orgs", "orgAdmin", other);
        JsonObject order = lastOrder(Store.s(u, "id"), other);
        if (order == null) {
            return o("chat", org != null);
        }
        JsonObject sign = o("id", order.get("id"), "status", order.get("status"), "caseId", order.get("caseId"));
        if (Store.l(order, "beginMsgTime", 0) != 0) {
            sign.add("beginMsgTime", order.get("beginMsgTime"));
        }
        return o("chat", open(order), "order", sign);
    }

    private JsonElement beginChat(Call c) {
        JsonObject order = myOrder(c, c.s("orderId"));
        if (!open(order)) {
            throw fail("该咨询不在进行中");
        }
        c.message = Store.l(order, "beginMsgTime", 0) == 0 ? "首次提问" : "再次提问";
        if (Store.s(order, "doctorUid").equals(c.uid)) {
            order.addProperty("status", 2);
            if (Store.l(order, "beginMsgTime", 0) == 0) {
                order.addProperty("beginMsgTime", now());
            }
        }
        return o("order", orderView(order));
    }

    private JsonElement sendCaseSign(Call c) {
        JsonObject order = myOrder(c, c.s("orderId"));
        if (Store.i(order, "payStatus", 1) != 4) {
            throw fail("订单未支付");
        }
        order.addProperty("haveSendCase", 1);
        c.message = "病例卡已发送";
        return null;
    }

    private JsonElement chatNums(Call c) {
        JsonObject u = me(c);
        int txt = 0;
        int org = 0;
        for (JsonObject row : conversations(u, 1)) {
            txt += Store.i(row, "noReadNum", 0);
        }
        for (JsonObject row : conversations(u, 2)) {
            org += Store.i(row, "noReadNum", 0);
        }
        int audio = 0;
        int txtOrders = 0;
        for (JsonObject order : mStore.list("orders")) {
            boolean mine = Store.s(order, "uid").equals(Store.s(u, "id")) || Store.s(order, "doctorUid").equals(Store.s(u, "id"));
            if (mine && open(order)) {
                audio += Store.i(order, "orderType", 1) == 2 ? 1 : 0;
                txtOrders += Store.i(order, "orderType", 1) == 1 ? 1 : 0;
            }
        }
        return o("txtNoReadNum", txt, "orgNoReadNum", org, "audioOrderNum", audio, "txtOrderIngNum", txtOrders);
    }

    // ---------------------------------------------------------------- therapist activity, messages

    /** Adds the points of an activity rule to a therapist's log (others have no activity score). */
    private void addAv(JsonObject u, String rule) {
        JsonObject r = mStore.find("avRules", "code", rule);
        if (u != null && r != null && mStore.find("doctors", "uid", Store.s(u, "id")) != null) {
            mStore.add("avLogs", o("uid", Store.s(u, "id"), "avType", r.get("avType"), "name", r.get("name"), "addAv", r.get("value")));
        }
    }

    private JsonElement myAv(Call c) {
        JsonObject u = me(c);
        JsonObject doctor = mStore.find("doctors", "uid", Store.s(u, "id"));
        if (doctor == null) {
            throw fail("您还不是认证康复师");
        }
        JsonArray rules = new JsonArray();
        for (JsonObject r : mStore.list("avRules")) {
            rules.add(copy(r, "name", "value"));
        }
        return o("avRules", rules, "myAv", o("avNum", doctorView(doctor, c.uid).get("avNum"), "todayAvNum", avToday(Store.s(u, "id"))));
    }

    private JsonElement myAvList(Call c) {
        List<JsonObject> logs = new ArrayList<>(mStore.findAll("avLogs", "uid", Store.s(me(c), "id")));
        sortBy(logs, "createTime", true);
        return paged(c, logs);
    }

    private List<JsonObject> systemMessagesOf(String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : mStore.list("messages")) {
            if (Store.s(m, "uid").isEmpty() || Store.s(m, "uid").equals(uid)) {
                rows.add(m);
            }
        }
        sortBy(rows, "pushTime", true);
        return rows;
    }

    /** One row per message channel: system messages, official activities, the official chat account. */
    private JsonElement noticeChannels(Call c) {
        JsonObject u = me(c);
        JsonArray out = new JsonArray();
        List<JsonObject> sys = systemMessagesOf(Store.s(u, "id"));
        out.add(o("type", "sysMsg", "title", "系统消息", "content", sys.isEmpty() ? "暂无系统消息" : Store.s(sys.get(0), "title"),
                "date", sys.isEmpty() ? 0 : Store.l(sys.get(0), "pushTime", 0)));
        List<JsonObject> acts = banners("type", 2);
        sortBy(acts, "createTime", true);
        out.add(o("type", "active", "title", "官方活动", "content", acts.isEmpty() ? "暂无活动" : Store.s(acts.get(0), "title"),
                "date", acts.isEmpty() ? 0 : Store.l(acts.get(0), "createTime", 0)));
        JsonObject official = mStore.find("users", "utype", "3");
        if (official != null) {
            EMMessage last = null;
            for (EMMessage m : ChatRecord.messages()) {
                boolean pair = (m.getFrom().equals(Store.s(official, "hxUsername")) && m.getTo().equals(Store.s(u, "hxUsername")))
                        || (m.getTo().equals(Store.s(official, "hxUsername")) && m.getFrom().equals(Store.s(u, "hxUsername")));
                last = pair && (last == null || m.getMsgTime() >= last.getMsgTime()) ? m : last;
            }
            out.add(o("type", "starfishMsg", "title", Store.s(official, "name"), "uid", Store.s(official, "id"),
                    "to", Store.s(official, "hxUsername"), "name", Store.s(official, "name"),
                    "content", last == null ? Store.s(official, "myTitle") : text(last), "date", last == null ? 0 : last.getMsgTime()));
        }
        return o("result", out);
    }

    private JsonElement systemMessages(Call c) {
        return paged(c, systemMessagesOf(Store.s(me(c), "id")));
    }
}
