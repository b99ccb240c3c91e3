/*
 * Shows one product in a search result list and reports taps on it. attachView captures the
 * context and binds views and label strings, and it must run before bindItem, which writes to
 * those views. bindItem fills image, name, price and favourite count and sets a click listener
 * bound to that product. A tap logs the product through two analytics paths, Analytics with fixed
 * labels and PageTracker with resource labels, then opens the product page by id.
 */
package rec.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.joooonho.SelectableRoundedImageView;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.model.bean.search.SearchProduct;
import rec.ui.base.holder.ItemCallback;
import rec.util.Analytics;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class SearchSortItemItem implements ItemCallback<SearchProduct> {

    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.search_sort_single_goods_sriv)
    SelectableRoundedImageView bg_img;
    @Bind(R.id.search_sort_single_goods_name_txt)
    TextView product_name_txt;
    @Bind(R.id.search_sort_single_goods_price_txt)
    TextView product_price_txt;
    @Bind(R.id.search_sort_single_goods_favorite_txt)
    TextView product_favorite_txt;

    /**
     * Taken from the bound view in attachView; PageTracker needs it when a click is tracked.
     */
    Context context;

    @BindString(R.string.td_search_event_product)
    String event_product;
    @BindString(R.string.td_desc_product_id)
    String productId;
    @BindString(R.string.td_desc_product_name)
    String productName;

    @Override
    public int getLayoutResId() {
        return R.layout.item_search_sort_item;
    }

    @Override
    public void attachView(View view) {
        context = view.getContext();
        ButterKnife.bind(this, view);
    }

    @Override
    public void onViewCreated() {

    }

    /**
     * The map keys are the resource-defined labels productId and productName. With id+"" a null id
     * is sent as the text "null" rather than as null.
     */
    void trackProductEvent(String event, String id, String name){
        Map<String, String> actionProperties = new HashMap<>();
        actionProperties.put(productId, id+"");
        actionProperties.put(productName, name);
        PageTracker.trackEvent(context, event, null, actionProperties);
    }
    @Override
    public void bindItem(final SearchProduct item, int position) {
        // A null item changes nothing, so the views keep whatever text, image and listener they
        // had before.
        if(item != null){
            String product_name = item.getName();
            String product_url = item.getCover_image_url();
            // For example, a price of 99 is shown as "￥99".
            String product_price = "￥" + item.getPrice(); //setText 方法输入的参数要为String
            int product_favorite_count = item.getFavorites_count();
            boolean product_favorite = item.isLiked();
            // The lambda captures this item, so each bindItem call replaces the earlier click
            // target.
            content.setOnClickListener(view -> onProductClick(item, view));
            ImageLoader.loadImage(bg_img, product_url);
            product_name_txt.setText(product_name);
            product_price_txt.setText(product_price);
            // For example, a count of 0 shows "0".
            product_favorite_txt.setText("" + product_favorite_count); //setText 方法输入的参数要为String
            // Selected state mirrors isLiked; how selection looks depends on the view's drawables
            // in the layout.
            product_favorite_txt.setSelected(product_favorite);
        }

    }

    /**
     * Logs the Analytics event first, then the PageTracker event, and navigates last. Navigation
     * gets the id as a string, for example id 123 becomes "123".
     */
    void onProductClick(SearchProduct product, View view) {
        HashMap<String, Object>prop=new HashMap<>();
        prop.put("商品ID",product.getId());
        prop.put("商品名称",product.getName());
        Analytics.logEvent("搜索点击商品",prop);
        trackProductEvent(event_product,product.getId(),product.getName());
        Navigator.openProduct(view.getContext(), product.getId()+"");//打开商品详情页面需要用String类型的ID
    }
}
