/*
 * Fills the injectable fields of a SearchHistoryFragment. injectMembers first passes the instance
 * to the BaseFragment injector, then sets its presenter from the provider stored at construction.
 */
package rec.ui.fragment.search;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.SearchHotWordPresenter;
import rec.ui.base.fragment.BaseFragment;

public final class SearchHistoryFragmentInjector implements MembersInjector<SearchHistoryFragment> {
  private final MembersInjector<BaseFragment> membersInjector;
  private final Provider<SearchHotWordPresenter> presenterProvider;

  public SearchHistoryFragmentInjector(MembersInjector<BaseFragment> membersInjector, Provider<SearchHotWordPresenter> presenterProvider) {  
    // Asserts only check when assertions are enabled; otherwise a null argument is stored and
    // fails with a NullPointerException on the first injectMembers call.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchHistoryFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are filled before this class's own field, so the presenter is assigned
    // last.
    membersInjector.injectMembers(instance);
    // get() is called on every injection; whether each fragment receives its own presenter depends
    // on how the provider is bound.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SearchHistoryFragment> create(MembersInjector<BaseFragment> membersInjector, Provider<SearchHotWordPresenter> presenterProvider) {  
      return new SearchHistoryFragmentInjector(membersInjector, presenterProvider);
  }
}
