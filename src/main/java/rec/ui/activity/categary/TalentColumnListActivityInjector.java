/*
 * Dagger member injector for TalentColumnListActivity: after the base class injector has run, it
 * sets the presenter and adapter fields from their providers.
 */
package rec.ui.activity.categary;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.CategoryPresenter2;
import rec.ui.base.activity.BaseRecyclerActivity;
import rec.ui.column.adapter.TalentColumnAdapter;

public final class TalentColumnListActivityInjector implements MembersInjector<TalentColumnListActivity> {
  private final MembersInjector<BaseRecyclerActivity> baseMembersInjector;

  private final Provider<CategoryPresenter2> presenterProvider;

  private final Provider<TalentColumnAdapter> adapterProvider;

  public TalentColumnListActivityInjector(
      MembersInjector<BaseRecyclerActivity> baseMembersInjector,
      Provider<CategoryPresenter2> presenterProvider,
      Provider<TalentColumnAdapter> adapterProvider) {
    // These null checks run only with assertions enabled; without them, a null argument fails
    // later, when injectMembers uses it.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(TalentColumnListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields are filled before this class's own fields.
    baseMembersInjector.injectMembers(instance);
    // Instances come from the providers on every call; whether they are shared depends on the
    // providers' scope.
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }

  /**
   * Static factory with the same three arguments as the constructor.
   */
  public static MembersInjector<TalentColumnListActivity> create(
      MembersInjector<BaseRecyclerActivity> baseMembersInjector,
      Provider<CategoryPresenter2> presenterProvider,
      Provider<TalentColumnAdapter> adapterProvider) {
    return new TalentColumnListActivityInjector(baseMembersInjector, presenterProvider, adapterProvider);
  }
}
