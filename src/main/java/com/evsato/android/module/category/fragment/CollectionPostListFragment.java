/*
 * Shows the paged posts of one collection, with an optional description header and a one-time
 * title report. newInstance stores the collection id and title callback; initViews builds the
 * header view and starts the first refresh. Refresh and load-more share loadPosts, whose success
 * handler feeds posts to the list, updates the has-more flag from the server paging, adds the
 * header once, and keeps the first collection returned. Post rows are PostItemView instances
 * labelled with that collection's title.
 */
package com.evsato.android.module.category.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.module.category.holder.PostViewHolder;
import com.evsato.android.module.category.view.PostItemView;
import com.evsato.android.module.category.view.PostListCollectionHeaderView;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Page;
import com.evsato.android.module.function.network.bean.category.Collection;
import com.evsato.android.module.function.network.request.CategoryRequest;
import com.evsato.android.module.function.ptrlist.base.DialogLoadingListFragment;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.PtrListCallback;

import java.util.HashMap;

import me.mglife.android.R;

import rec.model.bean.home.Post;
import rec.util.CollectionUtil;
import rec.util.PageTracker;

import retrofit.client.Response;

public class CollectionPostListFragment extends DialogLoadingListFragment<Post> {

    private static final String ARG_COLLECTION_ID = "collection_id";

    private final int initialPage = 1;

    private String collectionId;
    private Collection collection;
    private PostListCollectionHeaderView headerView;
    /**
     * Ensures the title callback fires at most once, even across later refreshes.
     */
    private boolean titleDispatched = false;
    /**
     * Held only in this field and not in the arguments, so it is lost if the system recreates the
     * fragment.
     */
    private TitleCallback titleCallback;

    /**
     * The collection id is also kept in the arguments; the title callback is kept only in a field
     * assigned here, so build instances through this method.
     */
    public static CollectionPostListFragment newInstance(String collectionId, TitleCallback titleCallback) {
        CollectionPostListFragment fragment = new CollectionPostListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLLECTION_ID, collectionId);
        fragment.setArguments(args);
        fragment.collectionId = collectionId;
        fragment.titleCallback = titleCallback;
        return fragment;
    }

    @Override
    protected void initViews() {
        // After the system recreates the fragment, the field set by newInstance is empty, so the
        // id is read back from the arguments.
        if (collectionId == null && getArguments() != null) {
            collectionId = getArguments().getString(ARG_COLLECTION_ID);
        }
        super.initViews();
        // One header view is created per view setup and reused whenever the description header is
        // added.
        headerView = new PostListCollectionHeaderView(getContext());
        getRecyclerView().setBackgroundColor(getResources().getColor(R.color.app_bg2));
        autoRefresh();
    }

    @Override
    public void loadRefresh(PtrRecyclerFragment listFragment, PageState pageState, final PtrListCallback<ListData<Post>> listResultCallback) {
        loadPosts(pageState, listResultCallback);
    }

    @Override
    public void loadMore(PtrRecyclerFragment listFragment, PageState pageState, final PtrListCallback<ListData<Post>> listResultCallback) {
        // Logs the load-more event, then fetches the next page through the same path as refresh.
        PageTracker.track(getContext(), "专题_加载更多", null, null);
        loadPosts(pageState, listResultCallback);
    }

    private void loadPosts(PageState pageState, final PtrListCallback<ListData<Post>> listResultCallback) {
        HashMap<String, String> params = new HashMap<>();
        // Paging comes from PageState: the current page is sent as offset and the page size as
        // limit.
        params.put("offset", pageState.getCurrentPage() + "");
        params.put("limit", pageState.getPageCount() + "");
        ServiceFactory.createService(getActivity(), true, CategoryRequest.class)
                .collectionPostList(collectionId, params, new ApiCallback<ApiObject<Collection>>(getActivity()) {
                    @Override
                    public void onSuccess(ApiObject<Collection> postListApiObject, Response response) {
                        listResultCallback.dispatch(ListData.of(postListApiObject.getData().getPosts()));
                        // Whether more pages exist is taken from the server paging, not from the
                        // size of the returned list.
                        getPtrPager().setHasMoreData(Page.hasMore(postListApiObject.getData().getPaging()));
                        // The header is added only when a description exists and no header is
                        // present yet, so refreshes do not stack duplicates.
                        if (!CollectionUtil.isEmpty(postListApiObject.getData().getDescription())
                                && getListAdapter().getHeaderCount() == 0) {
                            getListAdapter().addHeader(1, new HeaderViewHolder(headerView));
                            headerView.setDescription(postListApiObject.getData().getDescription());
                        }
                        // Only the first successful response is kept as the collection, and the
                        // title is reported from it once.
                        if (collection == null) {
                            collection = postListApiObject.getData();
                            if (!titleDispatched && titleCallback != null) {
                                titleCallback.onTitle(collection.getTitle());
                                titleDispatched = true;
                            }
                        }
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        // A failure passes the error status and message to the list instead of
                        // data.
                        listResultCallback.dispatch(error.getStatus(), error.getMessage());
                    }
                });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, BaseListAdapter<Post> listAdapter) {
        PostItemView postItemView = new PostItemView(getActivity());
        // Every post row shows the stored collection's title as its topic name.
        postItemView.setTopicName(collection.getTitle());
        return new PostViewHolder(postItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, BaseListAdapter<Post> listAdapter) {
        PostViewHolder postViewHolder = (PostViewHolder) viewHolder;
        postViewHolder.bindPost(listAdapter.getItem(position), position);
    }

    public Collection getCollection() {
        return collection;
    }

    public interface TitleCallback {
        void onTitle(String title);
    }

    /**
     * A plain holder that wraps the description header view.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

}
