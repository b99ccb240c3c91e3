/*
 * Dagger factory for GuidePresenter: create() keeps a members injector and a Context provider, and
 * every get() asks the provider for a Context, passes it to the constructor, then applies field
 * injection before returning.
 */
package rec.presenter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new GuidePresenter and then runs member injection on it.
 */
public final class GuidePresenter_Factory implements Factory<GuidePresenter> {
    private final MembersInjector<GuidePresenter> membersInjector;
    private final Provider<Context> contextProvider;

    public GuidePresenter_Factory(MembersInjector<GuidePresenter> membersInjector,
                                  Provider<Context> contextProvider) {
        // Asserts run only when assertions are enabled; otherwise a null is stored and the failure
        // surfaces on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public GuidePresenter get() {
        GuidePresenter instance = new GuidePresenter(contextProvider.get());
        // Runs after construction, so members it injects are still unset inside GuidePresenter's
        // constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<GuidePresenter> create(MembersInjector<GuidePresenter> membersInjector,
                                                 Provider<Context> contextProvider) {
        return new GuidePresenter_Factory(membersInjector, contextProvider);
    }
}
