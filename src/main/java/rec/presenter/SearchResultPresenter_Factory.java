/*
 * Builds SearchResultPresenter instances for dependency injection. get() reads the fragment
 * lifecycle provider, context and SearchApi and passes them to the constructor, which forwards all
 * three to SearchPresenter. It then applies the MembersInjector. A new presenter is returned on
 * every call, and create only wraps the constructor.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import rec.api.SearchApi;

/** 搜索结果详情/展示 */
public final class SearchResultPresenter_Factory implements Factory<SearchResultPresenter> {
    private final MembersInjector<SearchResultPresenter> membersInjector;
    private final Provider<FragmentLifecycleProvider> lifecycleProvider;
    private final Provider<Context> context;
    private final Provider<SearchApi> searchApi;

    public SearchResultPresenter_Factory(
                                                   MembersInjector<SearchResultPresenter> membersInjector,
                                                   Provider<FragmentLifecycleProvider> lifecycleProvider,
                                                   Provider<Context> context, Provider<SearchApi> searchApi) {
        // These null checks use assert and run only when JVM assertions are enabled.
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
    public SearchResultPresenter get() {
        SearchResultPresenter instance = new SearchResultPresenter(
                lifecycleProvider.get(), context.get(), searchApi.get());
        // Members are injected only after the constructor, and through it the superclass
        // constructor, has finished.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SearchResultPresenter> create(
            MembersInjector<SearchResultPresenter> membersInjector,
            Provider<FragmentLifecycleProvider> lifecycleProvider,
            Provider<Context> context, Provider<SearchApi> searchApi) {
        return new SearchResultPresenter_Factory(membersInjector, lifecycleProvider, context, searchApi);
    }
}
