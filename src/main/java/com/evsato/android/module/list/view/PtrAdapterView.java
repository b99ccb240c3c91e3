/*
 * Turns PtrRecyclerView into a self-contained paged list. A subclass supplies view holders,
 * binding and two loaders, while this class builds the PageState, load listener, adapter and both
 * callbacks during BaseLayoutView's init sequence. initViews creates them after the superclass has
 * found the RecyclerView, and initAdapter then attaches the listener and the adapter. Pulls reach
 * loadRefresh with the mode 0 callback, and scrolling near the end reaches loadMore with the mode
 * 1 callback. Each loader must report to its callback so the shared PageState flags are released.
 */
package com.evsato.android.module.list.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;

//同时兼具BaseListAdapter和View
public abstract class PtrAdapterView<AdapterDataT> extends PtrRecyclerView {
    PtrRecyclerLoadListener loadListener;//下拉刷新加载回调
    PageState pager;
    PtrAdapterCallback<ListData<AdapterDataT>> refreshCallback;
    PtrAdapterCallback<ListData<AdapterDataT>> loadMoreCallback;
    BaseListAdapter<AdapterDataT> adapter;


    public PtrAdapterView(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This runs from the superclass constructor. Overrides of createPager, createLoadListener,
        // createAdapter and createCallback therefore must not rely on subclass fields, which are
        // not yet initialized. The fields here have no initializers, so they keep these values,
        // and one PageState is shared by the listener and both callbacks.
        pager = createPager();
        loadListener = createLoadListener(pager);
        adapter = getListAdapter();
        refreshCallback = createCallback(0, this, adapter, pager);
        loadMoreCallback = createCallback(1, this, adapter, pager);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        setPtrRecyclerListener(loadListener);
        // super.initViews has already found the RecyclerView, so setAdapter attaches the adapter
        // immediately.
        setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    //无更多数据时回调
    protected void onNoMoreData(PtrRecyclerView fragment) {
    }

    protected final BaseListAdapter<AdapterDataT> getListAdapter() {
        // Reuses an existing adapter. Because this method is final, the adapter is customised by
        // overriding createAdapter.
        return adapter == null ? createAdapter() : adapter;
    }


    protected PageState createPager() {
        return new PageState();
    }

    //创建默认listAdapter,子类可override
    protected BaseListAdapter<AdapterDataT> createAdapter() {
        return new DefaultRecyclerAdapter(getContext());
    }

    protected PtrRecyclerLoadListener createLoadListener(PageState pager) {
        return new FragmentPagerListener(pager);
    }

    //子类可override
    protected PtrAdapterCallback<ListData<AdapterDataT>> createCallback(int mode, PtrRecyclerView fragment, BaseListAdapter<AdapterDataT> adapter, PageState pager) {
        // mode arrives as 0 for the refresh callback and 1 for the load-more callback, as passed
        // from initViews.
        return new AdapterCallback(mode, fragment, adapter, pager);
    }

    /**
     * 刷新事件的回调
     */
    protected PtrAdapterCallback<ListData<AdapterDataT>> getRefreshCallback() {

        return refreshCallback;
    }

    /**
     * 加载更多事件的回调
     */
    protected PtrAdapterCallback<ListData<AdapterDataT>> getLoadMoreCallback() {

        return loadMoreCallback;
    }

    protected PageState getPtrPager() {
        return pager;
    }

    public int getItemViewType(int adapterPosition) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, BaseListAdapter<AdapterDataT> adapter);

    /**
     * 加载数据
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder absViewHolder, int adapterPosition, BaseListAdapter<AdapterDataT> adapter);

    public abstract void loadRefresh(PtrRecyclerView fragment, PageState ptrPager, final PtrAdapterCallback<ListData<AdapterDataT>> callback);

    public abstract void loadMore(PtrRecyclerView fragment, PageState ptrPager, final PtrAdapterCallback<ListData<AdapterDataT>> callback);


    /**
     * 默认adapter
     */
    public class DefaultRecyclerAdapter extends BaseListAdapter<AdapterDataT> {
        public DefaultRecyclerAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup group, int viewType) {

            // The default adapter forwards creation, binding and view types to this view's methods
            // and passes itself, so they can read its data list.
            return PtrAdapterView.this.onCreateViewHolder(group, viewType, this);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder t, int adapterPosition) {
            PtrAdapterView.this.onBindViewHolder(t, adapterPosition, this);
        }

        @Override
        public int getRealItemViewType(int adapterPosition) {
            return PtrAdapterView.this.getItemViewType(adapterPosition);
        }
    }


    class AdapterCallback extends PtrAdapterCallback<ListData<AdapterDataT>> {
        public AdapterCallback(int mode, PtrRecyclerView fragment, BaseListAdapter adapter, PageState pager) {
            super(mode, fragment, adapter, pager);
        }
    }

    class FragmentPagerListener extends PtrRecyclerLoadListener {
        /**
         * Set on the first onNoMore call, so onNoMoreData runs at most once for this listener,
         * even after later refreshes.
         */
        boolean firstLoad = false;


        public FragmentPagerListener(PageState pager) {
            super(pager);
        }

        @Override
        public void requestRefresh(PtrRecyclerView fragment) {
            // Resets the pager (onRefresh in the base listener has done so too) and scrolls to the
            // top before handing the refresh callback to loadRefresh.
            getPager().reset();
            getRecyclerView().smoothScrollToPosition(0);
            loadRefresh(fragment, getPager(), getRefreshCallback());
        }

        @Override
        public void requestLoadMore(PtrRecyclerView fragment) {
            loadMore(fragment, getPager(), getLoadMoreCallback());
        }

        @Override
        public void onNoMore(PtrRecyclerView fragment) {
            //只通知一次
            if (!firstLoad) {
                firstLoad = true;
                onNoMoreData(fragment);
            }
        }
    }
}
