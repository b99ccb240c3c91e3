/*
 * Stateless Dagger factory as an enum singleton; get() builds a new CategoryApi on each call.
 */
package rec.api;

import dagger.internal.Factory;

public enum  CategoryApi_Factory implements Factory<CategoryApi> {
  INSTANCE;

  @Override
  public CategoryApi get() {
    return new CategoryApi();
  }

  public static Factory<CategoryApi> create() {
    return INSTANCE;
  }
}
