/*
 * Stateless shared Action1 that casts each value to ResponseResult and hands it to the static
 * FavoriteDetailCallback.onFavoriteResult; a value of another type throws ClassCastException.
 */
package com.evsato.android.module.favourite.detail;

import rec.model.ResponseResult;

import rx.functions.Action1;

final class FavResponseAction implements Action1 {
    private static final FavResponseAction instance = new FavResponseAction();

    private FavResponseAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        FavoriteListDetailFragment.FavoriteDetailCallback.onFavoriteResult((ResponseResult) obj);
    }
}
