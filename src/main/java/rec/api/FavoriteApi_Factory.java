/*
 * Stateless Dagger factory as an enum singleton; get() builds a new FavoriteApi on each call.
 */
package rec.api;

import dagger.internal.Factory;

public enum  FavoriteApi_Factory implements Factory<FavoriteApi> {
  INSTANCE;

  @Override
  public FavoriteApi get() {
    return new FavoriteApi();
  }

  public static Factory<FavoriteApi> create() {
    return INSTANCE;
  }
}
