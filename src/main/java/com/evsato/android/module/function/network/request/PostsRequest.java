package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Comments;
import com.evsato.android.module.function.network.bean.Post;

import java.util.Map;

import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * 攻略: detail, comments, likes and share counts of a post.
 */
public interface PostsRequest {
    @GET("/posts/{postId}")
    void getPostInfo(@Path("postId") String postId, ApiCallback<ApiObject<Post>> apiCallback);

    @GET("/posts/{post_id}/comments")
    void getComments(@Path("post_id") String postId, @QueryMap Map<String, String> options, ApiCallback<ApiObject<Comments>> apiCallback);

    @FormUrlEncoded
    @POST("/posts/{post_id}/comments")
    void requestSendComment(@Path("post_id") String postId, @Field("content") String content, ApiCallback<ApiObject> apiCallback);

    /**
     * Same endpoint; reply_to_id makes the comment a reply.
     */
    @FormUrlEncoded
    @POST("/posts/{post_id}/comments")
    void requestSendComment(@Path("post_id") String postId, @Field("content") String content, @Field("reply_to_id") String replyToId, ApiCallback<ApiObject> apiCallback);

    /**
     * likePost/addFavourite and unlikePost/deleteFavourite use the like path of HomeApi.
     */
    @POST("/posts/{id}/like")
    void likePost(@Path("id") String id, ApiCallback<ApiObject> apiCallback);

    @DELETE("/posts/{id}/like")
    void unlikePost(@Path("id") String id, ApiCallback<ApiObject> apiCallback);

    @POST("/posts/{id}/like")
    void addFavourite(@Path("id") String id, ApiCallback<ApiObject> apiCallback);

    @DELETE("/posts/{id}/like")
    void deleteFavourite(@Path("id") String id, ApiCallback<ApiObject> apiCallback);

    /**
     * data may carry a "message" to show instead of the default share toast.
     */
    @FormUrlEncoded
    @POST("/posts/{post_id}/shares_count")
    void postSharesCount(@Path("post_id") String postId, @Field("type") String type, ApiCallback<ApiObject> apiCallback);
}
