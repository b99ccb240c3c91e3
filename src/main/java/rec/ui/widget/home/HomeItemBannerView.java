/*
 * Shows a row of looping banners with a page indicator and routes taps by banner type. setData
 * hides the row when the list is empty. Otherwise it installs a new BannerPagerAdapter, starts
 * auto scroll, attaches the indicator and registers this view as the page click listener.
 * onPageClick logs the one-based position to Analytics and PageTracker, then opens a Taobao page,
 * a browser, a collection or a post.
 */
package rec.ui.widget.home;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.model.bean.home.Banner;
import rec.ui.home.BannerPagerAdapter;
import rec.ui.view.loopviewpager.LoopViewPager;
import rec.ui.view.pageIndicator.CirclePageIndicator;
import rec.util.Analytics;
import rec.util.CollectionUtil;
import rec.util.PageTracker;

import com.evsato.android.module.function.webview.helper.TaobaoJumper;

public class HomeItemBannerView extends RelativeLayout
        implements BannerPagerAdapter.OnPageClickListener {

    @Bind(R.id.banner)
    LoopViewPager       banner;
    @Bind(R.id.banner_indicator)
    CirclePageIndicator bannerIndicator;

    private BannerPagerAdapter adapter;
    @BindString(R.string.td_home_page_event_banner)
    String                     event_banner;

    public HomeItemBannerView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View bannerView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_home_banner, this, true);
        // The layout is inflated into this view itself, so ButterKnife finds banner and
        // banner_indicator under the inflated root.
        ButterKnife.bind(this, bannerView);
    }

    /**
     * Every non-empty call builds a new adapter and calls startAutoScroll again.
     */
    public void setData(List<Banner> data) {
        if (CollectionUtil.isEmpty(data)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        adapter = new BannerPagerAdapter(data);
        banner.setAdapter(adapter);
        banner.startAutoScroll();
        bannerIndicator.setViewPager(banner);
        adapter.setOnPageClickListener(this);
    }

    @Override
    public void onPageClick(PagerAdapter pagerAdapter, View view, int position,
                            Object data) {
        if (data == null || !(data instanceof Banner)) {
            return;
        }

        HashMap<String, Object> ext = new HashMap<>();
        // Positions are logged one-based, so the first page at position 0 is reported as "1".
        ext.put("排序位置", String.valueOf(position + 1));
        Analytics.trackEvent("点击广告位", ext);
        PageTracker.onEvent(getContext(), event_banner, position + 1 + "", null);

        String type = ((Banner) data).getType();
        String targetUrl = ((Banner) data).getTarget_url();
        // The type must not be null for this switch. Any type other than the three listed is still
        // tracked but opens nothing.
        switch (type) {
            case "url":
                // Opening a Taobao link casts the context to Activity, so this view must be
                // created with an Activity context.
                if (TaobaoJumper.isTaobaoUri(Uri.parse(targetUrl))) {
                    Navigator.openTaobaoProduct(
                            (Activity) getContext(), targetUrl);
                } else {
                    Navigator.openBrowser(getContext(), targetUrl);
                }
                break;
            case "collection":
                Navigator.openPostCollection(getContext(),
                        String.valueOf(((Banner) data).getTarget_id()));
                break;
            case "post":
                Navigator.openPost(getContext(),
                        ((Banner) data).getTarget_id() + "");
                break;
            default:
                break;
        }
    }
}
