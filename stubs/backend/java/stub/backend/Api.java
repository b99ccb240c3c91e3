/*
 * Part of the backend stand-in (see BackendServer): the routes, and the helpers they share for the
 * signed-in user, paging and shaping store entities into the JSON the app's beans read.
 * The routes themselves are split by area: AccountApi, ContentApi, ListApi, MiscApi.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.backend.Store.bool;
import static stub.backend.Store.ids;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

/**
 * Base class for the route groups: register builds one subclass per area, and the order matters
 * because dispatch answers with the first route whose pattern and method match. The helpers read
 * the shared Store on each call, so counts, liked flags and covers follow the current likes, lists
 * and comments. page slices a list that is already fully built by offset and limit, and copies the
 * request's other query parameters into next_url.
 */
public class Api {
    protected final Store store;

    protected Api(Store store) {
        this.store = store;
    }

    public static void register(BackendServer server, Store store) {
        // MiscApi first: its /home/sign_picture goes before ContentApi's /home/{index}
        new MiscApi(store).routes(server);
        new AccountApi(store).routes(server);
        new ContentApi(store).routes(server);
        new ListApi(store).routes(server);
    }

    // ---- the user of a request (session cookie) ----

    /** The signed-in user, or null. */
    protected JsonObject viewer(BackendServer.Req req) {
        String token = req.cookie("session");
        String id = token == null ? null : store.sessions.get(token);
        return id == null ? null : store.users.get(id);
    }

    /** The signed-in user; 401 without one. */
    protected JsonObject user(BackendServer.Req req) {
        JsonObject u = viewer(req);
        if (u == null) {
            throw new BackendServer.ApiError(401, "login required");
        }
        return u;
    }

    protected static String id(JsonObject o) {
        return o == null ? null : str(o, "id");
    }

    protected static <T> T found(T o, String what) {
        if (o == null) {
            throw new BackendServer.ApiError(404, what + " not found");
        }
        return o;
    }

