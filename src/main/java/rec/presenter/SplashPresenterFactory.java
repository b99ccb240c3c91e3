/*
 * Dagger factory for SplashPresenter. get() takes the activity lifecycle, context and SplashApi
 * from their providers, constructs the presenter, then runs the members injector, which is where
 * preferences gets set. The static create method only forwards to the constructor.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.ActivityLifecycleProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import rec.api.SplashApi;

public final class SplashPresenterFactory implements Factory<SplashPresenter> {
    private final MembersInjector<SplashPresenter> membersInjector;
    private final Provider<ActivityLifecycleProvider> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<SplashApi> splashApiProvider;

    public SplashPresenterFactory(MembersInjector<SplashPresenter> membersInjector, Provider<ActivityLifecycleProvider> lifecycleProvider, Provider<Context> contextProvider, Provider<SplashApi> splashApiProvider) {
        // These asserts check the providers only when assertions are enabled; otherwise a null
        // surfaces later, inside get().
        assert membersInjector != null;
        this.membersInjector=membersInjector;
        assert lifecycleProvider != null;
        this.lifecycleProvider=lifecycleProvider;
        assert contextProvider != null;
        this.contextProvider=contextProvider;
        assert splashApiProvider != null;
        this.splashApiProvider=splashApiProvider;
    }

    @Override
    public SplashPresenter get() {
        SplashPresenter instance = new SplashPresenter(lifecycleProvider.get(), contextProvider.get(), splashApiProvider.get());
        // This call must follow construction for preferences to be non-null; skipping it leaves
        // isUpgraded without its SystemPrefs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SplashPresenter> create(MembersInjector<SplashPresenter> membersInjector, Provider<ActivityLifecycleProvider> lifecycleProvider, Provider<Context> contextProvider, Provider<SplashApi> splashApiProvider) {
        return new SplashPresenterFactory(membersInjector, lifecycleProvider, contextProvider, splashApiProvider);
    }
}
