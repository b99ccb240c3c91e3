/*
 * Wraps a FavoriteListRenameCallback so that anything taking a Runnable can trigger its
 * refreshHeader; each run calls it again.
 */
package com.evsato.android.module.favourite.detail;

final class FavoriteRunnable implements Runnable {
    private final FavoriteListRenameCallback callback;

    private FavoriteRunnable(FavoriteListRenameCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(FavoriteListRenameCallback callback) {
        return new FavoriteRunnable(callback);
    }

    @Override
    public void run() {
        this.callback.refreshHeader();
    }
}
