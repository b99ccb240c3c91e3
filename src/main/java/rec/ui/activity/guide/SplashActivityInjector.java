/*
 * Field injector for SplashActivity. injectFields runs the BaseActivity injector first, then fills
 * trackingHelper and presenter from their providers, calling each provider once per injection.
 * create builds the injector. The constructor's asserts check the three dependencies only when
 * assertions are enabled.
 */
package rec.ui.activity.guide;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.helper.ui.SystemPrefs;
import rec.presenter.SplashPresenter;
import rec.ui.base.activity.BaseActivity;

public final class SplashActivityInjector
    implements MembersInjector {
  private final MembersInjector<BaseActivity> parentInjector;
  private final Provider<SystemPrefs> helperProvider;
  private final Provider<SplashPresenter> presenterProvider;

  @Override
  @SuppressWarnings("unchecked")
  public void injectMembers(Object instance) {
    // The unchecked cast throws ClassCastException if another type is passed.
    injectFields((SplashActivity) instance);
  }

  public SplashActivityInjector(
      MembersInjector<BaseActivity> parentInjector,
      Provider<SystemPrefs> helperProvider,
      Provider<SplashPresenter> presenterProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public void injectFields(SplashActivity instance) {
    // Null is rejected before the parent injector runs, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.trackingHelper = helperProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SplashActivity> create(
      MembersInjector<BaseActivity> parentInjector,
      Provider<SystemPrefs> helperProvider,
      Provider<SplashPresenter> presenterProvider) {
    return new SplashActivityInjector(
        parentInjector, helperProvider, presenterProvider);
  }
}
