/*
 * Pull-to-refresh list fragment whose first load runs under a loading indicator and whose
 * data-changed reloads skip the default auto refresh. initViews sets the first-refresh flag and
 * resets the pager. autoRefresh then loads directly, and the DialogPager callback clears the flags
 * through onLoadFinished on both success and error. The pull gesture is disabled while the
 * first-refresh flag is set. Subclasses supply showLoading and hideLoading.
 */
package com.evsato.android.module.function.ptrlist.base;

import android.util.Log;
import android.view.View;

import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.PtrListCallback;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 对话框样式加载下拉列表
 * <p/>
 * 状态位：16 表示第一次刷新，256 表示数据已改变
 */
public abstract class BaseDialogListFragment<T> extends BaseListFragment<T> {

    @Override
    protected void initViews() {
        super.initViews();
        startFirstRefresh(); // 开始第一次刷新
    }

    /**
     * Flag 16 takes priority over 256: if both are set, the indicator is shown and the load goes
     * straight to loadRefresh.
     */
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
        // The flag is set before the pager is reset and autoRefresh runs, so autoRefresh takes the
        // quiet branch unless the first load is still pending.
        setState(256);
        Log.d("BaseDialogListFragment", "manuallyRefreshQuietly: 是否为空：：：" + (getPtrPager() == null));
        if (getPtrPager() != null) {
            getPtrPager().reset();
        }
        autoRefresh();
    }

    @Override
    protected boolean canRefresh(PtrFrameLayout frame, View content, View boundary) {
        return hasState(16) ? false : super.canRefresh(frame, content, boundary);
    }

    /**
     * Runs on every primary result, success or error; hideLoading is called only after the first
     * load, so flag 256 on its own never touches the indicator.
     */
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
        return new DialogPager<>(type, target, adapter, ptrPager);
    }

    protected abstract void showLoading();

    protected abstract void hideLoading();

    protected class DialogPager<TYPE extends ListData> extends PtrListCallback<TYPE> {

        public DialogPager(int requestFrom, PtrRecyclerFragment target, BaseListAdapter adapter, PageState ptrPager) {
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
