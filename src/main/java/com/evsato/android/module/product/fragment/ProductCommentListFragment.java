/*
 * Shows a product's comments as a paged list loaded from the server, and runs copy, delete and
 * report actions chosen through an action dialog. initViews starts the first load and registers on
 * the default EventBus; onDestroyView unregisters it. loadRefresh and loadMore both go through
 * loadComments, which sends offset and limit from the page state and hands each page to the list
 * callback. CommentRef events from the item views reach commentListDialogEvent, which stores
 * selectedCommentId for later actions. getPosiont maps that id to selectedPosition in the
 * adapter's list, and copy and delete read that position.
 */
package com.evsato.android.module.product.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evsato.android.app.Message2;
import com.evsato.android.module.list.fragment.ListData;
import com.evsato.android.module.list.fragment.BaseListAdapter;
import com.evsato.android.module.list.fragment.PtrListCallback;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Comment;
import com.evsato.android.module.function.network.bean.Comments;
import com.evsato.android.module.function.network.bean.Page;
import com.evsato.android.module.function.network.request.ItemsRequest;
import com.evsato.android.module.function.ptrlist.base.BaseListFragment;
import com.evsato.android.module.function.view.CommentInputPopup;
import com.evsato.android.module.function.view.PostCommentItemView;
import com.evsato.android.module.list.PageState;
import com.evsato.android.module.list.PtrRecyclerFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.mglife.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.event.CommentRef;
import rec.helper.ui.DialogManager;
import rec.model.bean.ResultMessageBean;
import rec.util.ClipboardUtils;
import rec.util.StringUtil;
import rec.util.ToastUtil;

import retrofit.client.Response;

public class ProductCommentListFragment extends BaseListFragment<Comment> {

    /**
     * Given to every item view on bind; it is set only by newInstance.
     */
    private PostCommentItemView.PostCommentItemListener itemListener;
    /**
     * Used both to load comments and to delete one; only newInstance sets it, so a fragment built
     * another way sends a null id.
     */
    String productId;

    @Override
    protected void initViews() {
        super.initViews();
        getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        getRecyclerView().addItemDecoration(new BottomPaddingDecoration());
        autoRefresh();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Every branch of commentListDialogEvent uses this manager, so it is created in the same
        // setup step as the EventBus registration.
        actionDialog = new DialogManager(getFragmentManager());

    }

    public static ProductCommentListFragment newInstance(String productId, PostCommentItemView.PostCommentItemListener itemListener) {
        ProductCommentListFragment fragment = new ProductCommentListFragment();
        fragment.productId = productId;
        fragment.itemListener = itemListener;
        return fragment;
    }

    /**
     * The fragment's own pull gesture is switched off by canRefresh, so this only reports the
     * at-top state to callers.
     */
    public boolean canPullRefresh() {
        return isAtTop();
    }

