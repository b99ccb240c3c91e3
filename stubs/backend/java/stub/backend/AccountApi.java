/*
 * Part of the backend stand-in (see BackendServer): accounts. Phone sign-in with password, SMS token ->
 * signed token -> code, sign-up, password reset, phone bind/change, OAuth sign-in/sign-up, sign-out,
 * and the signed-in user's own profile (/users/me).
 * A session is the cookie "session=<token>" set on sign-in and sign-up.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static stub.backend.Store.str;

class AccountApi extends Api {
    /** The key the app signs SMS tokens with (EncryptUtil.HMAC_KEY). */
    static final String SMS_TOKEN_KEY = "mglife_sms_token";

    AccountApi(Store store) {
        super(store);
    }

    void routes(BackendServer s) {
        s.route("POST", "/account/signin", req -> {
            JsonObject u = store.userByMobile(required(req, "mobile"));
            String password = required(req, "password");
            if (u == null) {
                throw new BackendServer.ApiError(400, "authentication_failed");
            }
            if (str(u, "password") == null) {
                throw new BackendServer.ApiError(400, "password_not_set");
            }
            if (!password.equals(str(u, "password"))) {
                throw new BackendServer.ApiError(400, "authentication_failed");
            }
            return session(req, u);
        });
        s.route("POST", "/account/mobile_is_registered", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("exist", store.userByMobile(required(req, "mobile")) != null);
            return out;
        });
        s.route("POST", "/account/sms_token_v2", req -> {
            List<String> mobiles = new ArrayList<>();
            if ("1".equals(req.param("type"))) {
                mobiles.add(required(req, "old_mobile"));
                mobiles.add(required(req, "new_mobile"));
            } else {
                mobiles.add(required(req, "mobile"));
            }
            String token = store.newToken();
            store.smsTokens.put(token, mobiles);
            JsonObject out = new JsonObject();
            out.addProperty("token", token);
            out.addProperty("exist", store.userByMobile(mobiles.get(0)) != null);
            out.addProperty("result", "true");
            return out;
        });
        s.route("POST", "/account/send_verification_code", req -> {
            String mobile = required(req, "mobile");
            String signed = required(req, "access_token");
            String token = null;
            for (String t : store.smsTokens.keySet()) {
                if (hmacSha1(t).equals(signed) && store.smsTokens.get(t).contains(mobile)) {
                    token = t;
                }
            }
            if (token == null) {
                throw new BackendServer.ApiError(400, "authentication_failed");
            }
            store.smsTokens.remove(token);
            store.smsCodes.put(mobile, store.newSmsCode());
            JsonObject out = new JsonObject();
            out.addProperty("result", "true");
            out.addProperty("message", "验证码已发送");
            return out;
        });
        s.route("POST", "/account/verify_code", req -> {
            String mobile = required(req, "mobile");
            checkCode(mobile, required(req, "code"));
            store.verifiedCodes.put(mobile, req.param("code").trim());
            return resultMessage("ok");
        });
        s.route("POST", "/account/signup", req -> {
            String mobile = required(req, "mobile");
            String password = required(req, "password");
            if (store.userByMobile(mobile) != null) {
                throw new BackendServer.ApiError(409, "mobile already registered");
            }
            checkCode(mobile, required(req, "code"));
            store.smsCodes.remove(mobile);
            JsonObject u = newUser("用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "", null);
            u.addProperty("mobile", mobile);
            u.addProperty("password", password);
            return session(req, u);
        });
        s.route("POST", "/account/reset_password", req -> {
            String mobile = required(req, "mobile");
            JsonObject u = found(store.userByMobile(mobile), "user");
            String password = required(req, "password");
            checkCode(mobile, required(req, "code"));
            store.smsCodes.remove(mobile);
            u.addProperty("password", password);
            return resultMessage("password changed");
        });
        s.route("POST", "/account/mobile_is_bound", req -> {
            JsonObject u = user(req);
            boolean bound = str(u, "mobile") != null && !str(u, "mobile").isEmpty();
            JsonObject out = new JsonObject();
            out.addProperty("is_bound", bound);
            out.addProperty("result", String.valueOf(bound));
            out.addProperty("mobile", str(u, "mobile"));
            return out;
        });
        s.route("POST", "/account/mobile_bind_v2", req -> {
            JsonObject u = user(req);
            String mobile = required(req, "mobile");
            JsonObject other = store.userByMobile(mobile);
            if (other != null && other != u) {
                throw new BackendServer.ApiError(409, "mobile already registered");
            }
            checkCode(mobile, required(req, "code"));
            store.smsCodes.remove(mobile);
            u.addProperty("mobile", mobile);
            if (req.param("password") != null && !req.param("password").isEmpty()) {
                u.addProperty("password", req.param("password"));
            }
            return bindResult("绑定成功");
        });
        s.route("POST", "/account/mobile_update", req -> {
            JsonObject u = user(req);
            String newMobile = required(req, "new_mobile");
            String oldMobile = req.param("old_mobile");
            if (oldMobile != null && !oldMobile.equals(str(u, "mobile"))) {
                throw new BackendServer.ApiError(400, "old mobile does not match");
            }
            JsonObject other = store.userByMobile(newMobile);
            if (other != null && other != u) {
                throw new BackendServer.ApiError(409, "mobile already registered");
            }
            String code = required(req, "code");
            String mobileOfCode = code.equals(store.smsCodes.get(newMobile)) ? newMobile
                    : (oldMobile != null && code.equals(store.smsCodes.get(oldMobile)) ? oldMobile : null);
            if (mobileOfCode == null) {
                throw new BackendServer.ApiError(400, "invalid code");
            }
            store.smsCodes.remove(mobileOfCode);
            u.addProperty("mobile", newMobile);
            return bindResult("更换成功");
        });
        s.route("POST", "/account/signout", req -> {
            String token = req.cookie("session");
            if (token != null) {
                store.sessions.remove(token);
            }
            req.setCookie = "session=; Path=/; Max-Age=0";
            return resultMessage("signed out");
        });
        s.route("POST", "/account/oauth_signin", req -> {
            JsonObject u = store.userByOauth(required(req, "oauth_provider"), required(req, "oauth_uid"));
            required(req, "oauth_token");
            return session(req, found(u, "account"));
        });
        s.route("POST", "/account/oauth_signup", req -> {
            String provider = required(req, "oauth_provider");
            String uid = required(req, "oauth_uid");
            required(req, "oauth_token");
            if (store.userByOauth(provider, uid) != null) {
                throw new BackendServer.ApiError(409, "account exists");
            }
            String nickname = req.param("nickname");
            JsonObject u = newUser(nickname == null || nickname.isEmpty() ? provider + " user" : nickname,
                    req.param("description"), avatarUrl(req, req.param("avatar_url")));
            JsonObject oauth = new JsonObject();
            oauth.addProperty("provider", provider);
            oauth.addProperty("uid", uid);
            u.getAsJsonArray("oauth").add(oauth);
            return session(req, u);
        });

        s.route("GET", "/users/me", req -> userJson(user(req)));
        s.route("PUT", "/users/me", req -> {
            JsonObject u = user(req);
            if (req.param("nickname") != null) {
                String nickname = req.param("nickname").trim();
                if (nickname.isEmpty()) {
                    throw new BackendServer.ApiError(400, "nickname missing");
                }
                u.addProperty("nickname", nickname);
            }
            if (req.param("avatar_url") != null) {
                u.addProperty("avatar_url", avatarUrl(req, required(req, "avatar_url")));
            }
            return userJson(u);
        });
        s.route("PUT", "/users/me/user_type", req -> {
            JsonObject u = user(req);
            u.addProperty("gender", req.intParam("gender", 0));
            u.addProperty("generation", req.intParam("generation", 0));
            return userJson(u);
        });
    }

    /** Signs the user in: sets the session cookie and answers the user. */
    private JsonObject session(BackendServer.Req req, JsonObject u) {
        req.setCookie = "session=" + store.signIn(str(u, "id")) + "; Path=/";
        return userJson(u);
    }

    private void checkCode(String mobile, String code) {
        if (!code.equals(store.smsCodes.get(mobile))) {
            throw new BackendServer.ApiError(400, "invalid code");
        }
    }

    private JsonObject newUser(String nickname, String description, String avatarUrl) {
        String id = store.newId();
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("slug", id);
        u.addProperty("nickname", nickname);
        u.addProperty("description", description == null ? "" : description);
        u.addProperty("short_description", "");
        u.addProperty("avatar_url", avatarUrl);
        u.addProperty("invitation_code", "INV" + id);
        u.add("oauth", new JsonArray());
        store.users.put(id, u);
        return u;
    }

    /** An avatar value as sent: a URL stays, an upload key becomes the URL this server serves it at. */
    private String avatarUrl(BackendServer.Req req, String value) {
        if (value == null || value.isEmpty() || value.startsWith("http")) {
            return value;
        }
        return "https://" + req.headers.getOrDefault("host", "localhost") + "/uploads/" + value;
    }

    private static JsonObject bindResult(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("result", "true");
        out.addProperty("message", message);
        return out;
    }

    /** HMAC-SHA1 under the app's SMS key, lowercase hex, as the app signs the token. */
    static String hmacSha1(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SMS_TOKEN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
