/*
 * Fills ProductFragment's five analytics string fields from string resources when ButterKnife
 * binds the fragment. This covers the event names for viewing comments, commenting and sharing,
 * plus the two property keys. unbind is empty because the binder holds no views.
 */
package com.evsato.android.module.product.fragment;

import android.content.res.Resources;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class ProductFragment$$ViewBinder<T extends ProductFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// The context comes from the source object passed to bind, which is the fragment's
		// inflated view.
		Resources res = finder.getContext(source).getResources();
		target.event_look_comment = res.getString(R.string.td_product_detail_event_look_comment);
		target.event_comment = res.getString(R.string.td_product_detail_event_comment);
		target.event_share = res.getString(R.string.td_product_detail_event_share);
		target.des_productId = res.getString(R.string.td_desc_product_id);
		target.des_productName = res.getString(R.string.td_desc_product_name);
	}
	@Override
	public void unbind(T target) {
	}
}
