/*
 * Shows search results as products in a two-column grid that supports pull-to-refresh and paging.
 * initViews injects the presenter, picks the sort key and builds the list. search() shows a
 * preloaded first page. requestData() asks the presenter for more data, and the presenter answers
 * through showItems(). The refreshing field carries the replace-or-append choice from the request
 * to the answer.
 */
package rec.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.BindDimen;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import rec.presenter.SpecialDetailPresenter;
import rec.mvp.view.SimpleView;
import rec.model.bean.search.SearchItemBean;
import rec.model.bean.search.SearchProduct;
import rec.ui.adapter.SearchSortItemAdapter;
import rec.ui.view.decoration.GridSpacingItemDecoration;
import rec.util.CollectionUtil;
import rec.util.DensityUtil;

public class SearchSortItemFragment extends BaseSearchSortFragment implements SimpleView<SearchProduct>{

    private static final String TAG = SearchSortItemFragment.class.getSimpleName();
    /**
     * The adapter is built around this list, which the fragment owns.
     */
    List<SearchProduct> products = new ArrayList<>();

    /**
     * Not injected; setupRecyclerView creates it, so it is null until initViews has run.
     */
    SearchSortItemAdapter adapter;
    SpecialDetailPresenter presenter;

    @Bind(R.id.search_sort_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.search_sort_srl)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindDimen(R.dimen.search_sort_two_item_rcv_padding_left_right)
    int rcv_padding_left;
    @BindDimen(R.dimen.search_sort_two_item_rcv_padding_left_right)
    int rcv_padding_right;
    @BindDimen(R.dimen.search_sort_rcv_padding_top)
    int rcv_padding_top;
    @BindDimen(R.dimen.search_sort_rcv_padding_bottom)
    int rcv_padding_bottom;

    @Override
    protected int getLayout() {
        return R.layout.fragment_search_sort;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Injection has to come first, because presenter is null until it runs and is used two
        // lines below.
        buildComponent(this).inject(this);
        getSortStandardRes();
        // The array index is read only after getSortStandardRes() has run; this fragment uses
        // index 1, the list fragment 2 and the strategy fragment 0.
        sortKey=sortStandards[1];
        // Registers this fragment as the view, so the presenter's results come back through
        // showItems.
        presenter.setControllerView(this);
        setupRecyclerView();

    }

    void setupRecyclerView() {

        // The 2 is the column count of the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        adapter = new SearchSortItemAdapter(products);

        mRecyclerView.addItemDecoration(GridSpacingItemDecoration.of(DensityUtil.dp2px(getActivity(), 10.0F),
                DensityUtil.dp2px(getActivity(), 10.0F), 2));
        // Padding values come from the bound dimension resources; left and right share one value.
        mRecyclerView.setPadding(rcv_padding_left,rcv_padding_top,rcv_padding_right,rcv_padding_bottom);
        mRecyclerView.setAdapter(adapter);

        // The overloads that take views come from the base class and run after the adapter is
        // attached.
        setupRecyclerView(mRecyclerView);
        setupRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public View getLoaingTargetView() {
        return mRecyclerView;
    }


    /**
     * When isUp is true the adapter's data is replaced; otherwise items are appended as the next
     * page. The empty view is shown only when a replacing page is empty.
     */
    void showProducts(List<SearchProduct> items, boolean isUp) {
        if (isUp) {
            adapter.setData(items);
            mRecyclerView.scrollToPosition(0);
        } else {
            adapter.addData(items);
        }
        // An appended page still reaches updateHasMoreData. An empty appended page therefore never
        // shows the empty view; it only updates the paging state.
        updateHasMoreData(items);
        if (isUp && CollectionUtil.isEmpty(items)) {
            showEmpty();
        }
    }

    public void search(SearchItemBean item, String key) {
        searchKey = key;
        // The page counter is reset to 1 before any data is shown, so later appended loads
        // continue from the first page.
        presenter.setPage(1);
        // With a null item, only the key and the page change and the list keeps its current
        // contents.
        if(item!=null){
            networkError = true;
            showProducts(item.getItem(), true);
        }

    }

    @Override
    public void requestData(final boolean isUp, final String sort) {
        // Stored so that showItems, which arrives later, knows whether to replace or append. If
        // requests overlap, the last requestData call decides.
        refreshing = isUp;
        if (refreshing) {
            setRefreshingState(swipeRefreshLayout, true);
            // A refresh starts the indicator at once and calls the presenter 1000 ms later on the
            // layout's handler. A load-more request calls it immediately.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadItem(isUp, searchKey, sort);
                }
            }, 1000);
        } else {
            presenter.loadItem(isUp, searchKey, sort);
        }
    }

    @Override
    public void showItems(boolean successful, List<SearchProduct> data) {
        // Stops the indicator for both outcomes, then replaces or appends according to the
        // refreshing value stored earlier.
        setRefreshingState(swipeRefreshLayout, false);
        showProducts(data, refreshing);
    }
}
