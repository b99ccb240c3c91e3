/*
 * View-based counterpart of PtrListCallback. It casts DualModeHandler results to T and either
 * replaces the adapter's list (onPrimary) or appends a page (onSecondary through dispatch). On
 * success and failure alike, it then clears the matching PageState flag and ends the refresh
 * animation.
 */
package com.evsato.android.module.list.view;

import com.evsato.android.module.list.DualModeHandler;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;

public class PtrAdapterCallback<T extends ListData> extends DualModeHandler {
    protected PtrRecyclerView ptrView;
    protected BaseListAdapter adapter;
    protected PageState pager;


    @SuppressWarnings("unchecked")
    @Override
    protected void onPrimary(Object data) {
        onPrimary((T) data);
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void onSecondary(Object o) {
        dispatch((T) o);
    }

    public PtrAdapterCallback(int mode, PtrRecyclerView fragment, BaseListAdapter adapter, PageState pager) {
        super(mode);
        this.ptrView = fragment;
        this.adapter = adapter;
        this.pager = pager;
    }

    public PageState getPtrPager() {
        return pager;
    }

    //子类可override
    protected void onPrimary(T data) {
        // A null list means no update and no page advance, but the flags and the animation still
        // end below.
        if (data.getList() != null) {
            adapter.setDataList(data.getList());
            adapter.notifyDataSetChanged();
            pager.nextPage();
            // After a replace, onDataChanged runs when the adapter reports no items, and
            // onLoadMoreStart runs otherwise. Both are empty hooks in PtrRecyclerView.
            if (adapter.getItemCount() == 0) {
                ptrView.onDataChanged();
            } else {
                ptrView.onLoadMoreStart();
            }
        }
        pager.clearRefreshing();
        ptrView.getPtrFrameLayout().refreshComplete();
    }


    //子类可override
    protected void dispatch(T data) {
        // A null or empty page sets hasMoreData false without advancing the pager.
        if (data.getList() != null && data.getList().size() > 0) {
            // Insertion starts after the headers and the existing items. With 2 headers and 15
            // items, a 10-item page fills positions 17 through 26.
            int oldCount = adapter.getHeaderCount() + adapter.getDataList().size();
            adapter.addData(data.getList());
            pager.nextPage();
            adapter.notifyItemRangeInserted(oldCount, data.getList().size());
        } else {
            //无更多内容
            pager.setHasMoreData(false);
        }
        pager.clearLoadingMore();
        ptrView.getPtrFrameLayout().refreshComplete();
    }

    //只处理刷新失败
    @Override
    protected void onPrimaryEvent(int errorCode, String msg) {
        pager.clearRefreshing();
        ptrView.getPtrFrameLayout().refreshComplete();
        if (adapter.getCount() == 0) {
            ptrView.onRefreshStart();
        }
    }

    @Override
    protected void onSecondaryEvent(int errorCode, String msg) {
        pager.clearLoadingMore();
        ptrView.getPtrFrameLayout().refreshComplete();
    }
}
