package com.evsato.android.module.favourite.detail;

/**
 * Runnable that asks the rename callback to refresh the list header when it runs.
 */
final class FavoriteRunnable implements Runnable {
    private final FavoriteListDetailFragment.FavoriteListRenameCallback callback;

    private FavoriteRunnable(FavoriteListDetailFragment.FavoriteListRenameCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(FavoriteListDetailFragment.FavoriteListRenameCallback callback) {
        return new FavoriteRunnable(callback);
    }

    @Override
    public void run() {
        this.callback.refreshHeader();
    }
}
