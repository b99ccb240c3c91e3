/*
 * Click listener that captures one callback and one Items when created, so each option button gets
 * its own instance. A click passes that item and the clicked view to onCommentClick.
 */
package com.evsato.android.module.favourite.detail;

import android.view.View;

import com.evsato.android.module.function.network.bean.category.Items;

final class FavItemOptionClickListener implements View.OnClickListener {
    private final FavoriteListDetailFragment.FavoriteDetailCallback callback;
    private final Items items;

    /**
     * Private, so instances come only from create.
     */
    private FavItemOptionClickListener(FavoriteListDetailFragment.FavoriteDetailCallback favoriteDetailCallback, Items items) {
        this.callback = favoriteDetailCallback;
        this.items = items;
    }

    public static View.OnClickListener create(FavoriteListDetailFragment.FavoriteDetailCallback favoriteDetailCallback, Items items) {
        return new FavItemOptionClickListener(favoriteDetailCallback, items);
    }

    @Override
    public void onClick(View view) {
        this.callback.onCommentClick(this.items, view);
    }
}
