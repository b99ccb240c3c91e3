/*
 * Keeps login state and app settings in one private SharedPreferences file, storing objects such
 * as the user and the billboard as Gson JSON strings. getInstance hands out one shared store per
 * application context. Getters read straight from the preferences. Each setter writes one key and
 * calls commit, so the value is written to disk before the setter returns.
 */
package com.evsato.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evsato.android.module.function.network.bean.Billboard;
import com.evsato.android.module.function.network.bean.User;
import com.google.gson.Gson;

/**
 * 应用配置与登录状态，保存在 SharedPreferences 中，重启后仍然有效。
 */
public class ConfigStore {
    private static final String PREFS_NAME = "config_store";
    private static final String KEY_USER = "user_info";
    private static final String KEY_HTTP_COOKIE = "http_cookie";
    private static final String KEY_OTHER_LOGIN = "other_login";
    private static final String KEY_BIND_PHONE = "bind_phone";
    private static final String KEY_START_UP = "start_up";
    private static final String KEY_SCORED = "scored";
    private static final String KEY_NEVER_UPGRADE = "chose_never_upgrade";
    private static final String KEY_LAST_UPGRADE_VERSION = "last_upgrade_version";
    private static final String KEY_UPGRADE_DOWNLOAD_ID = "upgrade_download_apk_id";
    private static final String KEY_BILLBOARD = "billboard_cache";

    private static ConfigStore instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private ConfigStore(Context context) {
        // Only the application context is kept, so a store obtained from an activity does not hold
        // on to that activity.
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 每个 Application 一份（进程内只有一个 Application 时即单例）。
     */
    public static synchronized ConfigStore getInstance(Context context) {
        // A new store is built when none exists or when the caller's application context is a
        // different object; otherwise every caller shares this store and its Gson.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new ConfigStore(context);
        }
        return instance;
    }

    public String toJson(Object object) throws java.io.IOException {
        return gson.toJson(object);
    }

    /**
     * null 表示未登录。
     */
    public User getUserInfo() {
        String json = prefs.getString(KEY_USER, null);
        // TextUtils.isEmpty covers both a missing key and an empty string, so either one reads as
        // logged out; otherwise the JSON is decoded into a new User on every call.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, User.class);
    }

    /**
     * 传入 null 即退出登录。
     */
    public void setUserInfo(User user) {
        // Passing null to putString removes the key, which is why getUserInfo then returns null.
        prefs.edit().putString(KEY_USER, user == null ? null : gson.toJson(user)).commit();
    }

    public boolean isLoggedIn() {
        // Decodes the stored JSON on each call, so the result always matches the latest
        // setUserInfo.
        return getUserInfo() != null;
    }

    public void setHttpCookie(String cookie) {
        prefs.edit().putString(KEY_HTTP_COOKIE, cookie).commit();
    }

    public void setOtherLogin(boolean otherLogin) {
        prefs.edit().putBoolean(KEY_OTHER_LOGIN, otherLogin).commit();
    }

    public void setBindPhone(boolean bindPhone) {
        prefs.edit().putBoolean(KEY_BIND_PHONE, bindPhone).commit();
    }

    /**
     * 上次启动时的版本号，首次启动为 0。
     */
    public int getStartUp() {
        return prefs.getInt(KEY_START_UP, 0);
    }

    public void setStartUp(int versionCode) {
        prefs.edit().putInt(KEY_START_UP, versionCode).commit();
    }

    public boolean hasScored() {
        return prefs.getBoolean(KEY_SCORED, false);
    }

    public void setScored(boolean scored) {
        prefs.edit().putBoolean(KEY_SCORED, scored).commit();
    }

    public boolean isChoseNeverUpgrade() {
        return prefs.getBoolean(KEY_NEVER_UPGRADE, false);
    }

    public void setChoseNeverUpgrade(boolean never) {
        prefs.edit().putBoolean(KEY_NEVER_UPGRADE, never).commit();
    }

    public long getLastUpgradeVersion() {
        // 0 until setLastUpgradeVersion has stored a value.
        return prefs.getLong(KEY_LAST_UPGRADE_VERSION, 0);
    }

    public void setLastUpgradeVersion(long version) {
        prefs.edit().putLong(KEY_LAST_UPGRADE_VERSION, version).commit();
    }

    public long getUpgradeDownloadApkId() {
        // 0 until setUpgradeDownloadApkId has stored a value.
        return prefs.getLong(KEY_UPGRADE_DOWNLOAD_ID, 0);
    }

    public void setUpgradeDownloadApkId(long id) {
        prefs.edit().putLong(KEY_UPGRADE_DOWNLOAD_ID, id).commit();
    }

    /**
     * 开屏广告，保存为 JSON。
     */
    public void setBillboardCache(Billboard billboard) {
        prefs.edit().putString(KEY_BILLBOARD, gson.toJson(billboard)).commit();
    }
}
