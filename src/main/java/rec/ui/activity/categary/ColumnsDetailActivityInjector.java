/*
 * Dagger member injector for ColumnsDetailActivity: injectMembers runs the base class injector and
 * then fills presenter and adapter from their providers.
 */
package rec.ui.activity.categary;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.CategoryPresenter2;
import rec.ui.base.activity.BaseRecyclerActivity;
import rec.ui.column.adapter.ColumnDetailAdapter;

public final class ColumnsDetailActivityInjector implements MembersInjector<ColumnsDetailActivity> {
  private final MembersInjector<BaseRecyclerActivity> baseMembersInjector;

  private final Provider<CategoryPresenter2> presenterProvider;

  private final Provider<ColumnDetailAdapter> adapterProvider;

  public ColumnsDetailActivityInjector(
      MembersInjector<BaseRecyclerActivity> baseMembersInjector,
      Provider<CategoryPresenter2> presenterProvider,
      Provider<ColumnDetailAdapter> adapterProvider) {
    // These asserts check only when assertions are enabled; otherwise a null argument surfaces
    // later, inside injectMembers.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(ColumnsDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are injected before the subclass fields, so the activity's own fields are
    // assigned last.
    baseMembersInjector.injectMembers(instance);
    // Each call asks the providers for instances; whether those instances are shared depends on
    // the providers' scope.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }

  /**
   * Static factory taking the same arguments as the constructor.
   */
  public static MembersInjector<ColumnsDetailActivity> create(
      MembersInjector<BaseRecyclerActivity> baseMembersInjector,
      Provider<CategoryPresenter2> presenterProvider,
      Provider<ColumnDetailAdapter> adapterProvider) {
    return new ColumnsDetailActivityInjector(baseMembersInjector, presenterProvider, adapterProvider);
  }
}
