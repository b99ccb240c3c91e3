/*
 * Fills the injectable fields of a SearchSortStrategyFragment. The BaseSearchSortFragment injector
 * runs first, then presenter comes from its provider. The adapter is not injected, because the
 * fragment constructs it.
 */
package rec.ui.fragment.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.SpecialDetailPresenter;

public final class SearchSortStrategyFragmentInjector implements MembersInjector<SearchSortStrategyFragment> {
  private final MembersInjector<BaseSearchSortFragment> membersInjector;
  private final Provider<SpecialDetailPresenter> presenterProvider;

  public SearchSortStrategyFragmentInjector(MembersInjector<BaseSearchSortFragment> membersInjector, Provider<SpecialDetailPresenter> presenterProvider) {  
    // Only checked with assertions enabled; a null otherwise surfaces as a NullPointerException
    // inside injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchSortStrategyFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before presenter. The fragment needs presenter set before it
    // calls setControllerView in initViews.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Same result as the constructor with these two providers.
   */
  public static MembersInjector<SearchSortStrategyFragment> create(MembersInjector<BaseSearchSortFragment> membersInjector, Provider<SpecialDetailPresenter> presenterProvider) {  
      return new SearchSortStrategyFragmentInjector(membersInjector, presenterProvider);
  }
}
