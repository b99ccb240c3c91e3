/*
 * Builds CategoryPresenter2 instances for Dagger. get() pulls one value from each of the four
 * providers and passes them to the constructor in the order categoryApi, homeApi, context,
 * lifecycle. It then runs the members injector on the new object. Each get() call creates a fresh
 * presenter, because nothing is cached here. create is a static shortcut for the constructor.
 */
package rec.presenter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import rec.api.CategoryApi;
import rec.api.HomeApi;

public final class CategoryPresenterFactory2 implements Factory<CategoryPresenter2> {
    private final MembersInjector<CategoryPresenter2> membersInjector;
    private final Provider<CategoryApi> categoryApiProvider;
    private final Provider<HomeApi> homeApiProvider;
    private final Provider<Context> contextProvider;
    private final Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider;

    public CategoryPresenterFactory2(MembersInjector<CategoryPresenter2> membersInjector,
                                     Provider<CategoryApi> categoryApiProvider,
                                     Provider<HomeApi> homeApiProvider,
                                     Provider<Context> contextProvider,
                                     Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider) {
        // These asserts run only when the JVM has assertions enabled. With assertions off, a null
        // provider is stored and surfaces as a NullPointerException in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert categoryApiProvider != null;
        this.categoryApiProvider = categoryApiProvider;
        assert homeApiProvider != null;
        this.homeApiProvider = homeApiProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert lifecycleProvider != null;
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public CategoryPresenter2 get() {
        // Constructor injection happens first, so the presenter's fields are already set when
        // injectMembers receives it.
        CategoryPresenter2 instance =
                new CategoryPresenter2(
                        categoryApiProvider.get(),
                        homeApiProvider.get(),
                        contextProvider.get(),
                        lifecycleProvider.get());
        // Member injection runs on the fully constructed instance, and that same instance is
        // returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CategoryPresenter2> create(MembersInjector<CategoryPresenter2> membersInjector,
                                                     Provider<CategoryApi> categoryApiProvider,
                                                     Provider<HomeApi> homeApiProvider,
                                                     Provider<Context> contextProvider,
                                                     Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider) {
        return new CategoryPresenterFactory2(
                membersInjector,
                categoryApiProvider,
                homeApiProvider,
                contextProvider,
                lifecycleProvider);
    }
}
