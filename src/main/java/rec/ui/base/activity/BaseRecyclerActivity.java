/*
 * Extends BaseActivity with a RecyclerView whose pull-to-refresh works only while the first item
 * is fully visible, and with paging that calls the subclass's loadData with a flag telling a
 * refresh from a next page. hasMore also serves as the in-progress flag that the pagination helper
 * reads through isLoadingMore: true blocks onLoadMore, false lets it start a page. After each page
 * the subclass calls setHasMoreDataToLoad, where 17 items count as a full page. The helper is
 * unbound in onDestroy.
 */
package rec.ui.base.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import java.util.List;

import me.mglife.android.R;

import rec.helper.view.paginate.DefaultPaginateFooter;
import rec.helper.view.paginate.PaginateHelper;
import rec.util.CollectionUtil;
import rec.util.DensityUtil;

public abstract class BaseRecyclerActivity extends BaseActivity implements PaginateHelper.PaginateListener {
    public PaginateHelper paginateHelper;
    public boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refresh stays off until setupRecyclerRefresh turns it on.
        if (findViewById(R.id.refresh_layout) != null) {
            findViewById(R.id.refresh_layout).setEnabled(false);
        }
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        // Starts with paging off; setHasMoreDataToLoad turns it on after a full page.
        paginateHelper = PaginateHelper.with(recyclerView, this)
                .setLoadingTriggerThreshold(3)
                .setLoadingFooter(new DefaultPaginateFooter())
                .addLoadingListItem(true)
                .build();
        paginateHelper.setHasMoreDataToLoad(false);
    }

    public void setupRecyclerRefresh(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView) {
        refreshLayout.setEnabled(true);
        refreshLayout.setColorSchemeResources(R.color.life);
        // The spinner's end position is 70 dp converted to pixels.
        refreshLayout.setProgressViewEndTarget(true, DensityUtil.dp2px(this, 70.0F));
        refreshLayout.setOnRefreshListener(() -> refreshDelayed(refreshLayout));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Starts at 1 so that any other layout manager type keeps refresh off; an empty
                // list gives RecyclerView.NO_POSITION (-1), which also keeps it off.
                int firstVisibleItem = 1;
                if (layoutManager instanceof GridLayoutManager) {
                    firstVisibleItem = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // One position per span; DensityUtil.findMin reduces them to a single value.
                    int[] lastPositions = staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions((int[]) null);
                    firstVisibleItem = DensityUtil.findMin(lastPositions);
                }
                refreshLayout.setEnabled(firstVisibleItem == 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void refreshDelayed(SwipeRefreshLayout refreshLayout) {
        // Setting hasMore makes isLoadingMore return true, so onLoadMore starts no page during the
        // 1000 ms wait before loadData(true).
        hasMore = true;
        refreshLayout.postDelayed(() -> refreshData(), 1000);
    }

    public abstract void loadData(boolean isRefresh);

    final void refreshData() {
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Starts a page only when hasMore is false, then sets it to true so a second trigger is
        // ignored until setHasMoreDataToLoad runs.
        if (!isLoadingMore()) {
            hasMore = true;
            loadData(false);
        }
    }

    @Override
    public boolean isLoadingMore() {
        return hasMore;
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds and drops the helper; setHasMoreDataToLoad must not run after this, because it
        // uses paginateHelper without a null check.
        if (paginateHelper != null) {
            paginateHelper.unbind();
            paginateHelper = null;
        }
    }

    /**
     * 简单的用列表最后一页的时候加载更多的数目是否没有达到一页来做判断
     * 注意加载更多时候需要按页来加载
     */
    public void setHasMoreDataToLoad(List<?> list) {
        // Example: 17 or more items give hasMore false and paging on; 5 items or an empty list
        // give hasMore true, which blocks onLoadMore, and paging off. Requires setupRecyclerView
        // to have run first.
        hasMore = CollectionUtil.isEmpty(list) || list.size() < 17;
        paginateHelper.setHasMoreDataToLoad(!CollectionUtil.isEmpty(list) && list.size() >= 17);
    }
}
