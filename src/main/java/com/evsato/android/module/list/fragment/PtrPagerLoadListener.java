/*
 * Gates pull and scroll events on the shared PageState flags. Only one refresh runs at a time, and
 * no load-more starts during any load. The flags set here stay set until the result callbacks
 * clear them.
 */
package com.evsato.android.module.list.fragment;

import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;

public abstract class PtrPagerLoadListener implements PtrRecyclerFragment.PtrRecyclerListener {
    PageState pager;//分页信息

    public PtrPagerLoadListener(PageState pager) {
        this.pager = pager;
    }

    protected PageState getPager() {
        return pager;
    }

    @Override
    public void onRefresh(PtrRecyclerFragment fragment) {
        if (pager.isRefreshing()) {
            return;
        }
        pager.setRefreshing();
        pager.reset();
        requestRefresh(fragment);
    }

    @Override
    public void onLoadMore(PtrRecyclerFragment fragment) {
        if (pager.isRefreshing() || pager.isLoadingMore()) {
            return;
        }
        // The loading flag is set before hasMoreData is checked. When nothing remains, onNoMore
        // runs and the flag is cleared at once, because no request will return to clear it.
        pager.setLoadingMore();
        if (pager.hasMoreData()) {
            requestLoadMore(fragment);
        } else {
            onNoMore(fragment);
            pager.clearLoadingMore();
        }
    }

    public abstract void requestRefresh(PtrRecyclerFragment fragment);

    public abstract void requestLoadMore(PtrRecyclerFragment fragment);

    public abstract void onNoMore(PtrRecyclerFragment fragment);
}
