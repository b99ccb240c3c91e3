/*
 * Paged list of favorite lists, built on the pull-to-refresh list base and reporting to a
 * FavoriteListCallback. The callback's type selects the request: type 1 loads lists for the
 * callback's product id, and any other type loads the user's own lists. Each response is trimmed
 * of the filtered list id, handed to the pager callback along with whether more pages exist, and
 * then the owner is told through onLoaded or onLoadFailed. Rows show the name, privacy icon, item
 * count and a check mark for lists that already hold the item.
 */
package com.evsato.android.module.function.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsato.android.component.util.ClickThrottle;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.view.PtrAdapterCallback;
import com.evsato.android.module.list.view.PtrRecyclerView;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.bean.FavoriteLists;
import com.evsato.android.module.function.network.bean.Page;
import com.evsato.android.module.function.network.request.ItemsRequest;
import com.evsato.android.module.function.network.request.UserInfoRequest;
import com.evsato.android.module.function.ptrlist.view.BaseListFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.mglife.android.R;

import retrofit.client.Response;

public class FavoriteListView extends BaseListFragment<FavoriteList> {

    FavoriteListCallback listener;
    private String filterListId;

    public FavoriteListView(Context context, FavoriteListCallback callback) {
        super(context);
        listener = callback;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onDataChanged() {

    }

    /**
     * Returning false blocks the pull gesture, so a reload only happens through autoRefresh().
     */
    @Override
    protected boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View headerView, View view1) {
        return false;
    }

    /**
     * Resetting the pager first makes the request start from the first page, even after earlier
     * pages were loaded.
     */
    @Override
    public void autoRefresh() {
        getPtrPager().reset();
        loadRefresh(this, getPtrPager(), getRefreshCallback());
    }


    @Override
    public void loadRefresh(PtrRecyclerView view, PageState pager, PtrAdapterCallback<ListData<FavoriteList>> callback) {
        requestFavorites(pager, callback);
    }

    /**
     * Refresh and load-more send the same request; only the pager's state decides which page is
     * fetched.
     */
    @Override
    public void loadMore(PtrRecyclerView view, PageState pager, PtrAdapterCallback<ListData<FavoriteList>> callback) {
        requestFavorites(pager, callback);
    }

    /**
     * The offset comes from the pager's current page and the limit from its page count, both sent
     * as strings.
     */
    public void requestFavorites(PageState pager, PtrAdapterCallback<ListData<FavoriteList>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", "" + pager.getCurrentPage());
        params.put("limit", "" + pager.getPageCount());

        FavoriteListsCallback favoriteListsCallback = new FavoriteListsCallback(getContext(), callback);

        int type = listener.getType();
        String product_id = listener.getProductId();
        if (type == 1) {
            ItemsRequest service = ServiceFactory.createService(getContext(), ItemsRequest.class);
            service.requestFavoriteLists(product_id, params, favoriteListsCallback);
        } else {
            UserInfoRequest service = ServiceFactory.createService(getContext(), UserInfoRequest.class);
            service.getUserFavoriteList(params, favoriteListsCallback);
        }
    }

    /**
     * Bridges the network callback to the list's pager callback and to the owner's load callbacks.
     */
    class FavoriteListsCallback extends ApiCallback {
        PtrAdapterCallback<ListData<FavoriteList>> callback;

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(Object model, Response response) {
            handleResponse((ApiObject<FavoriteLists>) model, response);
        }

        protected FavoriteListsCallback(Context context, PtrAdapterCallback<ListData<FavoriteList>> callback) {
            super(context);

            this.callback = callback;
        }

        @Override
        public void onFailure(RequestError error) {
            callback.dispatch(error.getStatus(), error.getMessage());
            listener.onLoadFailed();
        }

