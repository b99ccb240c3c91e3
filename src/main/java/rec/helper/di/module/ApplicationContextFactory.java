/*
 * Supplies the application Context to the Dagger graph by asking the given ApplicationModule each
 * time get is called, so nothing is cached here. A null from the module becomes a
 * NullPointerException instead of being passed on.
 */
package rec.helper.di.module;

import android.content.Context;

import dagger.internal.Factory;

import rec.helper.module.ApplicationModule;

public final class ApplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationContextFactory(ApplicationModule module) {
    // The assert only runs when assertions are enabled, so without them a null module fails later,
    // at get.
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

  public static Factory<Context> create(ApplicationModule module) {
    return new ApplicationContextFactory(module);
  }
}
