/*
 * Drives the home feed list, where each HomeItem's cell type string picks one of five custom
 * views. getItemType maps that string to a number from 1 to 5, createItemViewHolder builds the
 * view for that number, and bindHomeItem casts the holder's view back to the same class and passes
 * it the matching field of the item. The tab index and presenter are shared by all rows. The tab
 * index is read at bind time, so a change applies only to rows bound after setTabIndex.
 */
package rec.ui.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import me.mglife.android.R;

import rec.model.bean.home.HomeItem;
import rec.presenter.HomePresenter;
import rec.ui.base.adapter.BaseRecyclerAdapter;
import rec.ui.base.adapter.ConvertHolder;
import rec.ui.base.adapter.ItemViewHolder;
import rec.ui.widget.home.HomeItemBannerView;
import rec.ui.widget.home.HomeItemFavView;
import rec.ui.widget.home.HomeItemFocusProductView;
import rec.ui.widget.home.HomeItemPostView;
import rec.ui.widget.home.HomeItemTomorrowView;

public class HomeItemAdapter extends BaseRecyclerAdapter {
    /**
     * Package-visible. It is copied into the focus-product, post and fav views each time one of
     * them is bound.
     */
    int tabIndex;
    private HomePresenter presenter;

    @Override
    public void bindViewHolder(ConvertHolder holder, Object source, int position) {
        bindHomeItem(holder, (HomeItem) source, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public HomeItemAdapter(Context context, HomePresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public void bindHomeItem(ConvertHolder holder, HomeItem item, int position) {
        // The type is recomputed from the item at this position. The casts below rely on the
        // holder having been created for that same type number.
        switch (getItemType(position)) {
            case 1:
                ((HomeItemBannerView) holder.getConvertView()).setData(item.getBanners());
                break;
            case 2:
                ((HomeItemFocusProductView) holder.getConvertView()).setTabIndex(tabIndex);
                ((HomeItemFocusProductView) holder.getConvertView()).setData(item.getFocus_product());
                break;
            case 3:
                ((HomeItemPostView) holder.getConvertView()).setTabIndex(tabIndex);
                ((HomeItemPostView) holder.getConvertView()).bindPost(item.getPost(), presenter);
                break;
            case 4:
                ((HomeItemFavView) holder.getConvertView()).setTabIndex(tabIndex);
                ((HomeItemFavView) holder.getConvertView()).setData(item.getFav_list());
                break;
            case 5:
                ((HomeItemTomorrowView) holder.getConvertView()).setData(item.getTomorrow_preview());
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemType(int position) {
        int type;
        // Cell types must match exactly: "fav_list" gives 4, while any other unlisted string,
        // including a misspelling, falls through to 3 and is built and bound as a post. A null
        // cell type throws NullPointerException here, because Java's switch on a String cannot
        // take null.
        switch (((HomeItem) getItems().get(position)).getCell_type()) {
            case "banners":
                type = 1;
                break;
            case "focus_product":
                type = 2;
                break;
            case "fav_list":
                type = 4;
                break;
            case "tomorrow_preview":
                type = 5;
                break;
            default:
                // any other cell type is shown as a post
                type = 3;
                break;
        }
        return type;
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder;
        switch (viewType) {
            case 1:
                viewHolder = new ItemViewHolder(new HomeItemBannerView(context));
                break;
            case 2:
                viewHolder = new ItemViewHolder(new HomeItemFocusProductView(context));
                break;
            case 3:
                viewHolder = new ItemViewHolder(new HomeItemPostView(context));
                break;
            case 4:
                viewHolder = new ItemViewHolder(new HomeItemFavView(context));
                break;
            case 5:
                viewHolder = new ItemViewHolder(new HomeItemTomorrowView(context));
                break;
            default:
                // This branch is reached only for numbers outside 1 to 5, which getItemType never
                // returns, and it leaves the view to the base class.
                viewHolder = super.createItemViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemLayout(int position) {
        // Returns the same layout for every position, whatever the cell type.
        return R.layout.item_home_fav;
    }
}
