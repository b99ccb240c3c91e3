/*
 * Renders one focus-product card on the home page. setData fills an image and three text views
 * from a FocusProduct, or hides the whole card when the product has no image URL. A tap on the
 * image sends two tracking events and then opens the product's target URL. After each fill, a
 * posted task widens both divider lines to the wider of the title and the introduction. tabIndex
 * stays null until setTabIndex runs, and clicks use whatever value it holds at that time.
 */
package rec.ui.widget.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.model.bean.home.FocusProduct;
import rec.util.Analytics;
import rec.util.CollectionUtil;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class HomeItemFocusProductView extends RelativeLayout {

    @Bind(R.id.iv_content)
    ImageView ivContent;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_introduce)
    TextView tvIntroduce;
    @Bind(R.id.tv_subTitle)
    TextView tvSubTitle;
    @Bind(R.id.v_line_top)
    View vTop;
    @Bind(R.id.v_line_bottom)
    View vBottom;
    @BindString(R.string.td_home_page_event_product_to_watch) String event_product_to_watch;
    @BindString(R.string.td_desc_product_to_watch_ID) String desc_id;
    @BindString(R.string.td_desc_product_to_watch_title) String desc_title;
    /**
     * Page-tracker label made of "f" plus the tab index, so index 2 gives "f2".
     */
    String tabIndex;

    public HomeItemFocusProductView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's views become children of this RelativeLayout,
        // where ButterKnife can find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_focus, this, true);
        ButterKnife.bind(this , view);
    }

    public void setTabIndex(int index) {
        this.tabIndex = "f" + index;
    }

    public void setData(FocusProduct product) {
        // With no image URL the method returns before any text or listener is touched.
        if (CollectionUtil.isEmpty(product.getImage_url())) {
            setVisibility(GONE);
            return;
        }
        // Visibility is reset here because an earlier call with no image may have hidden this same
        // view.
        setVisibility(VISIBLE);
        ImageLoader.load(ivContent, product.getImage_url());
        tvTitle.setText(product.getTitle());
        tvSubTitle.setText(product.getSub_title());
        tvIntroduce.setText(product.getIntroduction());

        // The listener is replaced on each call, so a click always uses the product passed last.
        ivContent.setOnClickListener(v -> trackProductClick(product, v));

        // Match both divider lines to the wider of the title and introduction once measured
        tvTitle.post(new Runnable() {
            @Override
            public void run() {
                int width = tvTitle.getMeasuredWidth();
                if (tvIntroduce.getMeasuredWidth() > width) width = tvIntroduce.getMeasuredWidth();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vTop.getLayoutParams();
                layoutParams.width = width;
                vTop.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) vBottom.getLayoutParams();
                layoutParams1.width = width;
                vBottom.setLayoutParams(layoutParams1);
                tvTitle.removeCallbacks(this);
            }
        });
    }

    /**
     * Sends the click to Analytics with literal keys and to PageTracker through trackProductEvent,
     * using the target URL as the product ID in both. Navigation comes last, after both events are
     * recorded.
     */
    private void trackProductClick(FocusProduct product, View v){
        HashMap<String, Object> map = new HashMap<>();
        map.put("焦点产品ID", product.getTarget_url());
        map.put("焦点产品主标题", product.getTitle());
        Analytics.track("点击焦点产品", map);
        trackProductEvent(product.getTarget_url(), product.getTitle());
        Navigator.openUrl(getContext(), product.getTarget_url());
    }

    /**
     * The event name and keys come from the bound string resources, so this works only after
     * binding. The label is the current tabIndex.
     */
    void trackProductEvent(String ID, String title) {
        Map<String, String> map = new HashMap<>();
        map.put(desc_id, ID);
        map.put(desc_title, title);
        PageTracker.trackEvent(getContext(), event_product_to_watch, tabIndex, map);
    }
}
