/*
 * Shows the products of one category in a two-column grid, with a choice of sort order and click
 * tracking. newInstance sets the category level and id, initViews loads the tracking labels and
 * starts the first refresh, and both refresh and load-more run loadItems. That method picks the
 * level-one or sub-category request and hands the result to ItemsCallback. The callback fills the
 * list, updates the has-more flag, and records which sort order the shown data uses. Clicks and
 * load-more send tracking events through openProductList with a description map built from the
 * labels.
 */
package com.evsato.android.module.category.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.module.category.view.ChosenItemView;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Page;
import com.evsato.android.module.function.network.bean.category.Item;
import com.evsato.android.module.function.network.bean.category.Items;
import com.evsato.android.module.function.network.request.CategoryRequest;
import com.evsato.android.module.function.ptrlist.base.DialogLoadingListFragment;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.PtrListCallback;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.util.PageTracker;
import rec.util.StringUtil;

import retrofit.client.Response;

public class ProductListFragment extends DialogLoadingListFragment<Item> {

    /**
     * sortIndex is the order used by the next request; currentSortIndex is the order of the data
     * last loaded successfully.
     */
    private int sortIndex = 0;
    private int currentSortIndex = 0;
    /**
     * Indexed by sortIndex, so valid indexes are 0 to 3; the empty option at index 0 sends no sort
     * parameter.
     */
    private String[] sortOptions = {"", "hot", "price:asc", "price:desc"};

    /**
     * Level 1 queries top-level categories; any other value queries sub-categories.
     */
    private int categoryLevel;
    private String categoryId;

    private String loadMoreLabel;
    private String productLabel;
    private String categoryNameLabel;
    private String productIdLabel;
    private String productNameLabel;

    private String productCategoryName;

    /**
     * The level and id are set straight on fields and not kept in arguments.
     */
    public static ProductListFragment newInstance(int categoryLevel, String categoryId) {
        ProductListFragment productListFragment = new ProductListFragment();
        productListFragment.categoryLevel = categoryLevel;
        productListFragment.categoryId = categoryId;
        return productListFragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadLabels();
        autoRefresh();
    }

