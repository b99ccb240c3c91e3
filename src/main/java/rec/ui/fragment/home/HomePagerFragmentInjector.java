/*
 * Fills the injectable members of a HomePagerFragment. RecyclerFragment-level members are filled
 * first through the parent injector, then two fields are set: presenterProvider supplies the
 * HomeItemAdapter stored in adapter, and pagerProvider supplies the HomePresenter stored in
 * presenter.
 */
package rec.ui.fragment.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.HomePresenter;
import rec.ui.base.fragment.RecyclerFragment;
import rec.ui.home.HomeItemAdapter;

public final class HomePagerFragmentInjector implements MembersInjector<HomePagerFragment>{
  private final MembersInjector<RecyclerFragment> parentInjector;
  private final Provider<HomeItemAdapter> presenterProvider;
  private final Provider<HomePresenter> pagerProvider;

  @Override
  public void injectMembers(HomePagerFragment instance) {
    injectHomePagerFragment(instance);
  }

  public HomePagerFragmentInjector(
      MembersInjector<RecyclerFragment> parentInjector,
      Provider<HomeItemAdapter> presenterProvider,
      Provider<HomePresenter> pagerProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later, when the fragment is injected.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert pagerProvider != null;
    this.pagerProvider = pagerProvider;
  }

  public  void injectHomePagerFragment(HomePagerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether two fragments share an adapter or presenter
    // depends on the provider behind it.
    parentInjector.injectMembers(instance);
    instance.adapter = presenterProvider.get();
    instance.presenter = pagerProvider.get();
  }

  public static MembersInjector<HomePagerFragment> create(
      MembersInjector<RecyclerFragment> parentInjector,
      Provider<HomeItemAdapter> presenterProvider,
      Provider<HomePresenter> pagerProvider) {
    return new HomePagerFragmentInjector(parentInjector, presenterProvider, pagerProvider);
  }
}
