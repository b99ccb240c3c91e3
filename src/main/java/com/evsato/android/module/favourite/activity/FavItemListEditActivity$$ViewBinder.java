/*
 * Fills the activity's pageName from the td_page_list_detail string resource when ButterKnife
 * binds it; unbind has nothing to clear because no view references are stored.
 */
package com.evsato.android.module.favourite.activity;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class FavItemListEditActivity$$ViewBinder<T extends FavItemListEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.pageName = res.getString(R.string.td_page_list_detail);
    }

    @Override
    public void unbind(T target) {

    }

}
