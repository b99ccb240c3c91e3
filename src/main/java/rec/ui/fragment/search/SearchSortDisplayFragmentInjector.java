/*
 * Fills the injectable fields of a SearchSortDisplayFragment. The BaseFragment injector runs
 * first, then presenter and context are taken from their providers. The context goes into a plain
 * field, not into anything derived from the fragment's own lifecycle.
 */
package rec.ui.fragment.search;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.SearchResultPresenter;
import rec.ui.base.fragment.BaseFragment;

public final class SearchSortDisplayFragmentInjector implements MembersInjector<SearchSortDisplayFragment> {
  private final MembersInjector<BaseFragment> membersInjector;
  private final Provider<SearchResultPresenter> presenterProvider;
  private final Provider<Context> contextProvider;

  public SearchSortDisplayFragmentInjector(MembersInjector<BaseFragment> membersInjector, Provider<SearchResultPresenter> presenterProvider, Provider<Context> contextProvider) {  
    // Checked only when assertions are enabled; a null provider otherwise turns into a
    // NullPointerException at injection time.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(SearchSortDisplayFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance never reaches this line because of the explicit check above, which throws
    // with a fixed message.
    membersInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    // The Context comes from whatever binding supplies Context; it is fetched anew on each
    // injectMembers call.
    instance.context = contextProvider.get();
  }

  public static MembersInjector<SearchSortDisplayFragment> create(MembersInjector<BaseFragment> membersInjector, Provider<SearchResultPresenter> presenterProvider, Provider<Context> contextProvider) {  
      return new SearchSortDisplayFragmentInjector(membersInjector, presenterProvider, contextProvider);
  }
}
