/*
 * Creates FavoriteListAdapter instances for Dagger. get() builds a new adapter with the provided
 * context and then injects its members, returning a fresh instance on every call. The null checks
 * in the constructor take effect only when assertions are enabled.
 */
package rec.ui.list.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteListAdapterFactory implements Factory<FavoriteListAdapter> {
  private final MembersInjector<FavoriteListAdapter> membersInjector;
  private final Provider<Context> contextProvider;

  public FavoriteListAdapterFactory(MembersInjector<FavoriteListAdapter> membersInjector, Provider<Context> contextProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FavoriteListAdapter get() {
    FavoriteListAdapter instance = new FavoriteListAdapter(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FavoriteListAdapter> create(MembersInjector<FavoriteListAdapter> membersInjector, Provider<Context> contextProvider) {
    return new FavoriteListAdapterFactory(membersInjector, contextProvider);
  }
}
