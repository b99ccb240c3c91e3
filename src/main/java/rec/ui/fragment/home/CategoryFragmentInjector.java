/*
 * Fills the injectable members of a CategoryFragment. Members declared on BaseFragment are filled
 * first through the parent injector, then the presenter field is set from a provider of
 * SearchHotWordPresenter. injectMembers and the static create factory both lead to
 * injectCategoryFragment.
 */
package rec.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.SearchHotWordPresenter;
import rec.ui.base.fragment.BaseFragment;

public final class CategoryFragmentInjector implements MembersInjector<CategoryFragment>{
  private final MembersInjector<BaseFragment> parentInjector;
  private final Provider<SearchHotWordPresenter> adapterProvider;

  @Override
  public void injectMembers(CategoryFragment instance) {
    injectCategoryFragment(instance);
  }

  public CategoryFragmentInjector(
      MembersInjector<BaseFragment> parentInjector,
      Provider<SearchHotWordPresenter> adapterProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored and only fails when injection is attempted.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public  void injectCategoryFragment(CategoryFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.presenter = adapterProvider.get();
  }

  public static MembersInjector<CategoryFragment> create(
      MembersInjector<BaseFragment> parentInjector,
      Provider<SearchHotWordPresenter> adapterProvider) {
    return new CategoryFragmentInjector(parentInjector, adapterProvider);
  }
}
