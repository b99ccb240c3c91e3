/*
 * Injects a UserListFragment in two steps. The base injector first fills the members it inherits
 * from PullRefreshPaginateFragment, and then the presenter field receives whatever the
 * FavoritesPresenter provider returns. Instances come from create and are driven through
 * injectMembers or injectFragment.
 */
package rec.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.FavoritesPresenter;
import rec.ui.base.fragment.PullRefreshPaginateFragment;

public final class UserListFragmentMembersInjector
  implements MembersInjector
{
  private final MembersInjector<PullRefreshPaginateFragment> baseInjector;
  private final Provider<FavoritesPresenter> presenterProvider;
  
  @Override
  public void injectMembers(Object instance)
  {
    // An argument of any other type throws ClassCastException at this cast before injection
    // starts.
    injectFragment((UserListFragment) instance);
  }
  
  public UserListFragmentMembersInjector(MembersInjector<PullRefreshPaginateFragment> baseInjector, Provider<FavoritesPresenter> presenterProvider)
  {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  public static MembersInjector<UserListFragment> create(MembersInjector<PullRefreshPaginateFragment> baseInjector, Provider<FavoritesPresenter> presenterProvider)
  {
    return new UserListFragmentMembersInjector(baseInjector, presenterProvider);
  }
  
  public void injectFragment(UserListFragment fragment)
  {
    // The null check comes first, so neither the base injector nor the provider is called for a
    // null reference.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are set before the subclass presenter is assigned.
    this.baseInjector.injectMembers(fragment);
    fragment.presenter = this.presenterProvider.get();
  }
}
