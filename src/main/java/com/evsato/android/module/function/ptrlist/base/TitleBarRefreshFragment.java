/*
 * Title-bar list fragment that uses two flags: 16 marks the first refresh and 256 a data change,
 * the same as in the dialog list fragment. initViews sets 16 and resets the pager. autoRefresh
 * loads directly while either flag is set. The TitleBarPager callback clears both flags on success
 * or error, and hides the indicator only after the first load. Pull to refresh is blocked while 16
 * is set.
 */
package com.evsato.android.module.function.ptrlist.base;

import android.view.View;

import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.PtrListCallback;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class TitleBarRefreshFragment<T> extends TitleBarListFragment<T> {

    @Override
    protected void initViews() {
        super.initViews();
        startFirstRefresh(); // 开始第一次刷新
    }

    @Override
    public void autoRefresh() {
        if (hasState(16)) { // 如果是第一次刷新就强行手动刷新
            showLoading();
            loadRefresh(this, getPtrPager(), getRefreshCallback());
        } else if (hasState(256)) { // 物品改变过，手动刷新
            loadRefresh(this, getPtrPager(), getRefreshCallback());
        } else { // 默认自动刷新页面
            super.autoRefresh();
        }
    }

    /**
     * 提供子类手动设置数据已经更改接口
     */
    public void refreshQuietly() {
        // The pager is reset without a null check, so it must exist before this method is called.
        setState(256);
        getPtrPager().reset();
        autoRefresh();
    }

    @Override
    protected boolean canRefresh(PtrFrameLayout frame, View content, View boundary) {
        // Returning false stops the user from starting a pull while the first load is still
        // running.
        return hasState(16) ? false : super.canRefresh(frame, content, boundary);
    }

    protected void onLoadFinished() {
        if (hasState(16)) {
            clearState(16);
            hideLoading();
        }
        clearState(256);
    }

    protected void startFirstRefresh() {
        setState(16);
        getPtrPager().reset();
    }

    @Override
    protected PtrListCallback<ListData<T>> createCallback(int type, PtrRecyclerFragment target, BaseListAdapter<T> adapter, PageState ptrPager) {
        return new TitleBarPager<>(type, target, adapter, ptrPager);
    }

    protected abstract void showLoading();

    protected abstract void hideLoading();

    protected class TitleBarPager<TYPE extends ListData> extends PtrListCallback<TYPE> {

        public TitleBarPager(int requestFrom, PtrRecyclerFragment target, BaseListAdapter adapter, PageState ptrPager) {
            super(requestFrom, target, adapter, ptrPager);
        }

        /**
         * Flags are cleared before the superclass handles the result, so anything the superclass
         * triggers already sees them cleared.
         */
        @Override
        protected void onPrimary(TYPE listData) {
            onLoadFinished();
            super.onPrimary(listData);
        }

        @Override
        protected void onPrimaryEvent(int errorType, String message) {
            onLoadFinished();
            super.onPrimaryEvent(errorType, message);
        }
    }
}
