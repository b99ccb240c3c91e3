/*
 * Shows a post's products as a horizontal strip with a trailing footer cell. setContent builds a
 * new PostItemAdapter for the given Post with one footer slot and fills it with the post items.
 * The adapter tells product cells from the footer by position, binds each product's cover, name
 * and price, and routes taps either to a product page with tracking or to the whole post.
 * SpaceItemDecoration gives each cell 4dp sides and a wider 9dp inset at the start edge.
 */
package rec.ui.widget.home;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.model.bean.home.Post;
import rec.ui.base.adapter.BaseAdapter;
import rec.ui.base.adapter.ViewHolder;
import com.evsato.android.module.homepage.view.InterruptRecyclerView;
import rec.util.Analytics;
import rec.util.DensityUtil;
import rec.util.ImageLoader;
import rec.util.PageTracker;

public class HomePostItemProductView extends InterruptRecyclerView{

    /**
     * Each instance keeps its own label. The last setTdLable call on this view sets the label
     * for product clicks in its strip.
     */
    String tdLabel;
    /**
     * Set by setContent. The adapter keeps its own reference to the same post.
     */
    private Post post;

    public HomePostItemProductView(Context context) {
        super(context);
        initView();
    }

    public HomePostItemProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomePostItemProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Horizontal and not reversed, so adapter position 0 is the leftmost cell.
        setLayoutManager(new LinearLayoutManager( getContext() , LinearLayoutManager.HORIZONTAL , false ));
        setHasFixedSize(true);
        addItemDecoration(new SpaceItemDecoration( DensityUtil.dp2px(getContext(), 4.0F) ));
    }

    public void setContent(Post post) {
        this.post = post;
        // Each call builds a new adapter bound to this post, so the click handlers always refer to
        // the post passed last.
        PostItemAdapter adapter = new PostItemAdapter( getContext() , post);
        adapter.setFooterCount(1);
        setAdapter(adapter);
        adapter.setItems(post.getPost_items());
    }

    public void setTdLable(String td){
        tdLabel = td;
    }

    class PostItemAdapter extends BaseAdapter<Post.PostItemsBean>{
        private Post post;

        public PostItemAdapter(Context context , Post post) {
            super(context);
            this.post = post;

        }

        @Override
        public int getLayoutId(int viewType) {
            // Type 1 selects the load-more footer layout and any other type selects the product
            // layout.
            return viewType != 1 ?  R.layout.item_home_post_item: R.layout.item_home_post_item_loadmore;
        }

        @Override
        public void convert(rec.ui.base.adapter.ViewHolder holder, Post.PostItemsBean bean, int position) {
            // Only product cells with a non-null bean get a cover, name and price. The footer and
            // any null bean fall to the else branch, which looks up item_cover, so the footer
            // layout needs a view with that id.
            if (getItemViewType(position) == 2 && bean != null) {
                ImageLoader.loadCover(holder.getImageView(R.id.item_cover), bean.getCover_image_url());
                holder.getView(R.id.item_cover).setOnClickListener(v -> trackItemClick(bean, v));
                holder.getTextView(qiu.niorgai.R.id.title).setText(bean.getName());
                holder.getTextView(R.id.price).setText("¥"+bean.getPrice());
            }else {
                // Footer item opens the whole post
                holder.getView(R.id.item_cover).setOnClickListener(v -> trackStrategyClick(v));
            }

        }

        /**
         * Sends the same product click to Analytics and then to PageTracker, and opens the product
         * page only after both events are recorded.
         */
        private void trackItemClick(Post.PostItemsBean bean, View v){
            HashMap<String, Object> map = new HashMap<>();
            map.put("攻略ID", post.getId());
            map.put("攻略名称", post.getTitle());
            map.put("商品ID", bean.getId());
            map.put("商品名称", bean.getName());
            Analytics.track("首页点击攻略商品", map);

            // This map omits the post ID that the analytics map carries. Its label is this strip's
            // tdLabel.
            Map map1 = new HashMap<>(  );
            map1.put("攻略名称", post.getTitle());
            map1.put("商品ID", bean.getId());
            map1.put("商品名称", bean.getName());
            PageTracker.trackEvent(context, "首页_点击攻略商品", tdLabel, map1);

            Navigator.openProduct(context, bean.getId());
        }

        private void trackStrategyClick(View v){
            Navigator.openPost(context, post.getId());
        }

        @Override
        public int getItemViewType(int position) {
            // Positions at or past the list count plus the header count are the footer (type 1),
            // and the rest are products (type 2). For example, with 4 items and no header,
            // positions 0 to 3 are products and 4 is the footer.
            return position >= getListDataCount() + getHeaderCount() ? 1 : 2;
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Inset in pixels, already converted from dp by the caller, which passes 4dp from
         * initView.
         */
        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every cell starts with the same inset on both sides, so two neighbours sit twice the
            // spacing apart (8dp here).
            outRect.left = spacing;
            outRect.right = spacing;

            // The first adapter position widens its left inset to 9dp.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = DensityUtil.dp2px(getContext(), 9.0F);
            }

            // The right inset becomes 9dp only when the check equals the last position of the
            // adapter's item count.
            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1){
                outRect.right = DensityUtil.dp2px(getContext(), 9.0F);
            }
        }
    }
}