    protected static String required(BackendServer.Req req, String name) {
        String v = req.param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new BackendServer.ApiError(400, name + " missing");
        }
        return v.trim();
    }

    /** {"result":{"message":...}}, what ResultMessageBean reads. */
    protected static JsonObject resultMessage(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("result", result);
        out.addProperty("message", message);
        return out;
    }

    // ---- paging: offset and limit, with paging.next_url while more follow ----

    /**
     * One page of the list under the given name, plus "paging": {"next_url": the same request at the
     * next offset, or null on the last page} and "total_count".
     */
    protected static JsonObject page(BackendServer.Req req, List<JsonObject> all, String name) {
        int offset = Math.max(0, req.intParam("offset", 0));
        int limit = req.intParam("limit", 20);
        if (limit <= 0) {
            limit = 20;
        }
        JsonArray list = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            list.add(all.get(i));
        }
        JsonObject paging = new JsonObject();
        if (offset + limit < all.size()) {
            StringBuilder next = new StringBuilder("/v2" + req.route + "?offset=" + (offset + limit) + "&limit=" + limit);
            for (Map.Entry<String, String> e : req.query.entrySet()) {
                if (!e.getKey().equals("offset") && !e.getKey().equals("limit")) {
                    next.append('&').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
                }
            }
            paging.addProperty("next_url", next.toString());
        } else {
            paging.add("next_url", null);
        }
        JsonObject out = new JsonObject();
        out.add(name, list);
        out.add("paging", paging);
        out.addProperty("total_count", String.valueOf(all.size()));
        return out;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    protected static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> num(o, "created_at"))
                .thenComparingLong(o -> Long.parseLong(str(o, "id"))).reversed());
        return list;
    }

    /** Whether any of the fields holds the keyword (case-insensitive); an empty keyword matches all. */
    protected static boolean matches(JsonObject o, String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String k = keyword.trim().toLowerCase();
        for (String f : fields) {
            String v = str(o, f);
            if (v != null && v.toLowerCase().contains(k)) {
                return true;
            }
        }
        return false;
    }

    // ---- shaping ----

    protected JsonObject userJson(JsonObject u) {
        if (u == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", str(u, "id"));
        out.addProperty("nickname", str(u, "nickname"));
        out.addProperty("avatar_url", str(u, "avatar_url"));
        out.addProperty("mobile", str(u, "mobile"));
        out.addProperty("description", str(u, "description"));
        out.addProperty("short_description", str(u, "short_description"));
        out.addProperty("gender", num(u, "gender"));
        out.addProperty("generation", num(u, "generation"));
        return out;
    }

    protected static String itemCover(JsonObject i) {
        return "https://img.shop.example/items/" + str(i, "id") + ".jpg";
    }

    /** The favourite lists that hold the item. */
    protected List<JsonObject> listsWith(String itemId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : store.favLists.values()) {
            if (Store.contains(ids(f, "item_ids"), itemId)) {
                out.add(f);
            }
        }
        return out;
    }

    /** Whether the viewer keeps the item in one of their lists. */
    protected int selfFavorites(String itemId, JsonObject viewer) {
        int n = 0;
        for (JsonObject f : listsWith(itemId)) {
            if (viewer != null && str(f, "user_id").equals(id(viewer))) {
                n++;
            }
        }
        return n;
    }

    /** An item in lists (category.Item, SearchProduct, the items inside lists and posts). */
    protected JsonObject itemCard(JsonObject i, JsonObject viewer) {
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "name", "title", "description", "price"}) {
            out.addProperty(f, str(i, f));
        }
        out.addProperty("cover_image_url", itemCover(i));
        out.addProperty("url", "https://www.shop.example/items/" + str(i, "id"));
        out.addProperty("favorites_count", listsWith(str(i, "id")).size());
        out.addProperty("liked", selfFavorites(str(i, "id"), viewer) > 0);
        out.addProperty("created_at", num(i, "created_at"));
        return out;
    }

    protected JsonArray itemCards(JsonArray itemIds, JsonObject viewer) {
        JsonArray out = new JsonArray();
        for (JsonElement e : itemIds) {
            JsonObject i = store.items.get(e.getAsString());
            if (i != null) {
                out.add(itemCard(i, viewer));
            }
        }
        return out;
    }

    protected int commentCount(String targetType, String targetId) {
        int n = 0;
        for (JsonObject c : store.comments.values()) {
            if (targetType.equals(str(c, "target_type")) && targetId.equals(str(c, "target_id"))) {
                n++;
            }
        }
        return n;
    }

    /** A post (network.bean.Post and rec.model.bean.home.Post); the HTML only with detail. */
    protected JsonObject postJson(JsonObject p, JsonObject viewer, boolean detail) {
        String id = str(p, "id");
        JsonObject channel = store.channels.get(str(p, "channel_id"));
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "title", "collect_title", "description"}) {
            out.addProperty(f, str(p, f));
        }
        out.addProperty("cover_image_url", "https://img.shop.example/posts/" + id + ".jpg");
        out.addProperty("url", "https://www.shop.example/posts/" + id);
        out.addProperty("channel_id", str(p, "channel_id"));
        out.addProperty("channel_title", channel == null ? null : str(channel, "name"));
        out.addProperty("channel_icon", channel == null ? null : channelIcon(channel));
        out.addProperty("likes_count", Store.count(store.postLikes, id));
        out.addProperty("comments_count", commentCount("post", id));
        out.addProperty("shares_count", num(p, "shares_count"));
        out.addProperty("liked", viewer != null && Store.of(store.postLikes, id(viewer)).contains(id));
        out.addProperty("show_words", true);
        out.addProperty("created_at", num(p, "created_at"));
        out.add("post_items", itemCards(ids(p, "item_ids"), viewer));
        if (detail) {
            // a whole page: the app puts its hook script before </body>
            out.addProperty("content_html", "<html><body>" + str(p, "content_html") + "</body></html>");
        }
        return out;
    }

    protected static String channelIcon(JsonObject c) {
        return "https://img.shop.example/channels/" + str(c, "id") + "-icon.png";
    }

    protected List<JsonObject> postsOfChannel(String channelId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.posts.values()) {
            if (channelId.equals(str(p, "channel_id"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** A column (special channel): ColumnItemTalentLife, TomorrowPreview and ColumnsDetailsBean.channel_info. */
    protected JsonObject channelJson(JsonObject c, JsonObject viewer) {
        String id = str(c, "id");
        JsonObject author = store.users.get(str(c, "author_id"));
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "name", "slogan", "introduction"}) {
            out.addProperty(f, str(c, f));
        }
        out.addProperty("type", num(c, "type"));
        out.addProperty("title", str(c, "name"));
        out.addProperty("description", str(c, "slogan"));
        out.addProperty("cover_image_url", "https://img.shop.example/channels/" + id + ".jpg");
        out.addProperty("channel_icon", channelIcon(c));
        out.addProperty("url", "https://www.shop.example/special_channel/" + id);
        out.addProperty("items_count", postsOfChannel(id).size());
        out.addProperty("subscribers_count", Store.count(store.subscriptions, id));
        out.addProperty("is_subscribe", viewer != null && Store.of(store.subscriptions, id(viewer)).contains(id));
        out.addProperty("author_icon", author == null ? null : str(author, "avatar_url"));
        out.addProperty("author_name", author == null ? null : str(author, "nickname"));
        out.add("author_info", userJson(author));
        return out;
    }

    /** A favourite list: FavoriteList and home.Fav; favorited tells whether it holds itemId (if given). */
    protected JsonObject listJson(JsonObject f, JsonObject viewer, String itemId) {
        String id = str(f, "id");
        JsonArray itemIds = ids(f, "item_ids");
        JsonArray cards = itemCards(itemIds, viewer);
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "name", "description", "user_id"}) {
            out.addProperty(k, str(f, k));
        }
        out.addProperty("cover_image_url", cards.size() > 0
                ? str(cards.get(0).getAsJsonObject(), "cover_image_url") : "https://img.shop.example/lists/empty.jpg");
        out.addProperty("url", "https://www.shop.example/favorite_lists/" + id);
        out.addProperty("is_public", bool(f, "is_public"));
        out.addProperty("default_favorite_list", bool(f, "default_favorite_list"));
        out.addProperty("favorited", itemId != null && Store.contains(itemIds, itemId));
        out.addProperty("is_liked", viewer != null && Store.of(store.listLikes, id(viewer)).contains(id));
        out.addProperty("items_count", itemIds.size());
        out.addProperty("like_count", Store.count(store.listLikes, id));
        out.addProperty("comment_count", commentCount("fav_list", id));
        out.addProperty("created_at", num(f, "created_at"));
        out.add("items_info", cards);
        out.add("user_info", userJson(store.users.get(str(f, "user_id"))));
        return out;
    }

    /** A list the user liked, as FavCollection reads it. */
    protected JsonObject favCollectionJson(JsonObject f) {
        JsonObject owner = store.users.get(str(f, "user_id"));
        JsonObject shaped = listJson(f, null, null);
        JsonObject out = new JsonObject();
        out.addProperty("fav_id", str(f, "id"));
        out.addProperty("fav_list_name", str(f, "name"));
        out.addProperty("is_public", bool(f, "is_public"));
        out.addProperty("author_icon", str(owner, "avatar_url"));
        out.addProperty("author_name", str(owner, "nickname"));
        out.addProperty("cover_image_url", str(shaped, "cover_image_url"));
        out.addProperty("items_count", ids(f, "item_ids").size());
        return out;
    }

    /** A favourite list the viewer may see (public, or their own): 400 if gone, 410 if another user's private one. */
    protected JsonObject visibleList(String listId, JsonObject viewer) {
        JsonObject f = store.favLists.get(listId);
        if (f == null) {
            throw new BackendServer.ApiError(400, "favorite list deleted");
        }
        if (!bool(f, "is_public") && (viewer == null || !str(f, "user_id").equals(id(viewer)))) {
            throw new BackendServer.ApiError(410, "favorite list hidden");
        }
        return f;
    }

    /** A favourite list of the signed-in user; 404 if none, 403 if another user's. */
    protected JsonObject ownList(String listId, JsonObject user) {
        JsonObject f = found(store.favLists.get(listId), "favorite list");
        if (!str(f, "user_id").equals(id(user))) {
            throw new BackendServer.ApiError(403, "not your favorite list");
        }
        return f;
    }

    /** The comma-separated item ids of a bulk call, each checked to exist. */
    protected List<String> itemIds(BackendServer.Req req) {
        Set<String> out = new LinkedHashSet<>();
        for (String s : required(req, "item_ids").split(",")) {
            String id = s.trim();
            if (!id.isEmpty()) {
                found(store.items.get(id), "item " + id);
                out.add(id);
            }
        }
        return new ArrayList<>(out);
    }
}
