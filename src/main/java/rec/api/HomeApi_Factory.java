/*
 * Stateless Dagger factory as an enum singleton; get() builds a new HomeApi on each call.
 */
package rec.api;

import dagger.internal.Factory;

public enum  HomeApi_Factory implements Factory<HomeApi> {
  INSTANCE;

  @Override
  public HomeApi get() {
    return new HomeApi();
  }

  public static Factory<HomeApi> create() {
    return INSTANCE;
  }
}
