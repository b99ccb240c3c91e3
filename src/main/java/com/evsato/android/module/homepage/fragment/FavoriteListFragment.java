/*
 * Shows the signed-in user's favorite lists in a paged RecyclerView with a fixed "add new list"
 * header row, and an empty-state view when nothing is loaded. Refresh and load-more both call
 * getUserFavoriteList with page parameters built from the shared PageState. Results go through
 * FavoriteListCallback into the list framework's PtrListCallback, which also receives the
 * has-more-pages flag. EventBus messages, delivered on the main thread, trigger a quiet reload or
 * switch the empty view between a login prompt and an empty-list tip. The fragment registers on
 * the bus in onCreate and unregisters in onDestroy, and getNoContentView and the event handler
 * share the two empty-view fields.
 */
package com.evsato.android.module.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.bean.FavoriteLists;
import com.evsato.android.module.function.network.request.UserInfoRequest;
import com.evsato.android.module.function.params.PagingParams;
import com.evsato.android.module.function.ptrlist.base.BaseDialogListFragment;
import com.evsato.android.module.homepage.view.FavProductItemView;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.PtrListCallback;
import com.evsato.android.module.list.fragment.PtrListFragment.DefaultListAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.helper.login.Navigator;
import rec.ui.view.scrollablelayout.ScrollableHelper;
import rec.util.Analytics;
import rec.util.DensityUtil;
import rec.util.PageTracker;

import retrofit.client.Response;

public class FavoriteListFragment extends BaseDialogListFragment<FavoriteList> implements View.OnClickListener, ScrollableHelper.ScrollableContainer {

    /**
     * Filled from string resources by initTitles in onCreate, so both stay null until onCreate has
     * run.
     */
    String listTitle;
    String createListTitle;//分别是点击清单、新建清单的统计事件名

    /**
     * Set only by getNoContentView and then updated by onEventMainThread; they stay null until the
     * base class first asks for the empty view.
     */
    private TextView noContentText;

    private ViewGroup noContentView2;

    public FavoriteListFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so no Bundle is attached to the new fragment.
     */
    public static FavoriteListFragment getInstance() {
        return new FavoriteListFragment();
    }

    @Override
    public View getScrollableView() {
        // The RecyclerView is handed back as the view the ScrollableHelper container works with.
        return getRecyclerView();
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void hideLoading() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; initTitles runs now so both
        // event names exist before any click can reach trackEvent.
        EventBus.getDefault().register(this);
        initTitles();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupHeader();
        // The header is added before the first automatic refresh, so it already sits above the
        // rows when data arrives.
        autoRefresh();
    }

