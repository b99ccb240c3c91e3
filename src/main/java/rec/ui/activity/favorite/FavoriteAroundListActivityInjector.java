/*
 * Fills the adapter and presenter fields of FavoriteAroundListActivity from providers, after the
 * base-class injector has filled the fields of BaseRecyclerActivity; create is the static factory
 * for it.
 */
package rec.ui.activity.favorite;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.FavoritePresenter;
import rec.ui.adapter.FavListAdapter;
import rec.ui.base.activity.BaseRecyclerActivity;

public final class FavoriteAroundListActivityInjector implements MembersInjector<FavoriteAroundListActivity> {
  private final MembersInjector<BaseRecyclerActivity> baseInjector;
  private final Provider<FavListAdapter> adapterProvider;
  private final Provider<FavoritePresenter> presenterProvider;

  public FavoriteAroundListActivityInjector(MembersInjector<BaseRecyclerActivity> baseInjector, Provider<FavListAdapter> adapterProvider, Provider<FavoritePresenter> presenterProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // and fails later, inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FavoriteAroundListActivity instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields go first, then each provider is asked once per injection for the value it hands
    // out.
    baseInjector.injectMembers(instance);
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<FavoriteAroundListActivity> create(MembersInjector<BaseRecyclerActivity> baseInjector, Provider<FavListAdapter> adapterProvider, Provider<FavoritePresenter> presenterProvider) {  
    return new FavoriteAroundListActivityInjector(baseInjector, adapterProvider, presenterProvider);
  }
}
