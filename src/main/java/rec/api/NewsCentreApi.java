/*
 * Wraps message-centre endpoints: fetching comment and system notifications, marking each kind as
 * read, counting unread messages, and replying to a comment on a post, an item or a favorite list.
 * Every public method forwards straight to one Retrofit proxy with no logic of its own, mapping
 * onto the interface methods as they are named, for example markSystemMsgRead to marketMsgRead.
 * The three reply calls differ only in their path, and each sends content and reply_to_id as form
 * fields.
 */
package rec.api;

import com.evsato.android.application.MyApplication;
import com.evsato.android.module.function.network.base.ServiceFactory;

import rec.model.ResponseResult;
import rec.model.bean.NewsCentreCommentResultBean;
import rec.model.bean.NewsCentreMsgNumBean;
import rec.model.bean.NewsCentreSystemMsgResultBean;
import rec.model.bean.ResultMessageBean;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

import rx.Observable;

public class NewsCentreApi {

    /**
     * Package-private field, created once per instance and shared by all methods.
     */
    NewsCentreService newsCentreService = ServiceFactory.createService(MyApplication.getInstance(), false, NewsCentreService.class);


    /**
     * The fetch and count calls are GETs with no parameters, and the two mark calls are POSTs with
     * no body.
     */
    public interface NewsCentreService {

        //评论消息
        @GET("/notifications/comments")
        Observable<ResponseResult<NewsCentreCommentResultBean>> getNewsCentreComments();

        //系统消息
        @GET("/notifications/system")
        Observable<ResponseResult<NewsCentreSystemMsgResultBean>> getNewsCentreSystemMsg();

        //消息中心标记系统消息已读
        @POST("/notifications/mark_sys_as_read")
        Observable<ResponseResult<ResultMessageBean>> marketMsgRead();

        //消息中心标记评论消息已读
        @POST("/notifications/mark_as_read")
        Observable<ResponseResult<ResultMessageBean>> marketCommentRead();

        //消息中心首页获取未读系统消息and评论消息数量
        @GET("/notifications/unread_count")
        Observable<ResponseResult<NewsCentreMsgNumBean>> getNewsCentreUnReadMsg();

        //回复贴子评论
        @FormUrlEncoded
        @POST("/posts/{post_id}/comments")
        Observable<ResponseResult<ResultMessageBean>> replayPostComment(@Path("post_id") String postId, @Field("content") String content, @Field("reply_to_id") String replyId);

        //添加单品评论
        @FormUrlEncoded
        @POST("/items/{item_id}/comments")
        Observable<ResponseResult<ResultMessageBean>> replayItemComment(@Path("item_id") String itemId, @Field("content") String content, @Field("reply_to_id") String replyId);

        //添加清单评论
        @FormUrlEncoded
        @POST("/fav_list/{fav_id}/add_comment")
        Observable<ResponseResult<ResultMessageBean>> replayFavComment(@Path("fav_id") String favId, @Field("content") String content, @Field("reply_to_id") String replyId);


    }

    public Observable<ResponseResult<NewsCentreCommentResultBean>> loadNewsCentreComments() {
        return newsCentreService.getNewsCentreComments();

    }

    public Observable<ResponseResult<NewsCentreSystemMsgResultBean>> getNewsCentreSystemMsg() {
        return newsCentreService.getNewsCentreSystemMsg();

    }

    public Observable<ResponseResult<ResultMessageBean>> markSystemMsgRead() {
        // System messages use mark_sys_as_read; markCommentsRead below uses mark_as_read.
        return newsCentreService.marketMsgRead();
    }

    public Observable<ResponseResult<ResultMessageBean>> markCommentsRead() {
        return newsCentreService.marketCommentRead();
    }


    public Observable<ResponseResult<NewsCentreMsgNumBean>> getNewsCentreUnReadMsg() {
        return newsCentreService.getNewsCentreUnReadMsg();
    }

    /**
     * The id is the post id placed in the URL; replyId goes out as reply_to_id.
     */
    public Observable<ResponseResult<ResultMessageBean>> replyPostComment(String id, String content, String replyId) {
        return newsCentreService.replayPostComment(id, content, replyId);
    }

    public Observable<ResponseResult<ResultMessageBean>> replyItemComment(String id, String content, String replyId) {
        return newsCentreService.replayItemComment(id, content, replyId);
    }

    public Observable<ResponseResult<ResultMessageBean>> replyFavComment(String favId, String content, String replyId) {
        // Posts to the same add_comment URL, with the same fields, as
        // FavCommentApi.requestReplyComment.
        return newsCentreService.replayFavComment(favId, content, replyId);
    }

}
