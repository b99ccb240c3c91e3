/*
 * Connects a HomeItemPostView to its inflated layout. bind looks up and casts eight required views
 * and stores them on the target. It attaches click listeners for the cover image and the favourite
 * counter, and reads four string resources from the source's context. unbind clears the eight view
 * fields but leaves the listeners and strings in place.
 */
package rec.ui.widget.home;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class HomeItemPostView$$ViewBinder<T extends rec.ui.widget.home.HomeItemPostView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent' and method 'clickItem'");
    target.ivContent = finder.castView(view, R.id.iv_content, "field 'ivContent'");
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled,
    // so a fast double tap runs clickItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickItem();
      }
    });
    view = finder.findRequiredView(source, R.id.favourite, "field 'favourite' and method 'click'");
    target.favourite = finder.castView(view, R.id.favourite, "field 'favourite'");
    // The tapped view is passed through to click(View) with the same debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'ivFlag'");
    target.ivFlag = finder.castView(view, R.id.iv_flag, "field 'ivFlag'");
    view = finder.findRequiredView(source, R.id.tv_subTitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_subTitle, "field 'tvSubTitle'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
    // These four strings feed the target's trackStrategyEvent calls as three event names and one
    // map key.
    Resources rs = finder.getContext(source).getResources();
    target.event_strategy = rs.getString(R.string.td_home_page_event_strategy);
    target.event_collecting_strategy = rs.getString(R.string.td_home_page_event_collecting_strategy);
    target.event_cancel_collecting_strategy = rs.getString(R.string.td_home_page_event_cancel_collecting_strategy);
    target.desc_strategy_name = rs.getString(R.string.td_desc_strategy_name);
  }

  @Override public void unbind(T target) {
    target.ivContent = null;
    target.favourite = null;
    target.tvTitle = null;
    target.ivFlag = null;
    target.tvSubTitle = null;
    target.ivArrow = null;
    target.rvList = null;
    target.rlContent = null;
  }
}
