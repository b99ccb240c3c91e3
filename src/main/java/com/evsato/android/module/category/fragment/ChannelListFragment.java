/*
 * Pages through the posts of one channel; pull-to-refresh and load-more both send the same request
 * with the pager's offset and limit. Two sort indexes are kept. selectedSortIndex drives the next
 * request. appliedSortIndex, which the activity reads to seed its menu, only follows once a
 * response for that sort has returned. Each row is a PostItemView wrapped in a PostViewHolder.
 */
package com.evsato.android.module.category.fragment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evsato.android.module.category.holder.PostViewHolder;
import com.evsato.android.module.category.view.PostItemView;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Page;
import com.evsato.android.module.function.network.bean.result.ChannelItemResult;
import com.evsato.android.module.function.network.request.ChannelsRequest;
import com.evsato.android.module.function.ptrlist.base.DialogLoadingListFragment;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.PtrListCallback;

import java.util.HashMap;
import java.util.Map;

import rec.model.bean.home.Post;

import retrofit.client.Response;

public class ChannelListFragment extends DialogLoadingListFragment<Post> {

    private String channelId;

    private int appliedSortIndex = 0;
    private int selectedSortIndex = 0;

    /**
     * Indexed by sort type: 0 adds no sort parameter and 1 sends sort=hot, so a sort type must be
     * 0 or 1.
     */
    private String[] sortValues = new String[]{
            "",
            "hot"
    };

    public static ChannelListFragment newInstance(String channelId) {
        ChannelListFragment fragment = new ChannelListFragment();
        fragment.channelId = channelId;
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        autoRefresh();
    }

    public void sortBy(int sortType) {
        selectedSortIndex = sortType;
        // Scrolls to the top, then starts a fresh load, which reads selectedSortIndex when it
        // builds its request.
        getRecyclerView().scrollToPosition(0);
        startFirstRefresh();
        autoRefresh();
    }

    public int getCurrentSortIndex() {
        return appliedSortIndex;
    }

    @Override
    public void loadRefresh(PtrRecyclerFragment parent, PageState state, PtrListCallback<ListData<Post>> callback) {
        loadItems(state, callback);
    }

    @Override
    public void loadMore(PtrRecyclerFragment parent, PageState state, PtrListCallback<ListData<Post>> callback) {
        loadItems(state, callback);
    }

    private void loadItems(PageState state, final PtrListCallback<ListData<Post>> callback) {
        // Captured now so the response records the sort the request was really made with, even if
        // the user picks another sort before it returns.
        final int requestSortIndex = selectedSortIndex;
        Map<String, String> params = new HashMap<String, String>();
        // Both values come from the pager state and go out as strings; page 2 with a count of 20
        // sends offset=2 and limit=20.
        params.put("offset", "" + state.getCurrentPage());
        params.put("limit", "" + state.getPageCount());
        if (!TextUtils.isEmpty(sortValues[selectedSortIndex])) {
            params.put("sort", sortValues[selectedSortIndex]);
        }
        ServiceFactory.createService(getActivity(), true, ChannelsRequest.class).requestChannelsItems(channelId, params, new ApiCallback(getActivity()) {
            @Override
            public void onSuccess(Object o, Response response) {
                handleResult((ApiObject<ChannelItemResult>) o, response);
            }

            @Override
            public void onFailure(RequestError requestError) {
                // On failure the status and message go to the list callback, and appliedSortIndex
                // stays as it was.
                callback.dispatch(requestError.getStatus(), requestError.getMessage());
            }

            public void handleResult(ApiObject<ChannelItemResult> o, Response response) {
                callback.dispatch(ListData.of(o.getData().getItems()));
                // the chosen sort counts as applied once its data has arrived
                appliedSortIndex = requestSortIndex;
                // Whether load-more may run again is taken from the response's paging block.
                getPtrPager().setHasMoreData(Page.hasMore(o.getData().getPaging()));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, BaseListAdapter<Post> adapter) {
        return new PostViewHolder(new PostItemView(getActivity()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseListAdapter<Post> adapter) {
        PostViewHolder postHolder = (PostViewHolder) holder;
        postHolder.bindPost(adapter.getItem(position), position);
    }

}
