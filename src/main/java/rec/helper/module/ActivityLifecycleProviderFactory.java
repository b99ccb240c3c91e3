/*
 * Supplies the ActivityLifecycleProvider held by ActivityModule on each get(), rejecting null with
 * NullPointerException.
 */
package rec.helper.module;

import com.trello.rxlifecycle.ActivityLifecycleProvider;

import dagger.internal.Factory;

public final class ActivityLifecycleProviderFactory implements Factory<ActivityLifecycleProvider>  {
  private final ActivityModule module;

  public ActivityLifecycleProviderFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityLifecycleProvider get() {
    // The module returns exactly the object given to its constructor, so a null passed there
    // surfaces here, when the provider is first requested.
    ActivityLifecycleProvider provided = module.getActivityLifecycleProvider();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ActivityLifecycleProvider> create(ActivityModule module) {
    return new ActivityLifecycleProviderFactory(module);
  }
}
