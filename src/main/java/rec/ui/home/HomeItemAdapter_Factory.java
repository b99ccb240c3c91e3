/*
 * Dagger factory that builds a new HomeItemAdapter on each get call. It takes a Context and a
 * HomePresenter from their providers and then runs member injection on the new instance. The
 * static create method only wraps the constructor.
 */
package rec.ui.home;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import rec.presenter.HomePresenter;

public final class HomeItemAdapter_Factory implements Factory<HomeItemAdapter> {
  private final MembersInjector<HomeItemAdapter> membersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<HomePresenter> presenterProvider;

  public HomeItemAdapter_Factory(
      MembersInjector<HomeItemAdapter> membersInjector,
      Provider<Context> contextProvider,
      Provider<HomePresenter> presenterProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored and fails later, when get is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public HomeItemAdapter get() {
    HomeItemAdapter instance =
        new HomeItemAdapter(contextProvider.get(), presenterProvider.get());
    // Member injection runs after construction, so injected fields are set only once the
    // constructor has finished.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HomeItemAdapter> create(
      MembersInjector<HomeItemAdapter> membersInjector,
      Provider<Context> contextProvider,
      Provider<HomePresenter> presenterProvider) {
    return new HomeItemAdapter_Factory(membersInjector, contextProvider, presenterProvider);
  }
}
