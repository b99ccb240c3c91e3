/*
 * Builds BindPhonePresenter instances for dependency injection. The constructor stores one
 * Provider per presenter constructor argument plus a MembersInjector. get() pulls a fresh value
 * from each provider, constructs the presenter, then runs member injection on it. Each get() call
 * yields a new presenter, and create is a static shortcut for the constructor.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.ActivityLifecycleProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import rec.api.BindPhoneApi;

public final class BindPhonePresenter_Factory implements Factory<BindPhonePresenter> {
    private final MembersInjector<BindPhonePresenter> membersInjector;
    private final Provider<ActivityLifecycleProvider> lifecycleProvider;
    private final Provider<Context> context;
    private final Provider<BindPhoneApi> bindPhoneApi;

    public BindPhonePresenter_Factory(MembersInjector<BindPhonePresenter> membersInjector,
                                               Provider<ActivityLifecycleProvider> lifecycleProvider,
                                               Provider<Context> context, Provider<BindPhoneApi> bindPhoneApi) {
        // These assert statements check for null only when JVM assertions are enabled. Otherwise a
        // null provider is stored and fails later, when get() dereferences it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert lifecycleProvider != null;
        this.lifecycleProvider = lifecycleProvider;
        assert context != null;
        this.context = context;
        assert bindPhoneApi != null;
        this.bindPhoneApi = bindPhoneApi;
    }

    @Override
    public BindPhonePresenter get() {
        BindPhonePresenter instance = new BindPhonePresenter(
                lifecycleProvider.get(), context.get(), bindPhoneApi.get());
        // Member injection runs after construction, so injected fields are not yet set while the
        // constructor runs.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BindPhonePresenter> create(
            MembersInjector<BindPhonePresenter> membersInjector, Provider<ActivityLifecycleProvider> lifecycleProvider,
            Provider<Context> context, Provider<BindPhoneApi> bindPhoneApi) {
        return new BindPhonePresenter_Factory(membersInjector, lifecycleProvider, context, bindPhoneApi);
    }
}
