/*
 * Injects a NewsCentreFragment of any item type. LazyFragment members go in first through the base
 * injector, then the presenter field is set from the NewsCentrePresenter provider. The type
 * parameter only passes through create and injectFragment and has no effect at run time.
 */
package rec.ui.fragment.news;

import dagger.MembersInjector;

import javax.inject.Provider;

import rec.presenter.NewsCentrePresenter;
import rec.ui.base.fragment.LazyFragment;

public final class NewsCentreFragmentMembersInjector<T>
  implements MembersInjector
{
  private final MembersInjector<LazyFragment> baseInjector;
  private final Provider<NewsCentrePresenter> presenterProvider;
  
  @Override
  public void injectMembers(Object instance)
  {
    // This is a raw cast, so any NewsCentreFragment subclass is accepted and any other object
    // throws ClassCastException.
    injectFragment((NewsCentreFragment) instance);
  }
  
  public NewsCentreFragmentMembersInjector(MembersInjector<LazyFragment> baseInjector, Provider<NewsCentrePresenter> presenterProvider)
  {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }
  
  public static <T> MembersInjector<NewsCentreFragment<T>> create(MembersInjector<LazyFragment> baseInjector, Provider<NewsCentrePresenter> presenterProvider)
  {
    return new NewsCentreFragmentMembersInjector<>(baseInjector, presenterProvider);
  }
  
  public void injectFragment(NewsCentreFragment<T> fragment)
  {
    // A null fragment fails here before either injection step.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    this.baseInjector.injectMembers(fragment);
    // The presenter must be set before the fragment's initViews, which uses it straight away.
    fragment.presenter = this.presenterProvider.get();
  }
}
