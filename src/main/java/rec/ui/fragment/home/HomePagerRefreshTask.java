/*
 * Wraps a HomePagerFragment in a Runnable whose run calls the fragment's refresh, so a refresh can
 * be handed to anything that runs tasks. The private constructor means instances come only from
 * create.
 */
package rec.ui.fragment.home;

final class HomePagerRefreshTask implements Runnable {
  private final HomePagerFragment fragment;

  private HomePagerRefreshTask(HomePagerFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(HomePagerFragment fragment) {
    return  new HomePagerRefreshTask(fragment);
  }

  @Override
  public void run() {
    fragment.refresh();
  }
}
