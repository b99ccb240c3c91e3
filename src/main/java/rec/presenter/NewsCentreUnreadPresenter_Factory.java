/*
 * Provides NewsCentreUnreadPresenter instances to dependency injection. It holds a MembersInjector
 * and three providers. get() reads the lifecycle provider, context and NewsCentreApi, passes them
 * to the presenter's constructor in that order, then injects members into the new object. No
 * instance is cached, so every get() returns a fresh presenter, and create simply calls the
 * constructor.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.ActivityLifecycleProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import rec.api.NewsCentreApi;

public final class NewsCentreUnreadPresenter_Factory implements Factory<NewsCentreUnreadPresenter> {
    private final MembersInjector<NewsCentreUnreadPresenter> membersInjector;
    private final Provider<ActivityLifecycleProvider> lifecycleProvider;
    private final Provider<Context> context;
    private final Provider<NewsCentreApi> newsCentreApi;

    public NewsCentreUnreadPresenter_Factory(MembersInjector<NewsCentreUnreadPresenter> membersInjector,
                                             Provider<ActivityLifecycleProvider> lifecycleProvider, Provider<Context> context,
                                             Provider<NewsCentreApi> newsCentreApi) {
        // Each argument is checked with assert, which runs only when JVM assertions are enabled.
        // With them disabled, a null provider surfaces only when get() dereferences it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert lifecycleProvider != null;
        this.lifecycleProvider = lifecycleProvider;
        assert context != null;
        this.context = context;
        assert newsCentreApi != null;
        this.newsCentreApi = newsCentreApi;
    }

    @Override
    public NewsCentreUnreadPresenter get() {
        NewsCentreUnreadPresenter instance = new NewsCentreUnreadPresenter(lifecycleProvider.get(),
                context.get(), newsCentreApi.get());
        // Member injection follows construction because it works on the instance the constructor
        // just built.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<NewsCentreUnreadPresenter> create(MembersInjector<NewsCentreUnreadPresenter> membersInjector,
                                                            Provider<ActivityLifecycleProvider> lifecycleProvider, Provider<Context> context,
                                                            Provider<NewsCentreApi> newsCentreApi) {
        return new NewsCentreUnreadPresenter_Factory(membersInjector, lifecycleProvider, context, newsCentreApi);
    }
}
