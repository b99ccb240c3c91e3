/*
 * Holds the private "account" SharedPreferences store, which is opened in the constructor.
 */
package rec.helper.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountPrefs {
    private SharedPreferences prefs;

    public AccountPrefs(Context context) {
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }
}
