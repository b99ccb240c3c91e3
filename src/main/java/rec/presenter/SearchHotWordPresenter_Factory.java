/*
 * Supplies SearchHotWordPresenter objects to dependency injection. get() builds a new presenter
 * from the current fragment lifecycle provider, context and SearchApi, then runs the
 * MembersInjector on it before returning. Nothing is cached, so each get() gives a separate
 * presenter, and create is a static wrapper for the constructor.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import rec.api.SearchApi;

/** 搜索关键词 */
public final class SearchHotWordPresenter_Factory implements Factory<SearchHotWordPresenter> {
    private final MembersInjector<SearchHotWordPresenter> membersInjector;
    private final Provider<FragmentLifecycleProvider> lifecycleProvider;
    private final Provider<Context> context;
    private final Provider<SearchApi> searchApi;
    public SearchHotWordPresenter_Factory(
                                          MembersInjector<SearchHotWordPresenter> membersInjector,
                                          Provider<FragmentLifecycleProvider> lifecycleProvider,
                                          Provider<Context> context, Provider<SearchApi> searchApi) {
        // assert checks these arguments only when JVM assertions are enabled; otherwise a null is
        // stored and fails only when get() uses it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert lifecycleProvider != null;
        this.lifecycleProvider = lifecycleProvider;
        assert context != null;
        this.context = context;
        assert searchApi != null;
        this.searchApi = searchApi;
    }

    @Override
    public SearchHotWordPresenter get() {
        SearchHotWordPresenter instance = new SearchHotWordPresenter(
                lifecycleProvider.get(), context.get(), searchApi.get());
        // Injection follows construction, so fields set by the injector are not available inside
        // the constructor.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SearchHotWordPresenter> create(
            MembersInjector<SearchHotWordPresenter> membersInjector, Provider<FragmentLifecycleProvider> lifecycleProvider,
            Provider<Context> context, Provider<SearchApi> searchApi) {
        return new SearchHotWordPresenter_Factory(membersInjector, lifecycleProvider, context, searchApi);
    }
}
