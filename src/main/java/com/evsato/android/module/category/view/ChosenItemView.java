/*
 * Renders one product card with a cover, name, formatted price, favourite count and a time view
 * whose visibility the caller chooses. The three-argument bindItem runs the two-argument one, then
 * shows or hides a remove button. That button's image reflects the item's selected flag. Selection
 * state is not passed on to child views, so a selected card does not draw its children as
 * selected.
 */
package com.evsato.android.module.category.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsato.android.module.function.network.bean.category.Item;
import com.evsato.android.module.function.view.ProductItemFavouriteCounterView;
import com.evsato.android.module.function.view.TimeSchedulesView;

import me.mglife.android.R;

import rec.util.ImageLoader;

public class ChosenItemView extends FrameLayout {
    private ImageView cover;
    private TextView caption;
    private TextView price;
    private TimeSchedulesView timeView;
    private ProductItemFavouriteCounterView favourite;
    private View infoWrapper;
    private ImageView removeButton;
    public ChosenItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.list_chosen_item_view, this);

        cover = (ImageView) findViewById(R.id.cover);
        caption = (TextView) findViewById(R.id.caption);
        price = (TextView) findViewById(R.id.price);
        timeView = (TimeSchedulesView) findViewById(R.id.timeview);
        favourite = (ProductItemFavouriteCounterView) findViewById(R.id.favourite);

        infoWrapper = findViewById(R.id.ll_item_info_wrapper);

        removeButton = (ImageView)findViewById(R.id.action_remove);
    }

    public void bindItem(Item item, int remainVisibility) {
        this.caption.setText(item.getName());

        // The price goes through the yuan_format resource, so the unit and the layout of the text
        // come from resources rather than code.
        String priceStr = getContext().getString(R.string.yuan_format, item.getPrice());
        this.price.setText(priceStr);
        this.favourite.setCount(item.getFavorites_count());
        this.timeView.setVisibility(remainVisibility);
        // Clears any earlier listener on the time view, so a reused card keeps no click action
        // from a previous bind.
        this.timeView.setOnClickListener(null);
        ImageLoader.display(cover, item.getCover_image_url());
    }


    public void bindItem(Item item, int remainVisibility,int removeVisibility) {
        bindItem(item,remainVisibility);

        // The image below is set even when the button is hidden, so it already matches the item if
        // the button is made visible later.
        removeButton.setVisibility(removeVisibility);

        if(item.isSelected()){
            removeButton.setImageResource(R.drawable.btn_selected);
        }else {
            removeButton.setImageResource(R.drawable.btn_notselected);
        }
    }

    // 不把选中状态传递给子视图
    @Override
    public void dispatchSetSelected(boolean selected) {
    }
}
