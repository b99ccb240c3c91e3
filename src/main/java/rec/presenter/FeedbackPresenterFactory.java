/*
 * Dagger factory for FeedbackPresenter. get() reads the lifecycle, context and FeedbackApi
 * providers and passes them to the constructor in that order. It then runs the members injector on
 * the result and returns it. A new presenter is made on every call, and create only wraps the
 * constructor.
 */
package rec.presenter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import rec.api.FeedbackApi;

public final class FeedbackPresenterFactory implements Factory<FeedbackPresenter> {
    private final MembersInjector<FeedbackPresenter> membersInjector;
    private final Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<FeedbackApi> feedbackApiProvider;

    public FeedbackPresenterFactory(MembersInjector<FeedbackPresenter> membersInjector,
                                    Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider,
                                    Provider<Context> contextProvider,
                                    Provider<FeedbackApi> feedbackApiProvider) {
        // Active only when assertions are enabled. Otherwise a null provider is kept and fails
        // with a NullPointerException in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert lifecycleProvider != null;
        this.lifecycleProvider = lifecycleProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert feedbackApiProvider != null;
        this.feedbackApiProvider = feedbackApiProvider;
    }

    @Override
    public FeedbackPresenter get() {
        FeedbackPresenter instance =
                new FeedbackPresenter(
                        lifecycleProvider.get(), contextProvider.get(), feedbackApiProvider.get());
        // Runs after construction, so the presenter is fully built before member injection.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<FeedbackPresenter> create(
            MembersInjector<FeedbackPresenter> membersInjector,
            Provider<com.trello.rxlifecycle.ActivityLifecycleProvider> lifecycleProvider,
            Provider<Context> contextProvider,
            Provider<FeedbackApi> feedbackApiProvider) {
        return new FeedbackPresenterFactory(membersInjector, lifecycleProvider, contextProvider, feedbackApiProvider);
    }
}
