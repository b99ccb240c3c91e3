/*
 * Shows talent columns in a two-column grid with pull-to-refresh. initViews sets the toolbar
 * title, injects the presenter and adapter, builds the grid and asks the presenter for the first
 * load. The presenter answers through showTalentList, which stops the refresh spinner, passes the
 * channels to the adapter and updates paging. SpacingItemDecoration spaces the cells evenly across
 * both columns.
 */
package rec.ui.activity.categary;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import me.mglife.android.R;

import com.evsato.android.component.util.DensityUtils;

import rec.model.bean.category.TalentList;
import rec.presenter.CategoryPresenter2;
import rec.mvp.view.TalentListView;
import rec.ui.base.activity.BaseRecyclerActivity;
import rec.ui.column.adapter.TalentColumnAdapter;
import rec.ui.view.CustomSwipeToRefreshView;
import rec.ui.view.ProgressWheel;
import rec.util.DensityUtil;

public class TalentColumnListActivity extends BaseRecyclerActivity implements TalentListView {

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.progress_wheel)
    ProgressWheel progressWheel;
    @Bind(R.id.refresh_layout)
    CustomSwipeToRefreshView refreshLayout;

    CategoryPresenter2 presenter;
    TalentColumnAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_pager_title_list;
    }

    @Override
    public void loadData(boolean isNeedClearCache) {
        presenter.loadColumns(isNeedClearCache);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        setupToolbar("达人专栏");
        // Injection comes before presenter.setControllerView because presenter and adapter are
        // null until this call fills them.
        buildComponent(this).injectTalentColumnList(this);
        setStatusBarColor();
        presenter.setControllerView(this);
        progressWheel.setVisibility(View.VISIBLE);
        // The 11.5 dp of top padding sits above the first row; later rows are separated by the
        // decoration's bottom offset.
        rvList.setPadding(0, DensityUtil.dp2px(this, 11.5f), 0, 0);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(adapter);
        rvList.setBackgroundColor(getResources().getColor(R.color.white));
        rvList.addItemDecoration(new SpacingItemDecoration());
        // Unlike the column detail screen, pull-to-refresh is wired up here through
        // setupRecyclerRefresh.
        setupRecyclerRefresh(refreshLayout, rvList);
        setupRecyclerView(rvList);
        loadData(true);
    }


    @Override
    public void showTalentList(boolean isNeedClearCache, TalentList talentList) {
        // The flag given to loadData returns here as isNeedClearCache and is passed to the adapter
        // together with the channel list.
        refreshLayout.setRefreshing(false);
        adapter.addItems(isNeedClearCache, talentList.getTalent_channel());
        progressWheel.setVisibility(View.GONE);
        setHasMoreDataToLoad(talentList.getTalent_channel());
    }

    private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * The spacing is in dp and is converted to pixels by DensityUtils on each call.
         */
        private int spacing = 8;
        private Paint paint;

        public SpacingItemDecoration() {
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
        }

        // Two columns: full spacing on the outer edge, half spacing between columns
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.bottom = DensityUtils.dp2px((float) spacing);

            // Even layout positions form the left column. With spacing 8 and the integer half 4,
            // left cells get 8 dp left and 4 dp right, and right cells get 4 dp and 8 dp, so the
            // inner gap is 4 + 4 = 8 dp.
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
