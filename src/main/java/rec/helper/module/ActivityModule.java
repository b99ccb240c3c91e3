/*
 * Holds an activity's lifecycle provider and exposes it both as itself and as a Context, through
 * package-private getters read by the factories in this package.
 */
package rec.helper.module;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle.ActivityLifecycleProvider;

public class ActivityModule {
    private ActivityLifecycleProvider activityLifecycleProvider;

    public ActivityModule(ActivityLifecycleProvider activityLifecycleProvider) {
        this.activityLifecycleProvider = activityLifecycleProvider;
    }

    ActivityLifecycleProvider getActivityLifecycleProvider() {
        return activityLifecycleProvider;
    }

    Context getContext() {
        // The cast requires the provider to be an Activity; any other implementation throws
        // ClassCastException when the context is requested.
        return (Activity) activityLifecycleProvider;
    }

}
