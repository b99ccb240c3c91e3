/*
 * Shows the lists that include one product, paged through a RecyclerView. initViews injects the
 * adapter and presenter, registers the activity as the presenter's view, titles the toolbar with
 * the count passed in the intent and starts the first load. The presenter answers through
 * showFavList, which appends each page to the adapter and hands it to the base class's paging
 * state. Page-view tracking brackets onResume and onPause.
 */
package rec.ui.activity.favorite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.BindString;

import java.util.List;

import me.mglife.android.R;

import rec.mvp.view.FavListView;
import rec.model.bean.home.Fav;
import rec.presenter.FavoritePresenter;
import rec.ui.adapter.FavListAdapter;
import rec.ui.base.activity.BaseRecyclerActivity;
import rec.ui.view.ProgressWheel;
import rec.util.DensityUtil;
import rec.util.PageTracker;

public class FavoriteAroundListActivity extends BaseRecyclerActivity implements FavListView {

    @Bind(R.id.rv_list)
    RecyclerView rvList;

    @Bind(R.id.progress_wheel)
    ProgressWheel progressWheel;

    FavListAdapter adapter;

    FavoritePresenter presenter;

    @BindString(R.string.td_page_relate_list)
    String pageName;

    @BindString(R.string.td_relate_list_event_load_more)
    String event_load_more;

    @Override
    public int getLayout() {
        return R.layout.activity_pager_title_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Injection must come first, because presenter and adapter are null until this call fills
        // them.
        buildComponent(this).injectFavoriteAroundList(this);
        presenter.setControllerView(this);
        // A missing count extra yields 0, so the title begins with 0 before the suffix; a count of
        // 5 puts 5 in front of it instead.
        setupToolbar(getIntent().getIntExtra("rec.ui.activity.FavoriteAroundListActivity.product_count", 0)
                + "个清单收录");
        progressWheel.setVisibility(View.VISIBLE);
        rvList.setPadding(0, DensityUtil.dp2px(this, 10), 0, 0);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(adapter);
        setupRecyclerView(rvList);
        loadData(true);
    }

    @Override
    public void loadData(boolean refresh) {
        // Only later pages (refresh false) are reported as load-more events; the first load
        // started from initViews is not.
        if(!refresh) {
            trackEvent(event_load_more);
        }
        presenter.loadFavorites(getIntent().getStringExtra("rec.ui.activity.FavoriteAroundListActivity.product_id"), refresh);
    }

    @Override
    public void showFavList(List<Fav> list) {
        progressWheel.setVisibility(View.GONE);
        // Appends rather than replaces, so each page adds to the items already shown.
        adapter.addData(list);
        setHasMoreDataToLoad(list);
    }

    void trackEvent(String eventName) {
        PageTracker.onEvent(this, eventName, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageStart(this, pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this, pageName);
    }
}
