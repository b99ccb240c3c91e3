/*
 * Builds CategoryPresenter instances for Dagger. Each get() pulls fresh values from the API,
 * context and lifecycle providers, calls the constructor, then runs the members injector on the
 * new object. The static create method wires the providers in once.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import rec.api.CategoryApi;

public final class CategoryPresenterFactory implements Factory<CategoryPresenter> {
    private final MembersInjector<CategoryPresenter> membersInjector;
    private final Provider<CategoryApi> categoryApiProvider;
    private final Provider<Context> contextProvider;
    private final Provider<FragmentLifecycleProvider> lifecycleProvider;

    public CategoryPresenterFactory(MembersInjector<CategoryPresenter> membersInjector, Provider<CategoryApi> categoryApiProvider, Provider<Context> contextProvider, Provider<FragmentLifecycleProvider> lifecycleProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider
        // first shows up later, inside get().
        assert membersInjector != null;
        this.membersInjector=membersInjector;
        assert categoryApiProvider != null;
        this.categoryApiProvider=categoryApiProvider;
        assert contextProvider != null;
        this.contextProvider=contextProvider;
        assert lifecycleProvider != null;
        this.lifecycleProvider=lifecycleProvider;
    }

    @Override
    public CategoryPresenter get() {
        CategoryPresenter instance = new CategoryPresenter(categoryApiProvider.get(), contextProvider.get(), lifecycleProvider.get());
        // Member injection runs after construction, so any injected field is still unset while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CategoryPresenter> create(MembersInjector<CategoryPresenter> membersInjector, Provider<CategoryApi> categoryApiProvider, Provider<Context> contextProvider, Provider<FragmentLifecycleProvider> lifecycleProvider) {
        return new CategoryPresenterFactory(membersInjector, categoryApiProvider, contextProvider, lifecycleProvider);
    }
}
