/*
 * Dagger factory for FavoritesPresenter. Each get() reads the lifecycle, context and UserApi
 * providers in that order, passes them to the constructor, then lets the members injector finish
 * the object. The static create method only wraps the constructor.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import rec.api.UserApi;

public final class FavoritesPresenterFactory implements Factory<FavoritesPresenter> {
    private final MembersInjector<FavoritesPresenter> membersInjector;
    private final Provider<FragmentLifecycleProvider> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<UserApi> userApiProvider;

    public FavoritesPresenterFactory(MembersInjector<FavoritesPresenter> membersInjector, Provider<FragmentLifecycleProvider> lifecycleProvider, Provider<Context> contextProvider, Provider<UserApi> userApiProvider) {
        // Null checks here are asserts, so they take effect only when assertions are enabled at
        // runtime.
        assert membersInjector != null;
        this.membersInjector=membersInjector;
        assert lifecycleProvider != null;
        this.lifecycleProvider=lifecycleProvider;
        assert contextProvider != null;
        this.contextProvider=contextProvider;
        assert userApiProvider != null;
        this.userApiProvider=userApiProvider;
    }

    @Override
    public FavoritesPresenter get() {
        // Nothing is cached, so every get() returns a new presenter built from fresh provider
        // values.
        FavoritesPresenter instance = new FavoritesPresenter(lifecycleProvider.get(), contextProvider.get(), userApiProvider.get());
        // Injection runs after the constructor, so fields the injector fills are not yet set
        // inside the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FavoritesPresenter> create(MembersInjector<FavoritesPresenter> membersInjector, Provider<FragmentLifecycleProvider> lifecycleProvider, Provider<Context> contextProvider, Provider<UserApi> userApiProvider) {
        return new FavoritesPresenterFactory(membersInjector, lifecycleProvider, contextProvider, userApiProvider);
    }
}
