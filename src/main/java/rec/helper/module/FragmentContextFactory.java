/*
 * Supplies the host activity of FragmentModule's fragment as a Context, throwing
 * NullPointerException when the module yields null, as it does while the fragment is not attached.
 */
package rec.helper.module;

import android.content.Context;

import dagger.internal.Factory;

public final class FragmentContextFactory implements Factory<Context> {
  private final FragmentModule module;

  public FragmentContextFactory(FragmentModule module) {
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

  public static Factory<Context> create(FragmentModule module) {
    return new FragmentContextFactory(module);
  }
}
