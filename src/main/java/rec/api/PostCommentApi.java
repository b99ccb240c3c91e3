/*
 * Wraps the post comment endpoints. The CommentService interface declares the HTTP calls through
 * Retrofit annotations. Each public method forwards to one service instance, which is created when
 * the object is built, and returns that call's Observable of ResponseResult unchanged. Listing
 * comments pages through a query map from ParamsBuilder. Adding a comment and replying both post
 * form fields to the same comment URL, while reporting sends three integer form fields to a
 * separate endpoint.
 */
package rec.api;

import com.evsato.android.application.MyApplication;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.Comments;

import java.util.HashMap;
import java.util.Map;

import rec.model.ParamsBuilder;
import rec.model.ResponseResult;
import rec.model.bean.ResultMessageBean;

import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class PostCommentApi {

    public PostCommentApi(){

    }

    public interface CommentService{

        @GET("/posts/{post_id}/comments")
        Observable<ResponseResult<Comments>> getPostComments(@Path("post_id") String postId, @QueryMap Map<String, String> options);

        @FormUrlEncoded
        @POST("/posts/{post_id}/comments")
        Observable<ResponseResult<ResultMessageBean>> requestAddPostComment(@Path("post_id") String postId, @Field("content") String content);

        /**
         * This call is not form-encoded and sends no body fields, so the comment to act on is
         * named only by the two ids in the URL.
         */
        @POST("/posts/{post_id}/comments/{comment_id}")
        Observable<ResponseResult<ResultMessageBean>> requestDeletePostComment(@Path("post_id") String postId, @Path("comment_id") String commentId);

        /**
         * It uses the same URL as requestAddPostComment. The extra reply_to_id form field is all
         * that separates a reply from a plain new comment.
         */
        @FormUrlEncoded
        @POST("/posts/{post_id}/comments")
        Observable<ResponseResult<ResultMessageBean>> requestReplyComment(@Path("post_id") String postId, @Field("content") String content, @Field("reply_to_id") String replyToId);

        @FormUrlEncoded
        @POST("/report/add")
        Observable<ResponseResult<ResultMessageBean>> requestReportPostComment(@FieldMap Map<String, Integer> fields);
    }

    /**
     * This initializer runs on every construction, so each PostCommentApi asks ServiceFactory for
     * its own CommentService, built with the application instance.
     */
    CommentService service = ServiceFactory.createService(MyApplication.getInstance(), false, CommentService.class);

    public Observable<ResponseResult<ResultMessageBean>> replyToComment(String postId, String content, String replyToId) {
        return service.requestReplyComment(postId, content, replyToId);
    }
    public Observable<ResponseResult<ResultMessageBean>> addComment(String postId, String content) {
        return service.requestAddPostComment(postId, content);
    }

    public Observable<ResponseResult<ResultMessageBean>> deleteComment(String postId, String commentId) {
        return service.requestDeletePostComment(postId, commentId);
    }

    /**
     * The page number alone is turned into query options by ParamsBuilder.buildWithPager, so this
     * request carries only the paging entries that builder produces.
     */
    public Observable<ResponseResult<Comments>> getComments(String postId ,int page){
        Map<String, String> options = new ParamsBuilder().buildWithPager(page);
        return service.getPostComments(postId, options);
    }

    /**
     * The three ids are boxed into a HashMap under target_type, target_id and reason_type, and
     * Retrofit sends each entry as a form field with its value unchanged.
     */
    public Observable<ResponseResult<ResultMessageBean>> reportComment(int targetType, int targetId, int reasonType){
        Map<String, Integer> map = new HashMap<>();
        map.put("target_type", targetType);
        map.put("target_id", targetId);
        map.put("reason_type", reasonType);
        return service.requestReportPostComment(map);
    }
}
