// Stand-in for the ShareSDK framework (not served by any registry): a platform's stored account,
// kept in SharedPreferences per platform name.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

    private final SharedPreferences prefs;

    PlatformDb(Context context, String platformName) {
        prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    void putAccount(String userId, String token, String userName, String userIcon) {
        prefs.edit().putString("userId", userId).putString("token", token)
                .putString("userName", userName).putString("userIcon", userIcon).apply();
    }

    void removeAccount() {
        prefs.edit().clear().apply();
    }

    public String getUserId() {
        return prefs.getString("userId", null);
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public String getUserName() {
        return prefs.getString("userName", null);
    }

    public String getUserIcon() {
        return prefs.getString("userIcon", null);
    }
}
