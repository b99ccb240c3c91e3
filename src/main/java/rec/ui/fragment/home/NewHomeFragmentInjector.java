/*
 * Fills the injectable members of a NewHomeFragment. BaseEventFragment-level members are filled
 * first through the parent injector, then homePresenter is set from a HomePresenter provider.
 * injectMembers and the static create factory both lead to injectNewHomeFragment.
 */
package rec.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.HomePresenter;
import rec.ui.base.fragment.BaseEventFragment;

public final class NewHomeFragmentInjector implements MembersInjector<NewHomeFragment>{
  private final MembersInjector<BaseEventFragment> parentInjector;
  private final Provider<HomePresenter> presenterProvider;

  @Override
  public void injectMembers(NewHomeFragment instance) {
    injectNewHomeFragment(instance);
  }

  public NewHomeFragmentInjector(
      MembersInjector<BaseEventFragment> parentInjector,
      Provider<HomePresenter> presenterProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored and only fails when injection is attempted.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public  void injectNewHomeFragment(NewHomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.homePresenter = presenterProvider.get();
  }

  public static MembersInjector<NewHomeFragment> create(
      MembersInjector<BaseEventFragment> parentInjector,
      Provider<HomePresenter> presenterProvider) {
    return new NewHomeFragmentInjector(parentInjector, presenterProvider);
  }
}
