/*
 * A Runnable posted by performSearch that calls showSearchResult on the activity it holds once the
 * delay has passed.
 */
package rec.ui.activity;

final class SearchDelayedRunnable implements Runnable {
  private final SearchActivity activity;

  private SearchDelayedRunnable(SearchActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(SearchActivity activity) {
    return new SearchDelayedRunnable(activity);
  }

  @Override
  public void run() {
    activity.showSearchResult();
  }
}
