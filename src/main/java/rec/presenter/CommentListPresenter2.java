/*
 * Loads a user's favourite comments page by page and sends comment actions (add, reply, delete,
 * report) for the comment list screen. Every request runs on an io thread with results on the main
 * thread through IoMainSchedulerTransformer, and is cut off when the activity is destroyed. The
 * two loading calls unwrap the response with RxResponseUtils and use ResultSubscriber's
 * success/failure split. The action calls subscribe a plain Observer and check for code 200
 * themselves. On success, add, reply and delete post Message2(12) on the default EventBus. The
 * page field is the only state kept between calls.
 */
package rec.presenter;

import android.content.Context;
import android.util.Log;

import com.evsato.android.app.Message2;
import com.evsato.android.module.function.network.bean.Comments;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import me.mglife.android.R;

import rec.api.FavCommentApi;
import rec.helper.error.ErrorHandler;
import rec.helper.rx.IoMainSchedulerTransformer;
import rec.helper.rx.UnsubscribeTransformer;
import rec.helper.rx.ResultSubscriber;
import rec.helper.rx.RxResponseUtils;
import rec.model.ResponseResult;
import rec.model.bean.ResultMessageBean;
import rec.mvp.BasePresenter;
import rec.mvp.view.CommentListView;

import rx.Observer;

public class CommentListPresenter2 extends BasePresenter<CommentListView> {

    public com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle;
    public Context context;
    public FavCommentApi favCommentApi;
    /**
     * page is package-visible and can also be set through setPage. loadComments sends it as is and
     * moves it forward only after a non-empty result, so a failed or empty load asks for the same
     * page next time.
     */
    int page = 0;

    public CommentListPresenter2(com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle, Context context, FavCommentApi favCommentApi) {
        this.lifecycle = lifecycle;
        this.context = context;
        this.favCommentApi = favCommentApi;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void loadComments(String uid, boolean refresh, boolean isHideLoading) {
        // isHideLoading is inverted before it reaches UnsubscribeTransformer, so passing true hands it
        // false.
        if (refresh) page = 0;
        // page is not incremented when the request is built. It changes only in showComments,
        // after a non-empty response.
        favCommentApi.loadFavComments(uid, page)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(new UnsubscribeTransformer(getControllerView(), !isHideLoading).createTransformer())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onSuccess(Object response) {
                        showComments((Comments) response);
                    }

                    public void showComments(Comments comments) {
                        // A null Comments object changes nothing on screen.
                        if (comments != null) {
                            // An empty list shows the empty state without advancing page.
                            // getComments() is assumed non-null at this point.
                            if (comments.getComments().size() == 0) {
                                getControllerView().showEmpty();
                            } else {
                                // page advances before the list is shown. For example, a refresh
                                // requests page 0, and if comments come back page is left at 1 for
                                // the next load.
                                page++;
                                getControllerView().showContent();
                                getControllerView().setCommentList(comments.getComments());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Only the two codes below update the view. A null code or any other code
                        // leaves the screen as it was.
                        if (code != null)
                            switch (code) {
                                case "server_erro":
                                    getControllerView().showServerError();
                                    break;
                                case "net_work_erro":
                                    getControllerView().showNetError();
                                    break;
                            }
                    }
                });
    }

    public void showFirstComment(String uid) {
        // Always requests page 0 and never reads or changes page, so it can run between paged
        // loads without disturbing them.
        favCommentApi.loadFavComments(uid, 0)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onSuccess(Object response) {
                        showComments((Comments) response);
                    }

                    public void showComments(Comments comments) {
                        if (comments != null) {
                            List commentList = comments.getComments();
                            // Only the first comment of the page is passed to onCommentSaved. An
                            // empty list, a null result or any failure is ignored.
                            if (commentList.size() != 0) {
                                getControllerView().onCommentSaved(commentList.get(0));
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }
                });
    }

    public void updateCommentType(String uid, String type) {
        // Unlike the loading calls, this delivers the raw ResponseResult, so onNext decides
        // success by checking getCode() == 200.
        favCommentApi.addFavComment(uid, type)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResponseResult<ResultMessageBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any error shows the same failure as a non-200 code.
                        getControllerView().showCommentFailure();
                    }

                    @Override
                    public void onNext(ResponseResult<ResultMessageBean> result) {
                        // A null result triggers neither success nor failure.
                        if (result != null) {
                            if (result.getCode() == 200) {
                                // Reports 1 for addFavComment, while updateCommentTypeWithReason
                                // reports 2 for replyComment, so the view can tell which call
                                // finished.
                                getControllerView().onActionResult(1);
                                // Posted only on success; deleteComment posts the same message.
                                EventBus.getDefault().post(new Message2(12));
                            } else {
                                getControllerView().showCommentFailure();
                            }
                        }
                    }
                });
    }

    public void updateCommentTypeWithReason(String uid, String type, String reason) {
        // Same flow as updateCommentType, but it goes through replyComment with the extra reason
        // and reports action 2.
        favCommentApi.replyComment(uid, type, reason)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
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
                    public void onNext(ResponseResult<ResultMessageBean> result) {
                        if (result != null) {
                            if (result.getCode() == 200) {
                                getControllerView().onActionResult(2);
                                EventBus.getDefault().post(new Message2(12));
                            } else {
                                getControllerView().showCommentFailure();
                            }
                        }
                    }
                });
    }

    public void deleteComment(String uid, String aid) {
        favCommentApi.deleteFavComment(uid, aid)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResponseResult<ResultMessageBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Both texts come from string resources through the stored context. The
                        // failure text is used both for errors and for non-200 codes.
                        getControllerView().onDeleteResult(context.getString(R.string.comment_list_delect_failue));
                    }

                    @Override
                    public void onNext(ResponseResult<ResultMessageBean> result) {
                        if (result != null) {
                            if (result.getCode() == 200) {
                                getControllerView().onDeleteResult(context.getString(R.string.comment_list_delect_success));
                                EventBus.getDefault().post(new Message2(12));
                            } else {
                                getControllerView().onDeleteResult(context.getString(R.string.comment_list_delect_failue));
                            }
                        }
                    }
                });
    }

    public void reportComment(int commentId, int reasonId) {
        favCommentApi.reportFavComment(4, commentId, reasonId)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ResponseResult<ResultMessageBean>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Retrofit errors show the network error and server errors show the server
                        // error. Any other error is only printed.
                        if (ErrorHandler.isRetrofitError(e)) {
                            getControllerView().showNetError();
                        } else if (ErrorHandler.isServerError(e)) {
                            getControllerView().showServerError();
                        }
                    }

                    @Override
                    public void onNext(ResponseResult<ResultMessageBean> result) {
                        // Only a non-null result with code 200 is used, and getData() and
                        // getResult() are assumed non-null on that path. Other codes show nothing.
                        if (result != null && result.getCode() == 200) {
                            String message = result.getData().getResult().getMessage();
                            Log.d("CommentListPresenter", "onNext: 举报信息" + message);
                            // The server's message text is shown to the user unchanged.
                            getControllerView().showMessage(message);
                        }
                    }
                });
    }
}
