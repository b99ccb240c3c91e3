/*
 * Fragment version of BasePullRefreshPaginateActivity: swipe refresh and page-by-page loading both
 * go to the subclass's loadData, isRefreshing and loadingMore tell the two cases apart, and a page
 * with fewer than 20 items ends paging. The refresh layout can be used in two ways:
 * setupRefreshListener attaches a pull listener, while setupRefreshLayout turns pulling off and
 * leaves the code to show or hide the spinner through setRefreshingState. On network or server
 * errors, the footer and the spinner are stopped after the base class shows the error.
 */
package rec.ui.base.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import me.mglife.android.R;

import rec.helper.view.paginate.DefaultPaginateFooter;
import rec.helper.view.paginate.PaginateDataLoader;
import rec.helper.view.paginate.PaginateHelper;
import rec.util.CollectionUtil;

/**
 * success之后，如果当前数据小于某个固定的值，则认为已经没有更多数据，这样就把加载更多的标志
 * 设置为false
 */
public abstract class PullRefreshPaginateFragment extends BaseFragment implements PaginateHelper.PaginateListener {
    private static final String TAG4 = PullRefreshPaginateFragment.class.getSimpleName();
    private PaginateHelper paginateHelper;
    public boolean loadingMore = false;
    public boolean isRefreshing = false;
    SwipeRefreshLayout refreshLayout;
    private boolean isRefreshEnabled = false;

    public void setupRecyclerView(RecyclerView recyclerView) {
        // Starts with setHasMoreDataToLoad(false); updateHasMoreData or enableLoadMore turns
        // paging on later.
        paginateHelper = PaginateHelper.with(recyclerView, this)
                .setLoadingTriggerThreshold(1)
                .setLoadingFooter(new DefaultPaginateFooter())
                .setDataLoader(new PaginateDataLoader(this))
                .build();
        paginateHelper.setHasMoreDataToLoad(false);
    }

    public void enableLoadMore() {
        // Acts only while a load-more is marked as running through loadingMore.
        if (paginateHelper != null && loadingMore) {
            paginateHelper.setHasMoreDataToLoad(true);
        }
    }

    public void disableLoadMore() {
        if (paginateHelper != null) {
            paginateHelper.setHasMoreDataToLoad(false);
        }
    }

    public void finishLoadMore() {
        // Ends the footer's loading state and clears loadingMore; does nothing when no load-more
        // was running.
        if (paginateHelper != null && loadingMore) {
            paginateHelper.finishLoading();
            loadingMore = false;
        }
    }

    public void setupRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        refreshLayout = swipeRefreshLayout;
        refreshLayout.setColorSchemeResources(R.color.app_theme);
        // Pulling is turned off, and isRefreshEnabled tells the error handlers to hide any spinner
        // started through setRefreshingState.
        refreshLayout.setEnabled(false);
        isRefreshEnabled = true;
    }

    public void setupRefreshListener(SwipeRefreshLayout swipeRefreshLayout) {
        refreshLayout = swipeRefreshLayout;
        refreshLayout.setColorSchemeResources(R.color.app_theme);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the load as a refresh so that loadData can tell it apart from a page load.
                isRefreshing = true;
                loadData();
            }
        });
    }

    /**
     * Shows the spinner for true and hides it for false, changing it only when its state differs;
     * a null layout is ignored.
     */
    public void setRefreshingState(SwipeRefreshLayout swipeRefreshLayout, boolean isLoadParticipateSuccess) {
        if (swipeRefreshLayout != null) {
            if (!isLoadParticipateSuccess) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            } else {
                if (!swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(true);
            }
        }
    }

    public void stopRefreshing() {
        // Clears the flag even when there is no refresh layout; the spinner is changed only while
        // it is showing.
        isRefreshing = false;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Called by the pagination helper at the list end; loadingMore stays true until
        // finishLoadMore or updateHasMoreData changes it.
        loadingMore = true;
        loadData();
    }

    @Override
    public boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    // 简单的用列表最后一页的时候加载更多的数目是否没有达到一页来做判断
    // 注意加载更多时候需要按页来加载
    public void updateHasMoreData(List<?> list) {
        if (paginateHelper != null) {
            // Example: 20 items give loadingMore false and paging on; 12 items or an empty list
            // give loadingMore true and paging off, so isLoadingMore keeps returning true.
            loadingMore = CollectionUtil.isEmpty(list) || list.size() < 20;
            paginateHelper.setHasMoreDataToLoad(!loadingMore);
        }
    }

    public abstract void loadData();

    @Override
    public void showNetError() {
        super.showNetError();
        finishLoadMore();
        // Hides a spinner started through setRefreshingState before the common stopRefreshing
        // runs.
        if (isRefreshEnabled)
            setRefreshingState(refreshLayout, false);
        stopRefreshing();
    }

    @Override
    public void showServerError() {
        super.showServerError();
        finishLoadMore();
        if (isRefreshEnabled)
            setRefreshingState(refreshLayout, false);
        stopRefreshing();
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // An empty result turns paging off.
        disableLoadMore();
        stopRefreshing();
    }

    @Override
    public void showLoading() {
        // Turns paging back on only if a load-more was running, then reloads.
        enableLoadMore();
        loadData();
    }

    public void setPaginateSwiplayoutStatus(List<?> lists) {
        // Success path: stop the spinner, then use the page size to decide whether more pages
        // follow.
        stopRefreshing();
        updateHasMoreData(lists);
    }
}
