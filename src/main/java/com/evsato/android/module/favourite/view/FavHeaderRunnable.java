/*
 * Runnable bound to one header view; each run calls its enableContentEdit, which setIsEdit defers
 * by posting this to the content field.
 */
package com.evsato.android.module.favourite.view;

final class FavHeaderRunnable implements Runnable {
    private final FavDetailHeaderView headerView;

    private FavHeaderRunnable(FavDetailHeaderView favDetailHeaderView) {
        this.headerView = favDetailHeaderView;
    }

    public static Runnable create(FavDetailHeaderView favDetailHeaderView) {
        return new FavHeaderRunnable(favDetailHeaderView);
    }

    @Override
    public void run() {
        this.headerView.enableContentEdit();
    }
}
