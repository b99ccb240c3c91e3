/*
 * Shows search results as a vertical list of Fav items, with pull-to-refresh and paging. Unlike
 * the grid fragments, this one receives its adapter through injection and leaves the choice
 * between replacing and appending to it. The refreshing field links requestData to the later
 * showItems callback.
 */
package rec.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import java.util.List;

import me.mglife.android.R;

import rec.presenter.SpecialDetailPresenter;
import rec.mvp.view.SimpleView;
import rec.model.bean.home.Fav;
import rec.model.bean.search.SearchItemBean;
import rec.ui.list.adapter.FavoriteListAdapter;
import rec.ui.view.decoration.GridSpacingItemDecoration;
import rec.util.CollectionUtil;
import rec.util.DensityUtil;

public class SearchSortListFragment extends BaseSearchSortFragment implements SimpleView<Fav> {


    /**
     * Injected, so setupRecyclerView must not run before buildComponent(this).inject(this).
     */
    FavoriteListAdapter adapter;
    SpecialDetailPresenter presenter;


    @Bind(R.id.search_sort_rv)
    RecyclerView mRecyclerView;

    @Bind(R.id.search_sort_srl)
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected int getLayout() {
        return R.layout.fragment_search_sort;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The presenter and adapter are only set after this call. Here setControllerView runs
        // before the sort key is read, while the other fragments call them in a different order.
        buildComponent(this).inject(this);
        presenter.setControllerView(this);
        getSortStandardRes();
        // This fragment uses index 2 of the sort standards, and the array is read only after
        // getSortStandardRes().
        sortKey=sortStandards[2];
        setupRecyclerView();
    }

    void setupRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        // The same decoration arguments as the two-column grid are used, although the layout here
        // is a single vertical list.
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration.of(DensityUtil.dp2px(getActivity(), 10.0F),
                DensityUtil.dp2px(getActivity(), 10.0F), 2));
        // The top padding is 10 dp converted for the display; the other sides are 0.
        mRecyclerView.setPadding(0, DensityUtil.dp2px(getActivity(), 10.0F), 0, 0);
        mRecyclerView.setAdapter(adapter);
        setupRecyclerView(mRecyclerView);
        setupRefreshLayout(swipeRefreshLayout);
    }

    /**
     * The adapter chooses between replace and append from isUp. The empty view is shown only
     * when a replacing page is empty.
     */
    void showFavs(List<Fav> items, boolean isUp) {

        if (isUp) {
            // The list scrolls to the top before the new data is handed over, and only for
            // replacing pages.
            mRecyclerView.scrollToPosition(0);
        }
        // The adapter receives the isUp flag itself, unlike the other fragments, which call
        // setData or addData.
        adapter.updateData(isUp, items);
        updateHasMoreData(items);
        if (isUp && CollectionUtil.isEmpty(items)) {
            showEmpty();
        }
    }

    @Override
    public View getLoaingTargetView() {
        return mRecyclerView;
    }

    public void search(SearchItemBean item, String key) {
        searchKey = key;
        // The paging restarts at page 1, whether or not item is null.
        presenter.setPage(1);
        if(item!=null){
            // The inherited flag is set before the preloaded favourites are shown as a replacing
            // page.
            networkError = true;
            showFavs(item.getFav_list(),true);
        }
    }

    @Override
    public void requestData(final boolean isUp, final String sort) {
        // Kept for showItems: true means the next answer replaces the list, false means it
        // appends.
        refreshing = isUp;
        if(refreshing){
            setRefreshingState(swipeRefreshLayout,true);
            // The load starts 1000 ms after the indicator is turned on, on the refresh layout's
            // handler.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadFavList(isUp,searchKey,sort);
                }
            },1000);
        }else{
            presenter.loadFavList(isUp,searchKey,sort);
        }

    }

    @Override
    public void showItems(boolean successful, List<Fav> data) {
        // The indicator is stopped before the data is shown, whatever the value of successful.
        setRefreshingState(swipeRefreshLayout,false);
        showFavs(data,refreshing);
    }
}
