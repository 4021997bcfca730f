// Stand-in for the backend's database: the API server's in-memory state, loaded from the seed JSON file.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The tables of the stand-in backend. Every table is a list of JSON objects whose keys are the
 * JSON keys the app reads (users, doctors, orgs, questions, answers, orders, ...); "config" and
 * "appVersion" are single objects, and "files" holds the uploaded objects by "bucket/key".
 */
public class Store {

    private final Map<String, List<JsonObject>> mTables = new HashMap<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private JsonObject mConfig = new JsonObject();
    private JsonObject mAppVersion = new JsonObject();
    private long mNextId = 1000;

    /** Reads the seed: every array at the top level becomes a table. */
    public static Store load(Path seed) throws IOException {
        Store store = new Store();
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            for (Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    List<JsonObject> rows = store.list(e.getKey());
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        rows.add(row.getAsJsonObject());
                    }
                }
            }
            if (root.has("config")) {
                store.mConfig = root.getAsJsonObject("config");
            }
            if (root.has("appVersion")) {
                store.mAppVersion = root.getAsJsonObject("appVersion");
            }
            if (root.has("files")) {
                for (Entry<String, JsonElement> e : root.getAsJsonObject("files").entrySet()) {
                    byte[] bytes = Base64.getDecoder().decode(e.getValue().getAsString());
                    store.mFiles.put(e.getKey(), bytes);
                    // the default heads are also asked at the top of the bucket (bucket/defaultHeadfsignN.png)
                    store.mFiles.put(e.getKey().replace("/prod/headfsign/", "/"), bytes);
                }
            }
        }
        return store;
    }

    /** The rows of a table; an unknown table is created empty. */
    public synchronized List<JsonObject> list(String table) {
        List<JsonObject> rows = mTables.get(table);
        if (rows == null) {
            rows = new ArrayList<>();
            mTables.put(table, rows);
        }
        return rows;
    }

    /** The first row of the table whose key holds the value (compared as text), or null. */
    public synchronized JsonObject find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : list(table)) {
            if (row.has(key) && !row.get(key).isJsonNull() && value.equals(row.get(key).getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** Every row of the table whose key holds the value (compared as text). */
    public synchronized List<JsonObject> findAll(String table, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : list(table)) {
            if (value != null && row.has(key) && !row.get(key).isJsonNull() && value.equals(row.get(key).getAsString())) {
                found.add(row);
            }
        }
        return found;
    }

    /** The account with this uid. */
    public JsonObject user(String uid) {
        return find("users", "id", uid);
    }

    /** The account whose login name (phone) is this. */
    public JsonObject userByPhone(String phone) {
        return find("users", "username", phone);
    }

    /** Adds a row, giving it a fresh "id" (and a "createTime") when it has none. */
    public synchronized JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", newId());
        }
        if (!row.has("createTime")) {
            row.addProperty("createTime", System.currentTimeMillis());
        }
        list(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, JsonObject row) {
        return list(table).remove(row);
    }

    public synchronized String newId() {
        return String.valueOf(++mNextId);
    }

    /** App configuration (vipInvite, wiki). */
    public JsonObject config() {
        return mConfig;
    }

    /** The latest app release (version, updateLevel, downLoad). */
    public JsonObject appVersion() {
        return mAppVersion;
    }

    /** An uploaded object by "bucket/key", or null. */
    public synchronized byte[] file(String path) {
        return mFiles.get(path);
    }

    public synchronized void putFile(String path, byte[] bytes) {
        mFiles.put(path, bytes);
    }

    /** Text of a key, "" when absent or null. */
    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Number of a key, def when absent, null or not a number. */
    static double d(JsonObject o, String key, double def) {
        try {
            return Double.parseDouble(s(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int i(JsonObject o, String key, int def) {
        return (int) d(o, key, def);
    }

    static long l(JsonObject o, String key, long def) {
        try {
            return Long.parseLong(s(o, key));
        } catch (NumberFormatException e) {
            return (long) d(o, key, def);
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }
}
