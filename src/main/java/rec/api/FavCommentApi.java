/*
 * Sends comment actions for a favorite list: add, reply, delete, fetch a page, and report. Each
 * public method forwards its arguments to one Retrofit proxy; only the report call builds a map,
 * while the others pass path and field values directly. Adding and replying use the same
 * add_comment URL, and a reply differs only by the extra reply_to_id field.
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

public class FavCommentApi {

    /**
     * Created once per instance and used by every method.
     */
    private CommentService commentService = ServiceFactory.createService(MyApplication.getInstance(), false, CommentService.class);

    public Observable<ResponseResult<ResultMessageBean>> replyComment(String favId, String content, String replyId) {
        return commentService.requestReplyComment(favId, content, replyId);
    }

    public Observable<ResponseResult<ResultMessageBean>> addFavComment(String favId, String content) {
        return commentService.requestAddFavComment(favId, content);
    }

    public Observable<ResponseResult<ResultMessageBean>> deleteFavComment(String favId, String comId) {
        return commentService.requestDeleteFavComment(favId, comId);
    }

    public Observable<ResponseResult<Comments>> loadFavComments(String favId, int page) {
        // FavId fills the path, and the page number becomes query parameters through
        // ParamsBuilder.
        return commentService.getFavComments(favId, new ParamsBuilder().buildWithPager(page));
    }

    public Observable<ResponseResult<ResultMessageBean>> reportFavComment(int targetType, int targetId, int reason) {
        // All three report values are ints sent as their decimal text under the keys target_type,
        // target_id and reason_type.
        Map<String, Integer> map = new HashMap<>();
        map.put("target_type", targetType);
        map.put("target_id", targetId);
        map.put("reason_type", reason);
        return commentService.requestReportFavComment(map);
    }

    public interface CommentService {
        @FormUrlEncoded
        @POST("/fav_list/{fav_id}/add_comment")
        Observable<ResponseResult<ResultMessageBean>> requestAddFavComment(@Path("fav_id") String favId , @Field("content") String content);

        /**
         * Delete is a POST with both ids in the path and no form body, so it has no FormUrlEncoded
         * mark.
         */
        @POST("/fav_list/{fav_id}/delete_comment/{comment_id}")
        Observable<ResponseResult<ResultMessageBean>> requestDeleteFavComment(@Path("fav_id") String favId , @Path("comment_id") String comId);

        /**
         * Same endpoint as requestAddFavComment; the extra reply_to_id field is what makes this a
         * reply.
         */
        @FormUrlEncoded
        @POST("/fav_list/{fav_id}/add_comment")
        Observable<ResponseResult<ResultMessageBean>> requestReplyComment(@Path("fav_id") String favId,
                                                          @Field("content") String content,@Field("reply_to_id") String reply_to_id) ;

        @GET("/fav_list/{fav_id}/comment_list")
        Observable<ResponseResult<Comments>> getFavComments(@Path("fav_id") String favId, @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("/report/add")
        Observable<ResponseResult<ResultMessageBean>> requestReportFavComment(@FieldMap Map<String, Integer> params);

    }
}
