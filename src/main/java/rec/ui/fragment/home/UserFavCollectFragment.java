/*
 * Shows the signed-in user's favourited collections as a paginated, pull-to-refresh list, loading
 * pages through a FavoritesPresenter that answers through the ServerDataView callbacks. The
 * refreshing flag decides whether an arriving page replaces the rows or is appended; it is cleared
 * after every result and both error callbacks. Bus messages either reload from page 0 or reset to
 * the empty state. Tapping a row opens the collection, or for a non-public one offers to delete
 * the favourite. Bus registration lasts from initViews to onDestroyView.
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
import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.app.Message2;
import com.evsato.android.module.function.network.bean.FavoriteList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.helper.ui.DialogManager;
import rec.mvp.view.ServerDataView;
import rec.model.bean.FavCollection;
import rec.presenter.FavoritesPresenter;
import rec.ui.base.fragment.PullRefreshPaginateFragment;
import rec.ui.home.FavCollectionAdapter;
import rec.ui.widget.dialog.ConfirmDialog;
import rec.util.PageTracker;

public class UserFavCollectFragment extends PullRefreshPaginateFragment implements ServerDataView<FavCollection>{

    /**
     * Expected to be set by the inject call at the start of initViews, since it is used right
     * after it.
     */
    FavoritesPresenter presenter;

    FavCollectionAdapter adapter;

    @Bind(R.id.base_recyclerview)
    RecyclerView recyclerView;

    @Bind(R.id.no_content_ll)
    LinearLayout emptyView;

    @Bind(R.id.no_content_txt)
    TextView empty_hint_txt;

    /**
     * True while a reload from page 0 is pending, so the next setServerData replaces the rows
     * instead of appending to them.
     */
    boolean refreshing = false;

    /**
     * Created on the first tap of a non-public collection and reused for later taps.
     */
    private DialogManager dialogHelper;

    public static UserFavCollectFragment getInstance(){
        return new UserFavCollectFragment();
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

        // When signed out no request is made; the adapter is still empty here, so showEmpty takes
        // its empty branch and shows the login hint.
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
        adapter = new FavCollectionAdapter(new ArrayList<FavCollection>());

        adapter.setOnFavCollectionItemClick(new FavCollectionAdapter.OnFavCollectionItemClickListener() {
            @Override
            public void onFavCollectionClick(FavCollection favCollection) {
                handleFavCollectionClick(favCollection);
            }
        });
        recyclerView.setAdapter(adapter);
        setupRecyclerView(recyclerView);
    }

    private void handleFavCollectionClick(final FavCollection favCollection) {
        // Non-public collection: records a tracking event carrying its id and name, then asks to
        // confirm. Confirm deletes the favourite by its fav id; cancel does nothing.
        if(!favCollection.getIs_public()){
            if(dialogHelper == null){
                dialogHelper = new DialogManager(getChildFragmentManager());
            }

            Map<String, Object> params = new HashMap<>();
            params.put("清单ID", favCollection.getFav_id());
            params.put("清单名称", favCollection.getFav_list_name());
            PageTracker.trackEvent(getContext(), "我的_点击收藏的清单", null, params);

            dialogHelper.showMessageDialog("此清单已被对方设为隐藏无法阅览，\n是否需要删除？", new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    presenter.deleteFavorite(favCollection.getFav_id());
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            // Public collection: the target page receives its data through the Router cache, a
            // FavoriteList with the id and name under "fav_item" and false under "fav_self", which
            // must be set before Router.page opens it.
            FavoriteList favorite = new FavoriteList();
            favorite.setId(favCollection.getFav_id());
            favorite.setName(favCollection.getFav_list_name());
            Router.setCache("fav_item", favorite);
            Router.setCache("fav_self", false);
            Router.page(getContext(), RouterTable.PAGE_FAV_ITEM_LIST_EDIT);
        }
    }

    @Override
    public void showEmpty() {
        // With rows already shown, an empty list goes to setPaginateSwiplayoutStatus and the rows
        // stay. Only with no rows is the page reset to 0, the list cleared and the empty view
        // shown, with the login hint when signed out and the no-content hint otherwise.
        if(adapter.getData().size() != 0){
            setPaginateSwiplayoutStatus(new ArrayList<FavCollection>());
        } else{
            presenter.setPage(0);
            emptyView.setVisibility(View.VISIBLE);
            adapter.clearData();
            if(!ConfigStore.getInstance(getActivity()).isLoggedIn()){
                empty_hint_txt.setText(R.string.login_to_enjoy_more_functions);
            }else{
                empty_hint_txt.setText(R.string.no_fav_collect_content_tip);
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
            empty_hint_txt.setText(R.string.no_fav_collect_content_tip);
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
        // 14 reloads from page 0 only when signed in; 20 reloads from page 0 regardless; 21 sets
        // loadingMore, resets to the empty state and disables loading more. Any other value is
        // ignored.
        switch (message.getWhat()) {
            case 14:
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
        presenter.getUserFavLikes();
    }

    @Override
    public void setServerData(List<FavCollection> data) {
        // Example: after a 20 message sets refreshing, a 10-item result replaces all rows; a later
        // page-2 result with refreshing false is appended, giving 20 rows. The empty view is
        // hidden on every result.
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
        // Pairs with the register in initViews so bus events stop reaching the fragment once its
        // views are torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
