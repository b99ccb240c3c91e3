/*
 * Fills the injectable members of a ProfileFragment. BaseFragment-level members are filled first
 * through the parent injector, then profilePresenter is set from a UserInfoPresenter provider.
 * injectMembers and the static create factory both lead to injectProfileFragment.
 */
package rec.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.UserInfoPresenter;
import rec.ui.base.fragment.BaseFragment;

public final class ProfileFragmentInjector implements MembersInjector<ProfileFragment>{
  private final MembersInjector<BaseFragment> parentInjector;
  private final Provider<UserInfoPresenter> presenterProvider;

  @Override
  public void injectMembers(ProfileFragment instance) {
    injectProfileFragment(instance);
  }

  public ProfileFragmentInjector(
      MembersInjector<BaseFragment> parentInjector,
      Provider<UserInfoPresenter> presenterProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored and only fails when injection is attempted.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public  void injectProfileFragment(ProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.profilePresenter = presenterProvider.get();
  }

  public static MembersInjector<ProfileFragment> create(
      MembersInjector<BaseFragment> parentInjector,
      Provider<UserInfoPresenter> presenterProvider) {
    return new ProfileFragmentInjector(parentInjector, presenterProvider);
  }
}
