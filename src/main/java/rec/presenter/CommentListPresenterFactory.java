/*
 * Dagger factory for CommentListPresenter2. Each get() takes one value from the lifecycle, context
 * and FavCommentApi providers and passes them to the constructor in that order. It then runs the
 * members injector on the new presenter before returning it. The static create method only wraps
 * the constructor.
 */
package rec.presenter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import rec.api.FavCommentApi;

public final class CommentListPresenterFactory implements Factory<CommentListPresenter2> {
    private final MembersInjector<CommentListPresenter2> membersInjector;
    private final Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<FavCommentApi> favCommentApiProvider;

    public CommentListPresenterFactory(MembersInjector<CommentListPresenter2> membersInjector,
                                       Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider,
                                       Provider<Context> contextProvider,
                                       Provider<FavCommentApi> favCommentApiProvider) {
        // Checked only when assertions are enabled. With them off, a null provider surfaces as a
        // NullPointerException in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert lifecycleProvider != null;
        this.lifecycleProvider = lifecycleProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert favCommentApiProvider != null;
        this.favCommentApiProvider = favCommentApiProvider;
    }

    @Override
    public CommentListPresenter2 get() {
        CommentListPresenter2 instance =
                new CommentListPresenter2(
                        lifecycleProvider.get(), contextProvider.get(), favCommentApiProvider.get());
        // Runs on the fully constructed presenter, and that same instance is returned.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CommentListPresenter2> create(
            MembersInjector<CommentListPresenter2> membersInjector,
            Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<FavCommentApi> favCommentApiProvider) {
        return new CommentListPresenterFactory(membersInjector, lifecycleProvider, contextProvider, favCommentApiProvider);
    }
}
