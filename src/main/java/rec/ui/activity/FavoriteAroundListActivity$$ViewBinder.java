/*
 * A ButterKnife binder that assigns the app bar and list views of FavoriteAroundListActivity from
 * a layout source, and clears them again on unbind.
 */
package rec.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class FavoriteAroundListActivity$$ViewBinder<T extends FavoriteAroundListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted field
    // description appears in that error.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
  }

  /**
   * Only the field references are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.appBar = null;
    target.rvList = null;
  }
}
