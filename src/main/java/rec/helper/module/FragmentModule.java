/*
 * Holds a fragment's lifecycle provider and derives a Context from it; the component factories
 * read both through package-private getters.
 */
package rec.helper.module;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

public class FragmentModule {
    private FragmentLifecycleProvider fragmentLifecycleProvider;

    public FragmentModule(FragmentLifecycleProvider activityLifecycleProvider) {
        this.fragmentLifecycleProvider = activityLifecycleProvider;
    }

    FragmentLifecycleProvider getFragmentLifecycleProvider() {
        return fragmentLifecycleProvider;
    }

    Context getContext() {
        // Requires the provider to be a support Fragment, else ClassCastException; getActivity()
        // returns null while that fragment is not attached.
        return ((Fragment) fragmentLifecycleProvider).getActivity();
    }

}
