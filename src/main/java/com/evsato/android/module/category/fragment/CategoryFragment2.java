/*
 * Shows the category tree as a single-page pull-to-refresh list and reports when the page is shown
 * or hidden to analytics. Both refresh and load-more fetch the whole product tree through
 * CategoryRequest and pass its categories to the list callback; each row is a CategoryView wrapped
 * by a private view holder. onCreate sets started and loads the tracking labels, and
 * setUserVisibleHint only reports once started is true. It treats the page as hidden whenever
 * parentVisible is false, and pageVisible pairs each page-start event with exactly one page-end
 * event.
 */
package com.evsato.android.module.category.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evsato.android.module.category.view.CategoryView;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.category.Categories;
import com.evsato.android.module.function.network.bean.category.Category;
import com.evsato.android.module.function.network.request.CategoryRequest;
import com.evsato.android.module.function.ptrlist.base.DialogLoadingListFragment;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.PtrListCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import me.mglife.android.R;

import rec.util.Analytics;
import rec.util.PageTracker;

import retrofit.client.Response;

public class CategoryFragment2 extends DialogLoadingListFragment<Category> {


    /**
     * Set in onCreate; setUserVisibleHint can be called before that, when the labels used for
     * tracking are not yet loaded, so visibility events are ignored until this is true.
     */
    protected boolean started = false;
    /**
     * True between a reported page start and its page end, so a hide without an earlier show sends
     * no end event.
     */
    boolean pageVisible = false;

    String productLabel;
    String channelLabel;
    String loadMoreLabel;
    /**
     * Defaults to false, so every visibility hint is treated as hidden until
     * setParentVisible(true) is called.
     */
    boolean parentVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        started = true;
        loadLabels();
    }

    @Override
    protected void initViews() {
        super.initViews();
        autoRefresh();
    }

    @Override
    public void loadRefresh(PtrRecyclerFragment listFragment, PageState pageState, final PtrListCallback<ListData<Category>> listResultCallback) {
        // The whole tree comes back in one response, so the pager is told there is nothing more to
        // load.
        loadCategories(pageState, listResultCallback);
        pageState.setHasMoreData(false);
    }

    @Override
    public void loadMore(PtrRecyclerFragment listFragment, PageState pageState, final PtrListCallback<ListData<Category>> listResultCallback) {
        // Logs the load-more event with no category, then reloads the same full tree rather than a
        // next page.
        openCategory(loadMoreLabel, null);
        loadCategories(pageState, listResultCallback);
    }

    private void loadCategories(PageState pageState, final PtrListCallback<ListData<Category>> listResultCallback) {
        ServiceFactory.createService(getActivity(), true, CategoryRequest.class)
                .productTree(new ApiCallback<ApiObject<Categories>>(getActivity()) {
                    @Override
                    public void onSuccess(ApiObject<Categories> products2ApiObject, Response response) {
                        // A success passes the category list to the list; a failure passes the
                        // error status and message instead.
                        listResultCallback.dispatch(ListData.of(products2ApiObject.getData().getCategories()));
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        listResultCallback.dispatch(error.getStatus(), error.getMessage());
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, BaseListAdapter<Category> listAdapter) {
        CategoryView categoryView = new CategoryView(getActivity());
        return new CategoryViewHolder(categoryView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, BaseListAdapter<Category> listAdapter) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
        categoryViewHolder.bind(listAdapter.getItem(i), i);
    }

    public void setParentVisible(boolean parentVisible) {
        this.parentVisible = parentVisible;
    }

    public boolean isVisibleInPager() {
        return getUserVisibleHint();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The fragment counts as visible only if both its own hint and the parent are visible.
        if (!parentVisible) {
            isVisibleToUser = false;
        }
        if (started) {
            if (isVisibleToUser) {
                pageVisible = true;
                openCategory(channelLabel, productLabel);
                MobclickAgent.onPageStart("分类页");
            } else if (pageVisible) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("页面类别", "商品");
                Analytics.track("页面类别", params);
                MobclickAgent.onPageEnd("分类页");
                pageVisible = false;
            }
        }
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        CategoryView categoryView;

        public CategoryViewHolder(CategoryView itemView) {
            super(itemView);
            categoryView = itemView;
        }

        public void bind(Category category, int position) {
            categoryView.bindCategory(category, position);
        }
    }


    /**
     * Runs from onCreate, before any tracking call can read these labels.
     */
    void loadLabels() {
        channelLabel = getResources().getString(R.string.td_category_event_channel);
        productLabel = getResources().getString(R.string.td_label_product);
        loadMoreLabel = getResources().getString(R.string.td_category_event_load_more);
    }

    /**
     * Sends a page-tracking event with the given label and category and no extra description map.
     */
    void openCategory(String label, String category) {
        PageTracker.track(getActivity(), label, category, null);
    }

}
