/*
 * Extends BaseActivity with pull-to-refresh and page-by-page loading, both routed into the
 * subclass's loadData. A swipe sets isRefreshing and reaching the list end sets loadingMore before
 * loadData runs, so the subclass can tell the two cases apart. The subclass then reports through
 * setPaginateSwiplayoutStatus on success, or through the error state methods, which stop the
 * footer and the spinner. A page with fewer than 20 items turns further paging off, and
 * showLoading, which the retry listener calls, reloads through loadData.
 */
package rec.ui.base.activity;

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
public abstract class BasePullRefreshPaginateActivity extends BaseActivity implements PaginateHelper.PaginateListener {
    private static final String TAG = BasePullRefreshPaginateActivity.class.getSimpleName();
    private PaginateHelper paginateHelper;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private boolean loadingMore = false;
    public boolean isRefreshing = false;

    public void setupRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Starts with setHasMoreDataToLoad(false); updateHasMoreData or enableLoadMore turns
        // paging on later.
        paginateHelper = PaginateHelper.with(recyclerView, this)
                .setLoadingTriggerThreshold(1)
                .setLoadingFooter(new DefaultPaginateFooter())
                .setDataLoader(new PaginateDataLoader(this))
                .build();
        paginateHelper.setHasMoreDataToLoad(false);
    }

    /**
     * Acts only while a load-more is marked as running through loadingMore.
     */
    public void enableLoadMore() {
        if (paginateHelper != null && loadingMore) {
            paginateHelper.setHasMoreDataToLoad(true);
        }
    }

    public void disableLoadMore() {
        if (paginateHelper != null) {
            paginateHelper.setHasMoreDataToLoad(false);
        }
    }

    /**
     * Ends the footer's loading state and clears loadingMore; does nothing when no load-more was
     * running.
     */
    public void finishLoadMore() {
        if (paginateHelper != null && loadingMore) {
            paginateHelper.finishLoading();
            loadingMore = false;
        }
    }

    public void setupRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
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
     * Clears the flag even when there is no refresh layout; the spinner is changed only while it
     * is showing.
     */
    public void stopRefreshing() {
        isRefreshing = false;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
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

    /**
     * Rows were inserted or removed on the screen without a page load: every row is bound again,
     * so each one holds its current position.
     */
    public void onListChanged() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public abstract void loadData();

    @Override
    public void showNetError() {
        // The base class shows the error view or toast first, then the footer and spinner are
        // stopped.
        super.showNetError();
        finishLoadMore();
        stopRefreshing();
    }

    @Override
    public void showServerError() {
        super.showServerError();
        finishLoadMore();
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
