/*
 * ButterKnife binder that looks up the tab layout and the pager by id in the activity's views and
 * assigns them to its fields.
 */
package rec.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

/**
 * Binds the tab bar and the pager onto NewsCentreActivity.
 */
public class NewsCentreActivity$$ViewBinder<T extends NewsCentreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with a message naming the quoted field, rather than leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
  }

  /**
   * Nulls both fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
