/*
 * Fourth search result tab, listing matching channel items in a two-column grid with
 * pull-to-refresh and paging. The parent display fragment feeds it the first page through reload
 * and sort changes through requestData; both paths end in showColumns, which replaces or appends
 * items and shows the empty view when a refresh yields nothing. The refreshing field carries the
 * mode of the latest request through to the showItems callback.
 */
package rec.ui.fragment.search;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import java.util.List;

import me.mglife.android.R;

import com.evsato.android.component.util.DensityUtils;

import rec.model.bean.category.ColumnItemTalentLife;
import rec.model.bean.search.SearchItemBean;
import rec.presenter.SpecialDetailPresenter;
import rec.mvp.view.SimpleView;
import rec.ui.list.adapter.ColumnTalentLifeAdapter;
import rec.util.CollectionUtil;
import rec.util.DensityUtil;

public class SearchSortColumnFragment extends BaseSearchSortFragment implements SimpleView<ColumnItemTalentLife> {
    ColumnTalentLifeAdapter adapter;
    @Bind(R.id.search_sort_rv) RecyclerView mRecyclerView;
    @Bind(R.id.search_sort_srl) SwipeRefreshLayout swipeRefreshLayout;
    SpecialDetailPresenter presenter;

    @Override protected int getLayout() {
        return R.layout.fragment_search_sort;
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        buildComponent(this).inject(this);
        presenter.setControllerView(this);
        getSortStandardRes();
        // Index 3 matches this tab's position and the index the display fragment uses when it
        // tracks sorts for this tab; the array needs at least four entries.
        sortKey = sortStandards[3];
        setupRecyclerView();
    }

    void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new ColumnSpacingDecoration());
        // Adds top padding of dp2px(10) above the first row, since the decoration sets only item
        // bottoms and sides.
        mRecyclerView.setPadding(0, DensityUtil.dp2px(getActivity(), 10.0F), 0, 0);
        mRecyclerView.setAdapter(adapter);
        setupRecyclerView(mRecyclerView);
        setupRefreshLayout(swipeRefreshLayout);
    }

    void showColumns(List<ColumnItemTalentLife> list, boolean refresh) {
        if (refresh)
            mRecyclerView.scrollToPosition(0);
        adapter.setItems(refresh, list);
        updateHasMoreData(list);
        // An empty load-more page keeps the existing items and shows no empty view; only an empty
        // refresh does.
        if (refresh && CollectionUtil.isEmpty(list)) {
            showEmpty();
        }
    }

    @Override public View getLoaingTargetView() {
        return mRecyclerView;
    }

    public void reload(SearchItemBean searchItemBean, final String searchKey) {
        this.searchKey = searchKey;
        presenter.setPage(1);
        // With a null bean only searchKey and the presenter's page change, and the grid keeps its
        // items.
        if (searchItemBean != null) {
            networkError = true;
            showColumns(searchItemBean.getChannel(), true);
        }
    }

    @Override public void requestData(final boolean refresh, final String key) {
        // Stored because showItems ignores its own refresh flag and uses this one to decide
        // whether to replace or append.
        refreshing = refresh;
        if (refreshing) {
            setRefreshingState(swipeRefreshLayout, true);
            // The spinner shows at once while the request starts a second later; key is the sort
            // value when the parent refreshes, and keyWord on load-more.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override public void run() {
                    presenter.loadChannel(refresh, searchKey, key);
                }
            }, 1000L);
        } else {
            presenter.loadChannel(refresh, searchKey, key);
        }
    }

    @Override public void showItems(boolean refresh, List<ColumnItemTalentLife> list) {
        setRefreshingState(swipeRefreshLayout, false);
        showColumns( list, refreshing);
    }

    /**
     * Gives each cell dp2px(10) below and on its outer side, and dp2px(5) toward the other column
     * (spacing / 2 = 5 by integer division), so the middle gap equals the edges: position 0 gets
     * left 10 and right 5, position 1 gets left 5 and right 10.
     */
    private static class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing = 10;
        private Paint paint = new Paint();

        public ColumnSpacingDecoration() {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = DensityUtils.dp2px((float) spacing);
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = DensityUtils.dp2px((float) spacing);
                outRect.right = DensityUtils.dp2px((float) (spacing / 2));
            } else {
                outRect.left = DensityUtils.dp2px((float) (spacing / 2));
                outRect.right = DensityUtils.dp2px((float) spacing);
            }
        }
    }
}
