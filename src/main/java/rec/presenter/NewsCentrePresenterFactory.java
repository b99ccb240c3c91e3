package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;

import rec.api.NewsCentreApi;

/**
 * Builds a new NewsCentrePresenter on each get() and asks each provider once. Injected members are
 * set only after the constructor returns, so the constructor cannot use them.
 */
public final class NewsCentrePresenterFactory
        implements Factory<NewsCentrePresenter> {
    private final MembersInjector<NewsCentrePresenter>
            presenterInjector;
    private final a.a.a_2<FragmentLifecycleProvider> lifecycleProvider;
    private final a.a.a_2<Context> contextProvider;
    private final a.a.a_2<NewsCentreApi> newsCentreApiProvider;

    public NewsCentrePresenterFactory(MembersInjector<NewsCentrePresenter> presenterInjector,
                                      a.a.a_2<FragmentLifecycleProvider> lifecycleProvider,
                                      a.a.a_2<Context> contextProvider,
                                      a.a.a_2<NewsCentreApi> newsCentreApiProvider) {
        // Checked only when assertions are enabled; without them, a null provider fails later
        // inside get().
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
        // Argument order must match the NewsCentrePresenter constructor: lifecycle, context, api.
        NewsCentrePresenter intance = new NewsCentrePresenter(lifecycleProvider.get(),
                contextProvider.get(),
                newsCentreApiProvider.get());
        presenterInjector.injectMembers(intance);
        return intance;
    }

    public static Factory<NewsCentrePresenter> create(MembersInjector<NewsCentrePresenter> presenterInjector,
                                                      a.a.a_2<FragmentLifecycleProvider> lifecycleProvider,
                                                      a.a.a_2<Context> contextProvider,
                                                      a.a.a_2<NewsCentreApi> newsCentreApiProvider) {
        return new NewsCentrePresenterFactory(presenterInjector, lifecycleProvider,
                contextProvider, newsCentreApiProvider);
    }

}
