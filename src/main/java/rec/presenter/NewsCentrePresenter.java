/*
 * Backs the message centre screen through NewsCentreApi: it loads the comment list and the system
 * message list, sends three kinds of replies, and marks comments or system messages as read. Every
 * request is composed with IoMainSchedulerTransformer and bound to the fragment's DESTROY event.
 * The two list loads also pass through RxResponseUtils.unwrapResponse and an
 * UnsubscribeTransformer built from the current view, and report through a ResultSubscriber's
 * onSuccess and onFailure. The replies and read marks observe the raw ResponseResult instead. A
 * view must be set before calling, because it is read when a chain is built and again in the
 * callbacks.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.List;

import me.mglife.android.R;

import rec.api.NewsCentreApi;
import rec.helper.rx.IoMainSchedulerTransformer;
import rec.helper.rx.ResultSubscriber;
import rec.helper.rx.RxResponseUtils;
import rec.helper.rx.UnsubscribeTransformer;
import rec.model.ResponseResult;
import rec.model.bean.NewsCentreCommentBean;
import rec.model.bean.NewsCentreCommentResultBean;
import rec.model.bean.NewsCentreSystemMsgBean;
import rec.model.bean.NewsCentreSystemMsgResultBean;
import rec.model.bean.ResultMessageBean;
import rec.mvp.BasePresenter;
import rec.mvp.view.CommentView;

import rx.Observer;

public class NewsCentrePresenter extends BasePresenter<CommentView> {
    private static final String TAG = NewsCentrePresenter.class.getSimpleName();
    /**
     * These fields are public and non-final, so they can be replaced after construction; each
     * request reads them at the moment it is built.
     */
    public NewsCentreApi newsCentreApi;
    public Context context;
    public FragmentLifecycleProvider lifecycleProvider;
    /**
     * Package-private counter shared by loadComments and loadSystemMessages. A refresh resets it
     * to 0 and each non-empty reply adds 1, so a refresh followed by two non-empty replies leaves
     * 2.
     */
    int page = 0;

    public NewsCentrePresenter(FragmentLifecycleProvider lifecycleProvider,
                               Context context,
                               NewsCentreApi newsCentreApi) {
        this.lifecycleProvider = lifecycleProvider;
        this.context = context;
        this.newsCentreApi = newsCentreApi;
    }

    /**
     * refresh only resets page, because the request itself takes no arguments. isFirst is inverted
     * before it reaches UnsubscribeTransformer, so the first load passes false and later loads
     * pass true.
     */
    public void loadComments(boolean refresh, boolean isFirst) {
        if (refresh) {
            this.page = 0;
        }
        newsCentreApi.loadNewsCentreComments()
                .compose(IoMainSchedulerTransformer.<ResponseResult<NewsCentreCommentResultBean>>ioMainTransformer())
                .compose(RxResponseUtils.<NewsCentreCommentResultBean>unwrapResponse())
                .compose(new UnsubscribeTransformer(getControllerView(), !isFirst).<NewsCentreCommentResultBean>createTransformer())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber<NewsCentreCommentResultBean>() {
                    @Override
                    public void onSuccess(NewsCentreCommentResultBean responseResult) {
                        onCommentsLoaded(responseResult);
                    }

                    // A null bean is dropped and the view is left as it was. A non-empty list
                    // advances page, then switches the view to content before handing the list
                    // over, in that order.
                    public void onCommentsLoaded(NewsCentreCommentResultBean commentBeanResult) {
                        if (commentBeanResult != null) {
                            // The notification list must be non-null, because size() is called on
                            // it directly.
                            List<NewsCentreCommentBean> listBeans = commentBeanResult.getNotifications();
                            //  没有消息就显示空
                            if (listBeans.size() == 0) {
                                getControllerView().showEmpty();
                            } else {
                                page++;
                                getControllerView().showContent();
                                getControllerView().showComments(listBeans);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if(code !=null){
                            switch (code){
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
     * Follows the same flow as loadComments, but against getNewsCentreSystemMsg. The system
     * messages are also shown through showComments, and success moves the same shared page
     * counter.
     */
    public void loadSystemMessages(boolean refresh, boolean isFirst) {
        if (refresh) {
            this.page = 0;
        }
        newsCentreApi.getNewsCentreSystemMsg()
                .compose(IoMainSchedulerTransformer.<ResponseResult<NewsCentreSystemMsgResultBean>>ioMainTransformer())
                .compose(RxResponseUtils.<NewsCentreSystemMsgResultBean>unwrapResponse())
                .compose(new UnsubscribeTransformer(getControllerView(), !isFirst).<NewsCentreSystemMsgResultBean>createTransformer())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber<NewsCentreSystemMsgResultBean>() {
                    @Override
                    public void onSuccess(NewsCentreSystemMsgResultBean responseResult) {
                        onSystemMsgLoaded(responseResult);
                    }

                    // A null result is dropped; an empty notification list shows the empty state
                    // and leaves page unchanged.
                    public void onSystemMsgLoaded(NewsCentreSystemMsgResultBean msgResult) {
                        if (msgResult != null) {
                            List<NewsCentreSystemMsgBean> systemMsgBeanList =
                                    msgResult.getNotifications();
                            //  没有消息就显示空
                            if (systemMsgBeanList.size() == 0) {
                                getControllerView().showEmpty();
                            } else {
                                page++;
                                getControllerView().showContent();
                                getControllerView().showComments(systemMsgBeanList);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if(code !=null){
                            switch (code){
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
     * Replies to a post comment with typeId. The raw ResponseResult is checked here: code 200
     * shows the success string and any other code shows the failure string, and both go through
     * showCommentError.
     */
    public void replyComment(String content, String typeId, String type) {
        newsCentreApi.replyPostComment(content, typeId, type)
                .compose(IoMainSchedulerTransformer
                        .<ResponseResult<ResultMessageBean>>ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<ResponseResult<ResultMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getControllerView().showCommentError(
                                context.getString(R.string.comment_list_replay_failue));
                    }
                    @Override
                    public void onNext(ResponseResult<ResultMessageBean> responseResult) {
                        // A null reply shows nothing.
                        if (responseResult != null) {
                            if (responseResult.getCode() == 200) {
                                getControllerView().showCommentError(
                                        context.getString(R.string.comment_list_replay_success));
                            } else {
                                getControllerView().showCommentError(
                                        context.getString(R.string.comment_list_replay_failue));
                            }
                        }
                    }
                });
    }

    /**
     * Handled the same way as replyComment, but sends an item comment through replyItemComment
     * with itemId.
     */
    public void replyNotice(String content, String itemId, String type) {
        newsCentreApi.replyItemComment(content, itemId, type)
                .compose(IoMainSchedulerTransformer
                        .<ResponseResult<ResultMessageBean>>ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<ResponseResult<ResultMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getControllerView().showCommentError(
                                context.getString(R.string.comment_list_replay_failue));
                    }
                    @Override
                    public void onNext(ResponseResult<ResultMessageBean> responseResult) {
                        // As in replyComment, code 200 selects the success string, any other code
                        // the failure string, and a null reply shows nothing.
                        if (responseResult != null) {
                            if (responseResult.getCode() == 200) {
                                getControllerView().showCommentError(
                                        context.getString(R.string.comment_list_replay_success));
                            } else {
                                getControllerView().showCommentError(
                                        context.getString(R.string.comment_list_replay_failue));
                            }
                        }
                    }
                });
    }

    /**
     * Handled the same way again, for a favourite-list comment sent through replyFavComment with
     * favId.
     */
    public void replyMessage(String content, String favId, String type) {
        newsCentreApi.replyFavComment(content, favId, type)
                .compose(IoMainSchedulerTransformer
                        .<ResponseResult<ResultMessageBean>>ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<ResponseResult<ResultMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getControllerView().showCommentError(
                                context.getString(R.string.comment_list_replay_failue));
                    }
                    @Override
                    public void onNext(ResponseResult<ResultMessageBean> responseResult) {
                        // Only code 200 counts as success; a null reply leaves the view unchanged.
                        if (responseResult != null) {
                            if (responseResult.getCode() == 200) {
                                getControllerView().showCommentError(
                                        context.getString(R.string.comment_list_replay_success));
                            } else {
                                getControllerView().showCommentError(
                                        context.getString(R.string.comment_list_replay_failue));
                            }
                        }
                    }
                });
    }

    /**
     * Replies are ignored and errors only print their stack trace, so the view is never told the
     * outcome.
     */
    public void markAllCommentsRead() {
        newsCentreApi.markCommentsRead()
                .compose(IoMainSchedulerTransformer
                        .<ResponseResult<ResultMessageBean>>ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<ResponseResult<ResultMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                    @Override
                    public void onNext(ResponseResult<ResultMessageBean>
                                               responseResult) {
                    }
                });
    }

    /**
     * Same as markAllCommentsRead, but calls markSystemMsgRead.
     */
    public void markAllSystemMsgsRead() {
        newsCentreApi.markSystemMsgRead()
                .compose(IoMainSchedulerTransformer
                        .<ResponseResult<ResultMessageBean>>ioMainTransformer())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<ResponseResult<ResultMessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                    @Override
                    public void onNext(ResponseResult<ResultMessageBean> responseResult) {

                    }
                });
    }

}
