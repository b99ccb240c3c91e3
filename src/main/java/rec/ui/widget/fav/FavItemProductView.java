/*
 * Shows a horizontal, scrollable strip of product covers for one list and records which product
 * was tapped. setItems stores the list id and name and installs a new ProductAdapter. Each bound
 * cover gets a ProductClickListener. That listener calls the adapter's onItemClick, which picks a
 * tracking event from clickType and hands it to trackProductClick. onItemClick then logs to
 * Analytics and opens the product. setClickType must be called before a click for PageTracker to
 * fire.
 */
package rec.ui.widget.fav;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.model.bean.home.Fav;
import com.evsato.android.module.homepage.view.InterruptRecyclerView;
import rec.util.Analytics;
import rec.util.DensityUtil;
import rec.util.PageTracker;
import rec.util.StringUtil;

public class FavItemProductView extends InterruptRecyclerView {

    String listId;
    String listName;
    @BindString(R.string.td_ls_recommend_event_list_product)
    String event_ls_list_product;
    @BindString(R.string.td_relate_list_event_product)
    String event_relate_list_product;
    @BindString(R.string.td_search_event_list_product)
    String event_search_list_product;
    @BindString(R.string.td_desc_list_ID)
    String desc_list_ID;
    @BindString(R.string.td_desc_list_name)
    String desc_list_Name;
    @BindString(R.string.td_desc_product_id)
    String desc_product_ID;
    @BindString(R.string.td_desc_product_name)
    String desc_product_Name;

    private String clickType;

    public FavItemProductView(Context context) {
        super(context);
        initView();
    }

    public FavItemProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FavItemProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setClipToPadding(false);
        setPadding(DensityUtil.dip2px(getContext(), 9.0F), 0, 0, 0);
        ButterKnife.bind(this);
    }

    /**
     * Passes null for the list id and name, so clicks tracked later carry null list values.
     */
    public void setContent(List<Fav.ItemsInfoBean> items) {
        setItems(items, null, null);
    }

    public void setItems(List<Fav.ItemsInfoBean> items, String listId, String listName) {
        this.listId = listId;
        this.listName = listName;
        // Each call replaces the adapter. The adapter keeps the given list by reference rather
        // than copying it.
        setAdapter(new ProductAdapter(items));
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    /**
     * Builds a description map keyed by the resource strings and sends it as event td with a null
     * label. The product name is added only when StringUtil.isEmpty says it is not empty.
     */
    void trackProductClick(String td, String productId, String productName) {
        Map<String, Object> desc = new HashMap<>();
        desc.put(desc_list_ID, listId);
        desc.put(desc_list_Name, listName);
        desc.put(desc_product_ID, productId);

        if (!StringUtil.isEmpty(productName)) {
            desc.put(desc_product_Name, productName);
        }

        PageTracker.onEvent(getContext(), td, null, desc);
    }

    class ProductHolder extends RecyclerView.ViewHolder {

        private ImageView cover;

        public ProductHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.item_cover);
        }
    }


    class ProductAdapter extends RecyclerView.Adapter<ProductHolder> {

        private List<Fav.ItemsInfoBean> items;

        public ProductAdapter(List<Fav.ItemsInfoBean> items) {
            this.items = items;
        }

        @Override
        public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_fav_around, null);
            return new ProductHolder(view);
        }

        @Override
        public void onBindViewHolder(final ProductHolder holder, int position) {
            final Fav.ItemsInfoBean item = items.get(position);
            // The same placeholder shows while loading and on a failed load. dontAnimate skips the
            // fade when the image arrives.
            Glide.with(getContext())
                    .load(item.getCover_image_url())
                    .dontAnimate()
                    .placeholder(R.drawable.icon_fav_placeholder)
                    .error(R.drawable.icon_fav_placeholder)
                    .into(holder.cover);

            // The listener is reset on every bind because holders are recycled, so a reused holder
            // never opens the item it showed before.
            holder.cover.setOnClickListener(ProductClickListener.of(this, item));
        }

        void onItemClick(Fav.ItemsInfoBean item, View v) {
            HashMap<String, Object> ext = new HashMap<>();
            ext.put("商品ID", item.getId());
            ext.put("商品名称", item.getName());

            // clickType is compared against three fixed labels. For example, the second label
            // selects event_relate_list_product. Any other value, including null, skips
            // PageTracker, but Analytics.trackEvent still receives clickType as its event name.
            if(clickType!=null&&clickType.equals("LIFE Sir点击清单商品")){
                trackProductClick(event_ls_list_product,item.getId(),item.getName());
            }else if(clickType!=null&&clickType.equals("相关清单点击清单商品")){
                trackProductClick(event_relate_list_product,item.getId(),item.getName());
            }else if(clickType!=null&&clickType.equals("搜索结果点击清单商品")){
                trackProductClick(event_search_list_product,item.getId(),item.getName());
            }

            Analytics.trackEvent(clickType, ext);
            Navigator.openProduct(getContext(), item.getId());
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }
}
