/*
 * Shows one home tab, chosen by the index in its arguments, as a vertical list filled by
 * HomePresenter. A tab loads when it is created if it is the first tab or already visible, and
 * otherwise when it becomes visible, but only while its list is empty. refresh disables
 * pull-to-refresh until showHomeItems brings results. While scrolling, the list posts a Visibility
 * event on EventBus based on how far it has moved, and a shared view pool can be set before the
 * views are built.
 */
package rec.ui.fragment.home;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.BindString;

import com.evsato.android.component.util.DensityUtils;

import java.util.List;

import javax.inject.Inject;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.event.Visibility;
import rec.model.bean.home.HomeItem;
import rec.model.bean.home.TimeAxis;
import rec.mvp.view.HomeView;
import rec.presenter.HomePresenter;
import rec.ui.base.fragment.RecyclerFragment;
import rec.ui.home.HomeItemAdapter;
import rec.ui.view.CustomSwipeToRefreshView;
import rec.ui.view.ProgressWheel;
import rec.util.Analytics;
import rec.util.CollectionUtil;
import rec.util.PageTracker;

/**
 * Pager fragment showing one home tab
 */
public class HomePagerFragment extends RecyclerFragment implements HomeView {
    @Inject HomeItemAdapter adapter;
    @Inject HomePresenter presenter;
    // injected
    @Bind(R.id.rv_list)         RecyclerView rvList;
    @Bind(R.id.refresh_layout)  CustomSwipeToRefreshView swipeToRefreshView;
    @Bind(R.id.progress_wheel)  ProgressWheel progressWheel;
    @BindString(R.string.td_home_page_event_time_line) String event_timeline;
    @BindString(R.string.td_fragment_lable) String fragment_lable;

    // field for arguments
    private int index;

    /**
     * Optional pool shared across tabs; it is applied only if it is set before initViews.
     */
    private RecyclerView.RecycledViewPool viewPool;

    /**
     * Factory method
     */
    public static HomePagerFragment newInstance(int index) {
        HomePagerFragment fragment = new HomePagerFragment();

        Bundle args = new Bundle();
        // Must match the key read in setArguments.
        final String key = "rec.ui.fragment.HomePagerFragment.index";
        args.putInt(key, index);

        fragment.setArguments(args);

        return fragment;
    }

    public void setViewPool(RecyclerView.RecycledViewPool viewPool) {
        this.viewPool = viewPool;
    }

    public void refreshData() {
        // Jumps close to the top before the smooth scroll so the animation stays short: with 40
        // items it jumps to 10, with 6 items it jumps to 5, then it glides to 0. An empty list
        // just smooth-scrolls.
        if (!CollectionUtil.isEmpty(adapter.getItems())) {
            if (adapter.getItems().size() > 10) {
                rvList.scrollToPosition(10);
            } else {
                rvList.scrollToPosition(adapter.getItems().size() - 1);
            }
        }
        rvList.smoothScrollToPosition(0);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        final String key = "rec.ui.fragment.HomePagerFragment.index";
        // Without the key, index is -1, so tab numbers shown as index + 1 become 0.
        index = bundle.getInt(key, -1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, it loads if still empty and logs the 1-based tab
        // number; for example, index 2 logs tab 3.
        if (isVisibleToUser) {
            loadInitialData();
            Analytics.log("时间轴" + (index + 1));
            PageTracker.trackEvent(getActivity(), event_timeline, fragment_lable + (index + 1), null);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.pager_recyclerview;
    }

    @Override
    protected void initViews(Bundle savedState) {
        buildComponent(this).inject(this);
        presenter.setControllerView(this);
        // The pool is applied only when setViewPool ran before this point.
        if (viewPool != null) {
            rvList.setRecycledViewPool(viewPool);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        // The adapter gets the same 1-based tab number.
        adapter.setTabIndex(index + 1);
        rvList.setAdapter(adapter);
        rvList.addItemDecoration(new ListSpacingDecoration());

        setupRecyclerRefresh(swipeToRefreshView, rvList);
        setupRecyclerView(rvList);

        // The first tab, or a tab already shown, loads at creation; the other tabs wait for setUserVisibleHint.
        if (index == 0 || getUserVisibleHint()) {
            loadInitialData();
        }

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll callback: past 4000 px of vertical offset a VISIBLE event
                // is posted, otherwise GONE, so subscribers receive repeated events.
                if (recyclerView.computeVerticalScrollOffset() > 4000) {
                    EventBus.getDefault().post(new Visibility(View.VISIBLE));
                } else {
                    EventBus.getDefault().post(new Visibility(View.GONE));
                }
            }
        });
    }

    /**
     * Starts the first load when the list is still empty
     */
    private void loadInitialData() {
        // Initial refresh if needed
        if (adapter != null && adapter.getItemCount() == 0 && CollectionUtil.isEmpty(adapter.getItems())) {
            // The adapter is null until initViews injects it, which guards calls from
            // setUserVisibleHint made before then; the 10 ms post runs refresh later on the view's
            // handler.
            swipeToRefreshView.postDelayed(this::refresh, 10L);
        }
    }

    /**
     * Triggers a refresh through {@link #loadData(boolean)}
     */
    final void refresh() {
        // Pull-to-refresh stays off until showHomeItems turns it back on, and the isRefreshing
        // check keeps a running load from being started twice.
        swipeToRefreshView.setEnabled(false);// disable pull to refresh
        if (!swipeToRefreshView.isRefreshing()) {
            swipeToRefreshView.setRefreshing(true);
            loadData(true);
        }
    }

    @Override
    public void loadData(boolean isRefresh) {
        // The presenter loads the list for this tab's 0-based index.
        presenter.loadHomeList(index, isRefresh);
    }

    @Override
    public void showHomeItems(boolean isRefresh, List<HomeItem> homeItems) {
        swipeToRefreshView.setEnabled(true);
        swipeToRefreshView.setRefreshing(false);
        adapter.updateItems(isRefresh, homeItems);
        setHasMoreDataToLoad(homeItems);
    }

    @Override
    @Deprecated
    public void showTimeAxis(List<TimeAxis> timeAxes) {
    }

    /**
     * Decoration for item spacing
     */
    private static class ListSpacingDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpacing = 15;

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = (int) DensityUtils.dp2px(bottomSpacing);
            // Every item gets 15dp below it, converted to pixels, except the last, so the list
            // ends flush.
            if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = 0;
            }
        }
    }
}
