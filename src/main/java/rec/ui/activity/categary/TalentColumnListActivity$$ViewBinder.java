/*
 * Binds the list, progress wheel and refresh layout of a TalentColumnListActivity by resource id
 * and fails if any of them is missing from the layout. unbind clears those three fields again; no
 * click handlers or strings are bound here.
 */
package rec.ui.activity.categary;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class TalentColumnListActivity$$ViewBinder<T extends TalentColumnListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.progressWheel = null;
    target.refreshLayout = null;
  }
}
