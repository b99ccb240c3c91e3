/*
 * Fills the injectable fields of a SearchSortItemFragment. It runs the BaseSearchSortFragment
 * injector and then sets presenter. The adapter is not injected here, because the fragment creates
 * it itself.
 */
package rec.ui.fragment.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.SpecialDetailPresenter;

public final class SearchSortItemFragmentInjector implements MembersInjector<SearchSortItemFragment> {
  private final MembersInjector<BaseSearchSortFragment> membersInjector;
  private final Provider<SpecialDetailPresenter> presenterProvider;

  public SearchSortItemFragmentInjector(MembersInjector<BaseSearchSortFragment> membersInjector, Provider<SpecialDetailPresenter> presenterProvider) {  
    // Assertions are disabled by default, so these checks may not run and a null would fail later
    // at injection.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchSortItemFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields first; the presenter must be set before initViews calls setControllerView on it.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Equivalent to calling the constructor with the same two providers.
   */
  public static MembersInjector<SearchSortItemFragment> create(MembersInjector<BaseSearchSortFragment> membersInjector, Provider<SpecialDetailPresenter> presenterProvider) {  
      return new SearchSortItemFragmentInjector(membersInjector, presenterProvider);
  }
}
