/*
 * Field injector for GuideActivity. injectFields runs the BaseActivity injector on the instance
 * first, then sets the presenter from its provider, so base fields are filled before the guide's
 * own. create is the factory. The constructor's asserts check the two dependencies only when
 * assertions are enabled.
 */
package rec.ui.activity.guide;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.GuidePresenter;
import rec.ui.base.activity.BaseActivity;

public final class GuideActivityInjector implements MembersInjector {
  private final MembersInjector<BaseActivity> parentInjector;
  private final Provider<GuidePresenter> controllerProvider;

  @Override
  @SuppressWarnings("unchecked")
  public void injectMembers(Object instance) {
    // The unchecked cast throws ClassCastException for any other type.
    injectFields((GuideActivity) instance);
  }

  public GuideActivityInjector(
      MembersInjector<BaseActivity> parentInjector,
      Provider<GuidePresenter> controllerProvider) {
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert controllerProvider != null;
    this.controllerProvider = controllerProvider;
  }

  public void injectFields(GuideActivity instance) {
    // Null is rejected before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = controllerProvider.get();
  }

  public static MembersInjector<GuideActivity> create(
      MembersInjector<BaseActivity> parentInjector,
      Provider<GuidePresenter> controllerProvider) {
    return new GuideActivityInjector(parentInjector, controllerProvider);
  }
}
