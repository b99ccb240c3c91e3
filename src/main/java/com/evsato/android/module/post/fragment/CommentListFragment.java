/*
 * Pages a post's comments into a pull-to-refresh list. Refresh and load-more both go through
 * loadComments, which sends the page state as offset and limit, hands the server's comments to the
 * list callback, and records from the paging data whether more pages exist. Each row is a
 * PostCommentItemView whose listener is the one the host set through setItemListener.
 */
package com.evsato.android.module.post.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Comment;
import com.evsato.android.module.function.network.bean.Comments;
import com.evsato.android.module.function.network.bean.Page;
import com.evsato.android.module.function.network.request.PostsRequest;
import com.evsato.android.module.function.ptrlist.base.DialogLoadingListFragment;
import com.evsato.android.module.function.view.PostCommentItemView;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.PtrListCallback;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import retrofit.client.Response;

public class CommentListFragment extends DialogLoadingListFragment<Comment> {

    private String postId;
    private PostCommentItemView.PostCommentItemListener itemListener;

    public static CommentListFragment newInstance(String postId) {
        CommentListFragment fragment = new CommentListFragment();
        // The id is held in a field, not in the fragment arguments, and every comments request
        // uses it.
        fragment.postId = postId;
        return fragment;
    }

    /**
     * Can be set after creation: the listener is read at bind time, so rows bound afterwards get
     * it.
     */
    public void setItemListener(PostCommentItemView.PostCommentItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Starts the first load as soon as the views exist, with no user pull.
        autoRefresh();
    }

    @Override
    public int getNoContentLayoutId() {
        return R.layout.layout_comment_no_content;
    }

    @Override
    public void loadRefresh(PtrRecyclerFragment fragment, PageState pageState, PtrListCallback<ListData<Comment>> callback) {
        loadComments(pageState, callback);
    }

    @Override
    public void loadMore(PtrRecyclerFragment fragment, PageState pageState, PtrListCallback<ListData<Comment>> callback) {
        loadComments(pageState, callback);
    }

    private void loadComments(final PageState pageState, final PtrListCallback<ListData<Comment>> callback) {
        Map<String, String> pageMap = new HashMap<>();
        // Both values go out as decimal strings taken straight from the page state; e.g. current
        // page 2 and page count 20 send offset=2 and limit=20.
        pageMap.put("offset", "" + pageState.getCurrentPage());
        pageMap.put("limit", "" + pageState.getPageCount());
        ServiceFactory.createService(getActivity(), true, PostsRequest.class).getComments(postId, pageMap, new ApiCallback(getActivity()) {
            @Override
            public void onSuccess(Object data, Response response) {
                handleComments((ApiObject<Comments>) data, response);
            }

            @Override
            public void onFailure(RequestError requestError) {
                // A failure passes the error's status and message to the list callback instead of
                // data.
                callback.dispatch(requestError.getStatus(), requestError.getMessage());
            }

            public void handleComments(ApiObject<Comments> data, Response response) {
                // The comments are dispatched first, then hasMoreData is taken from the response's
                // paging block through Page.hasMore.
                callback.dispatch(ListData.of(data.getData().getComments()));
                pageState.setHasMoreData(Page.hasMore(data.getData().getPaging()));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, BaseListAdapter<Comment> adapter) {
        // Each holder gets a fresh item view created with the activity context.
        PostCommentItemView view = new PostCommentItemView(getActivity());
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseListAdapter<Comment> adapter) {
        ((CommentViewHolder) holder).bindComment(adapter.getItem(position));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class CommentViewHolder extends RecyclerView.ViewHolder {

        PostCommentItemView itemView;

        public CommentViewHolder(PostCommentItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void bindComment(Comment data) {
            itemView.bindComment(data);
            // Reset on every bind because holders are recycled across positions.
            itemView.setPostCommentItemListener(itemListener);
        }

    }

}
