/*
 * Shows one favourite list: its name with a private icon when needed, item count and product
 * thumbnails. Tapping it opens the editable list page. bindItem turns each ItemPic into a
 * Fav.ItemsInfoBean carrying only cover URL and id for FavItemProductView. A tap tracks an event,
 * stores the list under "fav_item" and true under "fav_self" in the Router cache, then opens
 * PAGE_FAV_ITEM_LIST_EDIT. The cache is always filled before the page is requested.
 */
package rec.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.bean.ItemPic;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import rec.model.bean.home.Fav;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.fav.FavItemProductView;
import rec.util.CollectionUtil;
import rec.util.PageTracker;

public class UserListItem implements ItemCallback<FavoriteList> {

    Context context;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_none)
    TextView tvNone;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.fav_list)
    FavItemProductView favItemProductView;

    @BindString(R.string.td_me_event_list)
    String event_list;

    /**
     * The last non-null list passed to bindItem. It is null until then, and a click before any
     * bind caches null.
     */
    FavoriteList favoriteList;


    @Override
    public int getLayoutResId() {
        return R.layout.list_item_product_collection_view;
    }

    @Override
    public void attachView(View view) {
        this.context = view.getContext();
        ButterKnife.bind(this, view);
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void bindItem(FavoriteList item, int position) {
        if (item != null) {
            favoriteList = item;
            // An empty items list shows tvNone and hides the thumbnails; otherwise the reverse.
            tvNone.setVisibility(CollectionUtil.isEmpty(item.getItems_info()) ? View.VISIBLE : View.GONE);
            favItemProductView.setVisibility(CollectionUtil.isEmpty(item.getItems_info()) ? View.GONE : View.VISIBLE);
            // Drawables are cleared first, so a public list never keeps the private icon from an
            // earlier binding.
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (!item.is_public()) {
                tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_switch_private, 0, 0, 0);
            }
            tvName.setText(item.getName());
            // For example, 5 items shows "5个单品".
            tvCount.setText(item.getItemsCount() + "个单品");
            List<Fav.ItemsInfoBean> list = new ArrayList<>();
            List<ItemPic> items = item.getItems_info();
            // Input order is kept, and only cover URL and id are copied into each bean.
            for (ItemPic pic : items) {
                Fav.ItemsInfoBean itemsInfoBean = new Fav.ItemsInfoBean();
                itemsInfoBean.setCover_image_url(pic.getCover_image_url());
                itemsInfoBean.setId(pic.getId());
                list.add(itemsInfoBean);
            }
            favItemProductView.setContent(list);
        }
    }

    /**
     * Runs through the binder's debounced listener on rl_item.
     */
    @OnClick(R.id.rl_item)
    void onClick() {
        trackEvent(event_list);
        Router.setCache("fav_item", favoriteList);
        Router.setCache("fav_self", true);
        Router.page(context, RouterTable.PAGE_FAV_ITEM_LIST_EDIT);
    }

    /**
     * Sends the event with no page name and no properties.
     */
    void trackEvent(String event){
        PageTracker.trackEvent(context, event, null, null);
    }
}
