/*
 * Application subclass that publishes itself through a static getter, builds the Dagger component
 * on startup and injects itself into it. It also tracks open activities by class so other code can
 * close them. The map holds at most one activity per class, so registering a second instance of
 * the same class replaces the first.
 */
package com.evsato.android.application;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import rec.helper.component.AppComponent;
import rec.helper.component.DaggerAppComponent;
import rec.helper.module.ApplicationModule;

public class MyApplication extends Application {
    private static MyApplication instance;

    private AppComponent applicationComponent;

    /**
     * 当前打开的页面，按类保存，便于在别处关闭。
     */
    private final Map<Class<? extends Activity>, Activity> activities = new HashMap<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the component is built, so getInstance returns this application from onCreate
        // onward.
        instance = this;
        applicationComponent = DaggerAppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        applicationComponent.inject(this);
    }

    public AppComponent getApplicationComponent() {
        return applicationComponent;
    }

    public void addActivity(Class<? extends Activity> clazz, Activity activity) {
        activities.put(clazz, activity);
    }

    /**
     * 只移除仍是同一实例的记录。
     */
    public void removeActivity(Class<? extends Activity> clazz, Activity activity) {
        // The identity check keeps a newer activity of the same class registered when an older one
        // is torn down after it.
        if (activities.get(clazz) == activity) {
            activities.remove(clazz);
        }
    }

    public void finishActivity(Class<? extends Activity> clazz) {
        // Removing first drops the record even when the activity is already finishing; finish is
        // then not called again.
        Activity activity = activities.remove(clazz);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
