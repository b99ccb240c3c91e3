/*
 * Part of the backend stand-in (see BackendServer): favourite lists (create, edit, delete, add, move,
 * copy and remove items, like), comments on posts, items and lists (newest first, replies, deletion by
 * the author) and the notifications they raise (news centre: comment and system messages, unread counts).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import static stub.backend.Store.bool;
import static stub.backend.Store.ids;
import static stub.backend.Store.num;
import static stub.backend.Store.str;

class ListApi extends Api {
    ListApi(Store store) {
        super(store);
        // the seeded comments raise their notifications, unread
        for (JsonObject c : new ArrayList<>(store.comments.values())) {
            notifyFor(c);
        }
    }

    void routes(BackendServer s) {
        // ---- favourite lists ----
        s.route("GET", "/users/me/favorite_lists", req -> {
            JsonObject u = user(req);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : store.favLists.values()) {
                if (id(u).equals(str(f, "user_id"))) {
                    list.add(listJson(f, u, null));
                }
            }
            return page(req, list, "favorite_lists");
        });
        s.route("GET", "/users/{slug}/favorite_lists", req -> {
            JsonObject owner = null;
            for (JsonObject u : store.users.values()) {
                if (req.path.get("slug").equals(str(u, "slug")) || req.path.get("slug").equals(str(u, "id"))) {
                    owner = u;
                }
            }
            found(owner, "user");
            JsonObject viewer = viewer(req);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : store.favLists.values()) {
                if (id(owner).equals(str(f, "user_id")) && bool(f, "is_public")) {
                    list.add(listJson(f, viewer, null));
                }
            }
            return page(req, list, "favorite_lists");
        });
        s.route("GET", "/items/{itemId}/relate_favorite_lists", req -> {
            String itemId = id(found(store.items.get(req.path.get("itemId")), "item"));
            JsonObject viewer = viewer(req);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : listsWith(itemId)) {
                if (bool(f, "is_public")) {
                    list.add(listJson(f, viewer, itemId));
                }
            }
            return page(req, list, "favorite_lists");
        });
        s.route("GET", "/items/{itemId}/favorite_lists", req -> {
            JsonObject u = user(req);
            String itemId = id(found(store.items.get(req.path.get("itemId")), "item"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : store.favLists.values()) {
                if (id(u).equals(str(f, "user_id"))) {
                    list.add(listJson(f, u, itemId));
                }
            }
            return page(req, list, "favorite_lists");
        });
        s.route("GET", "/favorite_lists/{id}/items", req -> listDetail(req));
        s.route("GET", "/favorite_lists/{id}/detail", req -> listDetail(req));
        s.route("POST", "/favorite_lists", req -> {
            JsonObject u = user(req);
            JsonObject f = new JsonObject();
            f.addProperty("id", store.newId());
            f.addProperty("user_id", id(u));
            f.addProperty("name", required(req, "name"));
            f.addProperty("description", req.param("description") == null ? "" : req.param("description"));
            f.addProperty("is_public", !"0".equals(req.param("is_public")) && !"false".equals(req.param("is_public")));
            f.addProperty("default_favorite_list", false);
            f.addProperty("created_at", Store.now());
            f.add("item_ids", new JsonArray());
            store.favLists.put(str(f, "id"), f);
            return listJson(f, u, null);
        });
        s.route("PUT", "/favorite_lists/{id}", req -> {
            JsonObject u = user(req);
            JsonObject f = ownList(req.path.get("id"), u);
            if (req.param("name") != null) {
                f.addProperty("name", required(req, "name"));
            }
            if (req.param("description") != null) {
                f.addProperty("description", req.param("description"));
            }
            if (req.param("is_public") != null) {
                f.addProperty("is_public", !"0".equals(req.param("is_public")) && !"false".equals(req.param("is_public")));
            }
            return listJson(f, u, null);
        });
        s.route("DELETE", "/favorite_lists/{id}", req -> {
            JsonObject f = ownList(req.path.get("id"), user(req));
            store.favLists.remove(str(f, "id"));
            store.listLikes.values().forEach(ids -> ids.remove(str(f, "id")));
            store.comments.values().removeIf(c -> "fav_list".equals(str(c, "target_type")) && str(f, "id").equals(str(c, "target_id")));
            store.notifications.values().removeIf(n -> !store.comments.containsKey(str(n, "comment_id")));
            return resultMessage("deleted");
        });
        s.route("POST", "/favorite_lists/{id}/items/bulk_add", req -> {
            JsonObject u = user(req);
            JsonObject f = ownList(req.path.get("id"), u);
            for (String itemId : itemIds(req)) {
                addItem(f, itemId);
            }
            return listJson(f, u, null);
        });
        s.route("POST", "/favorite_lists/{id}/items/bulk_delete", req -> {
            JsonObject u = user(req);
            JsonObject f = ownList(req.path.get("id"), u);
            for (String itemId : itemIds(req)) {
                removeItem(f, itemId);
            }
            return listJson(f, u, null);
        });
        s.route("POST", "/favorite_lists/{from}/{to}/bulk_move", req -> {
            JsonObject u = user(req);
            JsonObject from = ownList(req.path.get("from"), u);
            JsonObject to = ownList(req.path.get("to"), u);
            for (String itemId : itemIds(req)) {
                removeItem(from, itemId);
                addItem(to, itemId);
            }
            return listJson(to, u, null);
        });
        s.route("DELETE", "/favorite_lists/items/{item_id}", req -> {
            JsonObject u = user(req);
            String itemId = id(found(store.items.get(req.path.get("item_id")), "item"));
            for (JsonObject f : store.favLists.values()) {
                if (id(u).equals(str(f, "user_id"))) {
                    removeItem(f, itemId);
                }
            }
            return resultMessage("removed");
        });
        s.route("POST", "/favorite_lists/{collectionId}/items/{itemId}", req -> {
            JsonObject u = user(req);
            JsonObject f = ownList(req.path.get("collectionId"), u);
            addItem(f, id(found(store.items.get(req.path.get("itemId")), "item")));
            return listJson(f, u, req.path.get("itemId"));
        });
        s.route("DELETE", "/favorite_lists/{collectionId}/items/{itemId}", req -> {
            JsonObject u = user(req);
            JsonObject f = ownList(req.path.get("collectionId"), u);
            removeItem(f, id(found(store.items.get(req.path.get("itemId")), "item")));
            return listJson(f, u, req.path.get("itemId"));
        });
        s.route("POST", "/favorite_lists/{fav_id}/like", req -> likeList(req, req.path.get("fav_id"), true));
        s.route("DELETE", "/favorite_lists/{fav_id}/like", req -> likeList(req, req.path.get("fav_id"), false));
        s.route("GET", "/fav_list_like/list", req -> {
            JsonObject u = user(req);
            List<String> liked = new ArrayList<>(Store.of(store.listLikes, id(u)));
            List<JsonObject> list = new ArrayList<>();
            for (int i = liked.size() - 1; i >= 0; i--) {
                JsonObject f = store.favLists.get(liked.get(i));
                if (f != null) {
                    list.add(favCollectionJson(f));
                }
            }
            return page(req, list, "favorite_lists");
        });
        s.route("POST", "/fav_list_like/list/{id}/delete", req -> {
            JsonObject u = user(req);
            if (!Store.of(store.listLikes, id(u)).remove(req.path.get("id"))) {
                throw new BackendServer.ApiError(404, "not liked");
            }
            return resultMessage("removed");
        });

        // ---- comments ----
        s.route("GET", "/posts/{post_id}/comments", req -> listComments(req, "post", postId(req)));
        s.route("POST", "/posts/{post_id}/comments", req -> addComment(req, "post", postId(req)));
        s.route("POST", "/posts/{post_id}/comments/{comment_id}", req -> deleteComment(req, "post", postId(req), req.path.get("comment_id")));
        s.route("GET", "/items/{itemId}/comments", req -> listComments(req, "item", itemId(req, "itemId")));
        s.route("POST", "/items/{itemId}/comments", req -> addComment(req, "item", itemId(req, "itemId")));
        s.route("POST", "/items/{item_id}/comments/{comment_id}", req -> deleteComment(req, "item", itemId(req, "item_id"), req.path.get("comment_id")));
        s.route("GET", "/fav_list/{fav_id}/comment_list", req ->
                listComments(req, "fav_list", id(visibleList(req.path.get("fav_id"), viewer(req)))));
        s.route("POST", "/fav_list/{fav_id}/add_comment", req ->
                addComment(req, "fav_list", id(visibleList(req.path.get("fav_id"), viewer(req)))));
        s.route("POST", "/fav_list/{fav_id}/delete_comment/{comment_id}", req ->
                deleteComment(req, "fav_list", req.path.get("fav_id"), req.path.get("comment_id")));

        // ---- news centre ----
        s.route("GET", "/notifications/comments", req -> {
            JsonObject u = user(req);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : notificationsOf(u)) {
                list.add(notificationJson(n));
            }
            return page(req, list, "notifications");
        });
        s.route("GET", "/notifications/system", req -> {
            user(req);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : newestFirst(new ArrayList<>(store.systemMessages.values()))) {
                JsonObject out = new JsonObject();
                out.addProperty("id", str(m, "id"));
                out.addProperty("nickname", "小助手");
                out.addProperty("avatar_url", "https://img.shop.example/avatar/system.png");
                out.addProperty("message", str(m, "message"));
                out.addProperty("created_at", time(num(m, "created_at")));
                list.add(out);
            }
            return page(req, list, "notifications");
        });
        s.route("POST", "/notifications/mark_as_read", req -> {
            for (JsonObject n : notificationsOf(user(req))) {
                n.addProperty("read", true);
            }
            return resultMessage("ok");
        });
        s.route("POST", "/notifications/mark_sys_as_read", req -> {
            Store.of(store.systemRead, id(user(req))).addAll(store.systemMessages.keySet());
            return resultMessage("ok");
        });
        s.route("GET", "/notifications/unread_count", req -> {
            JsonObject u = user(req);
            JsonObject out = new JsonObject();
            for (String f : new String[]{"post_reply_count", "item_reply_count", "feedback_reply_count", "report_reply_count",
                    "fav_list_reply_count", "fav_list_commented_count", "fav_list_like_count", "subscripted_special_channel_count"}) {
                out.addProperty(f, 0);
            }
            for (JsonObject n : notificationsOf(u)) {
                if (!bool(n, "read")) {
                    String field = countField(str(n, "type"));
                    out.addProperty(field, out.get(field).getAsInt() + 1);
                }
            }
            Set<String> read = Store.of(store.systemRead, id(u));
            int sys = 0;
            for (String id : store.systemMessages.keySet()) {
                if (!read.contains(id)) {
                    sys++;
                }
            }
            out.addProperty("oper_msg_count", sys);
            return out;
        });
        s.route("GET", "/notifications_v2", req -> {
            JsonObject u = user(req);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : notificationsOf(u)) {
                list.add(notificationJson(n));
            }
            return page(req, list, "notifications");
        });
    }

    private String postId(BackendServer.Req req) {
        return id(found(store.posts.get(req.path.get("post_id")), "post"));
    }

    private String itemId(BackendServer.Req req, String name) {
        return id(found(store.items.get(req.path.get(name)), "item"));
    }

    // ---- lists ----

    private JsonObject listDetail(BackendServer.Req req) {
        JsonObject viewer = viewer(req);
        JsonObject f = visibleList(req.path.get("id"), viewer);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : itemCards(ids(f, "item_ids"), viewer)) {
            items.add(e.getAsJsonObject());
        }
        JsonObject out = page(req, items, "items");
        out.add("favorite_info", listJson(f, viewer, null));
        out.add("user_info", userJson(store.users.get(str(f, "user_id"))));
        return out;
    }

    private static void addItem(JsonObject list, String itemId) {
        JsonArray ids = ids(list, "item_ids");
        if (!Store.contains(ids, itemId)) {
            ids.add(itemId);
        }
    }

    private static void removeItem(JsonObject list, String itemId) {
        JsonArray ids = ids(list, "item_ids");
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).getAsString().equals(itemId)) {
                ids.remove(i);
            }
        }
    }

    private JsonObject likeList(BackendServer.Req req, String listId, boolean like) {
        JsonObject u = user(req);
        String id = id(visibleList(listId, u));
        JsonObject out = new JsonObject();
        out.addProperty("is_liked", like);
        out.addProperty("like_count", Store.toggle(store.listLikes, id(u), id, like));
        return out;
    }

    // ---- comments ----

    private JsonObject listComments(BackendServer.Req req, String type, String targetId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : newestFirst(new ArrayList<>(store.comments.values()))) {
            if (type.equals(str(c, "target_type")) && targetId.equals(str(c, "target_id"))) {
                list.add(commentJson(c));
            }
        }
        return page(req, list, "comments");
    }

    private JsonObject addComment(BackendServer.Req req, String type, String targetId) {
        JsonObject u = user(req);
        String content = required(req, "content");
        String replyTo = req.param("reply_to_id");
        JsonObject c = new JsonObject();
        c.addProperty("id", store.newId());
        c.addProperty("target_type", type);
        c.addProperty("target_id", targetId);
        c.addProperty("user_id", id(u));
        c.addProperty("content", content);
        if (replyTo != null && !replyTo.isEmpty()) {
            JsonObject replied = found(store.comments.get(replyTo), "comment");
            if (!type.equals(str(replied, "target_type")) || !targetId.equals(str(replied, "target_id"))) {
                throw new BackendServer.ApiError(400, "reply_to_id is not a comment here");
            }
            c.addProperty("reply_to_id", replyTo);
        }
        c.addProperty("created_at", Store.now());
        store.comments.put(str(c, "id"), c);
        notifyFor(c);
        JsonObject out = resultMessage("评论成功");
        out.add("comment", commentJson(c));
        return out;
    }

    private JsonObject deleteComment(BackendServer.Req req, String type, String targetId, String commentId) {
        JsonObject u = user(req);
        JsonObject c = store.comments.get(commentId);
        if (c == null || !type.equals(str(c, "target_type")) || !targetId.equals(str(c, "target_id"))) {
            throw new BackendServer.ApiError(404, "comment not found");
        }
        if (!id(u).equals(str(c, "user_id"))) {
            throw new BackendServer.ApiError(403, "not your comment");
        }
        store.comments.remove(commentId);
        store.notifications.values().removeIf(n -> commentId.equals(str(n, "comment_id")));
        return resultMessage("删除成功");
    }

    private JsonObject commentJson(JsonObject c) {
        JsonObject out = new JsonObject();
        out.addProperty("id", str(c, "id"));
        out.addProperty("content", str(c, "content"));
        out.addProperty("created_at", num(c, "created_at"));
        out.addProperty("likes_count", 0);
        out.addProperty("like", false);
        out.addProperty("removed", false);
        String type = str(c, "target_type");
        out.addProperty("post_id", "post".equals(type) ? str(c, "target_id") : null);
        out.addProperty("item_id", "item".equals(type) ? str(c, "target_id") : null);
        out.addProperty("fav_id", "fav_list".equals(type) ? str(c, "target_id") : null);
        out.add("user", userJson(store.users.get(str(c, "user_id"))));
        JsonObject replied = store.comments.get(str(c, "reply_to_id"));
        out.addProperty("reply_to_id", str(c, "reply_to_id"));
        out.add("replied_user", replied == null ? null : userJson(store.users.get(str(replied, "user_id"))));
        return out;
    }

    // ---- notifications ----

    /**
     * A reply notifies the author of the comment replied to (POST, ITEM, FAV_LIST_REPLY); a new comment
     * on a favourite list notifies its owner (FAV_LIST_COMMENTED). Nobody is notified of their own.
     */
    private void notifyFor(JsonObject c) {
        String type = str(c, "target_type");
        JsonObject replied = store.comments.get(str(c, "reply_to_id"));
        String receiver;
        String kind;
        if (replied != null) {
            receiver = str(replied, "user_id");
            kind = "post".equals(type) ? "POST" : "item".equals(type) ? "ITEM" : "FAV_LIST_REPLY";
        } else if ("fav_list".equals(type) && store.favLists.containsKey(str(c, "target_id"))) {
            receiver = str(store.favLists.get(str(c, "target_id")), "user_id");
            kind = "FAV_LIST_COMMENTED";
        } else {
            return;
        }
        if (receiver.equals(str(c, "user_id"))) {
            return;
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", store.newId());
        n.addProperty("user_id", receiver);
        n.addProperty("type", kind);
        n.addProperty("comment_id", str(c, "id"));
        n.addProperty("replied_comment_id", replied == null ? null : str(replied, "id"));
        n.addProperty("read", false);
        n.addProperty("created_at", num(c, "created_at"));
        store.notifications.put(str(n, "id"), n);
    }

    private List<JsonObject> notificationsOf(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : store.notifications.values()) {
            if (id(u).equals(str(n, "user_id"))) {
                list.add(n);
            }
        }
        return newestFirst(list);
    }

    private static String countField(String type) {
        switch (type) {
            case "POST":
                return "post_reply_count";
            case "ITEM":
                return "item_reply_count";
            case "FAV_LIST_REPLY":
                return "fav_list_reply_count";
            default:
                return "fav_list_commented_count";
        }
    }

    /** As NewsCentreCommentBean reads it: who wrote, their comment, and what it answers. */
    private JsonObject notificationJson(JsonObject n) {
        JsonObject c = store.comments.get(str(n, "comment_id"));
        JsonObject from = c == null ? null : store.users.get(str(c, "user_id"));
        JsonObject out = new JsonObject();
        out.addProperty("id", str(n, "id"));
        out.addProperty("type", str(n, "type"));
        out.addProperty("read", bool(n, "read"));
        out.addProperty("nickname", str(from, "nickname"));
        out.addProperty("avatar_url", str(from, "avatar_url"));
        out.addProperty("created_at", time(num(n, "created_at")));
        out.add("comment", simpleComment(c, str(c, "content")));
        JsonObject replied = store.comments.get(str(n, "replied_comment_id"));
        if (replied != null) {
            out.add("replied_comment", simpleComment(replied, str(replied, "content")));
        } else {
            JsonObject list = store.favLists.get(str(c, "target_id"));
            JsonObject target = simpleComment(c, list == null ? "" : str(list, "name"));
            target.addProperty("id", 0);
            out.add("replied_comment", target);
        }
        JsonObject list = "fav_list".equals(str(c, "target_type")) ? store.favLists.get(str(c, "target_id")) : null;
        out.addProperty("fav_list_owner", list == null ? 0 : Long.parseLong(str(list, "user_id")));
        return out;
    }

    private static JsonObject simpleComment(JsonObject c, String content) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Long.parseLong(str(c, "id")));
        out.addProperty("target_id", Long.parseLong(str(c, "target_id")));
        out.addProperty("content", content);
        return out;
    }

    private static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }
}
