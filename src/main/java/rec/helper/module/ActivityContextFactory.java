/*
 * Supplies the activity Context by asking ActivityModule on every get(), throwing
 * NullPointerException instead of returning null; create() is the static entry point used when
 * wiring a component.
 */
package rec.helper.module;

import android.content.Context;

import dagger.internal.Factory;

public final class ActivityContextFactory implements Factory<Context>  {
  private final ActivityModule module;

  public ActivityContextFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    Context provided = module.getContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(ActivityModule module) {
    return new ActivityContextFactory(module);
  }
}
