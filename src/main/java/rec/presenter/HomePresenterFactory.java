/*
 * Dagger factory for HomePresenter. Each get call pulls a value from each of the three providers
 * (lifecycle, context and home API) and passes them in that order to the constructor. It then lets
 * the members injector fill the instance's injected members, so every call yields a new presenter
 * with its own page counter starting at 0. The create method only wraps the constructor.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import rec.api.HomeApi;

public final class HomePresenterFactory
        implements Factory<HomePresenter> {
    private final MembersInjector<HomePresenter>
            presenterInjector;
    private final javax.inject.Provider<FragmentLifecycleProvider> lifecycleProvider;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<HomeApi> homeApiProvider;

    public HomePresenterFactory(MembersInjector<HomePresenter> presenterInjector,
                                javax.inject.Provider<FragmentLifecycleProvider> lifecycleProvider,
                                javax.inject.Provider<Context> contextProvider,
                                javax.inject.Provider<HomeApi> homeApiProvider) {
        // Each null check is an assert, so it runs only when assertions are enabled; otherwise a
        // null provider fails later, when get calls it.
        assert presenterInjector != null;
        this.presenterInjector = presenterInjector;
        assert lifecycleProvider != null;
        this.lifecycleProvider = lifecycleProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert homeApiProvider != null;
        this.homeApiProvider = homeApiProvider;
    }

    @Override
    public HomePresenter get() {
        HomePresenter intance = new HomePresenter(lifecycleProvider.get(),
                contextProvider.get(),
                homeApiProvider.get());
        // Injection runs after construction, so injected members are not yet set while the
        // constructor runs.
        presenterInjector.injectMembers(intance);
        return intance;
    }

    public static Factory<HomePresenter> create(MembersInjector<HomePresenter> presenterInjector,
                                                javax.inject.Provider<FragmentLifecycleProvider> lifecycleProvider,
                                                javax.inject.Provider<Context> contextProvider,
                                                javax.inject.Provider<HomeApi> homeApiProvider) {
        return new HomePresenterFactory(presenterInjector, lifecycleProvider,
                contextProvider, homeApiProvider);
    }

}
