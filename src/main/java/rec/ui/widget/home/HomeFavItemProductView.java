/*
 * Shows one list's products as a horizontal strip of cards with a cover, a name and a price.
 * setContent builds a fresh ProductAdapter from a Fav. Tapping a cover logs the list and product
 * to Analytics and to PageTracker, using tdLabel as the label, and then opens the product. tdLabel
 * is read at click time, so setTdLable can come before or after setContent. SpaceItemDecoration
 * spaces the cards and widens the outer edges.
 */
package rec.ui.widget.home;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.model.bean.home.Fav;
import com.evsato.android.module.homepage.view.InterruptRecyclerView;
import rec.util.Analytics;
import rec.util.DensityUtil;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class HomeFavItemProductView extends InterruptRecyclerView {
    /**
     * Each instance keeps its own label. The last setTdLable call on this view sets the label
     * for clicks in its strip.
     */
    String tdLabel;
    private Fav favInfo;


    public HomeFavItemProductView(Context context) {
        super(context);
        initView();
    }

    public HomeFavItemProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeFavItemProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Declares that the strip's own size does not depend on adapter contents, so changes to
        // the item list do not trigger a relayout of the strip.
        setHasFixedSize(true);
        addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getContext(), 4.0F)));
    }

    public void setContent(Fav favInfo) {
        this.favInfo = favInfo;
        setAdapter(new ProductAdapter(favInfo));
    }

    public void setTdLable(String label) {
        tdLabel = label;
    }

    class ProductHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private TextView  title;
        private TextView  price;

        public ProductHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.item_cover);
            // The title id is taken from qiu.niorgai.R, unlike the cover and price ids.
            title = (TextView) itemView.findViewById(qiu.niorgai.R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }


    class ProductAdapter extends RecyclerView.Adapter<ProductHolder> {

        private List<Fav.ItemsInfoBean> items;
        private Fav                     fav;

        public ProductAdapter(Fav data) {
            this.fav = data;
            this.items = new ArrayList<>();
            // The items are copied into a new list, so later changes to the Fav's list leave this
            // adapter's count unchanged. getItems_info must not be null here.
            this.items.addAll(data.getItems_info());
        }

        @Override
        public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_home_fav_item, null);
            return new ProductHolder(view);
        }

        @Override
        public void onBindViewHolder(ProductHolder holder, int position) {
            final Fav.ItemsInfoBean item = this.items.get(position);

            ImageLoader.display(holder.cover, item.getCover_image_url());
            holder.cover.setOnClickListener(v -> onItemClick(item, v));

            holder.title.setText(item.getName());
            // Prefixes the yen sign U+00A5, so a price of 59 displays as ¥59.
            holder.price.setText("\u00a5" + item.getPrice());
        }

        /**
         * The same ext map goes to both trackers. PageTracker uses a fixed event name and tdLabel
         * as the label, which is null if setTdLable was never called.
         */
        private void onItemClick(Fav.ItemsInfoBean item, View v) {
            HashMap<String, Object> ext = new HashMap<>();
            ext.put("清单ID", fav.getId());
            ext.put("清单名称", fav.getName());
            ext.put("商品ID", item.getId());
            ext.put("商品名称", item.getName());

            Analytics.trackEvent("首页点击清单商品", ext);
            PageTracker.onEvent(getContext(), "首页_点击清单商品",tdLabel,ext);
            Navigator.openProduct(getContext(), item.getId());
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every card gets space on both sides, so neighbours sit 2 × space apart, which is 8dp
            // with the 4dp given in initView. A single-item strip gets 9dp on both sides from the
            // two checks below.
            outRect.left = space;
            outRect.right = space;

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = DensityUtil.dip2px(HomeFavItemProductView.this.getContext(), 9.0F);
            }

            // widen the right edge of the last item only
            if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.right = DensityUtil.dip2px(HomeFavItemProductView.this.getContext(), 9.0F);
            }
        }
    }
}
