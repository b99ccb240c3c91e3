/*
 * Looks up the required banner pager and circle indicator by id and casts them into their fields.
 * It then reads the banner event name from string resources. unbind clears only the two view
 * fields; event_banner keeps its string.
 */
package rec.ui.widget.home;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

import rec.ui.view.loopviewpager.LoopViewPager;
import rec.ui.view.pageIndicator.CirclePageIndicator;

public class HomeItemBannerView$$ViewBinder<T extends rec.ui.widget.home.HomeItemBannerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.banner_indicator, "field 'bannerIndicator'");
    target.bannerIndicator = finder.castView(view, R.id.banner_indicator, "field 'bannerIndicator'");
    Resources res = finder.getContext(source).getResources();
    target.event_banner = res.getString(R.string.td_home_page_event_banner);
  }

  @Override public void unbind(T target) {
    target.banner = null;
    target.bannerIndicator = null;
  }
}
