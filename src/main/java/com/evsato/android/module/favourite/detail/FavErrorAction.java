/*
 * Adapts a FavoriteDetailCallback to an RxJava Action1 error handler: call casts its argument to
 * Throwable and passes it to onError, so an argument of any other type throws ClassCastException.
 */
package com.evsato.android.module.favourite.detail;

import rx.functions.Action1;

final class FavErrorAction implements Action1 {
    private final FavoriteListDetailFragment.FavoriteDetailCallback callback;

    private FavErrorAction(FavoriteListDetailFragment.FavoriteDetailCallback favoriteDetailCallback) {
        this.callback = favoriteDetailCallback;
    }

    public static Action1 create(FavoriteListDetailFragment.FavoriteDetailCallback favoriteDetailCallback) {
        return new FavErrorAction(favoriteDetailCallback);
    }

    @Override
    public void call(Object obj) {
        this.callback.onError((Throwable) obj);
    }
}
