/*
 * Supplies LifeSirFavActivity with its adapter and presenter. injectMembers rejects a null target
 * with a NullPointerException, runs the BaseRecyclerActivity injector on it, then stores one value
 * from each provider.
 */
package rec.ui.activity.favorite;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.FavoritePresenter;
import rec.ui.adapter.FavListAdapter;
import rec.ui.base.activity.BaseRecyclerActivity;

public final class LifeSirFavActivityInjector implements MembersInjector<LifeSirFavActivity> {
  private final MembersInjector<BaseRecyclerActivity> baseInjector;
  private final Provider<FavListAdapter> adapterProvider;
  private final Provider<FavoritePresenter> presenterProvider;

  public LifeSirFavActivityInjector(MembersInjector<BaseRecyclerActivity> baseInjector, Provider<FavListAdapter> adapterProvider, Provider<FavoritePresenter> presenterProvider) {  
    // The null checks on the constructor arguments are asserts, which are active only when the JVM
    // runs with assertions enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LifeSirFavActivity instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector runs before the subclass fields are set, so anything it fills is already
    // in place.
    baseInjector.injectMembers(instance);
    instance.adapter = adapterProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<LifeSirFavActivity> create(MembersInjector<BaseRecyclerActivity> baseInjector, Provider<FavListAdapter> adapterProvider, Provider<FavoritePresenter> presenterProvider) {  
    // Static factory that returns a new injector around the given base injector and providers.
    return new LifeSirFavActivityInjector(baseInjector, adapterProvider, presenterProvider);
  }
}
