/*
 * Pages through all collections; pull-to-refresh and load-more both send the same offset and limit
 * request to the category service and hand the result to the list callback. Rows are inflated from
 * item_post_collection and bound by an inner holder. The holder shows title, subtitle and cover
 * image, with a top spacer on the first row only. Loading starts by itself once the views are set
 * up.
 */
package com.evsato.android.module.category.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Page;
import com.evsato.android.module.function.network.bean.category.Collection;
import com.evsato.android.module.function.network.bean.result.CollectionResult;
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

import retrofit.client.Response;

import rec.util.ImageLoader;

public class CollectionListFragment extends DialogLoadingListFragment<Collection> {

    @Override
    protected void initViews() {
        super.initViews();
        // Starts the first load right after the views exist, so the list fills without a pull.
        autoRefresh();
    }

    @Override
    public void loadRefresh(PtrRecyclerFragment parent, PageState state, PtrListCallback<ListData<Collection>> callback) {
        loadCollections(state, callback);
    }

    @Override
    public void loadMore(PtrRecyclerFragment parent, PageState state, PtrListCallback<ListData<Collection>> callback) {
        loadCollections(state, callback);
    }

    private void loadCollections(PageState state, final PtrListCallback<ListData<Collection>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Both values come from the pager state and are sent as strings, for example offset "0"
        // and limit "20".
        params.put("offset", "" + state.getCurrentPage());
        params.put("limit", "" + state.getPageCount());
        ServiceFactory.createService(getActivity(), true, CategoryRequest.class).collections(params, new ApiCallback(getActivity()) {
            @Override
            public void onSuccess(Object o, Response response) {
                handleResult((ApiObject<CollectionResult>) o, response);
            }

            @Override
            public void onFailure(RequestError requestError) {
                // On failure only status and message go to the callback; the has-more flag is left
                // unchanged.
                callback.dispatch(requestError.getStatus(), requestError.getMessage());
            }

            public void handleResult(ApiObject<CollectionResult> o, Response response) {
                // The collections go to the callback, and the paging block decides whether
                // load-more may run again.
                callback.dispatch(ListData.of(o.getData().getCollections()));
                getPtrPager().setHasMoreData(Page.hasMore(o.getData().getPaging()));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, BaseListAdapter<Collection> adapter) {
        final View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_post_collection, parent, false);
        return new CollectionHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseListAdapter<Collection> adapter) {
        CollectionHolder collectionHolder = (CollectionHolder) holder;
        collectionHolder.bindItem(position, adapter.getItem(position));
    }

    /**
     * Holds the views of one row and the collection it currently shows; because holders are
     * recycled, the collection field is replaced on every bind.
     */
    private class CollectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private ImageView coverView;
        private TextView subtitleView;

        private View paddingView;

        private Collection collection;

        public CollectionHolder(View itemView) {
            super(itemView);
            // The title id comes from the module's R class and the others from the app's R; each
            // must exist in item_post_collection, or findViewById gives null.
            titleView = (TextView) itemView.findViewById(com.evsato.android.module.R.id.title);
            coverView = (ImageView) itemView.findViewById(R.id.cover);
            subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
            paddingView = itemView.findViewById(R.id.padding_view);
        }

        public void bindItem(int position, Collection collection) {
            this.collection = collection;

            // Recycled holders reset the spacer each time, so a holder moved from row 0 to row 5
            // hides it again.
            paddingView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            titleView.setText(collection.getTitle());
            subtitleView.setText(collection.getSubtitle());

            // The cover URL is used here, not the banner URL that the share action reads.
            ImageLoader.loadImage(coverView, collection.getCover_image_url());

            coverView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
