/*
 * Fills in SplashPresenter's injected state after construction: first the base presenter members
 * through the delegated base injector, then the preferences field from its provider. injectMembers
 * only delegates to injectFields.
 */
package rec.presenter;

import javax.inject.Provider;

import dagger.MembersInjector;
import rec.helper.ui.SystemPrefs;
import rec.mvp.BasePresenter;
import rec.mvp.view.SplashView;

public final class SplashPresenterMembersInjector implements MembersInjector<SplashPresenter> {
    private final MembersInjector<BasePresenter<SplashView>> baseInjector;
    private final Provider<SystemPrefs> preferences;

    @Override
    public void injectMembers(SplashPresenter instance){
        this.injectFields(instance);
    }

    public SplashPresenterMembersInjector(MembersInjector<BasePresenter<SplashView>> baseInjector, Provider<SystemPrefs> preferences) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert preferences != null;
        this.preferences=preferences;
    }

    public void injectFields(SplashPresenter instance) {
        // A null instance fails fast with an explicit NullPointerException before either injector
        // or provider is touched.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.baseInjector.injectMembers(instance);
            // The provider is queried on each injection, so whether presenters share one
            // SystemPrefs depends on how that provider is bound.
            instance.preferences = this.preferences.get();
        }
    }

    public static MembersInjector<SplashPresenter> create(MembersInjector<BasePresenter<SplashView>> baseInjector, Provider<SystemPrefs> preferences) {
        return new SplashPresenterMembersInjector(baseInjector, preferences);
    }


}
