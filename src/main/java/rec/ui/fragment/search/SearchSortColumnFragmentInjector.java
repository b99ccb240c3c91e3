/*
 * Fills the injectable fields of a SearchSortColumnFragment. The BaseSearchSortFragment injector
 * runs first, then the fragment receives a ColumnTalentLifeAdapter and a SpecialDetailPresenter
 * from two providers that are kept since construction.
 */
package rec.ui.fragment.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.SpecialDetailPresenter;
import rec.ui.list.adapter.ColumnTalentLifeAdapter;

public final class SearchSortColumnFragmentInjector implements MembersInjector<SearchSortColumnFragment> {
  private final MembersInjector<BaseSearchSortFragment> membersInjector;
  private final Provider<ColumnTalentLifeAdapter> adapterProvider;
  private final Provider<SpecialDetailPresenter> presenterProvider;

  public SearchSortColumnFragmentInjector(MembersInjector<BaseSearchSortFragment> membersInjector, Provider<ColumnTalentLifeAdapter> adapterProvider, Provider<SpecialDetailPresenter> presenterProvider) {  
    // These asserts run only with assertions enabled, so a null provider can still be stored and
    // then fail at injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchSortColumnFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields first, then adapter, then presenter. An injector built by create() behaves
    // the same as one built with the constructor.
    membersInjector.injectMembers(instance);
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory that simply forwards its three arguments to the constructor in the same order.
   */
  public static MembersInjector<SearchSortColumnFragment> create(MembersInjector<BaseSearchSortFragment> membersInjector, Provider<ColumnTalentLifeAdapter> adapterProvider, Provider<SpecialDetailPresenter> presenterProvider) {  
      return new SearchSortColumnFragmentInjector(membersInjector, adapterProvider, presenterProvider);
  }
}
