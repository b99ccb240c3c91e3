/*
 * Fills the two analytics label fields of a CategoryView from string resources, using the context
 * the finder gets from the source.
 */
package com.evsato.android.module.category.view;

import android.content.res.Resources;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class CategoryView$$ViewBinder<T extends CategoryView> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        Resources res = finder.getContext(source).getResources();
        target.event_product_category = res.getString(R.string.td_category_event_product_category);
        target.category_name = res.getString(R.string.td_product_category_name);
    }

    /**
     * Nothing to clear here, since bind sets only strings.
     */
    @Override public void unbind(T target) {
    }
}
