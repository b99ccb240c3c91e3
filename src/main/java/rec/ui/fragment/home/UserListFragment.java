/*
 * Shows the signed-in user's own favourite lists in a paginated, pull-to-refresh list topped by a
 * header row for creating a new list. Pages come from a FavoritesPresenter through the
 * ServerDataView callbacks, and the refreshing flag decides whether a page replaces or extends the
 * rows. Bus messages reload from page 0, reset to the empty state, or remove a deleted list by id.
 * Bus registration lasts from initViews to onDestroyView.
 */
package rec.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.module.function.network.bean.FavoriteList;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.event.IdHolder;
import rec.mvp.view.ServerDataView;
import rec.presenter.FavoritesPresenter;
import rec.ui.base.adapter.HeaderViewAdapter;
import rec.ui.base.fragment.PullRefreshPaginateFragment;
import rec.ui.home.UserListAdapter;
import rec.util.PageTracker;

public class UserListFragment extends PullRefreshPaginateFragment implements ServerDataView<FavoriteList>{

    FavoritesPresenter presenter;

    UserListAdapter adapter;

    /**
     * Wraps adapter so the header view sits above the rows; data calls such as getData, clearData
     * and removeItem go to the inner adapter.
     */
    HeaderViewAdapter headerAdapter;

    @Bind(R.id.base_recyclerview)
    RecyclerView recyclerView;

    @Bind(R.id.no_content_ll)
    LinearLayout emptyView;

    @Bind(R.id.no_content_txt)
    TextView empty_hint_txt;

    /**
     * Used as the tracking event name recorded when a signed-in user taps the header.
     */
    @BindString(R.string.td_me_event_create_list)
    String event_create_new_list;

    /**
     * True while a reload from page 0 is pending, so the next setServerData replaces the rows;
     * cleared by results and by both error callbacks.
     */
    boolean refreshing = false;

    public static UserListFragment getInstance() {
        return new UserListFragment();
    }
    
    @Override
    protected int getLayout() {
        return R.layout.fragment_user_list_strategy;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Injection has to come before setControllerView and loadData, because both use presenter.
        buildComponent(this).inject(this);
        presenter.setControllerView(this);
        EventBus.getDefault().register(this);
        initRecyclerView();

        if(ConfigStore.getInstance(getActivity()).isLoggedIn()){
            loadData();
        } else {
            showEmpty();
        }

    }

    void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new UserListAdapter(new ArrayList<FavoriteList>());
        headerAdapter = new HeaderViewAdapter(adapter, recyclerView.getLayoutManager());
        View header = View.inflate(getActivity(), R.layout.view_add_new_favorite, null);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Signed in: records the tracking event, then opens the new-favourite screen.
                // Signed out: opens login instead.
                if (ConfigStore.getInstance(getActivity()).isLoggedIn()) {
                    showMessage(event_create_new_list);
                    rec.helper.login.Navigator.openNewFavorite(getContext());
                } else {
                    rec.helper.login.Navigator.openLogin(getContext());
                }
            }
        });
        headerAdapter.setHeaderView(header);
        recyclerView.setAdapter(headerAdapter);
        setupRecyclerView(recyclerView);
    }

    @Override
    public void showEmpty() {
        // With rows already shown, an empty list goes to setPaginateSwiplayoutStatus and the rows
        // stay. Only with no rows is the page reset to 0, the list cleared and the empty view
        // shown with a login or no-content hint.
        if(adapter.getData().size() != 0){
            setPaginateSwiplayoutStatus(new ArrayList<FavoriteList>());
        } else{
            presenter.setPage(0);
            emptyView.setVisibility(View.VISIBLE);
            adapter.clearData();
            if(!ConfigStore.getInstance(getActivity()).isLoggedIn()){
                empty_hint_txt.setText(R.string.login_to_enjoy_more_functions);
            }else{
                empty_hint_txt.setText(R.string.no_fav_item_content_tip);
            }
        }
    }


    /**
     * Same reset as the empty branch of showEmpty, but unconditional: it clears rows even when
     * some are shown.
     */
    void showEmptyState() {
        presenter.setPage(0);
        emptyView.setVisibility(View.VISIBLE);
        adapter.clearData();
        if(!ConfigStore.getInstance(getActivity()).isLoggedIn()){
            empty_hint_txt.setText(R.string.login_to_enjoy_more_functions);
        }else{
            empty_hint_txt.setText(R.string.no_fav_item_content_tip);
        }
    }
    @Override
    public void showServerError() {
        super.showServerError();
        refreshing = false;
    }

    @Override
    public void showNetError() {
        super.showNetError();
        refreshing = false;
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        presenter.getUserFavoriteList();
    }

    /**
     * Example: with refreshing set, a 10-item page replaces all rows; with it clear, the page is
     * appended. The empty view is hidden on every result.
     */
    @Override
    public void setServerData(List<FavoriteList> data) {
        if(refreshing){
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        updateHasMoreData(data);
        hideEmptyView();
        refreshing = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListChangeEvent(Message2 message) {

        // 12 reloads from page 0 only when signed in; 20 reloads from page 0 regardless; 21 sets
        // loadingMore, resets to the empty state and disables loading more. Any other value is
        // ignored.
        switch (message.getWhat()) {
            case 12:
                if(ConfigStore.getInstance(getActivity()).isLoggedIn()){
                    refreshing = true;
                    presenter.setPage(0);
                    loadData();
                }
                break;
            case 20:
                refreshing = true;
                presenter.setPage(0);
                loadData();
                break;
            case 21:
                loadingMore = true;
                showEmptyState();
                disableLoadMore();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFavEvent(IdHolder holder) {

        try {
            // Removes the first list whose id equals the holder's id; breaking right after
            // removeItem stops the loop before it iterates the list it just changed. If no id
            // matches, nothing changes, and any exception is caught and printed, so the handler
            // never throws.
            for (FavoriteList favoriteList : adapter.getData()) {
                if (favoriteList.getId().equals(holder.getId())) {
                    int index = adapter.getData().indexOf(favoriteList);
                    adapter.removeItem(index);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Records a tracking event named by the given text; it shows nothing on screen.
     */
    void showMessage(String message) {
        PageTracker.trackEvent(getActivity(), message, null, null);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in initViews so bus events stop once the views are torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
