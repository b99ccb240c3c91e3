/*
 * Part of the backend stand-in (see BackendServer): what the app reads and browses. The home time axis
 * and its cells, posts (detail, likes, shares), items (detail, shares), columns (special channels,
 * subscriptions), the category tree, collections, and search with its sorts.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stub.backend.Store.bool;
import static stub.backend.Store.ids;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

/**
 * Each route is a lambda added in routes. Handlers look up store entities, shape them with the
 * helpers from Api, and mostly return a page, so a list is built whole, sorted where a sort
 * applies, and then sliced. A signed-in user is optional except for post likes, subscriptions and
 * the liked-posts list, which call user and answer 401 without a session. Share counters are
 * raised in place on the stored entity.
 */
class ContentApi extends Api {
    ContentApi(Store store) {
        super(store);
    }

    void routes(BackendServer s) {
        // ---- home ----
        s.route("GET", "/time_axis", req -> {
            JsonArray tabs = new JsonArray();
            for (int i = 0; i < store.timeAxis.size(); i++) {
                JsonObject tab = new JsonObject();
                tab.addProperty("id", i);
                tab.addProperty("name", str(store.timeAxis.get(i), "name"));
                tabs.add(tab);
            }
            JsonObject out = new JsonObject();
            out.add("time_axis", tabs);
            return out;
        });
        s.route("GET", "/home/{index}", req -> {
            int index = parseIndex(req.path.get("index"));
            if (index < 0 || index >= store.timeAxis.size()) {
                throw new BackendServer.ApiError(404, "no such tab");
            }
            JsonObject viewer = viewer(req);
            List<JsonObject> cells = new ArrayList<>();
            for (JsonElement e : ids(store.timeAxis.get(index), "cells")) {
                JsonObject cell = homeCell(e.getAsJsonObject(), viewer);
                if (cell != null) {
                    cells.add(cell);
                }
            }
            return page(req, cells, "home_list");
        });

        // ---- posts ----
        s.route("GET", "/posts/{postId}", req ->
                postJson(found(store.posts.get(req.path.get("postId")), "post"), viewer(req), true));
        s.route("POST", "/posts/{id}/like", req -> likePost(req, true));
        s.route("DELETE", "/posts/{id}/like", req -> likePost(req, false));
        s.route("POST", "/posts/{post_id}/shares_count", req -> {
            JsonObject p = found(store.posts.get(req.path.get("post_id")), "post");
            p.addProperty("shares_count", num(p, "shares_count") + 1);
            JsonObject out = new JsonObject();
            out.addProperty("message", "分享成功");
            out.addProperty("show", true);
            out.addProperty("shares_count", num(p, "shares_count"));
            return out;
        });
        s.route("GET", "/users/me/post_likes", req -> {
            JsonObject u = user(req);
            List<JsonObject> liked = new ArrayList<>();
            List<String> ids = new ArrayList<>(Store.of(store.postLikes, id(u)));
            for (int i = ids.size() - 1; i >= 0; i--) {
                JsonObject p = store.posts.get(ids.get(i));
                if (p != null) {
                    liked.add(postJson(p, u, false));
                }
            }
            return page(req, liked, "posts");
        });

        // ---- items ----
        s.route("GET", "/items_v2/{itemId}", req ->
                itemInfo(found(store.items.get(req.path.get("itemId")), "item"), viewer(req)));
        s.route("POST", "/items/{item_id}/shares_count", req -> {
            JsonObject i = found(store.items.get(req.path.get("item_id")), "item");
            i.addProperty("shares_count", num(i, "shares_count") + 1);
            JsonObject out = new JsonObject();
            out.addProperty("message", "分享成功");
            out.addProperty("show", true);
            out.addProperty("shares_count", num(i, "shares_count"));
            return out;
        });

        // ---- columns (special channels) ----
        s.route("GET", "/special_channel", req -> {
            JsonObject viewer = viewer(req);
            List<JsonObject> cells = new ArrayList<>();
            JsonObject lifeSir = store.users.get("3");
            for (JsonObject f : store.favLists.values()) {
                if (lifeSir != null && id(lifeSir).equals(str(f, "user_id")) && bool(f, "is_public")) {
                    cells.add(cell("life_sir_fav_list", listJson(f, viewer, null)));
                    break;
                }
            }
            cells.add(cell("talent_channel", channels(1, viewer)));
            if (store.toBeTalent != null) {
                cells.add(cell("to_be_talent", store.toBeTalent));
            }
            cells.add(cell("life_channel", channels(0, viewer)));
            return page(req, cells, "channel");
        });
        s.route("GET", "/special_channel/special", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : channels(1, viewer(req))) {
                list.add(e.getAsJsonObject());
            }
            return page(req, list, "talent_channel");
        });
        s.route("GET", "/special_channel/{id}/items", req -> {
            JsonObject viewer = viewer(req);
            JsonObject c = found(store.channels.get(req.path.get("id")), "column");
            JsonObject out = page(req, posts(postsOfChannel(str(c, "id")), req.param("sort"), viewer), "post_list");
            out.add("channel_info", channelJson(c, viewer));
            return out;
        });
        s.route("POST", "/special_channel/{id}/subscribe_channel", req -> subscribe(req, true));
        s.route("DELETE", "/special_channel/{id}/subscribe_channel", req -> subscribe(req, false));
        s.route("GET", "/channels/{channelId}/items", req -> {
            JsonObject c = found(store.channels.get(req.path.get("channelId")), "channel");
            return page(req, posts(postsOfChannel(str(c, "id")), req.param("sort"), viewer(req)), "items");
        });

        // ---- categories and collections ----
        s.route("GET", "/categories", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : store.categories.values()) {
                list.add(c);
            }
            JsonObject out = new JsonObject();
            out.add("categories", list);
            return out;
        });
        s.route("GET", "/categories/{categoryId}/items", req ->
                itemsOf(req, "category_id", found(store.categories.get(req.path.get("categoryId")), "category")));
        s.route("GET", "/subcategories/{subcategoryId}/items", req -> {
            String id = req.path.get("subcategoryId");
            JsonObject sub = null;
            for (JsonObject c : store.categories.values()) {
                for (JsonElement e : ids(c, "subcategories")) {
                    if (id.equals(str(e.getAsJsonObject(), "id"))) {
                        sub = e.getAsJsonObject();
                    }
                }
            }
            return itemsOf(req, "subcategory_id", found(sub, "subcategory"));
        });
        s.route("GET", "/collections", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : store.collections.values()) {
                list.add(collectionJson(c));
            }
            return page(req, list, "collections");
        });
        s.route("GET", "/collections/{collectionId}/posts", req -> {
            JsonObject c = found(store.collections.get(req.path.get("collectionId")), "collection");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : store.posts.values()) {
                if (str(c, "id").equals(str(p, "collection_id"))) {
                    list.add(p);
                }
            }
            JsonObject out = page(req, posts(list, req.param("sort"), viewer(req)), "posts");
            for (java.util.Map.Entry<String, JsonElement> e : collectionJson(c).entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
            return out;
        });

        // ---- search ----
        s.route("GET", "/search/hot_words", req -> {
            JsonArray words = new JsonArray();
            store.hotWords.forEach(words::add);
            JsonObject out = new JsonObject();
            out.add("hot_words", words);
            out.addProperty("placeholder", store.searchPlaceholder);
            return out;
        });
        s.route("GET", "/search", req -> {
            String type = req.param("search_type");
            JsonArray results = new JsonArray();
            for (String t : new String[]{"item", "post", "fav_list", "channel"}) {
                if (type == null || type.isEmpty() || type.equals("all") || type.equals(t)) {
                    JsonObject bean = page(req, search(t, req.param("keyword"), req.param("sort"), viewer(req)), t);
                    bean.addProperty("cell_type", t);
                    results.add(bean);
                }
            }
            JsonObject out = new JsonObject();
            out.add("search_result", results);
            return out;
        });
        s.route("GET", "/search/items", req ->
                page(req, search("item", req.param("keyword"), req.param("sort"), viewer(req)), "items"));
        s.route("GET", "/search/posts", req ->
                page(req, search("post", req.param("keyword"), req.param("sort"), viewer(req)), "posts"));
    }

    private static int parseIndex(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject cell(String type, JsonElement content) {
        JsonObject out = new JsonObject();
        out.addProperty("cell_type", type);
        out.add(type, content);
        return out;
    }

    /** A home cell as HomeItem reads it; cells pointing at something gone (or private) are left out. */
    private JsonObject homeCell(JsonObject seed, JsonObject viewer) {
        String type = str(seed, "cell_type");
        switch (type) {
            case "post": {
                JsonObject p = store.posts.get(str(seed, "post_id"));
                return p == null ? null : cell(type, postJson(p, viewer, false));
            }
            case "fav_list": {
                JsonObject f = store.favLists.get(str(seed, "fav_list_id"));
                return f == null || !bool(f, "is_public") ? null : cell(type, listJson(f, viewer, null));
            }
            case "tomorrow_preview": {
                JsonArray list = new JsonArray();
                for (JsonElement e : ids(seed, "channel_ids")) {
                    JsonObject c = store.channels.get(e.getAsString());
                    if (c != null) {
                        list.add(channelJson(c, viewer));
                    }
                }
                return cell(type, list);
            }
            default:
                // banners and focus_product are stored as the app reads them
                return seed;
        }
    }

    private JsonObject likePost(BackendServer.Req req, boolean like) {
        JsonObject u = user(req);
        String id = id(found(store.posts.get(req.path.get("id")), "post"));
        JsonObject out = new JsonObject();
        out.addProperty("liked", like);
        out.addProperty("likes_count", Store.toggle(store.postLikes, id(u), id, like));
        return out;
    }

    private JsonObject subscribe(BackendServer.Req req, boolean on) {
        JsonObject u = user(req);
        String id = id(found(store.channels.get(req.path.get("id")), "column"));
        JsonObject out = new JsonObject();
        out.addProperty("is_subscribe", on);
        out.addProperty("subscribers_count", Store.toggle(store.subscriptions, id(u), id, on));
        return out;
    }

    /** Life (type 0) or talent (type 1) columns. */
    private JsonArray channels(int type, JsonObject viewer) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.channels.values()) {
            if (num(c, "type") == type) {
                out.add(channelJson(c, viewer));
            }
        }
        return out;
    }

    /** Full item detail, as ItemInfo reads it. */
    private JsonObject itemInfo(JsonObject i, JsonObject viewer) {
        String id = str(i, "id");
        JsonObject out = itemCard(i, viewer);
        JsonArray images = new JsonArray();
        images.add(itemCover(i));
        images.add("https://img.shop.example/items/" + id + "-2.jpg");
        out.add("image_urls", images);
        out.addProperty("purchase_url", "https://item.taobao.com/item.htm?id=5" + id);
        out.addProperty("detail_html", "<html><body><h2>" + str(i, "title") + "</h2><p>" + str(i, "description") + "</p></body></html>");
        JsonObject source = new JsonObject();
        source.addProperty("name", "淘宝");
        source.addProperty("button_title", "去淘宝购买");
        out.add("source", source);
        out.addProperty("comments_count", commentCount("item", id));
        int publicCount = 0;
        Set<String> avatars = new LinkedHashSet<>();
        for (JsonObject f : listsWith(id)) {
            if (bool(f, "is_public")) {
                publicCount++;
                JsonObject owner = store.users.get(str(f, "user_id"));
                if (owner != null) {
                    avatars.add(str(owner, "avatar_url"));
                }
            }
        }
        out.addProperty("public_favorites_count", publicCount);
        int self = selfFavorites(id, viewer);
        out.addProperty("self_favorites_count", self);
        out.addProperty("liked", self > 0);
        JsonArray avatarList = new JsonArray();
        avatars.forEach(avatarList::add);
        out.add("related_favorites_avarta", avatarList);
        JsonArray related = new JsonArray();
        for (JsonObject p : store.posts.values()) {
            if (Store.contains(ids(p, "item_ids"), id)) {
                JsonObject post = postJson(p, viewer, false);
                post.remove("post_items");
                related.add(post);
            }
        }
        out.add("related_posts", related);
        out.addProperty("shares_count", num(i, "shares_count"));
        return out;
    }

    private JsonObject itemsOf(BackendServer.Req req, String field, JsonObject category) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : store.items.values()) {
            if (str(category, "id").equals(str(i, field))) {
                list.add(itemCard(i, viewer(req)));
            }
        }
        return page(req, sort(list, req.param("sort"), "favorites_count"), "items");
    }

    private JsonObject collectionJson(JsonObject c) {
        String id = str(c, "id");
        JsonObject out = new JsonObject();
        for (String f : new String[]{"id", "title", "subtitle", "description"}) {
            out.addProperty(f, str(c, f));
        }
        out.addProperty("cover_image_url", "https://img.shop.example/collections/" + id + ".jpg");
        out.addProperty("banner_image_url", "https://img.shop.example/collections/" + id + "-banner.jpg");
        out.addProperty("url", "https://www.shop.example/collections/" + id);
        return out;
    }

    private List<JsonObject> posts(List<JsonObject> seeds, String sort, JsonObject viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : seeds) {
            list.add(postJson(p, viewer, false));
        }
        return sort(list, sort, "likes_count");
    }

    /**
     * The app's sorts: "" keeps the store order, "hot" the highest hotField first (likes, keeps, items),
     * "newest" the newest first, "price:asc"/"price:desc" by price, "number" the fullest lists first.
     */
    static List<JsonObject> sort(List<JsonObject> list, String sort, String hotField) {
        if (sort == null) {
            return list;
        }
        switch (sort) {
            case "hot":
                list.sort(Comparator.comparingLong((JsonObject o) -> num(o, hotField)).reversed());
                break;
            case "newest":
                list.sort(Comparator.comparingLong((JsonObject o) -> num(o, "created_at")).reversed());
                break;
            case "number":
                list.sort(Comparator.comparingLong((JsonObject o) -> num(o, "items_count")).reversed());
                break;
            case "price:asc":
                list.sort(Comparator.comparingDouble(ContentApi::price));
                break;
            case "price:desc":
                list.sort(Comparator.comparingDouble(ContentApi::price).reversed());
                break;
            default:
                break;
        }
        return list;
    }

    private static double price(JsonObject o) {
        try {
            return Double.parseDouble(str(o, "price"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Items, posts, public favourite lists or columns holding the keyword, sorted. */
    private List<JsonObject> search(String type, String keyword, String sort, JsonObject viewer) {
        List<JsonObject> list = new ArrayList<>();
        switch (type) {
            case "item":
                for (JsonObject i : store.items.values()) {
                    if (matches(i, keyword, "name", "title", "description")) {
                        list.add(itemCard(i, viewer));
                    }
                }
                return sort(list, sort, "favorites_count");
            case "post":
                for (JsonObject p : store.posts.values()) {
                    if (matches(p, keyword, "title", "description", "collect_title")) {
                        list.add(postJson(p, viewer, false));
                    }
                }
                return sort(list, sort, "likes_count");
            case "fav_list":
                for (JsonObject f : store.favLists.values()) {
                    if (bool(f, "is_public") && matches(f, keyword, "name", "description")) {
                        list.add(listJson(f, viewer, null));
                    }
                }
                return sort(list, sort, "items_count");
            default:
                for (JsonObject c : store.channels.values()) {
                    if (matches(c, keyword, "name", "slogan", "introduction")) {
                        list.add(channelJson(c, viewer));
                    }
                }
                return sort(list, sort, "subscribers_count");
        }
    }
}
