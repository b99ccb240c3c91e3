/*
 * Applies the same gating as PtrPagerLoadListener, but for PtrRecyclerView. A refresh is ignored
 * while one is running, and load-more is ignored during any load. Flags set here stay set until a
 * PtrAdapterCallback clears them.
 */
package com.evsato.android.module.list.view;

import com.evsato.android.module.list.PageState;

public abstract class PtrRecyclerLoadListener implements PtrRecyclerView.PtrRecyclerListener {
    PageState pager;//分页信息

    public PtrRecyclerLoadListener(PageState pager) {
        this.pager = pager;
    }

    protected PageState getPager() {
        return pager;
    }

    @Override
    public void onRefresh(PtrRecyclerView fragment) {
        if (pager.isRefreshing()) {
            return;
        }
        pager.setRefreshing();
        pager.reset();
        requestRefresh(fragment);
    }

    @Override
    public void onLoadMore(PtrRecyclerView fragment) {
        if (pager.isRefreshing() || pager.isLoadingMore()) {
            return;
        }
        // The flag is set before the hasMoreData check. With nothing left, onNoMore runs and the
        // flag is cleared right away, because no request will clear it.
        pager.setLoadingMore();
        if (pager.hasMoreData()) {
            requestLoadMore(fragment);
        } else {
            onNoMore(fragment);
            pager.clearLoadingMore();
        }
    }

    public abstract void requestRefresh(PtrRecyclerView fragment);

    public abstract void requestLoadMore(PtrRecyclerView fragment);

    public abstract void onNoMore(PtrRecyclerView fragment);
}
