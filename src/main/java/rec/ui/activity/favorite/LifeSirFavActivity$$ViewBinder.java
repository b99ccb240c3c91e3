/*
 * Binds the list and progress views of LifeSirFavActivity to its fields from the layout and clears
 * both on unbind; no strings are loaded here.
 */
package rec.ui.activity.favorite;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class LifeSirFavActivity$$ViewBinder<T extends LifeSirFavActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.progressWheel = null;
  }
}
