/*
 * Fills ProductActivity's four analytics string fields from string resources when ButterKnife
 * binds the activity. The binder holds no views, so unbind has nothing to release.
 */
package com.evsato.android.module.product.activity;

import android.content.res.Resources;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class ProductActivity$$ViewBinder<T extends ProductActivity> implements ButterKnife.ViewBinder<T>  {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The strings are looked up in the resources of the context that ButterKnife's finder
        // resolves from source.
        Resources res = finder.getContext(source).getResources();
        target.event_share = res.getString(R.string.td_product_detail_event_share);
        target.des_productId = res.getString(R.string.td_desc_product_id);
        target.des_productName = res.getString(R.string.td_desc_product_name);
        target.pageName = res.getString(R.string.td_page_product_detail);
    }

    @Override
    public void unbind(T target) {
    }
}
