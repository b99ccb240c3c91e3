/*
 * Stateless Dagger factory as an enum singleton; get() builds a new NewsCentreApi on each call.
 */
package rec.api;

import dagger.internal.Factory;

public enum  NewsCentreApi_Factory implements Factory<NewsCentreApi> {
  INSTANCE;

  @Override
  public NewsCentreApi get() {
    return new NewsCentreApi();
  }

  public static Factory<NewsCentreApi> create() {
    return INSTANCE;
  }
}
