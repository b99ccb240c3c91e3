/*
 * Fills the injectable fields of a SearchSortListFragment. It runs the BaseSearchSortFragment
 * injector and then sets adapter and presenter from their providers. The fragment depends on both,
 * because it attaches the adapter and registers with the presenter during initViews.
 */
package rec.ui.fragment.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.SpecialDetailPresenter;
import rec.ui.list.adapter.FavoriteListAdapter;

public final class SearchSortListFragmentInjector implements MembersInjector<SearchSortListFragment> {
  private final MembersInjector<BaseSearchSortFragment> membersInjector;
  private final Provider<FavoriteListAdapter> adapterProvider;
  private final Provider<SpecialDetailPresenter> presenterProvider;

  public SearchSortListFragmentInjector(MembersInjector<BaseSearchSortFragment> membersInjector, Provider<FavoriteListAdapter> adapterProvider, Provider<SpecialDetailPresenter> presenterProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider is kept and fails on the
    // first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchSortListFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members first, then the adapter, then the presenter. All must be set before the
    // fragment's initViews uses them.
    membersInjector.injectMembers(instance);
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory that passes its arguments to the constructor unchanged.
   */
  public static MembersInjector<SearchSortListFragment> create(MembersInjector<BaseSearchSortFragment> membersInjector, Provider<FavoriteListAdapter> adapterProvider, Provider<SpecialDetailPresenter> presenterProvider) {  
      return new SearchSortListFragmentInjector(membersInjector, adapterProvider, presenterProvider);
  }
}
