/*
 * Fills the injected members of a MyInformationActivity. A parent injector for that same type runs
 * first, and then the presenter field gets a value from the BindPhonePresenter provider. The
 * untyped injectMembers casts its argument and forwards it to injectActivity, and create is the
 * static way to build one.
 */
package rec.ui.activity;

import com.evsato.android.module.user.activity.MyInformationActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.BindPhonePresenter;

public final class MyInfoActivityInjector implements MembersInjector {
  private final MembersInjector<MyInformationActivity> parentInjector;
  private final Provider<BindPhonePresenter> helperProvider;

  @Override
  public void injectMembers(Object instance) {
    // Any object that is not a MyInformationActivity makes this cast throw ClassCastException.
    injectActivity((MyInformationActivity) instance);
  }

  public MyInfoActivityInjector(MembersInjector<MyInformationActivity> parentInjector, Provider<BindPhonePresenter> helperProvider) {
    // Without enabled assertions these checks do nothing, and a null is only noticed when
    // injection runs.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public void injectActivity(MyInformationActivity activity) {
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs before the presenter is assigned, so the presenter is set last, after the
    // inherited fields.
    parentInjector.injectMembers(activity);
    activity.presenter = helperProvider.get();
  }

  public static MembersInjector<MyInformationActivity> create(MembersInjector<MyInformationActivity> parentInjector, Provider<BindPhonePresenter> helperProvider) {
    return new MyInfoActivityInjector(parentInjector, helperProvider);
  }
}
