/*
 * Part of the backend stand-in (see BackendServer): the in-memory store, seeded from resources/seed.json.
 * Entities are Gson JsonObjects keyed by id, in insertion order; relations (likes, subscriptions,
 * sessions, SMS codes) are plain maps and sets. Tests may read and change every field directly.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, JsonObject> items = new LinkedHashMap<>();
    public final Map<String, JsonObject> posts = new LinkedHashMap<>();
    public final Map<String, JsonObject> channels = new LinkedHashMap<>();
    public final Map<String, JsonObject> collections = new LinkedHashMap<>();
    public final Map<String, JsonObject> categories = new LinkedHashMap<>();
    public final Map<String, JsonObject> favLists = new LinkedHashMap<>();
    public final Map<String, JsonObject> comments = new LinkedHashMap<>();
    /** Comment notifications: {id, user_id (receiver), type, from_user_id, comment_id, replied_comment_id, read, created_at}. */
    public final Map<String, JsonObject> notifications = new LinkedHashMap<>();
    public final Map<String, JsonObject> systemMessages = new LinkedHashMap<>();
    /** Time-axis tabs: {name, cells[...]} where cells refer to posts, lists and channels by id. */
    public final List<JsonObject> timeAxis = new ArrayList<>();

    /** user id -> ids the user likes / subscribes to. */
    public final Map<String, Set<String>> postLikes = new HashMap<>();
    public final Map<String, Set<String>> listLikes = new HashMap<>();
    public final Map<String, Set<String>> subscriptions = new HashMap<>();
    /** user id -> ids of system messages read. */
    public final Map<String, Set<String>> systemRead = new HashMap<>();

    /** session token -> user id. */
    public final Map<String, String> sessions = new HashMap<>();
    /** mobile -> last SMS code sent (the test reads it here). */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** mobile -> code checked by /account/verify_code. */
    public final Map<String, String> verifiedCodes = new HashMap<>();
    /** SMS token -> the mobiles it was issued for. */
    public final Map<String, List<String>> smsTokens = new HashMap<>();
    /** Qiniu upload tokens issued, and the files uploaded with them (key -> bytes). */
    public final Set<String> uploadTokens = new LinkedHashSet<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    public final List<JsonObject> feedbacks = new ArrayList<>();
    public final List<JsonObject> reports = new ArrayList<>();
    /** Who got the app-review reward (user id or device id). */
    public final Set<String> reviewed = new LinkedHashSet<>();

    /** The splash ad (null: none today), the sign picture, online params and the upgrade entry. */
    public JsonObject splash;
    public JsonObject signPicture;
    public JsonObject params;
    public JsonObject upgrade;
    public JsonObject toBeTalent;
    public List<String> hotWords = new ArrayList<>();
    public String searchPlaceholder;

    private final AtomicLong nextId = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();

    /** A store filled from resources/seed.json. */
    public static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            return new Store(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Store(JsonObject seed) {
        fill(users, seed.getAsJsonArray("users"));
        fill(items, seed.getAsJsonArray("items"));
        fill(posts, seed.getAsJsonArray("posts"));
        fill(channels, seed.getAsJsonArray("channels"));
        fill(collections, seed.getAsJsonArray("collections"));
        fill(categories, seed.getAsJsonArray("categories"));
        fill(favLists, seed.getAsJsonArray("favorite_lists"));
        fill(comments, seed.getAsJsonArray("comments"));
        fill(systemMessages, seed.getAsJsonArray("system_messages"));
        for (JsonElement e : seed.getAsJsonArray("time_axis")) {
            timeAxis.add(e.getAsJsonObject());
        }
        relations(postLikes, seed.getAsJsonObject("post_likes"));
        relations(listLikes, seed.getAsJsonObject("list_likes"));
        relations(subscriptions, seed.getAsJsonObject("subscriptions"));
        splash = object(seed, "splash");
        signPicture = object(seed, "sign_picture");
        params = object(seed, "params");
        upgrade = object(seed, "upgrade");
        toBeTalent = object(seed, "to_be_talent");
        for (JsonElement e : seed.getAsJsonArray("hot_words")) {
            hotWords.add(e.getAsString());
        }
        searchPlaceholder = seed.get("search_placeholder").getAsString();
    }

    private static void fill(Map<String, JsonObject> into, JsonArray array) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            into.put(o.get("id").getAsString(), o);
        }
    }

    private static void relations(Map<String, Set<String>> into, JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            Set<String> ids = into.computeIfAbsent(e.getKey(), k -> new LinkedHashSet<>());
            for (JsonElement id : e.getValue().getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
    }

    private static JsonObject object(JsonObject seed, String name) {
        JsonElement e = seed.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsJsonObject();
    }

    public String newId() {
        return String.valueOf(nextId.incrementAndGet());
    }

    /** A random token for sessions, SMS and uploads. */
    public String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** A random 6-digit SMS code. */
    public String newSmsCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The set of a user in a relation map (created empty on first use). */
    public static Set<String> of(Map<String, Set<String>> relation, String userId) {
        return relation.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** Puts the id in or takes it out of the user's set; answers how many users have it then. */
    public static int toggle(Map<String, Set<String>> relation, String userId, String id, boolean on) {
        Set<String> ids = of(relation, userId);
        if (on) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        return count(relation, id);
    }

    /** How many users have the id in their set (likes and subscriber counts). */
    public static int count(Map<String, Set<String>> relation, String id) {
        int n = 0;
        for (Set<String> ids : relation.values()) {
            if (ids.contains(id)) {
                n++;
            }
        }
        return n;
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (mobile != null && mobile.equals(str(u, "mobile"))) {
                return u;
            }
        }
        return null;
    }

    public JsonObject userByOauth(String provider, String uid) {
        for (JsonObject u : users.values()) {
            for (JsonElement e : u.getAsJsonArray("oauth")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "provider").equals(provider) && str(o, "uid").equals(uid)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** A new session for the user; answers its token. */
    public String signIn(String userId) {
        String token = newToken();
        sessions.put(token, userId);
        return token;
    }

    /** The ids in a JsonArray field of an entity (created empty when absent). */
    public static JsonArray ids(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) {
            o.add(field, new JsonArray());
        }
        return o.getAsJsonArray(field);
    }

    public static boolean contains(JsonArray array, String id) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static long num(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    public static boolean bool(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
