/*
 * Shows post search results for the keyword given to newInstance, following the same flow as the
 * item grid. loadRefresh and loadMore both call loadPage, which sends the keyword, sort option,
 * offset and limit to the article search endpoint. loadPage then passes the posts, or an error,
 * back through the list callback. The pull gesture is disabled, so loading starts with autoRefresh
 * in initViews. A sort set through setSort is used by whichever load the list base class starts
 * next.
 */
package com.evsato.android.module.search.result;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Page;
import com.evsato.android.module.function.network.bean.Post;
import com.evsato.android.module.function.network.bean.Posts;
import com.evsato.android.module.function.network.request.SearchRequest;
import com.evsato.android.module.function.ptrlist.base.DialogLoadingListFragment;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.PtrListCallback;
import com.evsato.android.module.search.view.PostItemView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import retrofit.client.Response;

public class PostSearchFragment extends DialogLoadingListFragment<Post> {
    /**
     * Index into R.array.sort_options; it is read on every loadPage, so it must stay within that
     * array's bounds.
     */
    private int sort = 0;

    /**
     * The keyword is stored in arguments so loadPage can read it back after the fragment is
     * re-created.
     */
    public static Fragment newInstance(String keyword) {
        Fragment fragment = new PostSearchFragment();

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

        // Triggers the first load, because the pull gesture is disabled below.
        autoRefresh();
    }

    /**
     * Only stores the index; the list keeps its current results until the next load.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    @Override
    protected boolean canRefresh(PtrFrameLayout frame, final View content, View header) {
        return false;
    }

    /**
     * Offset and limit are copied from pageState as strings; for example, currentPage 0 with
     * pageCount 10 sends offset "0" and limit "10".
     */
    public void loadPage(final PageState pageState, boolean resetPage,
                         boolean forceRefresh, final PtrListCallback<ListData<Post>> callback) {
        Map<String, String> params = new HashMap<>();
            params.put("keyword", getArguments().getString("keyword"));
            // The string at index sort is sent, so the server receives the option's text rather
            // than its position.
            params.put("sort", getResources().getStringArray(R.array.sort_options)[sort]);
            params.put("offset", "" + pageState.getCurrentPage());
            params.put("limit", "" + pageState.getPageCount());
        ServiceFactory.createService(getActivity(), SearchRequest.class).requestSearchArticles(params, new ApiCallback<ApiObject<Posts>>(getActivity()) {
                    @Override
                    public void onSuccess(ApiObject<Posts> postsApiObject, Response response) {
                        handleSearchResult(postsApiObject, response);
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        LogUtils.e(error.getMessage());
                        ToastUtil.show(PostSearchFragment.this.getActivity(), R.string.error_general_network_failure);
                        // After the toast, the failure is dispatched with code 1 and the error
                        // message.
                        callback.dispatch(1, error.getMessage());
                    }

                    public void handleSearchResult(ApiObject<Posts> postsApiObject, Response response) {
                        // Posts reach the callback before the shared page state's hasMoreData flag
                        // is updated from the response's paging block.
                        callback.dispatch(ListData.of(postsApiObject.getData().getPosts()));
                        pageState.setHasMoreData(Page.hasMore(postsApiObject.getData().getPaging()));
                    }
                });
    }

    @Override
    public void loadRefresh(PtrRecyclerFragment ptrRecyclerFragment, PageState pageState, PtrListCallback<ListData<Post>> callback) {
        loadPage(pageState, true, true, callback);
    }

    @Override
    public void loadMore(PtrRecyclerFragment ptrRecyclerFragment, PageState pageState, PtrListCallback<ListData<Post>> callback) {
        // Same request as a refresh; only pageState changes which page arrives.
        loadPage(pageState, true, true, callback);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, BaseListAdapter adapter) {
        PostItemView view = new PostItemView(getActivity());
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseListAdapter<Post> adapter) {
        PostViewHolder postViewHolder = (PostViewHolder) holder;
        // The adapter position is passed along with the post, and PostItemView decides how to use
        // it.
        postViewHolder.bind(adapter.getItem(position), position);
    }

    /**
     * Keeps the typed PostItemView so bind can call bindPost without casting itemView each time.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        PostItemView view;

        public PostViewHolder(PostItemView itemView) {
            super(itemView);
            view = itemView;
        }

        public void bind(Post post, int position) {
            view.bindPost(post, position);
        }
    }

}