    private void setupHeader() {
        // The header count check keeps a second header from being added when initViews runs again
        // on the same adapter.
        if (getListAdapter().getHeaderCount() == 0) {
            View view = View.inflate(getActivity(), R.layout.view_add_new_favorite, null);
            FavoriteHeaderHolder holder = new FavoriteHeaderHolder(view);
            view.findViewById(R.id.fl_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddFavoriteClick(v);
                }
            });
            getListAdapter().addHeader(101, holder);
        }
        //如果是未登录且列表为空,获取数据
        if (!ConfigStore.getInstance(getActivity()).isLoggedIn() && getListAdapter()
                .getItemCount() == getListAdapter().getHeaderCount()) {
            // Item count equal to header count means only the header is shown; for example 1
            // header and 0 lists gives 1 == 1, so a refresh starts at once for a logged-out user.
            onRefreshStart();
        }
    }

    /**
     * Both analytics calls fire only on the logged-in branch; a logged-out tap just opens login.
     */
    private void onAddFavoriteClick(View view) {
        //未登录跳转到登录，已登录跳到新建LIFE清单界面
        if (ConfigStore.getInstance(getActivity()).isLoggedIn()) {
            Analytics.logEvent("\u70b9\u51fb\u65b0\u5efaLIFE\u6e05\u5355", null);
            trackEvent(createListTitle);
            Navigator.openNewFavorite(getContext());
        } else {
            Navigator.openLogin(getContext());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadRefresh(PtrRecyclerFragment listFragment, PageState state, PtrListCallback<ListData<FavoriteList>> callback) {
        if (state != null) {
            // Resetting makes a refresh always ask for the first page; a null state is passed on
            // to buildPageParams unchanged.
            state.reset();
        }
        ServiceFactory.createService(getActivity(), false, UserInfoRequest.class).getUserFavoriteList(PagingParams.buildPageParams(state),
                new FavoriteListCallback(getActivity(), callback));
    }

    @Override
    public void loadMore(PtrRecyclerFragment listFragment, PageState state, PtrListCallback<ListData<FavoriteList>> callback) {
        // Unlike loadRefresh the state is not reset, so the request asks for whatever page the
        // state now holds.
        ServiceFactory.createService(getActivity(), false, UserInfoRequest.class).getUserFavoriteList(PagingParams.buildPageParams(state),
                new FavoriteListCallback(getActivity(), callback));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, BaseListAdapter<FavoriteList> adapter) {
        // Every row is a new FavProductItemView; viewType is not consulted because the list has
        // one row type besides the header.
        return new RecyclerView.ViewHolder(new FavProductItemView(getActivity())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseListAdapter<FavoriteList> adapter) {
        FavProductItemView item = (FavProductItemView) holder.itemView;
        final FavoriteList list = adapter.getItem(position);
        item.setTag(list);
        // A new listener is set on each bind, so a recycled view always opens the list it
        // currently shows.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFavoriteItemClick(list, v);
            }
        });
        item.setData(list);
    }

    private void onFavoriteItemClick(FavoriteList list, View view) {
        Analytics.logEvent("\u70b9\u51fb\u6e05\u5355", null);
        trackEvent(listTitle);
        // Both cache entries are written before Router.page, so the edit page opened next can read
        // the chosen list and the flag.
        Router.setCache("fav_item", list);
        Router.setCache("fav_self", true);
        Router.page(getActivity(), RouterTable.PAGE_FAV_ITEM_LIST_EDIT);
    }

    @Override
    public void onClick(View v) {
        if (v instanceof FavProductItemView) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message2 msg) {
        if (msg != null) {
            switch (msg.getWhat()) {
                case 12:
                    refreshQuietly();
                    break;
                case 20:
                    if (noContentText != null) {
                        noContentText.setText(R.string.no_fav_item_content_tip);
                        noContentView2.setOnClickListener(null);
                        noContentView2.setClickable(false);
                    }
                    break;
                case 21:
                    if (noContentView2 != null) {
                        noContentText.setText(R.string.login_to_enjoy_more_functions);
                        noContentView2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Router.login(v.getContext());
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Clears the rows through DefaultListAdapter, so the adapter must be that type, then reloads
     * quietly.
     */
    public void resetList() {
        ((DefaultListAdapter) getListAdapter()).clearData();
        refreshQuietly();
    }

    @Override
    protected boolean canRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false turns off the pull gesture, so reloads come only from autoRefresh,
        // onRefreshStart, events or resetList.
        return false;
    }

    @Override
    public ViewGroup getNoContentView() {
        // A new view is inflated on every call and replaces both fields, so later events update
        // only the most recently built view.
        noContentView2 = (ViewGroup) View.inflate(getActivity(), R.layout.no_content, null);
        noContentText = (TextView) noContentView2.findViewById(R.id.no_content_text_view);
        ImageView imageView = (ImageView) noContentView2.findViewById(R.id.no_content_image_view);
        imageView.setImageResource(R.mipmap.icon_base_empty);
        // The text and click behaviour follow the login state at the moment the view is built;
        // events 20 and 21 change them later.
        if (!ConfigStore.getInstance(getActivity()).isLoggedIn()) {
            noContentText.setText(R.string.login_to_enjoy_more_functions);
            noContentView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.login(v.getContext());
                }
            });
        } else {
            noContentView2.setOnClickListener(null);
            noContentView2.setClickable(false);
            noContentText.setText(R.string.no_fav_item_content_tip);
        }
        //设置noContentView高度为手机屏幕高度的一半减去选择栏高度
        noContentView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (DensityUtil.getScreenHeight(getActivity()) / 2 - (int) getResources().getDimension(R.dimen.main_select_bar_height))));
        // The height is half the screen minus the select bar, for example 1920 / 2 - 150 = 810 px
        // when the bar dimension is 150 px.
        return noContentView2;
    }




    /**
     * Plain holder for the inflated header view; it adds no fields.
     */
    class FavoriteHeaderHolder extends RecyclerView.ViewHolder{

        public FavoriteHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Turns ApiCallback results into PtrListCallback dispatches and starts another refresh
     * whenever only the header remains.
     */
    private class FavoriteListCallback extends ApiCallback {
        private PtrListCallback<ListData<FavoriteList>> callback;

        protected FavoriteListCallback(Context context, PtrListCallback<ListData<FavoriteList>> callback) {
            super(context);
            this.callback = callback;

        }

        @Override
        public void onFailure(RequestError error) {
            // With a null error the defaults stay, so the non-401 branch dispatches status 0 with
            // an empty message.
            int status = 0;
            String message = "";
            if (error != null) {
                message = error.getMessage();
                status = error.getStatus();
            }
            // A 401 is dispatched as an empty successful page instead of an error.
            if (status == 401) {
                callback.dispatch(ListData.of(new ArrayList<FavoriteList>()));
            } else {
                callback.dispatch(status, message);
            }
            // Checked after dispatch, so if the list still holds only the header a new refresh is
            // started.
            if (getListAdapter().getItemCount() == getListAdapter().getHeaderCount()) {
                onRefreshStart();
            }
        }

        public void handleFavoriteList(ApiObject<FavoriteLists> data, Response response) {
            FavoriteLists lists = data.getData();
            // A missing payload is treated as the last page with no rows.
            if (lists == null) {
                callback.getPtrPager().setHasMoreData(false);
                callback.dispatch(ListData.<FavoriteList>of(new ArrayList<FavoriteList>()));
            } else {
                // The has-more flag is set before dispatch, from the paging block in the response.
                callback.getPtrPager().setHasMoreData(PagingParams.hasNextPage(lists.getPaging()));
                callback.dispatch(ListData.of(lists.getFavoriteLists()));
            }
            if (getListAdapter().getItemCount() == getListAdapter().getHeaderCount()) {
                onRefreshStart();
            }
        }

        @Override
        public void onSuccess(Object object, Response response) {
            // The cast assumes getUserFavoriteList always delivers an ApiObject of FavoriteLists.
            handleFavoriteList((ApiObject<FavoriteLists>) object,response);
        }
    }

    void initTitles(){
        // getResources needs the fragment to be attached, which holds when onCreate calls this.
        createListTitle =getResources().getString(R.string.td_me_event_create_list);
        listTitle = getResources().getString(R.string.td_me_event_list);
    }

    void trackEvent(String title) {
        // Sends only the event name; the two extra arguments are passed as null.
        PageTracker.onEvent(getActivity(), title,null,null);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this fragment during
        // teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
