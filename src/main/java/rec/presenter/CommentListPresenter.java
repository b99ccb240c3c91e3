/*
 * Loads, posts, deletes and reports comments for a post, and reports each outcome to a
 * CommentListView. Paged loading keeps one counter, page2, shared by setPage and loadComments. A
 * refresh resets it and each non-empty page advances it, so consecutive non-refresh calls walk
 * forward through pages. The load methods unwrap responses with RxResponseUtils and use
 * ResultSubscriber. The comment actions instead subscribe a plain Observer to the raw
 * ResponseResult and treat code 200 as success. Every chain is scheduled through
 * IoMainSchedulerTransformer and ends at the activity's DESTROY event.
 */
package rec.presenter;

import android.content.Context;
import android.util.Log;

import com.evsato.android.module.function.network.bean.Comment;
import com.evsato.android.module.function.network.bean.Comments;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.List;

import me.mglife.android.R;

import rec.api.PostCommentApi;
import rec.helper.error.ErrorHandler;
import rec.helper.rx.IoMainSchedulerTransformer;
import rec.helper.rx.ResultSubscriber;
import rec.helper.rx.RxResponseUtils;
import rec.helper.rx.UnsubscribeTransformer;
import rec.model.ResponseResult;
import rec.model.bean.ResultMessageBean;
import rec.mvp.BasePresenter;
import rec.mvp.view.CommentListView;

import rx.Observer;

/**评论列表Presenter*/
public class CommentListPresenter extends BasePresenter<CommentListView> {
    public ActivityLifecycleProvider lifecycleProvider;
    public Context context;
    public PostCommentApi commentApi;
    /**
     * Next page to request. It starts at 0 and changes only through setPage, a refresh, or a
     * successful non-empty load.
     */
    int page2 = 0;

    public CommentListPresenter(ActivityLifecycleProvider lifecycleProvider, Context context, PostCommentApi commentApi) {
        this.lifecycleProvider = lifecycleProvider;
        this.context = context;
        this.commentApi = commentApi;
    }

    /**
     * Sets the page counter directly, so the next loadComments without refresh requests exactly
     * this page.
     */
    public void setPage(int page) {
        this.page2 = page;
    }

    /**
     * 加载评论
     */
    public void loadComments(String postId, boolean refresh, boolean  isViewPagerHead) {
        // A refresh restarts from page 0 before the request is built, so the request below always
        // uses the updated counter.
        if (refresh) {
            page2 = 0;
        }
        // The flag given to UnsubscribeTransformer is the negation of isViewPagerHead.
        // loadLatestComment does not use this transformer.
        commentApi.getComments(postId, page2)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(new UnsubscribeTransformer(getControllerView(),!isViewPagerHead).createTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber<Comments>() {
                    @Override
                    public void onSuccess(Comments response) {
                        handleComments(response);
                    }

                    @Override
                    public void onFailure(String resultState, String resultMessage) {
                        // A null resultState, or any state other than the two literals below, is
                        // ignored and leaves the view unchanged.
                        if (resultState != null) {
                            switch (resultState) {
                                case "net_work_erro":
                                    getControllerView().showNetError();
                                    break;

                                case "server_erro":
                                    getControllerView().showServerError();
                                    break;

                            }
                        }
                    }
                });

    }

    /**
     * 处理数据请求结果
     * @param response
     */
    private void handleComments(Comments response) {
        // Worked case: after a refresh, page2 is 0. A response with 10 comments shows them and
        // sets page2 to 1, so the next non-refresh call asks for page 1. An empty list shows the
        // empty state even if earlier pages are on screen, and it leaves page2 as it was, so a
        // retry asks for the same page.
        if (response != null) {
            List<Comment> comments = response.getComments();
            if (comments.size() == 0) {
                getControllerView().showEmpty();
            } else {
                //加载成功，改变页码
                page2++;
                //显示评论列表
                getControllerView().showContent();
                getControllerView().setCommentList(response.getComments());
            }
        }
    }

