/*
 * Dagger factory for UserInfoPresenter. Each get() reads the fragment lifecycle, context and
 * UserApi providers, builds a new presenter from them, then applies the members injector before
 * returning it. The static create method simply wraps the constructor.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import rec.api.UserApi;

public final class UserInfoPresenterFactory implements Factory<UserInfoPresenter> {
    private final MembersInjector<UserInfoPresenter> membersInjector;
    private final Provider<FragmentLifecycleProvider> lifecycleProvider;
    private final Provider<Context> contextProvider;
    private final Provider<UserApi> userApiProvider;

    public UserInfoPresenterFactory(MembersInjector<UserInfoPresenter> membersInjector, Provider<FragmentLifecycleProvider> lifecycleProvider, Provider<Context> contextProvider, Provider<UserApi> userApiProvider) {
        // The null checks are asserts, so they only fire when assertions are enabled at runtime.
        assert membersInjector != null;
        this.membersInjector=membersInjector;
        assert lifecycleProvider != null;
        this.lifecycleProvider=lifecycleProvider;
        assert contextProvider != null;
        this.contextProvider=contextProvider;
        assert userApiProvider != null;
        this.userApiProvider=userApiProvider;
    }

    @Override
    public UserInfoPresenter get() {
        UserInfoPresenter instance = new UserInfoPresenter(lifecycleProvider.get(), contextProvider.get(), userApiProvider.get());
        // Injection follows construction, so the constructor cannot rely on any member the
        // injector fills; a new instance is returned on every call.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<UserInfoPresenter> create(MembersInjector<UserInfoPresenter> membersInjector, Provider<FragmentLifecycleProvider> lifecycleProvider, Provider<Context> contextProvider, Provider<UserApi> userApiProvider) {
        return new UserInfoPresenterFactory(membersInjector, lifecycleProvider, contextProvider, userApiProvider);
    }
}