    /**
     * Stores the new order, resets and scrolls the list to the top, then reloads so the list
     * restarts from the first page in that order.
     */
    public void changeSort(int sortIndex) {
        this.sortIndex = sortIndex;
        startFirstRefresh();
        getRecyclerView().scrollToPosition(0);
        autoRefresh();
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    /**
     * Reports the order of the displayed data, which stays the old value until a reload with the
     * new order succeeds.
     */
    public int getCurrentSortIndex() {
        return currentSortIndex;
    }

    @Override
    public void loadRefresh(PtrRecyclerFragment listFragment, PageState pageState, final PtrListCallback<ListData<Item>> listResultCallback) {
        loadItems(pageState, listResultCallback);
    }

    @Override
    public void loadMore(PtrRecyclerFragment listFragment, PageState pageState, final PtrListCallback<ListData<Item>> listResultCallback) {
        openProductList(loadMoreLabel, null, null, productCategoryName);
        loadItems(pageState, listResultCallback);
    }

    private void loadItems(PageState pageState, final PtrListCallback<ListData<Item>> listResultCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", pageState.getCurrentPage() + "");
        params.put("limit", pageState.getPageCount() + "");
        // For example, sortIndex 2 adds sort=price:asc, while sortIndex 0 gives an empty string
        // and no sort key.
        String sort = sortOptions[sortIndex];
        if (!TextUtils.isEmpty(sort)) {
            params.put("sort", sort);
        }

        if (categoryLevel == 1) {
            ServiceFactory.createService(getActivity(), true, CategoryRequest.class)
                    .productCategories(categoryId, params, new ItemsCallback(getActivity(), listResultCallback));
        } else {
            ServiceFactory.createService(getActivity(), true, CategoryRequest.class)
                    .productSubCategories(categoryId, params, new ItemsCallback(getActivity(), listResultCallback));
        }
    }

    private class ItemsCallback extends ApiCallback<ApiObject<Items>> {

        PtrListCallback<ListData<Item>> resultCallback;
        /**
         * Captured when the callback is built, so a response reports the sort it was requested
         * with even if changeSort runs while it is in flight.
         */
        private final int requestSortIndex = sortIndex;

        protected ItemsCallback(Context context, PtrListCallback<ListData<Item>> listResultCallback) {
            super(context);
            this.resultCallback = listResultCallback;
        }

        @Override
        public void onSuccess(ApiObject<Items> itemsApiObject, Response response) {
            resultCallback.dispatch(ListData.of(itemsApiObject.getData().getItems()));
            getPtrPager().setHasMoreData(Page.hasMore(itemsApiObject.getData().getPaging()));
            // Updated only on success, so a failed reload leaves the index matching the data still
            // shown.
            ProductListFragment.this.currentSortIndex = requestSortIndex;
        }

        @Override
        public void onFailure(RequestError error) {
            resultCallback.dispatch(error.getStatus(), error.getMessage());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, BaseListAdapter<Item> listAdapter) {
        ChosenItemView itemView = new ChosenItemView(getActivity());
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, BaseListAdapter<Item> listAdapter) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        itemViewHolder.bind(listAdapter.getItem(i));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(RecyclerView recyclerView) {
        // Two columns; the spacing decoration is added at the same moment the layout manager is
        // created.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.addItemDecoration(new SpacingDecoration());
        return gridLayoutManager;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ChosenItemView itemView;

        Item item;

        public ItemViewHolder(ChosenItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void bind(Item item) {
            itemView.bindItem(item, 8);
            this.item = item;
            // The holder is its own click listener and reads the item bound last, so recycled rows
            // open the current product.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Tracks the click with product id, name and category, then opens the product page.
            openProductList(productLabel, item.getId(), item.getName(), productCategoryName);
            Navigator.openProduct(getActivity(), item.getId());
        }
    }

    private class SpacingDecoration extends RecyclerView.ItemDecoration {
        private int itemMargin;

        public SpacingDecoration() {
            itemMargin = getActivity().getResources().getDimensionPixelOffset(R.dimen.product_item_margin);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            outRect.top = 0;
            int position = parent.getChildLayoutPosition(view);
            if (position % 2 == 0) {
                applyEvenOffsets(outRect);
            } else {
                applyOddOffsets(outRect);
            }
            // Every item gets the full margin above it, whatever its column.
            outRect.top = itemMargin;
        }

        private void applyEvenOffsets(Rect outRect) {
            outRect.left = itemMargin;
            outRect.right = (int) (itemMargin / 2f);
        }

        private void applyOddOffsets(Rect outRect) {
            outRect.left = (int) (itemMargin / 2f);
            outRect.right = itemMargin;
        }
    }


    /**
     * Runs in initViews, before any click or load-more event reads these labels as description
     * keys.
     */
    void loadLabels() {
        productLabel = getResources().getString(R.string.td_product_list_event_product);
        loadMoreLabel = getResources().getString(R.string.td_product_list_event_load_more);
        categoryNameLabel = getResources().getString(R.string.td_product_category_name);
        productIdLabel = getResources().getString(R.string.td_desc_product_id);
        productNameLabel = getResources().getString(R.string.td_desc_product_name);
    }

    /**
     * Builds the description map from the non-empty values only, keyed by the loaded labels, so a
     * null or empty id, name or category adds no entry.
     */
    void openProductList(String label, String productId, String productName, String categoryName) {
        Map<String, String> descParams = new HashMap<>();
        if (!StringUtil.isEmpty(productId)) {
            descParams.put(productIdLabel, productId);
        }
        if (!StringUtil.isEmpty(productName)) {
            descParams.put(productNameLabel, productName);
        }
        if (!StringUtil.isEmpty(categoryName)) {
            descParams.put(categoryNameLabel, categoryName);
        }
        PageTracker.track(getActivity(), label, null, descParams);
    }

}
