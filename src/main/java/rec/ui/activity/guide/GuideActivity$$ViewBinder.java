/*
 * Binds GuideActivity's six view fields from the inflated layout. Every id is required, so bind
 * fails on the first missing view, and each view is cast to its field's declared type. Only the
 * skip image gets a listener, a debounced one that calls skipGuide. unbind nulls the same six
 * fields.
 */
package rec.ui.activity.guide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_vp, "field 'mViewPage'");
    target.mViewPage = finder.castView(view, R.id.guide_vp, "field 'mViewPage'");
    view = finder.findRequiredView(source, R.id.guide_hint_txt, "field 'guide_des_txt'");
    target.guide_des_txt = finder.castView(view, R.id.guide_hint_txt, "field 'guide_des_txt'");
    view = finder.findRequiredView(source, R.id.guide_sub_hint_txt, "field 'guide_sub_des_txt'");
    target.guide_sub_des_txt = finder.castView(view, R.id.guide_sub_hint_txt, "field 'guide_sub_des_txt'");
    view = finder.findRequiredView(source, R.id.guide_page_indicator, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.guide_page_indicator, "field 'mPageIndicator'");
    view = finder.findRequiredView(source, R.id.guide_skip_img, "field 'skip_img' and method 'skipGuide'");
    target.skip_img = finder.castView(view, R.id.guide_skip_img, "field 'skip_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.skipGuide();
      }
    });
    // Only the ViewStub itself is bound. The image it later inflates is not bound, which is why
    // GuideActivity looks that image up by hand.
    view = finder.findRequiredView(source, R.id.vs_guide_go_to_main, "field 'go_to_main_st'");
    target.go_to_main_st = finder.castView(view, R.id.vs_guide_go_to_main, "field 'go_to_main_st'");
  }

  @Override public void unbind(T target) {
    target.mViewPage = null;
    target.guide_des_txt = null;
    target.guide_sub_des_txt = null;
    target.mPageIndicator = null;
    target.skip_img = null;
    target.go_to_main_st = null;
  }
}
