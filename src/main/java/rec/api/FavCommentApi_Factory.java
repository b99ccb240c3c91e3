/*
 * Stateless Dagger factory as an enum singleton; get() builds a new FavCommentApi on each call.
 */
package rec.api;

import dagger.internal.Factory;

public enum  FavCommentApi_Factory implements Factory<FavCommentApi> {
  INSTANCE;

  @Override
  public FavCommentApi get() {
    return new FavCommentApi();
  }

  public static Factory<FavCommentApi> create() {
    return INSTANCE;
  }
}