    /**
     * Fetches page 0 without reading or changing page2, and passes only its first comment to
     * onCommentSaved.
     */
    public void loadLatestComment(String postId) {
        commentApi.getComments(postId, 0) //加载最新一条留言
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber<Comments>() {
                    @Override
                    public void onSuccess(Comments response) {
                        handleLatestComment(response);
                    }

                    // Failures are ignored here, and the view receives nothing.
                    @Override
                    public void onFailure(String resultState, String resultMessage) {

                    }
                });
    }

    private void handleLatestComment(Comments response) {
        if (response != null) {
            List<Comment> comments = response.getComments();
            // An empty first page produces no callback at all.
            if (comments.size() != 0) {
                getControllerView().onCommentSaved(comments.get(0));
            }
        }
    }

    /**
     * Sends commentId and content through addComment and reads the raw ResponseResult. Code 200
     * reports action 1 to onActionResult; any other code, or a thrown error, calls
     * showCommentFailure.
     */
    public void agreeComment(String commentId, String content) {
        commentApi.addComment(commentId, content)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResponseResult<ResultMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getControllerView().showCommentFailure();
                    }

                    @Override
                    public void onNext(ResponseResult<ResultMessageBean> r) {
                        // A null result is skipped without any callback.
                        if (r != null) {
                            if (r.getCode() == 200) {
                                getControllerView().onActionResult(1);
                            } else {
                                getControllerView().showCommentFailure();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the reply through replyToComment with replyId. Handling matches agreeComment, except
     * that success reports action 2, which lets onActionResult tell the two actions apart.
     */
    public void disagreeComment(String commentId, String content, String replyId) {
        commentApi.replyToComment(commentId, content, replyId)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResponseResult<ResultMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getControllerView().showCommentFailure();
                    }

                    @Override
                    public void onNext(ResponseResult<ResultMessageBean> resultMessageBeanResponseResult) {
                        if (resultMessageBeanResponseResult != null) {
                            if (resultMessageBeanResponseResult.getCode() == 200) {
                                getControllerView().onActionResult(2);
                            } else {
                                getControllerView().showCommentFailure();
                            }
                        }
                    }
                });
    }

    /**
     * Reports both outcomes through onDeleteResult with a localized string from context. The
     * success string is used only for code 200; the failure string covers other codes and thrown
     * errors.
     */
    public void deleteComment(String commentId, String userId) {
        commentApi.deleteComment(commentId, userId)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResponseResult<ResultMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getControllerView().onDeleteResult(context.getString(R.string.comment_list_delect_failue));
                    }

                    @Override
                    public void onNext(ResponseResult<ResultMessageBean> r) {
                        if (r != null) {
                            if (r.getCode() == 200) {
                                getControllerView().onDeleteResult(context.getString(R.string.comment_list_delect_success));
                            } else {
                                getControllerView().onDeleteResult(context.getString(R.string.comment_list_delect_failue));
                            }
                        }
                    }
                });
    }

    /**
     * Passes the fixed value 1 ahead of commentId and category to reportComment.
     */
    public void reportComment(int commentId, int category) {
        commentApi.reportComment(1, commentId, category)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResponseResult<ResultMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A Retrofit error shows the network error and a server error shows the
                        // server error. Any other throwable is only printed, and the view is left
                        // unchanged.
                        if (ErrorHandler.isRetrofitError(e)) {
                            getControllerView().showNetError();
                        } else if (ErrorHandler.isServerError(e)) {
                            getControllerView().showServerError();
                        }
                    }

                    @Override
                    public void onNext(ResponseResult<ResultMessageBean> response) {

                        // Only code 200 gives feedback. The message is read through
                        // getData().getResult().getMessage(), so all three must be non-null on
                        // success.
                        if (response != null) {
                            if (response.getCode() == 200) {
                                String message = response.getData().getResult().getMessage();
                                Log.d("CommentListPresenter", "onNext: 举报信息" + message);
                                getControllerView().showMessage(message);
                            }
                        }
                    }
                });
    }

}
