/*
 * An editor-action listener tied to one SearchActivity. It forwards each callback to the
 * activity's package-private onEditorAction and returns its result, so a consumed search action is
 * reported back as true.
 */
package rec.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
  private final SearchActivity activity;

  private SearchEditorActionListener(SearchActivity activity) {
    this.activity = activity;
  }

  public static TextView.OnEditorActionListener create(SearchActivity activity) {
    return new SearchEditorActionListener(activity);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    return activity.onEditorAction(v, actionId, event);
  }
}
