/*
 * Wraps the application object and hands out its application context, which is not tied to any
 * single activity.
 */
package rec.helper.module;

import android.content.Context;

import com.evsato.android.application.MyApplication;

public class ApplicationModule {
    private MyApplication application;

    public ApplicationModule(MyApplication application) {
        this.application = application;
    }

    public Context getContext() {
        return application.getApplicationContext();
    }

}
