/*
 * Dagger factory that builds a GuidePresenter. Each get call takes a Context from the provider,
 * passes it to the constructor, and then lets the members injector fill the new instance's
 * injected members before returning it, so every call yields a new presenter. The create method
 * only wraps the constructor. The null checks are assert statements, so they run only when the JVM
 * has assertions enabled.
 */
package rec.presenter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ContextPresenterFactory
        implements Factory<GuidePresenter> {
    private final MembersInjector<GuidePresenter>
            presenterInjector;
    private final javax.inject.Provider<Context> contextProvider;

    public ContextPresenterFactory(MembersInjector<GuidePresenter> presenterInjector,
                                   javax.inject.Provider<Context> contextProvider) {
        assert presenterInjector != null;
        this.presenterInjector = presenterInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public GuidePresenter get() {
        GuidePresenter intance = new GuidePresenter(contextProvider.get());
        presenterInjector.injectMembers(intance);
        return intance;
    }

    public static Factory<GuidePresenter> create(MembersInjector<GuidePresenter> presenterInjector,
                                                 javax.inject.Provider<Context> contextProvider) {
        return new ContextPresenterFactory(presenterInjector, contextProvider);

    }

}
