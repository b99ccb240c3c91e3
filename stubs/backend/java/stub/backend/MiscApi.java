/*
 * Part of the backend stand-in (see BackendServer): start-up data (online params, today's splash ad,
 * sign picture, startup time), the upgrade check, feedback and reports, credit (app review reward,
 * bind-phone credit), invitations, and the Qiniu upload token plus the upload host itself (POST /,
 * answered bare as {key, hash}) with the uploaded files served back under /uploads/{key}.
 */
package stub.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static stub.backend.Store.str;

class MiscApi extends Api {
    MiscApi(Store store) {
        super(store);
    }

    void routes(BackendServer s) {
        // ---- start-up ----
        s.route("GET", "/params", req -> wrap("params", store.params));
        s.route("GET", "/splashes/today", req -> wrap("splash", store.splash));
        s.route("GET", "/startup_time", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("startup_time", Store.now());
            return out;
        });
        s.route("GET", "/home/sign_picture", req -> wrap("sign_picture", store.signPicture));
        s.route("GET", "/upgrade", req -> {
            if (store.upgrade == null) {
                throw new BackendServer.ApiError(404, "no upgrade entry");
            }
            return store.upgrade;
        });

        // ---- feedback and reports ----
        s.route("POST", "/feedbacks", req -> {
            JsonObject f = new JsonObject();
            for (String k : new String[]{"device", "os", "resolution", "version", "contact"}) {
                f.addProperty(k, req.param(k));
            }
            f.addProperty("content", required(req, "content"));
            f.addProperty("user_id", id(viewer(req)));
            f.addProperty("created_at", Store.now());
            store.feedbacks.add(f);
            return resultMessage("感谢您的反馈");
        });
        s.route("POST", "/report/add", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("target_type", required(req, "target_type"));
            r.addProperty("target_id", required(req, "target_id"));
            r.addProperty("reason_type", required(req, "reason_type"));
            r.addProperty("user_id", id(viewer(req)));
            r.addProperty("created_at", Store.now());
            store.reports.add(r);
            return resultMessage("举报成功");
        });

        // ---- credit ----
        s.route("POST", "/credit/app_review", req -> {
            JsonObject u = viewer(req);
            String who = u != null ? id(u) : req.headers.getOrDefault("x-udid", "anonymous");
            if (!store.reviewed.add(who)) {
                throw new BackendServer.ApiError(429, "already rewarded");
            }
            return message("感谢好评，获得10积分", true);
        });
        s.route("GET", "/requests/bind_mobile_credit", req -> {
            String mobile = str(user(req), "mobile");
            return message("绑定手机号送50积分", mobile == null || mobile.isEmpty());
        });

        // ---- invitations ----
        s.route("GET", "/invitations/my_code", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("code", str(user(req), "invitation_code"));
            return out;
        });
        s.route("GET", "/invitations/my_url", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("url", "https://www.shop.example/invite/" + str(user(req), "invitation_code"));
            return out;
        });
        s.route("POST", "/invitations/inviter", req -> {
            JsonObject u = user(req);
            String code = required(req, "code");
            JsonObject inviter = null;
            for (JsonObject other : store.users.values()) {
                if (code.equalsIgnoreCase(str(other, "invitation_code"))) {
                    inviter = other;
                }
            }
            if (inviter == null) {
                throw new BackendServer.ApiError(400, "invitation_code_invalid");
            }
            if (inviter == u) {
                throw new BackendServer.ApiError(400, "cannot_invide_self");
            }
            if (str(u, "inviter_id") != null) {
                throw new BackendServer.ApiError(400, "already_invited");
            }
            u.addProperty("inviter_id", id(inviter));
            return resultMessage("邀请成功");
        });

        // ---- Qiniu: token on the API host, the upload on the upload host ----
        s.route("GET", "/qiniu/uptoken", req -> {
            // No session needed: the app asks for a token before an OAuth sign-up, to upload the avatar.
            String token = store.newToken();
            store.uploadTokens.add(token);
            JsonObject out = new JsonObject();
            out.addProperty("uptoken", token);
            return out;
        });
        s.route("POST", "/", req -> {
            Map<String, byte[]> parts = multipart(req);
            String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
            if (token == null || !store.uploadTokens.contains(token)) {
                throw new BackendServer.ApiError(401, "bad token");
            }
            byte[] file = parts.get("file");
            if (file == null) {
                throw new BackendServer.ApiError(400, "file missing");
            }
            // The hash here is the lowercase hex SHA-1 of the file bytes, and it also becomes the
            // key when none is sent. Qiniu instead answers with its own etag, a URL-safe Base64
            // string built from the content.
            String hash = sha1(file);
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : "";
            if (key.isEmpty()) {
                key = hash;
            }
            store.uploads.put(key, file);
            JsonObject out = new JsonObject();
            out.addProperty("key", key);
            out.addProperty("hash", hash);
            return new BackendServer.Raw(out);
        });
        s.route("GET", "/uploads/{key}", req ->
                new BackendServer.Raw("application/octet-stream", found(store.uploads.get(req.path.get("key")), "upload")));
    }

    private static JsonObject wrap(String name, JsonObject value) {
        JsonObject out = new JsonObject();
        out.add(name, value);
        return out;
    }

    private static JsonObject message(String message, boolean show) {
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        out.addProperty("show", show);
        return out;
    }

    /** The named parts of a multipart/form-data body. */
    static Map<String, byte[]> multipart(BackendServer.Req req) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = req.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || b < 0) {
            throw new BackendServer.ApiError(400, "multipart body expected");
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps every byte to one char, so the file bytes survive the split
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, end));
            if (!m.find()) {
                continue;
            }
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(m.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
