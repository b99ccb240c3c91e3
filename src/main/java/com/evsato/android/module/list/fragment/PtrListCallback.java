/*
 * Applies loaded pages to a fragment's adapter and its shared PageState. Results arrive untyped
 * from DualModeHandler and are cast to T; onPrimary replaces the list, while onSecondary appends
 * through dispatch. Success and failure alike clear the matching PageState busy flag and end the
 * pull animation, which PtrPagerLoadListener needs before it will accept the next request.
 */
package com.evsato.android.module.list.fragment;

import android.util.Log;

import com.evsato.android.module.list.DualModeHandler;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;

public class PtrListCallback<T extends ListData> extends DualModeHandler {
    protected PtrRecyclerFragment fragment;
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

    public PtrListCallback(int mode, PtrRecyclerFragment fragment, BaseListAdapter adapter, PageState pager) {
        super(mode);
        this.fragment = fragment;
        this.adapter = adapter;
        this.pager = pager;
    }

    public PageState getPtrPager() {
        return pager;
    }

    //子类可override
    protected void onPrimary(T data) {
        // A null list skips the data update and the page advance, but the refreshing flag is still
        // cleared and the animation still finishes below.
        if (data.getList() != null) {
            Log.d("PtrListCallback", "onSuccessRefreshing: 数量" + data.getList().size());
            adapter.setDataList(data.getList());
            adapter.notifyDataSetChanged();
            pager.nextPage();
            if (adapter.getItemCount() == 0) {
                fragment.onRefreshStart();
            } else {
                fragment.onLoadComplete();
            }
        }
        pager.clearRefreshing();
        fragment.getPtrFrameLayout().refreshComplete();
    }


    //子类可override
    protected void dispatch(T data) {
        // A null or empty page does not advance the pager. It sets hasMoreData false, after which
        // PtrPagerLoadListener calls onNoMore instead of requesting more.
        if (data.getList() != null && data.getList().size() > 0) {
            // Positions include header rows. With 1 header and 20 items, oldCount is 21; appending
            // 10 gives newCount 31, so 10 rows are inserted at position 21.
            int oldCount = adapter.getHeaderCount() + adapter.getCount();
            adapter.addData(data.getList());
            pager.nextPage();
            int newCount = adapter.getHeaderCount() + adapter.getCount();
            adapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
        } else {
            //无更多内容
            pager.setHasMoreData(false);
        }
        pager.clearLoadingMore();
        fragment.getPtrFrameLayout().refreshComplete();
    }

    //只处理刷新失败
    @Override
    protected void onPrimaryEvent(int errorCode, String msg) {
        pager.clearRefreshing();
        fragment.getPtrFrameLayout().refreshComplete();
        // A failed refresh keeps any earlier items; the fragment's onRefreshComplete runs only
        // when the adapter holds none.
        if (adapter.getCount() == 0) {
            fragment.onRefreshComplete();
        }
    }

    @Override
    protected void onSecondaryEvent(int errorCode, String msg) {
        pager.clearLoadingMore();
        fragment.getPtrFrameLayout().refreshComplete();
    }
}
