/*
 * Reads and writes two ints in the private "system" SharedPreferences store. Setters use apply, so
 * writes reach disk asynchronously, while later reads in the same process see the new value at
 * once.
 */
package rec.helper.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemPrefs {
    private SharedPreferences prefs;

    public SystemPrefs(Context context) {
        prefs = context.getSharedPreferences("system", Context.MODE_PRIVATE);
    }

    public void setAppLastVersionCode(int versionCode) {
        prefs.edit().putInt("last_version_code", versionCode).apply();
    }

    public int getAppLastVersionCode() {
        // -1 means no version code has ever been stored.
        return prefs.getInt("last_version_code", -1);
    }

    public int getSignVersion() {
        // A sign version that was never set reads as 0.
        return prefs.getInt("sp_sign_version", 0);
    }

    public void setSignVersion(int version) {
        prefs.edit().putInt("sp_sign_version", version).apply();
    }
}
