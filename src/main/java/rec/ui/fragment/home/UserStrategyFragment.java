/*
 * Shows the posts the signed-in user has liked as a paginated, pull-to-refresh list, loading pages
 * through a FavoritesPresenter that answers through the ServerDataView callbacks. The refreshing
 * flag decides whether a page replaces or extends the rows and is cleared after every result or
 * error. Bus messages reload from page 0 or reset to the empty state, and registration lasts from
 * initViews to onDestroyView.
 */
package rec.ui.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.module.function.network.bean.Post;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.mvp.view.ServerDataView;
import rec.presenter.FavoritesPresenter;
import rec.ui.base.fragment.PullRefreshPaginateFragment;
import rec.ui.home.UserStrategyAdapter;

public class UserStrategyFragment extends PullRefreshPaginateFragment implements ServerDataView<Post>{

    FavoritesPresenter presenter;

    UserStrategyAdapter adapter;

    @Bind(R.id.base_recyclerview)
    RecyclerView recyclerView;

    @Bind(R.id.no_content_ll)
    LinearLayout emptyView;

    @Bind(R.id.no_content_txt)
    TextView empty_hint_txt;

    /**
     * True while a reload from page 0 is pending, so the next setServerData replaces the rows
     * instead of appending them.
     */
    boolean refreshing = false;

    public static UserStrategyFragment getInstance(){
        return new UserStrategyFragment();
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
        adapter = new UserStrategyAdapter(new ArrayList<Post>());

        recyclerView.setAdapter(adapter);
        setupRecyclerView(recyclerView);
    }

    @Override
    public void showEmpty() {
        // With rows already shown, an empty list goes to setPaginateSwiplayoutStatus and the rows
        // stay; only with no rows is the page reset to 0, the list cleared and the empty view
        // shown with a login or no-content hint.
        if(adapter.getData().size() != 0){
            setPaginateSwiplayoutStatus(new ArrayList<Post>());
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
    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStrategyChangeEvent(Message2 message) {
        // 13 reloads from page 0 only when signed in; 20 reloads from page 0 regardless; 21 sets
        // loadingMore, resets to the empty state and disables loading more. Any other value is
        // ignored.
        switch (message.getWhat()) {
            case 13:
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

    @Override
    public void loadData() {
        presenter.getUserPostLikes();
    }

    @Override
    public void setServerData(List<Post> data) {
        // Example: with refreshing set, a 10-item page replaces all rows; with it clear, it is
        // appended after the rows already shown. The empty view is hidden on every result.
        if(refreshing){
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        updateHasMoreData(data);
        hideEmptyView();
        refreshing = false;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in initViews so bus events stop once the views are torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
