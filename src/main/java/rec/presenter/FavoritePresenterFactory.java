/*
 * Dagger factory for FavoritePresenter. get() builds a new presenter from the FavoriteApi, context
 * and lifecycle providers, in that order, and runs the members injector on it before returning.
 * Nothing is cached, so every get() yields a distinct instance. create is a static wrapper around
 * the constructor.
 */
package rec.presenter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import rec.api.FavoriteApi;

public final class FavoritePresenterFactory implements Factory<FavoritePresenter> {
    private final MembersInjector<FavoritePresenter> membersInjector;
    private final Provider<FavoriteApi> favoriteApiProvider;
    private final Provider<Context> contextProvider;
    private final Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider;

    public FavoritePresenterFactory(MembersInjector<FavoritePresenter> membersInjector,
                                    Provider<FavoriteApi> favoriteApiProvider,
                                    Provider<Context> contextProvider,
                                    Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider) {
        // These checks run only with assertions enabled. Otherwise a null provider shows up as a
        // NullPointerException when get() is called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert favoriteApiProvider != null;
        this.favoriteApiProvider = favoriteApiProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert lifecycleProvider != null;
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public FavoritePresenter get() {
        FavoritePresenter instance =
                new FavoritePresenter(
                        favoriteApiProvider.get(), contextProvider.get(), lifecycleProvider.get());
        // Member injection happens after construction, and the injected instance is returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FavoritePresenter> create(MembersInjector<FavoritePresenter> membersInjector,
                                                    Provider<FavoriteApi> favoriteApiProvider,
                                                    Provider<Context> contextProvider,
                                                    Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider) {
        return new FavoritePresenterFactory(membersInjector, favoriteApiProvider, contextProvider, lifecycleProvider);
    }
}
