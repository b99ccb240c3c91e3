/*
 * Fills ProductFooterView's four analytics strings from string resources when ButterKnife.bind
 * runs on it. unbind leaves the fields as they are.
 */
package com.evsato.android.module.product.view;

import me.mglife.android.R;

public class ProductFooterView$$ViewBinder<T extends ProductFooterView> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        android.content.res.Resources res = finder.getContext(source).getResources();


        target.event_add_to_list = res.getString(R.string.td_product_detail_event_add_to_list);
        target.event_buy = res.getString(R.string.td_product_detail_event_buy);
        target.des_productId = res.getString(R.string.td_desc_product_id);
        target.des_productName = res.getString(R.string.td_desc_product_name);

    }

    @Override
    public void unbind(T target) {
    }
}
