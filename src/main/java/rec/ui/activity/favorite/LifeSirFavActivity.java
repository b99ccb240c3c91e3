/*
 * Shows one fixed recommendation list in a RecyclerView. initViews injects the adapter and
 * presenter, switches the adapter into its LIFE Sir mode before attaching it, starts the load and
 * logs an analytics event. The presenter replies through showFavList, which hides the progress
 * wheel and appends the items.
 */
package rec.ui.activity.favorite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import java.util.List;

import me.mglife.android.R;

import rec.mvp.view.FavListView;
import rec.model.bean.home.Fav;
import rec.presenter.FavoritePresenter;
import rec.ui.adapter.FavListAdapter;
import rec.ui.base.activity.BaseRecyclerActivity;
import rec.ui.view.ProgressWheel;
import rec.util.Analytics;
import rec.util.DensityUtil;

public class LifeSirFavActivity extends BaseRecyclerActivity implements FavListView {

    @Bind(R.id.rv_list)
    RecyclerView rvList;

    @Bind(R.id.progress_wheel)
    ProgressWheel progressWheel;

    FavListAdapter adapter;

    FavoritePresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_pager_title_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must come before any use of presenter or adapter, which are null until injected.
        buildComponent(this).injectLifeSirFav(this);
        setupToolbar("LIFE Sir 的好物推荐");
        progressWheel.setVisibility(View.VISIBLE);
        presenter.setControllerView(this);
        adapter.setLifeSirFav(true);
        rvList.setPadding(0, DensityUtil.dp2px(this, 10), 0, 0);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);
        setupRecyclerView(rvList);
        loadData(true);
        Analytics.onEvent("LIFE Sir清单", null);
    }

    @Override
    public void loadData(boolean refresh) {
        // Whatever refresh is passed, the same presenter call is made, with no product id and no
        // paging argument.
        presenter.getLifeSirFavList();
    }

    @Override
    public void showFavList(List<Fav> list) {
        progressWheel.setVisibility(View.GONE);
        adapter.addData(list);
        // The same list is handed to the base class's paging state after it is shown.
        setHasMoreDataToLoad(list);
    }
}
