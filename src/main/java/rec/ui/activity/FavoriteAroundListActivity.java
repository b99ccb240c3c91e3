/*
 * Lists the favourite lists that include a given product. init injects dependencies, attaches this
 * view to the presenter, sets up the toolbar and list, and asks for the first page. The presenter
 * then calls back into showFavoriteLists, and the base recycler activity calls loadData again for
 * later pages.
 */
package rec.ui.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import java.util.List;

import me.mglife.android.R;

import rec.model.bean.FavoriteAroundList;
import rec.mvp.presenter.FavoriteAroundPresenter;
import rec.mvp.view.FavoriteAroundView;
import rec.ui.adapter.FavoriteAroundAdapter;
import rec.ui.base.activity.BaseRecyclerActivity;

public class FavoriteAroundListActivity extends BaseRecyclerActivity implements FavoriteAroundView {

    @Bind(R.id.app_bar)
    AppBarLayout appBar;
    @Bind(R.id.rv_list)
    RecyclerView rvList;

    FavoriteAroundPresenter presenter;
    FavoriteAroundAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_fav_ard_list;
    }

    @Override
    public void init(Bundle bundle) {
        // This injection must come before the presenter and adapter are used below, because
        // nothing in this class assigns them.
        getComponent(this).inject(this);
        presenter.setControllerView(this);

        adaptStatusBar(appBar);
        // If the intent has no count extra, the title starts with 0.
        setToolbarTitle(getIntent().getIntExtra("rec.ui.activity.FavoriteAroundListActivity.product_count", 0) + "个清单收录");

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        setupRecyclerView(rvList);
        // true asks the presenter to load from the beginning instead of adding to the list already
        // shown.
        loadData(true);
    }

    @Override
    public void loadData(boolean refresh) {
        // The product id is read from the intent on each load, so refreshes and later pages all
        // query the same product.
        presenter.loadFavoriteLists(getIntent().getStringExtra("rec.ui.activity.FavoriteAroundListActivity.product_id"), refresh);
    }

    @Override
    public void showFavoriteLists(List<FavoriteAroundList.FavoriteListsBean> asc) {
        adapter.setData(asc);
        // The same list is given to the base class, which decides from it whether more pages can
        // be loaded.
        setHasMoreDataToLoad(asc);
    }
}
