/*
 * Fills the injectable fields of a UserFavCollectFragment. The PullRefreshPaginateFragment members
 * are filled first by the base injector, and then the fragment's presenter is set from the
 * FavoritesPresenter provider. Callers get an instance through create and pass fragments to
 * injectMembers or injectFragment.
 */
package rec.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.FavoritesPresenter;
import rec.ui.base.fragment.PullRefreshPaginateFragment;

public final class UserFavCollectFragmentMembersInjector
  implements MembersInjector
{
  private final MembersInjector<PullRefreshPaginateFragment> baseInjector;
  private final Provider<FavoritesPresenter> presenterProvider;
  
  @Override
  public void injectMembers(Object instance)
  {
    // The cast is unchecked, so an object that is not a UserFavCollectFragment throws
    // ClassCastException before any field is touched.
    injectFragment((UserFavCollectFragment) instance);
  }
  
  public UserFavCollectFragmentMembersInjector(MembersInjector<PullRefreshPaginateFragment> baseInjector, Provider<FavoritesPresenter> presenterProvider)
  {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  public static MembersInjector<UserFavCollectFragment> create(MembersInjector<PullRefreshPaginateFragment> baseInjector, Provider<FavoritesPresenter> presenterProvider)
  {
    return new UserFavCollectFragmentMembersInjector(baseInjector, presenterProvider);
  }
  
  public void injectFragment(UserFavCollectFragment fragment)
  {
    // A null fragment fails here before either injector runs, so no fragment is ever left
    // half-filled.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected before the presenter field is assigned.
    this.baseInjector.injectMembers(fragment);
    fragment.presenter = this.presenterProvider.get();
  }
}
