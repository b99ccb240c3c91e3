/*
 * Hosts a RecyclerView inside a pull-to-refresh frame and turns user gestures into refresh and
 * load-more callbacks on one listener. After inflation, initViews finds both views, installs a
 * layout manager from an overridable factory and attaches any adapter given earlier. bindListeners
 * then wires the refresh handler, a touch watcher and a scroll watcher. Refresh is allowed only
 * when the list is at its top. Load-more fires when a downward scroll brings the last visible row
 * within preLoadItemCount rows of the end.
 */
package com.evsato.android.module.list;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.module.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrRecyclerFragment extends BaseLayoutFragment {
    private PtrFrameLayout ptrFrameLayout;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private PtrRecyclerListener ptrRecyclerListener;
    private HeaderFooterAdapter adapter;

    /**
     * Rows from the end at which load-more starts; with 100 rows and last visible position 85, 100
     * minus 85 is 15, which is below 20, so scrolling down triggers it.
     */
    private int preLoadItemCount = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ptr_recycler;
    }

    /**
     * init views
     */
    @Override
    protected void initViews() {
        ptrFrameLayout = findTypedViewById(R.id.fragment_layout);
        recyclerView = findTypedViewById(R.id.recyclerView);
        //init layout manager
        layoutManager = createLayoutManager(recyclerView);
        // Both scroll checks cast this manager, so an override of createLayoutManager must return
        // a linear, grid or staggered grid manager, or those checks throw.
        recyclerView.setLayoutManager(layoutManager);

        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    protected RecyclerView.LayoutManager createLayoutManager(RecyclerView myRecyclerView) {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void initExtra() {

    }

    public void autoRefresh() {
        // The refresh starts from a posted runnable 150 ms later, after the current UI work; it
        // needs the frame found by initViews.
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
    protected void bindListeners() {
        ptrFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Goes through canRefresh so that subclasses can change when a pull may start a
                // refresh.
                return canRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (ptrRecyclerListener != null) {
                    ptrRecyclerListener.onRefresh(PtrRecyclerFragment.this);
                }
            }
        });

        ((ViewGroup) recyclerView.getParent()).setOnTouchListener(new View.OnTouchListener() {

            float x1 = 0, y1 = 0, x2 = 0, y2 = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Sorts each gesture as vertical or not: a move counts as vertical when it has
                // gone more than 50 px vertically from the down point and further vertically than
                // horizontally. For example, down at (100,100) then a move to (110,170) is
                // vertical, but a move to (180,130) is not.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = 0;
                        y1 = 0;
                        x2 = event.getX();
                        y2 = event.getY();
                        verticalTouch = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (50 < Math.abs(event.getY() - y2) && Math.abs(event.getY() - y2) > Math.abs(event.getX() - x2)) {
                            verticalTouch = true;
                            Log.i("RecyclerView", "onTouch" + verticalTouch);
                        } else {
                            verticalTouch = false;
                            Log.i("RecyclerView", "onTouch" + verticalTouch);
                        }
                        break;
                }
                // Returning false lets the view's own touch handling run as usual.
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                int lastVisibleItemPosition;
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    // For a staggered grid, only the first span's last position is used.
                    lastVisibleItemPosition = lastPositions[0];
                } else {
                    throw new RuntimeException("mLayoutManager must be instance of LinearLayoutManager,GridLayoutManager or StaggeredGridLayoutManager");
                }

                // The check runs on every qualifying scroll event, so onLoadMore can be called
                // many times during one scroll; dy above 0 limits it to downward scrolls.
                if (view.getAdapter().getItemCount() - lastVisibleItemPosition < preLoadItemCount && dy > 0) {
                    if (ptrRecyclerListener != null) {
                        ptrRecyclerListener.onLoadMore(PtrRecyclerFragment.this);
                    }
                }
            }
        });
    }

    protected boolean canRefresh(PtrFrameLayout frame, View content, View header) {
        return isAtTop();
    }

    /**
     * Updated by the touch watcher on each down and move event.
     */
    boolean verticalTouch = true;

    public boolean isAtTop() {
        boolean result = true;
        // An empty list counts as being at the top. Otherwise row 0 must be the first visible row
        // and its decorated top must be exactly 0, since row 0 can show while partly scrolled off.
        if (recyclerView.getChildCount() != 0) {
            int firstVisibleItemPosition;
            if (layoutManager instanceof LinearLayoutManager) {
                firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions);
                firstVisibleItemPosition = lastPositions[0];
            } else {
                throw new RuntimeException("mLayoutManager must be instance of LinearLayoutManager,GridLayoutManager or StaggeredGridLayoutManager");
            }
            // 是否滚动到第一个item
            result = firstVisibleItemPosition == 0 && layoutManager.getDecoratedTop(layoutManager.findViewByPosition(firstVisibleItemPosition)) == 0;
        }
        return result;
    }

    public PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    public void setAdapter(HeaderFooterAdapter adapter) {
        // Stored so that initViews can attach it if the views do not exist yet; otherwise it is
        // attached right away.
        this.adapter = adapter;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public HeaderFooterAdapter getAdapter() {
        return adapter;
    }

    public PtrRecyclerListener getPtrRecyclerListener() {
        return ptrRecyclerListener;
    }

    public void setPtrRecyclerListener(PtrRecyclerListener ptrRecyclerListener) {
        this.ptrRecyclerListener = ptrRecyclerListener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Empty hooks for subclasses; nothing in this class calls them.
     */
    public void onRefreshStart() {
    }

    public void onRefreshComplete() {
    }

    public void onLoadComplete() {
    }

    public interface PtrRecyclerListener {
        public void onRefresh(PtrRecyclerFragment ptrRecyclerFragment);

        public void onLoadMore(PtrRecyclerFragment ptrRecyclerFragment);
    }

    public int getPreLoadItemCount() {
        return preLoadItemCount;
    }

    public void setPreLoadItemCount(int preLoadItemCount) {
        this.preLoadItemCount = preLoadItemCount;
    }
}
