/*
 * Builds FavListAdapter instances for Dagger. get() takes a Context from the provider, constructs
 * the adapter, then runs the members injector on it before returning it. create only wraps the
 * constructor.
 */
package rec.ui.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavListAdapter_Factory implements Factory<FavListAdapter> {
  private final MembersInjector<FavListAdapter> favListAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  public FavListAdapter_Factory(
      MembersInjector<FavListAdapter> favListAdapterMembersInjector,
      Provider<Context> contextProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise null arguments are
    // stored without any check.
    assert favListAdapterMembersInjector != null;
    this.favListAdapterMembersInjector = favListAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FavListAdapter get() {
    FavListAdapter instance = new FavListAdapter(contextProvider.get());
    // Injection runs after the constructor, so the constructor's loadEventNames cannot rely on any
    // injected member.
    favListAdapterMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FavListAdapter> create(
      MembersInjector<FavListAdapter> favListAdapterMembersInjector,
      Provider<Context> contextProvider) {
    return new FavListAdapter_Factory(favListAdapterMembersInjector, contextProvider);
  }
}
