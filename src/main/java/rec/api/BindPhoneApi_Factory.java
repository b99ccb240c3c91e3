/*
 * Stateless Dagger factory as an enum singleton; get() builds a new BindPhoneApi on each call.
 */
package rec.api;

import dagger.internal.Factory;

public enum  BindPhoneApi_Factory implements Factory<BindPhoneApi> {
  INSTANCE;

  @Override
  public BindPhoneApi get() {
    return new BindPhoneApi();
  }

  public static Factory<BindPhoneApi> create() {
    return INSTANCE;
  }
}
