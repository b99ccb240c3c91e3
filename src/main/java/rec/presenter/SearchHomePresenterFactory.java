/*
 * Dagger factory typed to SpecialDetailPresenter. get() reads the lifecycle, context, search API
 * and home API providers in that order, passes them to the constructor, then runs member injection
 * on the new object. The static create method is a plain pass-through to the constructor.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import rec.api.HomeApi;
import rec.api.SearchApi;

public final class SearchHomePresenterFactory implements Factory<SpecialDetailPresenter> {
    private final MembersInjector<SpecialDetailPresenter> membersInjector;
    private final Provider<FragmentLifecycleProvider> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<SearchApi> searchApiProvider;
    private final Provider<HomeApi> homeApiProvider;

    @Override
    public SpecialDetailPresenter get() {
        // Nothing here caches the instance, so every get() returns a new presenter built with
        // fresh provider values.
        SpecialDetailPresenter instance = new SpecialDetailPresenter(lifecycleProvider.get(), contextProvider.get(), searchApiProvider.get(), homeApiProvider.get());
        // Injection runs after the constructor, so fields filled by the members injector are not
        // yet set inside the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public SearchHomePresenterFactory(MembersInjector<SpecialDetailPresenter> membersInjector, Provider<FragmentLifecycleProvider> lifecycleProvider, Provider<Context> contextProvider, Provider<SearchApi> searchApiProvider, Provider<HomeApi> homeApiProvider) {
        // Assertions guard each provider only when they are enabled at runtime; create() passes
        // its arguments straight to this constructor.
        assert membersInjector != null;
        this.membersInjector=membersInjector;
        assert lifecycleProvider != null;
        this.lifecycleProvider=lifecycleProvider;
        assert contextProvider != null;
        this.contextProvider=contextProvider;
        assert searchApiProvider != null;
        this.searchApiProvider=searchApiProvider;
        assert homeApiProvider != null;
        this.homeApiProvider=homeApiProvider;
    }

    public static Factory<SpecialDetailPresenter> create(MembersInjector<SpecialDetailPresenter> membersInjector, Provider<FragmentLifecycleProvider> lifecycleProvider, Provider<Context> contextProvider, Provider<SearchApi> searchApiProvider, Provider<HomeApi> homeApiProvider) {
        return new SearchHomePresenterFactory(membersInjector, lifecycleProvider, contextProvider, searchApiProvider, homeApiProvider);
    }
}
