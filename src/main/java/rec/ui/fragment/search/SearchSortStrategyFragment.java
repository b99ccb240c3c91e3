/*
 * Shows search results as a vertical list of posts, with pull-to-refresh and paging, and forwards
 * favourite-state events to the presenter. initViews injects, registers with EventBus and builds
 * the list; onDestroy unregisters. Loading goes through requestData → presenter.loadPost →
 * showItems, with the refreshing field deciding between replacing and appending.
 */
package rec.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.BindDimen;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.presenter.SpecialDetailPresenter;
import rec.mvp.view.SimpleView;
import rec.event.FavState;
import rec.model.bean.home.Post;
import rec.model.bean.search.SearchItemBean;
import rec.ui.adapter.SearchSortStrategyAdapter;
import rec.ui.view.decoration.GridSpacingItemDecoration;
import rec.util.CollectionUtil;
import rec.util.DensityUtil;

public class SearchSortStrategyFragment extends BaseSearchSortFragment implements SimpleView<Post> {

    private static final String TAG = SearchSortStrategyFragment.class.getSimpleName();
    /**
     * Owned by the fragment and handed to the adapter when it is created.
     */
    List<Post> posts = new ArrayList<>();

    /**
     * Created in setupRecyclerView, not injected.
     */
    SearchSortStrategyAdapter adapter;
    SpecialDetailPresenter presenter;

    @Bind(R.id.search_sort_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.search_sort_srl)
    SwipeRefreshLayout swipeRefreshLayout;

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
        buildComponent(this).inject(this);
        // This relies on the injection above; calling it earlier would dereference a null
        // presenter.
        presenter.setControllerView(this);
        // The isRegistered check stops a second registration if initViews runs again, which
        // EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getSortStandardRes();
        // Index 0 of the sort standards, read only after getSortStandardRes() has filled them.
        sortKey=sortStandards[0];
        setupRecyclerView();
    }

    void setupRecyclerView() {
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        // A single-column decoration with 0 and 10 dp as its spacing arguments, to match the
        // linear layout.
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration.of(0,
                DensityUtil.dp2px(getActivity(), 10.0F), 1));
        mRecyclerView.setLayoutManager(layoutManager1);
        mRecyclerView.setHasFixedSize(true);
        // Only vertical padding is applied, from the bound top and bottom dimensions.
        mRecyclerView.setPadding(0,rcv_padding_top,0,rcv_padding_bottom);

        adapter = new SearchSortStrategyAdapter(posts);

        mRecyclerView.setAdapter(adapter);
        setupRecyclerView(mRecyclerView);
        setupRefreshLayout(swipeRefreshLayout);
    }

    @Override
    public View getLoaingTargetView() {
        return mRecyclerView;
    }

    /**
     * 接收需要更新的用户收藏状态
     * @param changeFavEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFavEvent(FavState changeFavEvent){
        // A null event is ignored. Otherwise the event's favourite flag and id go to
        // presenter.collect, on the main thread because of the subscription's thread mode.
        if(changeFavEvent!=null){
            presenter.collect(changeFavEvent.isFav(),changeFavEvent.getId());
        }
    }

    /**
     * isUp replaces the adapter's data, otherwise the posts are appended. The empty view is shown
     * only when a replacing page is empty.
     */
    void showPosts(List<Post> items, boolean isUp) {
        if (isUp) {
            adapter.setData(items);
            mRecyclerView.scrollToPosition(0);
        } else {
            adapter.addData(items);
        }
        // This runs for appended pages too, but only an empty replacing page shows the empty view.
        updateHasMoreData(items);
        if (isUp && CollectionUtil.isEmpty(items)) {
            showEmpty();
        }
    }

    public void search(SearchItemBean item, String key) {
        searchKey = key;
        // The page resets to 1 even when item is null and nothing is shown.
        presenter.setPage(1);
        if(item!=null){
            networkError = true;
            showPosts(item.getPost(), true);
        }
    }

    @Override
    public void requestData(final boolean isUp, final String sort) {
        // Stored for showItems: an earlier refresh followed by a load-more leaves false here, so
        // the next answer appends.
        refreshing = isUp;
        if (refreshing) {
            setRefreshingState(swipeRefreshLayout, true);
            // A refresh shows the indicator first and calls loadPost after 1000 ms. A load-more
            // call goes to the presenter directly.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadPost(isUp, searchKey, sort);
                }
            }, 1000);
        } else {
            presenter.loadPost(isUp, searchKey, sort);
        }
    }

    @Override
    public void showItems(boolean successful, List<Post> data) {
        // The indicator is turned off before the posts are shown, whichever way the request ended.
        setRefreshingState(swipeRefreshLayout, false);
        showPosts(data, refreshing);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy matches the registration in initViews, so no further events
        // reach a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