    @Override
    protected boolean canRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return false;
    }

    @Override
    public void autoRefresh() {
        // With rows already shown, the pager is reset to its first page and the refresh request is
        // sent directly, skipping the base autoRefresh. The base path is used only while the list
        // is empty.
        if (getListAdapter().getCount() > 0) {
            getPtrPager().reset();
            loadRefresh(this, getPtrPager(), getRefreshCallback());
        } else {
            super.autoRefresh();
        }
    }

    @Override
    public int getNoContentLayoutId() {
        return R.layout.layout_comment_no_content;
    }

    @Override
    public void loadRefresh(final PtrRecyclerFragment fragment, final PageState pageHandler, final PtrListCallback<ListData<Comment>> callback) {
        // Refresh and load-more send the same request; only the state of pageHandler decides which
        // page comes back.
        loadComments(pageHandler, callback);
    }

    @Override
    public void loadMore(PtrRecyclerFragment fragment, PageState pageHandler, PtrListCallback<ListData<Comment>> callback) {
        loadComments(pageHandler, callback);
    }

    private void loadComments(final PageState pageHandler, final PtrListCallback<ListData<Comment>> callback) {
        HashMap<String, String> paramMap = new HashMap<>();
        // The page value is sent as is and is not multiplied by the size: if getCurrentPage gives
        // 2 and getPageCount gives 20, the request carries offset=2 and limit=20.
        paramMap.put("offset", "" + pageHandler.getCurrentPage());
        paramMap.put("limit", "" + pageHandler.getPageCount());
        ServiceFactory.createService(getActivity(), true, ItemsRequest.class).requestItemComments(productId, paramMap, new ApiCallback(getActivity()) {
            @Override
            public void onFailure(RequestError error) {
                // Status and message go to the list callback, and a fixed toast is shown as well.
                callback.dispatch(error.getStatus(), error.getMessage());
                ToastUtil.show(getContext(), "加载数据失败了呢~\n刷新下试试吧~");
            }

            @Override
            public void onSuccess(Object responseObject, Response response) {
                onCommentsLoaded((ApiObject) responseObject, response);
            }

            public void onCommentsLoaded(ApiObject<Comments> responseObject, Response response) {
                // The rows are dispatched first, then hasMore is set from the paging block. The
                // adapter count posted in Message2 with code 11 is read after the dispatch.
                callback.dispatch(ListData.of(responseObject.getData().getComments()));
                pageHandler.setHasMoreData(Page.hasMore(responseObject.getData().getPaging()));          // 判断是否已经加载完毕
                org.greenrobot.eventbus.EventBus.getDefault().post(new Message2(11, getListAdapter().getCount()));
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, BaseListAdapter<Comment> adapter) {
        // viewType is ignored; every row is a new PostCommentItemView.
        PostCommentItemView itemView = new PostCommentItemView(getActivity());
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, BaseListAdapter<Comment> adapter) {
        ((CommentViewHolder) holder).bind(adapter.getItem(position), position);
    }

    private class BottomPaddingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the row at the last adapter position gets the bottom padding. With 5 comments
            // that is position 4; other rows keep the offsets already in outRect.
            final int count = parent.getChildLayoutPosition(view);
            if (count == getListAdapter().getCount() - 1) {
                outRect.bottom = getActivity().getResources().getDimensionPixelSize(R.dimen.product_comment_list_padding_bottom);
            }
        }

    }

    private class CommentViewHolder extends RecyclerView.ViewHolder {

        PostCommentItemView itemView;
        Comment comment;

        public CommentViewHolder(PostCommentItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void bind(Comment comment, int position) {
            this.comment = comment;
            itemView.bindComment(comment);
            // The listener is set again on each bind because holders are reused for other rows.
            itemView.setPostCommentItemListener(itemListener);
        }

    }

    DialogManager actionDialog;
    /**
     * Set only by CommentRef types 0 and 1. Copy, delete and report all act on the last id stored
     * here.
     */
    String selectedCommentId;
    /**
     * Filled by getPosiont; it keeps its old value when no row matches.
     */
    int selectedPosition;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentListDialogEvent(CommentRef commentRef) {

        // Types 0 and 1 store the comment id and open the dialog in mode 0 or 1. Types 5 and 6
        // switch to modes 2 and 3 without changing the selection. Type 4 copies, 7 deletes, and 8,
        // 9, 16 and 17 report with reasons 1 to 4. Type 18 only closes the dialog, and unlisted
        // types are ignored. Delete closes the dialog before its request; copy and report close it
        // afterwards.
        switch (commentRef.getType()) {
            case 0:
                selectedCommentId = commentRef.getCommentId();
                actionDialog.showPostCommentList(0);
                break;

            case 4:    //复制
                copyCommentContent();
                actionDialog.dismissPostCommentList();
                break;

            case 1:
                selectedCommentId = commentRef.getCommentId();
                actionDialog.showPostCommentList(1);
                break;

            case 5:
                actionDialog.showPostCommentList(2);
                break;

            case 6:
                actionDialog.showPostCommentList(3);
                break;

            case 7:    //删除
                actionDialog.dismissPostCommentList();
                deleteComment();
                break;

            case 8:
                reportComment(1);
                actionDialog.dismissPostCommentList();
                break;

            case 9:
                reportComment(2);
                actionDialog.dismissPostCommentList();
                break;

            case 16:
                reportComment(3);
                actionDialog.dismissPostCommentList();
                break;

            case 17:
                reportComment(4);
                actionDialog.dismissPostCommentList();
                break;

            case 18:   //关闭弹窗
                actionDialog.dismissPostCommentList();
                break;
        }


    }

    void copyCommentContent() {
        // Must run first so that selectedPosition points at the row whose id the event stored.
        getPosiont();
        Comment comment = listAdapter.getDataList().get(selectedPosition);

        if (comment != null) {
            // Wrapping the text and calling toString copies the content as plain text.
            SpannableString spannableString = new SpannableString(comment.getContent());
            ClipboardUtils.copy(spannableString.toString(), getActivity());
        }
    }

    void deleteComment() {
        // An empty id skips the request and goes straight to the failure message.
        if (StringUtil.isEmpty(selectedCommentId)) {
            onDeleteResult(getResources().getString(R.string.comment_list_delect_failue));
        } else {
            ServiceFactory.createService(getActivity(), true, ItemsRequest.class).requestDeleteProductComment(productId, selectedCommentId, new ApiCallback(getActivity()) {
                @Override
                public void onSuccess(Object responseObject, Response response) {
                    onDeleteResponse((ApiObject) responseObject, response);
                }

                @Override
                public void onFailure(RequestError error) {
                    onDeleteResult(getResources().getString(R.string.comment_list_delect_failue));
                }

                public void onDeleteResponse(ApiObject<ResultMessageBean> responseObject, Response response) {
                    // With a null body, onDeleteResult is not called, so no toast is shown and the
                    // row stays.
                    if (responseObject == null) {
                        return;
                    }
                    // Only code 200 counts as success; any other code gives the failure text.
                    if (responseObject.getCode() == 200) {
                        onDeleteResult(getResources().getString(R.string.comment_list_delect_success));
                    } else {
                        onDeleteResult(getResources().getString(R.string.comment_list_delect_failue));
                    }
                }
            });
        }


    }

    /**
     * Linear scan that stops at the first comment whose id equals selectedCommentId.
     */
    void getPosiont() {
        List<Comment> comments = listAdapter.getDataList();
        int length = comments.size();
        for (int i = 0; i < length; i++) {
            if (comments.get(i).getId().equals(selectedCommentId)) {
                selectedPosition = i;
                break;
            }
        }
    }

    /**
     * Base for listeners that need only some callbacks: the dismiss hooks do nothing, and
     * hasUnsavedInput reports true unless a subclass overrides it.
     */
    public abstract static class PopupDismissHandler implements PopupWindow.OnDismissListener, CommentInputPopup.CommentEventListener {

        @Override
        public void onDismiss() {

        }

        @Override
        public void onCommentDismissed() {

        }

        @Override
        public boolean hasUnsavedInput() {
            return true;
        }
    }


    /**
     * Success is detected by comparing the message with the success string, so the success and
     * failure strings must differ. On success the row is removed and notified at the position
     * resolved beforehand, then autoRefresh reloads from the first page because the list is still
     * non-empty.
     */
    public void onDeleteResult(String result) {
        actionDialog.dismissLoadingDialog();
        ToastUtil.show(getActivity(), result);
        getPosiont();
        if (result.equals(getResources().getString(R.string.comment_list_delect_success))) {
            listAdapter.getDataList().remove(selectedPosition);
            listAdapter.notifyItemRemoved(selectedPosition);
            autoRefresh();
        }

    }


    /**
     * The server's message is shown only for code 200; a failed request shows a fixed text, and a
     * null body or any other code shows nothing.
     */
    private class ReportCallback extends ApiCallback {

        public ReportCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(Object responseObject, Response response) {
            onReportResult((ApiObject) responseObject, response);
        }

        @Override
        public void onFailure(RequestError error) {
            showReportError("举报失败");
        }

        public void onReportResult(ApiObject<ResultMessageBean> responseObject, Response response) {
            if (null != responseObject) {
                if (responseObject.getCode() == 200) {
                    String message = responseObject.getData().getResult().getMessage();
                    showToast(message);
                }

            }

        }

    }


    /**
     * mode is the reason value from the event switch, 1 to 4. target_type is always 2 here, and
     * target_id is the last selected comment id.
     */
    public void reportComment(int mode) {

        Map<String, Object> paramsMap = new HashMap<String, Object>();

        paramsMap.put("target_type", 2);
        paramsMap.put("target_id", selectedCommentId);
        paramsMap.put("reason_type", mode);


        ServiceFactory.createService(getActivity(), false, ItemsRequest.class).requestReport(paramsMap, new ProductCommentListFragment.ReportCallback(getActivity()));
    }


    void showToast(String message) {
        ToastUtil.show(getActivity(), message);
    }

    void showReportError(String message) {
        ToastUtil.show(getActivity(), message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initViews, so events stop once the view is gone.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }


}
