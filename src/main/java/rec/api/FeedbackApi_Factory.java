/*
 * Stateless Dagger factory as an enum singleton; get() builds a new FeedbackApi on each call.
 */
package rec.api;

import dagger.internal.Factory;

public enum  FeedbackApi_Factory implements Factory<FeedbackApi> {
  INSTANCE;

  @Override
  public FeedbackApi get() {
    return new FeedbackApi();
  }

  public static Factory<FeedbackApi> create() {
    return INSTANCE;
  }
}
