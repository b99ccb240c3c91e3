/*
 * Supplies the FragmentLifecycleProvider stored in FragmentModule on each get(), throwing
 * NullPointerException if it is null.
 */
package rec.helper.module;

import com.trello.rxlifecycle.FragmentLifecycleProvider;

import dagger.internal.Factory;

public final class FragmentLifecycleProviderFactory implements Factory<FragmentLifecycleProvider> {
  private final FragmentModule module;

  public FragmentLifecycleProviderFactory(FragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public FragmentLifecycleProvider get() {
    // DaggerFragmentComponent wraps this factory in a ScopedProvider, so after one successful call
    // per component the result is reused.
    FragmentLifecycleProvider provided = module.getFragmentLifecycleProvider();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FragmentLifecycleProvider> create(FragmentModule module) {
    return new FragmentLifecycleProviderFactory(module);
  }
}
