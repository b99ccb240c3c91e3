/*
 * Dagger injector for ColumnsFragment: on each call it runs the RecyclerFragment injector first,
 * then sets the adapter and presenter from their providers. create is a static shortcut to the
 * constructor.
 */
package rec.ui.fragment.category;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.CategoryPresenter;
import rec.ui.base.fragment.RecyclerFragment;
import rec.ui.column.adapter.ColumnsAdapter;

public final class ColumnsFragment_MembersInjector implements MembersInjector<ColumnsFragment> {
  private final MembersInjector<RecyclerFragment> parentInjector;
  private final Provider<ColumnsAdapter> adapterProvider;
  private final Provider<CategoryPresenter> presenterProvider;

  public ColumnsFragment_MembersInjector(
      MembersInjector<RecyclerFragment> parentInjector,
      Provider<ColumnsAdapter> adapterProvider,
      Provider<CategoryPresenter> presenterProvider) {
    // Java asserts run only when assertions are enabled, so otherwise a null argument passes here
    // and fails at first use.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ColumnsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first, so inherited fields are set before this class's own fields.
    parentInjector.injectMembers(instance);
    // Each call asks the provider again; whether it returns a shared instance depends on the
    // provider's scope.
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ColumnsFragment> create(
      MembersInjector<RecyclerFragment> parentInjector,
      Provider<ColumnsAdapter> adapterProvider,
      Provider<CategoryPresenter> presenterProvider) {
    return new ColumnsFragment_MembersInjector(parentInjector, adapterProvider, presenterProvider);
  }
}
