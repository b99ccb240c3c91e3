/*
 * Connects a HomeItemTomorrowView to its inflated layout. bind finds four required views by id and
 * casts each to its field's type, and unbind sets all four fields back to null. No listeners or
 * resources are bound here.
 */
package rec.ui.widget.home;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class HomeItemTomorrowView$$ViewBinder<T extends rec.ui.widget.home.HomeItemTomorrowView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.blur_view, "field 'blurView'");
    target.blurView = finder.castView(view, R.id.blur_view, "field 'blurView'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
  }

  @Override public void unbind(T target) {
    target.blurView = null;
    target.pager = null;
    target.indicator = null;
    target.ivBg = null;
  }
}
