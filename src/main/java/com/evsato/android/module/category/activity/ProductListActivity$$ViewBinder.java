/*
 * Fills the string fields of a ProductListActivity from the app's string resources, one getString
 * per field, when ButterKnife.bind runs on the activity. It reads only resources and no views, so
 * it works before any layout is set, and unbind has nothing to release.
 */
package com.evsato.android.module.category.activity;

import android.content.res.Resources;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class ProductListActivity$$ViewBinder<T extends ProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    target.pageName = res.getString(R.string.td_page_product_list);
    target.event_sort = res.getString(R.string.td_product_list_event_sort);
    target.event_product = res.getString(R.string.td_product_list_event_product);
    target.event_load_more = res.getString(R.string.td_product_list_event_load_more);
    target.label_default = res.getString(R.string.td_label_sort_default);
    target.label_hot = res.getString(R.string.td_label_sort_hot);
    target.label_price_asc = res.getString(R.string.td_label_sort_price_asc);
    target.label_price_dsc = res.getString(R.string.td_label_sort_price_dsc);
    target.desc_product_category_name = res.getString(R.string.td_product_category_name);
  }

  @Override
  public void unbind(T target) {
  }
}
