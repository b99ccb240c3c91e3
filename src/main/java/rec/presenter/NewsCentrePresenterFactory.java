/*
 * Dagger factory for NewsCentrePresenter. Each get call pulls a value from each of the three
 * providers (lifecycle, context and news centre API) and passes them in that order to the
 * constructor. It then lets the members injector fill the new instance's injected members, so each
 * call returns a separate presenter with its own page counter. The create method only wraps the
 * constructor.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import rec.api.NewsCentreApi;

public final class NewsCentrePresenterFactory
        implements Factory<NewsCentrePresenter> {
    private final MembersInjector<NewsCentrePresenter>
            presenterInjector;
    private final javax.inject.Provider<FragmentLifecycleProvider> lifecycleProvider;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<NewsCentreApi> newsCentreApiProvider;

    public NewsCentrePresenterFactory(MembersInjector<NewsCentrePresenter> presenterInjector,
                                      javax.inject.Provider<FragmentLifecycleProvider> lifecycleProvider,
                                      javax.inject.Provider<Context> contextProvider,
                                      javax.inject.Provider<NewsCentreApi> newsCentreApiProvider) {
        // These null checks are assert statements and run only with assertions enabled; without
        // them, a null provider surfaces as a NullPointerException inside get.
        assert presenterInjector != null;
        this.presenterInjector = presenterInjector;
        assert lifecycleProvider != null;
        this.lifecycleProvider = lifecycleProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert newsCentreApiProvider != null;
        this.newsCentreApiProvider = newsCentreApiProvider;
    }

    @Override
    public NewsCentrePresenter get() {
        NewsCentrePresenter intance = new NewsCentrePresenter(lifecycleProvider.get(),
                contextProvider.get(),
                newsCentreApiProvider.get());
        // Members are injected after the constructor has run, so any value injected here replaces
        // whatever the constructor stored in the same public field.
        presenterInjector.injectMembers(intance);
        return intance;
    }

    public static Factory<NewsCentrePresenter> create(MembersInjector<NewsCentrePresenter> presenterInjector,
                                                      javax.inject.Provider<FragmentLifecycleProvider> lifecycleProvider,
                                                      javax.inject.Provider<Context> contextProvider,
                                                      javax.inject.Provider<NewsCentreApi> newsCentreApiProvider) {
        return new NewsCentrePresenterFactory(presenterInjector, lifecycleProvider,
                contextProvider, newsCentreApiProvider);
    }

}
