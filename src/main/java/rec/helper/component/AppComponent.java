/*
 * Application-wide access point exposing the app Context plus account and system preference
 * objects; DaggerActivityComponent pulls Context and SystemPrefs through it.
 */
package rec.helper.component;

import android.content.Context;

import com.evsato.android.application.MyApplication;

import rec.helper.ui.AccountPrefs;
import rec.helper.ui.SystemPrefs;

public interface AppComponent {

    void inject(MyApplication myApplication);

    Context getContext();

    AccountPrefs getAccountManager();

    SystemPrefs getSystemManager();

}
