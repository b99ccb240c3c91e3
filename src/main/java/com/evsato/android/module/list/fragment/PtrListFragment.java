/*
 * Combines the pull-to-refresh RecyclerView fragment with a default adapter, so a subclass
 * supplies only view holders, binding and two loaders. initViews builds one PageState shared by
 * the load listener and both callbacks, and initExtra then attaches the listener and the adapter.
 * A pull reaches loadRefresh with the mode 0 callback, and scrolling near the end reaches loadMore
 * with the mode 1 callback. Each loader must hand its result or error to the given callback, so
 * the adapter is updated and the PageState busy flag is released.
 */
package com.evsato.android.module.list.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;

//同时兼具BaseListAdapter和Fragment
public abstract class PtrListFragment<AdapterDataT> extends PtrRecyclerFragment {
    PtrPagerLoadListener loadListener;//下拉刷新加载回调
    PageState pager;
    PtrListCallback<ListData<AdapterDataT>> refreshCallback;
    PtrListCallback<ListData<AdapterDataT>> loadMoreCallback;
    public BaseListAdapter<AdapterDataT> listAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        // The pager is created first because the listener and both callbacks take it. All of them
        // must share this one instance, so that flags set by the listener are cleared by the
        // callbacks.
        pager = createPager();
        loadListener = createLoadListener(pager);
        listAdapter = getListAdapter();
        refreshCallback = createCallback(0, this, listAdapter, pager);
        loadMoreCallback = createCallback(1, this, listAdapter, pager);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Uses loadListener and listAdapter from initViews; if these are still null, null is
        // passed on.
        setPtrRecyclerListener(loadListener);
        setAdapter(listAdapter);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    //无更多数据时回调
    protected void onNoMoreData(PtrRecyclerFragment fragment) {
    }

    protected final BaseListAdapter<AdapterDataT> getListAdapter() {
        // Reuses an adapter that is already built, so createListAdapter runs only while
        // listAdapter is null. Because this method is final, subclasses customise the adapter by
        // overriding createListAdapter.
        return listAdapter == null ? createListAdapter() : listAdapter;
    }


    protected PageState createPager() {
        return new PageState();
    }

    //创建默认listAdapter,子类可override
    protected BaseListAdapter<AdapterDataT> createListAdapter() {
        return new DefaultListAdapter(getActivity());
    }

    protected PtrPagerLoadListener createLoadListener(PageState pager) {
        return new FragmentPagerListener(pager);
    }

    //子类可override
    protected PtrListCallback<ListData<AdapterDataT>> createCallback(int mode, PtrRecyclerFragment fragment, BaseListAdapter<AdapterDataT> adapter, PageState pager) {
        // mode arrives as 0 for the refresh callback and 1 for the load-more callback, as passed
        // from initViews.
        return new ListCallback(mode, fragment, adapter, pager);
    }

    /**
     * 刷新事件的回调
     */
    protected PtrListCallback<ListData<AdapterDataT>> getRefreshCallback() {

        return refreshCallback;
    }

    /**
     * 加载更多事件的回调
     */
    protected PtrListCallback<ListData<AdapterDataT>> getLoadMoreCallback() {

        return loadMoreCallback;
    }

    protected PageState getPtrPager() {
        return pager;
    }

    public int getItemViewType(int adapterPosition) {
        return 0;
    }

    ;


    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, BaseListAdapter<AdapterDataT> adapter);

    /**
     * 加载数据
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder absViewHolder, int adapterPosition, BaseListAdapter<AdapterDataT> adapter);

    public abstract void loadRefresh(PtrRecyclerFragment fragment, PageState ptrPager, final PtrListCallback<ListData<AdapterDataT>> callback);

    public abstract void loadMore(PtrRecyclerFragment fragment, PageState ptrPager, final PtrListCallback<ListData<AdapterDataT>> callback);


    /**
     * 默认adapter
     */
    public class DefaultListAdapter extends BaseListAdapter<AdapterDataT> {
        public DefaultListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup group, int viewType) {

            // The default adapter forwards holder creation, binding and view types to the
            // fragment's methods and passes itself along, so those methods can read its data list.
            return PtrListFragment.this.onCreateViewHolder(group, viewType, this);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder t, int adapterPosition) {
            PtrListFragment.this.onBindViewHolder(t, adapterPosition, this);
        }

        @Override
        public int getRealItemViewType(int adapterPosition) {
            return PtrListFragment.this.getItemViewType(adapterPosition);
        }

        public void clearData() {
            getDataList().clear();
            notifyDataSetChanged();
        }
    }


    class ListCallback extends PtrListCallback<ListData<AdapterDataT>> {
        public ListCallback(int mode, PtrRecyclerFragment fragment, BaseListAdapter adapter, PageState pager) {
            super(mode, fragment, adapter, pager);
        }
    }

    class FragmentPagerListener extends PtrPagerLoadListener {
        /**
         * Set on the first onNoMore call, so onNoMoreData runs at most once per listener instance,
         * even across later refreshes.
         */
        boolean firstLoad = false;


        public FragmentPagerListener(PageState pager) {
            super(pager);
        }

        @Override
        public void requestRefresh(PtrRecyclerFragment fragment) {
            // Resets the pager (onRefresh in the base listener has done so too) and scrolls to the
            // top before handing the refresh callback to loadRefresh.
            getPager().reset();
            getRecyclerView().smoothScrollToPosition(0);
            loadRefresh(fragment, getPager(), getRefreshCallback());
        }

        @Override
        public void requestLoadMore(PtrRecyclerFragment fragment) {
            loadMore(fragment, getPager(), getLoadMoreCallback());
        }

        @Override
        public void onNoMore(PtrRecyclerFragment fragment) {
            //只通知一次
            if (!firstLoad) {
                firstLoad = true;
                onNoMoreData(fragment);
            }
        }
    }
}
