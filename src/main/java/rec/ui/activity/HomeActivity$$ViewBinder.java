/*
 * Binds HomeActivity's tab and content views by id, failing if either is missing from the layout.
 * unbind clears both references.
 */
package rec.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.tab = null;
    target.content = null;
  }
}