        public void handleResponse(ApiObject<FavoriteLists> object, Response response) {
            FavoriteLists data = object.getData();
            // With no data, an empty page is delivered with no further pages, and onLoaded is
            // called so the popup's loading state completes.
            if (data == null) {
                callback.dispatch(ListData.of(new ArrayList<FavoriteList>()));
                callback.getPtrPager().setHasMoreData(false);
                listener.onLoaded();
                getListAdapter().notifyDataSetChanged();
                return;
            }

            // The list is edited in place, so the list dispatched below no longer holds the
            // filtered entry. For example, with lists A, B and C and filterListId equal to B's id,
            // only A and C reach the adapter.
            List<FavoriteList> favoriteLists = data.getFavoriteLists();
            if(favoriteLists != null && !TextUtils.isEmpty(filterListId)){
                Iterator<FavoriteList> it = favoriteLists.iterator();
                while (it.hasNext()){
                   if(it.next().getId().equals(filterListId)) {
                       it.remove();
                   }
                }
            }

            callback.dispatch(ListData.of(object.getData().getFavoriteLists()));
            // The paging object alone decides whether load-more stays enabled.
            callback.getPtrPager().setHasMoreData(Page.hasMore(object.getData().getPaging()));

            listener.onLoaded();
            getListAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, BaseListAdapter<FavoriteList> adapter) {
        // Inflated with no parent, so the item layout's own root layout parameters are not
        // applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_favorite_list, null);
        FavoriteListHolder holder = new FavoriteListHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseListAdapter<FavoriteList> adapter) {

        FavoriteListHolder favoriteListHolder = (FavoriteListHolder) holder;
        FavoriteList favoriteList = adapter.getItem(position);
        favoriteListHolder.bind(favoriteList);


    }

    class FavoriteListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private FavoriteList favoriteList;
        private View itemView;
        private TextView nameView;
        private TextView countView;
        private ImageView selectionView;

        public FavoriteListHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.name);
            countView = (TextView) itemView.findViewById(R.id.count);
            selectionView = (ImageView) itemView.findViewById(R.id.selection);

        }

        /**
         * Holders are reused, so the privacy icon is cleared first. Otherwise a public row could
         * keep the icon left by an earlier private row.
         */
        public void bind(FavoriteList favoriteList) {
            this.favoriteList = favoriteList;

            nameView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            if(!favoriteList.is_public()) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_switch_private, 0, 0, 0);
            }


            // The default list gets a fixed suffix after its name.
            nameView.setText(favoriteList.isDefault_favorite_list() ?
                    favoriteList.getName() + "(默认)" : favoriteList.getName());
            countView.setText(String.format(getResources().getString(R.string.fav_list_item_count),
                    String.valueOf(favoriteList.getItemsCount())));
            // A transparent drawable, rather than hiding the view, keeps the row's layout the same
            // whether or not it is checked.
            selectionView.setImageResource(favoriteList.isFavorited()? R.drawable.ic_dropdown_check:R.drawable.transparent);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Repeated taps within the throttle window are ignored, so the count is changed only
            // once.
            if(!ClickThrottle.isDoubleClick()) {
                // The count is adjusted locally before the callback: a list that already holds the
                // item goes down by one, for example 5 to 4, and any other list goes up by one.
                // The favorited flag itself is not changed here.
                favoriteList.setItems_count(favoriteList.isFavorited() ? favoriteList.getItems_count() - 1 : favoriteList.getItems_count() + 1);

                listener.onFavoriteSelected(favoriteList);
            }
        }
    }

    /**
     * Only redraws the current rows, for example after counts or flags change; nothing is
     * requested.
     */
    public void reload() {
        getListAdapter().notifyDataSetChanged();
    }

    /**
     * Counts favorited entries among all loaded rows, including pages loaded by load-more.
     */
    public int getItemFavouriteListCount() {
        int count = 0;
        for (FavoriteList fav : getListAdapter().getDataList()) {
            if (fav.isFavorited()) {
                count++;
            }
        }
        return count;
    }

    public void setFilterListId(String filterListId) {
        this.filterListId = filterListId;
    }

    /**
     * Implemented by the owning popup. The two getters are read on every request, so the type and
     * product id can change between loads.
     */
    public interface FavoriteListCallback {
        void onLoaded();

        void onFavoriteSelected(FavoriteList favoriteList);

        void onLoadFailed();

        String getProductId();

        int getType();
    }
}
