/*
 * A FrameLayout that wraps a RecyclerView in a PtrFrameLayout and turns pull gestures and
 * scrolling into refresh and load-more calls on one PtrRecyclerListener. BaseLayoutView's init
 * inflates the layout, runs initViews to find both views and set the layout manager, then runs
 * initListeners to install the pull handler and the scroll listener. A pull may start only while
 * isAtTop holds. Scrolling down to within preLoadItemCount rows of the end asks for more.
 */
package com.evsato.android.module.list.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.evsato.android.module.R;
import com.evsato.android.module.list.HeaderFooterAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class PtrRecyclerView extends BaseLayoutView {
    private PtrFrameLayout ptrLayout;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private HeaderFooterAdapter adapter;
    private PtrRecyclerListener ptrListener;
    private int preLoadItemCount;

    public PtrRecyclerView(Context context) {
        super(context);
        // Assigned after super returns, that is after the listeners are installed. The scroll
        // listener reads the field on every event, so it sees this value.
        preLoadItemCount = 10;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ptr_recycler;
    }

    @Override
    protected void initViews() {
        ptrLayout = (PtrFrameLayout) findView(R.id.fragment_layout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        layoutManager = createLayoutManager(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // Attaches an adapter already stored through setAdapter.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Overrides may return another manager, but the scroll check and isAtTop accept only Linear,
     * Grid or StaggeredGrid layout managers and throw for any other.
     */
    protected RecyclerView.LayoutManager createLayoutManager(RecyclerView parent) {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initAdapter() {
    }

    public void autoRefresh() {
        // Posts to the PtrFrameLayout with a 150 ms delay and then starts its automatic refresh.
        // The handler from initListeners passes onRefreshBegin on to ptrListener.
        getPtrFrameLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPtrFrameLayout().autoRefresh(true);
            }
        }, 150);
    }

    public void refresh() {
        autoRefresh();
    }

    @Override
    protected void initListeners() {
        ptrLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrRecyclerView.this.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a listener, nothing is requested, and no code here calls
                // refreshComplete.
                if (ptrListener != null) {
                    ptrListener.onRefresh(PtrRecyclerView.this);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastIndex;
                if (layoutManager instanceof LinearLayoutManager) {
                    lastIndex = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    lastIndex = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastPositions = new int[manager.getSpanCount()];
                    manager.findLastVisibleItemPositions(lastPositions);
                    // For staggered grids, only the last visible position of the first span is
                    // used.
                    lastIndex = lastPositions[0];
                } else {
                    throw new RuntimeException("mLayoutManager must be instance of LinearLayoutManager,GridLayoutManager or StaggeredGridLayoutManager");
                }
                int itemCount = recyclerView.getAdapter().getItemCount();
                // Example: with 30 items, last visible index 22 and preload 10, 30 minus 22 is 8,
                // which is below 10, so a downward scroll (dy > 0) calls onLoadMore. This repeats
                // on every such event; the listener's PageState flags drop the repeats while a
                // load runs.
                if (itemCount - lastIndex < preLoadItemCount && dy > 0 && ptrListener != null) {
                    ptrListener.onLoadMore(PtrRecyclerView.this);
                }
            }
        });
    }

    protected boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return isAtTop();
    }

    //是否在列表顶部
    public boolean isAtTop() {
        int firstComplete;
        boolean result = true;
        // A RecyclerView with no children counts as at the top.
        if (recyclerView.getChildCount() != 0) {
            if (layoutManager instanceof LinearLayoutManager) {
                firstComplete = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                firstComplete = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] firstArr = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstArr);
                firstComplete = firstArr[0];
            } else {
                throw new RuntimeException("mLayoutManager must be instance of LinearLayoutManager,GridLayoutManager or StaggeredGridLayoutManager");
            }

            // The list is at the top only when position 0 is visible and its decorated top edge is
            // exactly 0, so a partly scrolled first row blocks the pull.
            if (firstComplete == 0) {
                View firstVisibleChild = layoutManager.findViewByPosition(firstComplete);
                result = layoutManager.getDecoratedTop(firstVisibleChild) == 0;
            } else {
                result = false;
            }
        }
        return result;
    }

    public PtrFrameLayout getPtrFrameLayout() {
        return ptrLayout;
    }

    public void setAdapter(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
        // Before initViews has found the RecyclerView, the adapter is only stored; initViews
        // attaches it later.
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public HeaderFooterAdapter getAdapter() {
        return adapter;
    }

    public PtrRecyclerListener getPtrRecyclerListener() {
        return ptrListener;
    }

    public void setPtrRecyclerListener(PtrRecyclerListener listener) {
        // Only one listener is kept. A new one replaces the old, and null stops all refresh and
        // load-more requests.
        ptrListener = listener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getPreLoadItemCount() {
        return preLoadItemCount;
    }

    public void setPreLoadItemCount(int preLoadItemCount) {
        this.preLoadItemCount = preLoadItemCount;
    }


    /**
     * These three are empty hooks that PtrAdapterCallback calls after refresh results and
     * failures; subclasses override them.
     */
    public void onDataChanged() {
    }

    public void onRefreshStart() {
    }

    public void onLoadMoreStart() {
    }

    /**
     * Receives pull-to-refresh events through onRefresh and near-end scroll events through
     * onLoadMore, which can arrive many times in a row.
     */
    public interface PtrRecyclerListener {
        void onRefresh(PtrRecyclerView fragment);

        void onLoadMore(PtrRecyclerView fragment);
    }

}
