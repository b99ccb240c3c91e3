/*
 * Shows one favourite list as a row: its name, a private icon, an item count, and either a strip
 * of product covers or an empty-state text. The constructor inflates the layout and binds the
 * fields through the generated binder. setData then fills them from a FavoriteList, turning each
 * ItemPic into a Fav.ItemsInfoBean for FavItemProductView. Click listeners attach to the inner
 * rlItem layout, not to this frame.
 */
package com.evsato.android.module.homepage.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.bean.ItemPic;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import rec.model.bean.home.Fav;
import rec.ui.widget.fav.FavItemProductView;
import rec.util.CollectionUtil;

public class FavProductItemView extends FrameLayout {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_none)
    TextView tvNone;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.fav_list)
    FavItemProductView favItemProductView;
    @Bind(R.id.rl_item)
    RelativeLayout rlItem;

    public FavProductItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View mRootView = inflate(getContext(), R.layout.list_item_product_collection_view, this);
        ButterKnife.bind(this, mRootView);
    }

    public void setData(FavoriteList list) {
        // The same emptiness test drives both views, so exactly one of them is visible: the empty
        // text or the cover strip.
        tvNone.setVisibility(CollectionUtil.isEmpty(list.getItems_info()) ? VISIBLE : GONE);
        favItemProductView.setVisibility(CollectionUtil.isEmpty(list.getItems_info()) ? GONE : VISIBLE);
        // The drawable is cleared first so that a row rebound from a private list to a public one
        // loses the private icon.
        tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (!list.is_public()) {
            tvName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_switch_private, 0, 0, 0);
        }
        tvName.setText(list.getName());
        // For example, a count of 3 becomes "3个单品".
        tvCount.setText(list.getItemsCount() + "个单品");
        List<ItemPic> items_info = list.getItems_info();
        List<Fav.ItemsInfoBean> itemsInfoBeen = new ArrayList<>();
        // Only the cover URL and the id are copied into each bean; other ItemPic data is not
        // passed on.
        for (ItemPic itemInfo : items_info) {
            Fav.ItemsInfoBean item = new Fav.ItemsInfoBean();
            item.setCover_image_url(itemInfo.getCover_image_url());
            item.setId(itemInfo.getId());
            itemsInfoBeen.add(item);
        }
        favItemProductView.setContent(itemsInfoBeen);

    }

    /**
     * The listener goes to rlItem, so taps only register inside that inner layout and the frame
     * itself never gets the listener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        rlItem.setOnClickListener(l);
    }
}
