/*
 * Shows product search results for the keyword given to newInstance, as a two-column grid with the
 * pull gesture disabled. The list base class calls loadRefresh and loadMore, and both delegate to
 * loadPage. loadPage builds the query from the keyword, the chosen sort option and the page
 * state's offset and limit, sends it to the search service, and reports the items or an error back
 * through the callback. A sort set from outside through setSort is applied by reloadGrid, which
 * scrolls to the top and loads again. Each tile opens the product screen when clicked.
 */
package com.evsato.android.module.search.result;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.category.view.ChosenItemView;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Page;
import com.evsato.android.module.function.network.bean.category.Item;
import com.evsato.android.module.function.network.bean.category.Items;
import com.evsato.android.module.function.network.request.SearchRequest;
import com.evsato.android.module.function.ptrlist.base.DialogLoadingListFragment;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.PtrListCallback;
import rec.helper.login.Navigator;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import retrofit.client.Response;

public class ItemSearchFragment extends DialogLoadingListFragment<Item> {
    /**
     * Index into the R.array.sort_options string array; it is read on every loadPage, so it must
     * stay within that array's bounds.
     */
    private int sort = 0;

    /**
     * The keyword travels in the arguments bundle so it survives fragment re-creation; loadPage
     * reads it back under the same "keyword" key.
     */
    public static Fragment newInstance(String keyword) {
        Fragment fragment = new ItemSearchFragment();

        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getNoContentLayoutId() {
        return R.layout.layout_search_no_content;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Starts the first load as soon as the views exist, since the pull gesture is disabled
        // below.
        autoRefresh();

        getRecyclerView().addItemDecoration(new SpacingDecoration());
    }

    /**
     * Only stores the index; nothing is requested again until reloadGrid runs.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Call after setSort to apply a new order: the grid returns to position 0 and a fresh load
     * runs through autoRefresh.
     */
    public void reloadGrid() {
        startFirstRefresh();
        getRecyclerView().scrollToPosition(0);
        autoRefresh();
    }

    @Override
    protected boolean canRefresh(PtrFrameLayout frame, final View content, View header) {
        // Returning false blocks the pull-down gesture, so new data comes only from autoRefresh
        // and paging.
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(RecyclerView view) {
        // Two spans per row; SpacingDecoration relies on this count when it treats even positions
        // as the left column and odd ones as the right.
        return new GridLayoutManager(getActivity(), 2);
    }

    /**
     * Offset and limit come straight from pageState, so the caller decides which slice is fetched;
     * for example, currentPage 2 and pageCount 20 send offset "2" and limit "20".
     */
    public void loadPage(final PageState pageState, boolean resetPage,
                         final PtrListCallback<ListData<Item>> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("keyword", getArguments().getString("keyword"));
        // Sends the text of the chosen sort option, not the index itself.
        params.put("sort", getResources().getStringArray(R.array.sort_options)[sort]);
        params.put("offset", "" + pageState.getCurrentPage());
        params.put("limit", "" + pageState.getPageCount());

        ServiceFactory.createService(getActivity(), SearchRequest.class).requestSearchItems(params, new ApiCallback<ApiObject<Items>>(getActivity()) {
            @Override
            public void onSuccess(ApiObject<Items> itemsApiObject, Response response) {
                handleSearchResult(itemsApiObject, response);
            }

            @Override
            public void onFailure(RequestError error) {
                LogUtils.e(error.getMessage());
                ToastUtil.show(ItemSearchFragment.this.getActivity(), R.string.error_general_network_failure);
                // After the toast, the failure is dispatched with code 1 and the error message so
                // the list owner can react.
                callback.dispatch(1, error.getMessage());
            }

            public void handleSearchResult(ApiObject<Items> itemsApiObject, Response response) {
                // Items are handed to the callback before hasMoreData is updated, so anything the
                // callback runs at once still sees the previous flag.
                callback.dispatch(ListData.of(itemsApiObject.getData().getItems()));
                // The paging block from the response sets the hasMoreData flag on the shared page
                // state.
                pageState.setHasMoreData(Page.hasMore(itemsApiObject.getData().getPaging()));
            }
        });

    }

    @Override
    public void loadRefresh(PtrRecyclerFragment ptrRecyclerFragment, PageState pageState, PtrListCallback<ListData<Item>> callback) {
        loadPage(pageState, true, callback);
    }

    @Override
    public void loadMore(PtrRecyclerFragment ptrRecyclerFragment, PageState pageState, PtrListCallback<ListData<Item>> callback) {
        // Paging uses the same request as a refresh; only pageState decides which page arrives.
        loadPage(pageState, true, callback);
    }

    /**
     * Splits the horizontal margin so each outer edge of the grid gets a full margin and the gap
     * between the two columns is about one margin; every tile also gets a full top margin.
     */
    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int itemMargin;

        public SpacingDecoration() {
            itemMargin = getActivity().getResources().getDimensionPixelOffset(R.dimen.product_item_margin);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // All four sides are cleared first because the Rect may be reused across calls.
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = 0;

            // even positions are the left column of the two-column grid
            if ((parent.getChildLayoutPosition(view) % 2) == 0) {
                setEvenOffsets(outRect);
            } else {
                setOddOffsets(outRect);
            }

            outRect.top = itemMargin;
        }

        private void setEvenOffsets(Rect outRect) {
            outRect.left = itemMargin;
            // Float division then truncation: a 15px margin gives 7px on each inner side, so the
            // centre gap is 14px, not 15.
            outRect.right = (int)((float)itemMargin / 2);
        }

        private void setOddOffsets(Rect outRect) {
            outRect.left = (int)((float)itemMargin / 2);
            outRect.right = itemMargin;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, BaseListAdapter adapter) {
        // Each tile is built in code; parent and adapter are not used here.
        ChosenItemView view = new ChosenItemView(getActivity());
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseListAdapter<Item> adapter) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bind(adapter.getItem(position));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ChosenItemView view;

        public ItemViewHolder(ChosenItemView itemView) {
            super(itemView);
            this.view = itemView;
        }

        public void bind(final Item item) {
            view.bindItem(item, 8);
            // The listener is set again on every bind, so a recycled view opens the item it
            // currently shows and not the one it was first bound to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openProduct(getActivity(), item.getId());
                }
            });
        }
    }
}
