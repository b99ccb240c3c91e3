/*
 * Connects a HomeItemFocusProductView to its inflated layout. bind looks up each required view by
 * id, casts it to the field's type and stores it on the target, then reads three string resources
 * through the source's context. unbind clears the view fields again. The description text passed
 * to the finder names the target field, and a failed lookup reports it.
 */
package rec.ui.widget.home;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class HomeItemFocusProductView$$ViewBinder<T extends rec.ui.widget.home.HomeItemFocusProductView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
    target.ivContent = finder.castView(view, R.id.iv_content, "field 'ivContent'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
    target.tvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_subTitle, "field 'tvSubTitle'");
    target.tvSubTitle = finder.castView(view, R.id.tv_subTitle, "field 'tvSubTitle'");
    // The two divider lines are plain View fields, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v_line_top, "field 'vTop'");
    target.vTop = view;
    view = finder.findRequiredView(source, R.id.v_line_bottom, "field 'vBottom'");
    target.vBottom = view;
    // These strings are the event name and the two map keys that the target's trackProductEvent
    // reads.
    Resources rs = finder.getContext(source).getResources();
    target.event_product_to_watch = rs.getString(R.string.td_home_page_event_product_to_watch);
    target.desc_id = rs.getString(R.string.td_desc_product_to_watch_ID);
    target.desc_title = rs.getString(R.string.td_desc_product_to_watch_title);
  }

  /**
   * Only view references are cleared, and the three strings stay set after unbind.
   */
  @Override public void unbind(T target) {
    target.ivContent = null;
    target.tvTitle = null;
    target.tvIntroduce = null;
    target.tvSubTitle = null;
    target.vTop = null;
    target.vBottom = null;
  }
}
