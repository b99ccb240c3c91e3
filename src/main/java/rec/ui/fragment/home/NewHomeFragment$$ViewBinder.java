/*
 * Binds the home fragment to its layout. bind finds each required view by id in source, casts it
 * into the matching field of target, and attaches debounced click listeners that all forward to
 * target.click. It then reads three string resources into target fields. A missing id makes
 * findRequiredView throw, and the description string names the field or method in that error.
 * unbind nulls the six view fields; the string fields and the listeners already set on the views
 * are left in place.
 */
package rec.ui.fragment.home;

import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener must be attached before the next
    // lookup replaces view.
    View view;
    view = finder.findRequiredView(source, R.id.cl, "field 'cl'");
    target.cl = finder.castView(view, R.id.cl, "field 'cl'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.rl_back_top, "field 'rlBackTop' and method 'click'");
    target.rlBackTop = finder.castView(view, R.id.rl_back_top, "field 'rlBackTop'");
    // DebouncingOnClickListener ignores further clicks until the current click's frame has passed,
    // so a double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_top, "field 'ivBackTop' and method 'click'");
    target.ivBackTop = finder.castView(view, R.id.iv_back_top, "field 'ivBackTop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar, "field 'appBarLayout'");
    // tv_sign and iv_search have no field in the fragment; they are looked up only to attach the
    // shared click handler.
    view = finder.findRequiredView(source, R.id.tv_sign, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Strings come from the resources of the source's context, and they fill the same fields the
    // fragment marks with BindString.
    Resources res = finder.getContext(source).getResources();
    target.pageName = res.getString(R.string.td_page_name_home);
    target.event_check_in = res.getString(R.string.td_home_page_event_check_in);
    target.event_search = res.getString(R.string.td_home_page_event_search);
  }

  @Override
  public void unbind(T target) {
    // Only view fields are cleared here, so the fragment's page name and event strings keep their
    // values after unbinding.
    target.cl = null;
    target.tabLayout = null;
    target.pager = null;
    target.rlBackTop = null;
    target.ivBackTop = null;
    target.appBarLayout = null;
  }
}
