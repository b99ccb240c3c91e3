/*
 * Shows column groups in a two-column grid that the CategoryPresenter fills page by page.
 * initViews injects the adapter and presenter, wires the grid, refresh and paging helpers, and
 * starts a refreshing load. The presenter answers through showColumnGroup, which stops the
 * spinners, hands the items to the adapter and turns paging off once no next_url comes back. An
 * inner decoration spaces out items of view type 2 or 4 and paints white behind them, and tracking
 * events go through PageTracker.
 */
package rec.ui.fragment.category;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.BindString;

import com.evsato.android.component.util.DensityUtils;

import javax.inject.Inject;

import me.mglife.android.R;

import rec.mvp.view.ColumnGroupView;
import rec.presenter.CategoryPresenter;
import rec.model.bean.category.ColumnGroup;
import rec.ui.base.fragment.RecyclerFragment;
import rec.ui.column.adapter.ColumnsAdapter;
import rec.ui.view.CustomSwipeToRefreshView;
import rec.ui.view.ProgressWheel;
import rec.ui.widget.category.ColumnSpanSizeLookup;
import rec.util.CollectionUtil;
import rec.util.PageTracker;

public class ColumnsFragment extends RecyclerFragment implements ColumnGroupView {
    @Bind(R.id.rv_list)             RecyclerView rvList;
    @Bind(R.id.refresh_layout)      CustomSwipeToRefreshView refreshLayout;
    @Bind(R.id.progress_wheel)      ProgressWheel progressWheel;
    @BindString(R.string.td_category_event_channel)  String event_channel;
    @BindString(R.string.td_label_column)            String label_column;
    @BindString(R.string.td_category_event_load_more)String event_load_more;
    @Inject ColumnsAdapter adapter;
    @Inject CategoryPresenter presenter;

    /**
     * Each time the pager makes this page visible, a channel event with the column label is
     * logged; hiding the page logs nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            openUrl(event_channel, label_column);
        }
    }

    @Override protected int getLayout() {
        return R.layout.pager_recyclerview;
    }

    @Override protected void initViews(Bundle args) {
        // Injection must come first, because the presenter and adapter used below are null until
        // then; setControllerView lets the presenter call showColumnGroup.
        buildComponent(this).inject(this);
        presenter.setControllerView(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // The grid and the span lookup both get 2, so a change to the column count must update
        // both.
        layoutManager.setSpanSizeLookup(new ColumnSpanSizeLookup(adapter, 2));
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        rvList.setBackgroundColor(getResources().getColor(R.color.white));
        rvList.addItemDecoration(new GridDividerDecoration());
        // Stays visible until the first showColumnGroup hides it.
        progressWheel.setVisibility(View.VISIBLE);
        setupRecyclerRefresh(refreshLayout, rvList);
        setupRecyclerView(rvList);
        loadData(true);
    }

    @Override public void loadData(boolean isRefresh) {
        presenter.loadColumns(isRefresh);
    }

    @Override public void showColumnGroup(boolean isRefresh, ColumnGroup columnGroup) {
        refreshLayout.setRefreshing(false);
        progressWheel.setVisibility(View.GONE);
        adapter.updateItems(isRefresh, columnGroup.getChannel());
        // 如果 next_url 为空，则表示已加载完全部数据
        if (CollectionUtil.isEmpty(columnGroup.getPaging().getNext_url())) {
            hasMore = true;
            // With no next_url, the paging helper stops asking for more pages.
            paginateHelper.setHasMoreDataToLoad(false);
        } else {
            if (!isRefresh) {
                // Only load-more pages that still have a next page are tracked; refreshes are not.
                openUrl(event_load_more, null);
            }
            hasMore = false;
            paginateHelper.setHasMoreDataToLoad(true);
        }
    }

    void openUrl(String label, String value) {
        PageTracker.trackEvent(getActivity(), label, value, null);
    }

    /**
     * RecyclerView间隙
     */
    private class GridDividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * Spacing is in dp and is turned into pixels where it is used; spacing / 2 is integer
         * division and gives 5.
         */
        private int spacing = 10;
        private Paint paint = new Paint();

        public GridDividerDecoration() {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only types 2 and 4 are inset. For example, position 4 gets left 10dp and right 5dp,
            // and position 5 gets left 5dp and right 10dp, so neighbouring cells sit 10dp apart,
            // the same as from the edges, each with 10dp below.
            final int itemPos = parent.getChildLayoutPosition(view);

            final int spanType = adapter.getItemViewType(itemPos);
            if (spanType == 4 || spanType == 2) {
                // The column comes from position parity, not from the span index, so this holds
                // only while even positions land in the left column.
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    // left item
                    outRect.left = (int) DensityUtils.dp2px(spacing);
                    outRect.right = (int) DensityUtils.dp2px(spacing / 2);
                } else {
                    // right item
                    outRect.left = (int) DensityUtils.dp2px(spacing / 2);
                    outRect.right = (int) DensityUtils.dp2px(spacing);
                }
                outRect.bottom = (int) DensityUtils.dp2px(spacing);
            } else {
                // Every other view type gets zero offsets on all four sides.
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
            }
        }

        /**
         * Runs before the item views draw, so each white rectangle covers the child's decorated
         * bounds, offsets included, and the gaps around type 2 and 4 items come out white.
         */
        @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            for (int i = 0; i < parent.getChildCount(); i++) {
                final View child = parent.getChildAt(i);
                final int itemPos = parent.getChildLayoutPosition(child);
                final int spanType = adapter.getItemViewType(itemPos);
                if (spanType == 4 || spanType == 2) {
                    final int left = manager.getDecoratedLeft(child);
                    final int right = manager.getDecoratedRight(child);
                    final int top = manager.getDecoratedTop(child);
                    final int bottom = manager.getDecoratedBottom(child);
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }
    }

}
