/*
 * Shows a looping pager of tomorrow previews over a blurred background image. setData attaches the
 * adapter, links the page indicator and registers this view as the page listener. Each page
 * selection reloads the background from the current preview's cover with Glide. When the image
 * arrives, the blurring view is pointed at the background and redrawn. The adapter field is shared
 * by setData and loadBlurredBackground, so setData must run before any page change.
 */
package rec.ui.widget.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fivehundredpx.android.blur.BlurringView;

import java.util.List;

import me.mglife.android.R;

import rec.model.bean.home.TomorrowPreview;
import rec.ui.home.TomorrowPreviewPagerAdapter;
import rec.ui.view.loopviewpager.LoopViewPager;
import rec.ui.view.pageIndicator.CirclePageIndicator;

public class HomeItemTomorrowView extends RelativeLayout implements ViewPager.OnPageChangeListener{

    @Bind(R.id.blur_view)
    BlurringView blurView;
    @Bind(R.id.pager)
    LoopViewPager pager;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.iv_bg)
    ImageView ivBg;

    private TomorrowPreviewPagerAdapter adapter;

    public HomeItemTomorrowView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's views sit under this RelativeLayout before
        // binding.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_tomorrow, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * The adapter is built again whenever a different list is passed. Later calls with the same
     * list reattach that same adapter.
     */
    public void setData(List<TomorrowPreview> list) {
        // The list is compared by reference, so an equal but newly built list still gets a new
        // adapter.
        if (adapter == null || adapter.getTomorrowPreviews() != list) {
            adapter = new TomorrowPreviewPagerAdapter(list);
        }
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        pager.addOnPageChangeListener(this);
        // Loads the background for the page that is current now, so the first page gets one before
        // any swipe.
        loadBlurredBackground();
        pager.setOffscreenPageLimit(1);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int value) {
        loadBlurredBackground();
    }

    @Override
    public void onPageScrollStateChanged(int value) {

    }

    /**
     * 加载模糊背景
     */
    private void loadBlurredBackground() {
        // The cover URL comes from the adapter's list at the pager's current item. dontAnimate
        // makes the image appear without a crossfade.
        Glide.with(ivBg.getContext())
                .load(((TomorrowPreview) adapter.getTomorrowPreviews().get(pager.getCurrentItem())).getCover_image_url()).dontAnimate().listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Both callbacks return false, so Glide still sets the image into ivBg itself. The
                // blur source is set only once a resource has arrived.
                if (resource != null) {
                    blurView.setBlurredView(ivBg);
                    blurView.invalidate();
                }
                return false;
            }
        }).into(ivBg);
    }
}
