/*
 * Renders the top section of a product page: an image pager with indicator, title, price,
 * description, up to two related-post rows and a row of avatars for lists that include the
 * product. initViews inflates the layout and binds fields once per instance; bindItem then fills
 * everything from an ItemInfo and can be called again, resetting the post rows and favorites row
 * first. Clicks on the rows go through small listener classes back into the track methods, which
 * log analytics, call trackStrategyEvent and open the post or favorites screen.
 */
package com.evsato.android.module.product.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.evsato.android.module.function.network.bean.ItemInfo;
import com.evsato.android.module.function.network.bean.Post;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.mglife.android.R;
import rec.helper.login.Navigator;
import rec.ui.view.loopviewpager.LoopViewPager;
import rec.ui.view.pageIndicator.CirclePageIndicator;
import rec.util.Analytics;
import rec.util.CollectionUtil;
import rec.util.DensityUtil;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class ProductHeaderView extends FrameLayout implements View.OnClickListener{

    /**
     * Holds the looping pager itself despite its name; its adapter is imageAdapter, replaced on
     * every bindItem.
     */
    private LoopViewPager imagePagerAdapter;
    private ImagePagerAdapter imageAdapter;
    private CirclePageIndicator pageIndicator;

    private TextView titleView;
    private TextView priceView;
    private TextView descriptionView;

    /**
     * Filled by the generated ViewBinder during initViews, so these are null before that and are
     * set back to null by its unbind.
     */
    @Bind(R.id.tv_post_one) TextView tvPostOne;
    @Bind(R.id.ll_post_one) LinearLayout llPostOne;
    @Bind(R.id.tv_post_two) TextView tvPostTwo;
    @Bind(R.id.ll_post_two) LinearLayout llPostTwo;

    @Bind(R.id.tv_fav_count) TextView tvFavCount;
    @Bind(R.id.ll_fav) LinearLayout llFav;
    @Bind(R.id.rl_fav) RelativeLayout rlFav;

    /**
     * Resource strings loaded by the ViewBinder: the two event names and the three parameter keys
     * used by trackStrategyEvent.
     */
    @BindString(R.string.td_product_detail_event_include_strategy)
    String event_include_strategy;
    @BindString(R.string.td_product_detail_event_related_strategy)
    String event_related_strategy;

    @BindString(R.string.td_desc_product_id)
    String des_productId;
    @BindString(R.string.td_desc_product_name)
    String des_productName;
    @BindString(R.string.td_desc_strategy_name)
    String des_strategyName;

    public ProductHeaderView(Context context) {
        super(context);
        initViews();
    }

    public ProductHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Shared by all three constructors so each path builds the same child views.
     */
    private void initViews() {
        // Inflating with attachToRoot true makes this FrameLayout the parent, so the findViewById
        // calls below search the inflated children.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_product_header, this, true);
        ButterKnife.bind(this, header);

        imagePagerAdapter = (LoopViewPager) findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // The title id comes from the module's own R class, unlike the other ids, which come from
        // the app's R class.
        titleView = (TextView) findViewById(com.evsato.android.module.R.id.title);
        priceView = (TextView) findViewById(R.id.price);
        descriptionView = (TextView) findViewById(R.id.description);
    }

    /**
     * A null info leaves every view as it was. Each call builds a fresh image adapter and rewires
     * click listeners, so rebinding with another product replaces the old content rather than
     * adding to it.
     */
    public void bindItem(final ItemInfo info) {
        if (info != null) {
            imageAdapter = new ImagePagerAdapter(info.getImage_urls());
            imagePagerAdapter.setAdapter(imageAdapter);
            pageIndicator.setViewPager(imagePagerAdapter);
            // With zero or one image there is nothing to page through, so the indicator is hidden;
            // two or more show it.
            if (imageAdapter.getCount() < 2) {
                pageIndicator.setVisibility(GONE);
            } else {
                pageIndicator.setVisibility(VISIBLE);
            }
            titleView.setText(info.getName());
            priceView.setText(getContext().getString(R.string.yuan_format, info.getPrice()));
            descriptionView.setText(info.getShareDescription());
            // Both post rows and their icons are reset before deciding what to show, so a previous
            // product's rows and icons do not survive a rebind with fewer posts.
            llPostOne.setVisibility(View.GONE);
            llPostTwo.setVisibility(View.GONE);
            tvPostOne.setCompoundDrawables(null, null, null, null);
            tvPostTwo.setCompoundDrawables(null, null, null, null);
            // When CollectionUtil reports the list empty, the switch is skipped and both rows stay
            // hidden from the reset above.
            if (!CollectionUtil.isEmpty(info.getRelated_posts())){
                switch (info.getRelated_posts().size()){
                    case 1: {
                        llPostOne.setVisibility(View.VISIBLE);
                        llPostTwo.setVisibility(View.GONE);
                        // The channel title gets the separator appended, e.g. channel "Tips" and
                        // title "Care" give "Tips  |  Care"; a null channel title adds no prefix.
                        String channelOneTitle = info.getRelated_posts().get(0).getChannel_title();
                        if (!CollectionUtil.isEmpty(channelOneTitle)) {
                            channelOneTitle = channelOneTitle + separator;
                        }
                        tvPostOne.setText((channelOneTitle == null ? "" : channelOneTitle) + info.getRelated_posts().get(0).getTitle());
                        // With one post the row uses PostOneClickListener, which logs the post's
                        // plain title.
                        llPostOne.setOnClickListener(PostOneClickListener.create(this, info));
                        if (!CollectionUtil.isEmpty(channelOneTitle)) {
                            //设置分割线颜色不同
                            SpannableStringBuilder spannableOne = new SpannableStringBuilder(tvPostOne.getText());
                            // Greys only the separator: for "Tips  |  " the prefix length is 9 and
                            // the separator's is 5, so the span covers 4 to 9. 33 is
                            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                            spannableOne.setSpan(new ForegroundColorSpan(Color.parseColor("#d7d7d7")),
                                    channelOneTitle.length() - separator.length(), channelOneTitle.length(), 33);
                            tvPostOne.setText(spannableOne);
                        }
                        if (!CollectionUtil.isEmpty(info.getRelated_posts().get(0).getChannel_icon())){
                            // Glide preloads the icon at 300 by 300 into no view, so this listener
                            // is the only place the drawable reaches the text view. Returning
                            // false from both callbacks leaves Glide's normal handling in place.
                            Glide.with(getContext()).load(info.getRelated_posts().get(0).getChannel_icon()).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstSet) {
                                    // setCompoundDrawables draws nothing without bounds, so they
                                    // are set to the drawable's minimum size first.
                                    resource.setBounds(0,0,resource.getMinimumWidth(),resource.getMinimumHeight());
                                    tvPostOne.setCompoundDrawables(resource, null, null, null);
                                    return false;
                                }
                            }).preload(300, 300);
                        }

                        break;
                    }
                    // Two posts: both rows are filled the same way, with index 0 on the first row
                    // and index 1 on the second.
                    case 2: {
                        llPostOne.setVisibility(View.VISIBLE);
                        llPostTwo.setVisibility(View.VISIBLE);
                        String channelOneTitle = info.getRelated_posts().get(0).getChannel_title();
                        if (!CollectionUtil.isEmpty(channelOneTitle)) {
                            channelOneTitle = channelOneTitle + separator;
                        }
                        tvPostOne.setText((channelOneTitle == null ? "" : channelOneTitle) + info.getRelated_posts().get(0).getTitle());
                        if (!CollectionUtil.isEmpty(channelOneTitle)) {
                            //设置分割线颜色不同
                            SpannableStringBuilder spannableOne = new SpannableStringBuilder(tvPostOne.getText());
                            spannableOne.setSpan(new ForegroundColorSpan(Color.parseColor("#d7d7d7")),
                                    channelOneTitle.length() - separator.length(), channelOneTitle.length(), 33);
                            tvPostOne.setText(spannableOne);
                        }
                        if (!CollectionUtil.isEmpty(info.getRelated_posts().get(0).getChannel_icon())){
                            Glide.with(getContext()).load(info.getRelated_posts().get(0).getChannel_icon()).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstSet) {
                                    resource.setBounds(0,0,resource.getMinimumWidth(),resource.getMinimumHeight());
                                    tvPostOne.setCompoundDrawables(resource, null, null, null);
                                    return false;
                                }
                            }).preload(300, 300);
                        }

                        String channelTwoTitle = info.getRelated_posts().get(1).getChannel_title();
                        if (!CollectionUtil.isEmpty(channelTwoTitle)) {
                            channelTwoTitle = channelTwoTitle + separator;
                        }
                        tvPostTwo.setText((channelTwoTitle == null ? "" : channelTwoTitle) + info.getRelated_posts().get(1).getTitle());
                        if (!CollectionUtil.isEmpty(channelTwoTitle)) {
                            //设置分割线颜色不同
                            SpannableStringBuilder spannableOne = new SpannableStringBuilder(tvPostTwo.getText());
                            spannableOne.setSpan(new ForegroundColorSpan(Color.parseColor("#d7d7d7")),
                                    channelTwoTitle.length() - separator.length(), channelTwoTitle.length(), 33);
                            tvPostTwo.setText(spannableOne);
                        }
                        if (!CollectionUtil.isEmpty(info.getRelated_posts().get(1).getChannel_icon())){
                            Glide.with(getContext()).load(info.getRelated_posts().get(1).getChannel_icon()).listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstSet) {
                                    resource.setBounds(0,0,resource.getMinimumWidth(),resource.getMinimumHeight());
                                    tvPostTwo.setCompoundDrawables(resource, null, null, null);
                                    return false;
                                }
                            }).preload(300, 300);
                        }
                        // In this case the first row uses PostOneCollectClickListener, which logs
                        // the collect title, while the second row reads index 1.
                        llPostOne.setOnClickListener(PostOneCollectClickListener.create(this, info));
                        llPostTwo.setOnClickListener(PostTwoClickListener.create(this, info));
                        break;
                    }
                    // Three or more posts show neither row.
                    default:
                        llPostOne.setVisibility(View.GONE);
                        llPostTwo.setVisibility(View.GONE);
                        break;
                }
            }


            // The favorites row is hidden first and shown only when there is at least one avatar
            // URL.
            rlFav.setVisibility(View.GONE);
            if (!CollectionUtil.isEmpty(info.getRelated_favorites_avarta())) {
                rlFav.setVisibility(View.VISIBLE);
                // Count text is the public favorites count followed by a fixed suffix.
                tvFavCount.setText(info.getPublic_favorites_count() + "个清单收录");
                // Avatar size 31 dp and gap 8 dp are converted to pixels for the current density.
                final int imageSize = DensityUtil.dp2px(getContext(), 31.0F);
                final int margin = DensityUtil.dp2px(getContext(), 8.0F);
                // Clearing first keeps avatars from an earlier bind from piling up.
                llFav.removeAllViews();
                for (int i = 0; i < info.getRelated_favorites_avarta().size();i++) {
                    String imageUrl = info.getRelated_favorites_avarta().get(i);
                    CircleImageView imageView = new CircleImageView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
                    // Only the last avatar lacks a right margin, so three avatars get two 8 dp
                    // gaps between them and none after.
                    if (i != info.getRelated_favorites_avarta().size() - 1) {
                        params.setMargins(0, 0,margin,0);
                    }
                    imageView.setLayoutParams(params);
                    ImageLoader.loadAvatar(imageView, imageUrl);
                    llFav.addView(imageView);
                }
                rlFav.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // postName is null here, so trackStrategyEvent leaves out the
                        // strategy-name key.
                        trackStrategyEvent(event_include_strategy, info.getId(), info.getName(),
                                null);

                        // Navigator.openFavoriteAround is given the product id and its public
                        // favorites count.
                        Navigator.openFavoriteAround(getContext(), info.getId(), info.getPublic_favorites_count());
                    }
                });
            }
        }
    }

    //相关攻略1
    final void trackPostOneClick(ItemInfo info, View v){
        // Reached only from PostOneClickListener, which bindItem attaches when there is exactly
        // one related post, so index 0 exists. Logs the post id and title, records the strategy
        // event, then opens the post from the clicked view's context.
        Post post = info.getRelated_posts().get(0);
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("攻略ID", post.getId());
        attributes.put("攻略标题", post.getTitle());
        Analytics.logEvent("商品关联攻略", attributes);

        trackStrategyEvent(event_related_strategy, info.getId(), info.getName(),
                info.getRelated_posts().get(0).getTitle());

        Navigator.openPost(v.getContext(), info.getRelated_posts().get(0).getId());
    }

    /**
     * Same flow as trackPostOneClick, but the analytics title is the post's collect title and the
     * post is opened with the header's context rather than the view's.
     */
    final void trackPostOneCollectClick(ItemInfo info, View v){
        Post post = info.getRelated_posts().get(0);
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("攻略ID", post.getId());
        attributes.put("攻略标题", post.getCollect_title());
        Analytics.logEvent("商品关联攻略", attributes);

        trackStrategyEvent(event_related_strategy, info.getId(), info.getName(),
                info.getRelated_posts().get(0).getTitle());

        Navigator.openPost(getContext(), info.getRelated_posts().get(0).getId());
    }

    //相关攻略2
    final void trackPostTwoClick(ItemInfo info, View v){
        // Needs a second related post; bindItem attaches its listener only in the two-post case.
        // Unlike the first-row methods, the strategy event is recorded before the analytics event.
        Post post = info.getRelated_posts().get(1);
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("攻略ID", post.getId());
        attributes.put("攻略标题", post.getTitle());

        trackStrategyEvent(event_related_strategy, info.getId(), info.getName(),
                info.getRelated_posts().get(1).getTitle());

        Analytics.logEvent("商品关联攻略", attributes);
        Navigator.openPost(getContext(), info.getRelated_posts().get(1).getId());
    }

    /**
     * Parameter keys are the resource-string labels from the binder; a null postName omits the
     * strategy-name entry, e.g. the favorites-row click sends only product id and name.
     */
    void trackStrategyEvent(String eventName, String productId, String productName, String postName){
        Map<String, String> params = new HashMap<>();
        params.put(des_productId, productId);
        params.put(des_productName, productName);
        if (postName != null){
            params.put(des_strategyName, postName);
        }

        PageTracker.trackEvent(getContext(), eventName, null,
                params);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Pages are built from the URL list copied into images; instantiateItem returns the page view
     * itself, which is why isViewFromObject compares by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        List<String> images = new ArrayList<>();

        public ImagePagerAdapter(String[] imgUrls) {
            addImages(imgUrls);
        }

        /**
         * A null array adds nothing, giving a count of zero and a hidden indicator in bindItem.
         */
        public void addImages(String[] imgUrls) {
            if (imgUrls != null) {
                images.addAll(Arrays.asList(imgUrls));
            }
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page from the container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh layout and loads the URL at that position into its image
            // view before adding it to the container, which destroyItem later removes.
            View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_product_header_image_list, null, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
            ImageLoader.loadImage(imageView, images.get(position));
            container.addView(itemView);
            return itemView;
        }
    }

    /**
     * Five characters, two spaces each side of a bar; the span arithmetic in bindItem uses this
     * length to colour just the separator.
     */
    private String separator = "  |  ";
}
