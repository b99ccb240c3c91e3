/*
 * Fills the injected members of a NewsCentreActivity. The BaseActivity injector runs first, and
 * then the presenter field gets a value from the NewsCentreUnreadPresenter provider. The untyped
 * injectMembers casts its argument and forwards it to injectActivity, and create is the static way
 * to build one.
 */
package rec.ui.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.NewsCentreUnreadPresenter;
import rec.ui.base.activity.BaseActivity;

public final class NewsCentreActivityInjector implements MembersInjector {
  private final MembersInjector<BaseActivity> parentInjector;
  private final Provider<NewsCentreUnreadPresenter> helperProvider;

  @Override
  public void injectMembers(Object instance) {
    // A ClassCastException results if the object passed is not a NewsCentreActivity.
    injectActivity((NewsCentreActivity) instance);
  }

  public NewsCentreActivityInjector(MembersInjector<BaseActivity> parentInjector, Provider<NewsCentreUnreadPresenter> helperProvider) {
    // These asserts only check when assertions are enabled at runtime.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public void injectActivity(NewsCentreActivity activity) {
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection comes first, and the activity-specific presenter is assigned after it.
    parentInjector.injectMembers(activity);
    activity.presenter = helperProvider.get();
  }

  public static MembersInjector<NewsCentreActivity> create(MembersInjector<BaseActivity> parentInjector, Provider<NewsCentreUnreadPresenter> helperProvider) {
    return new NewsCentreActivityInjector(parentInjector, helperProvider);
  }
}
