/*
 * Retrofit interface for item endpoints: fetching an item and its comments, posting or removing a
 * comment, listing the favorite lists that hold an item, reporting, and recording a share. Calls
 * are asynchronous and hand their decoded result to the trailing callback.
 */
package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Comments;
import com.evsato.android.module.function.network.bean.FavoriteLists;
import com.evsato.android.module.function.network.bean.ItemInfo;
import com.evsato.android.module.function.network.bean.Message;

import java.util.Map;

import rec.model.bean.ResultMessageBean;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ItemsRequest {

    /**
     * Sent as a POST with no form body; the item and comment ids fill the path.
     */
    @POST("/items/{item_id}/comments/{comment_id}")
    void requestDeleteProductComment(
            @Path("item_id") String itemId,
            @Path("comment_id") String commentId,
            ApiCallback<ApiObject<ResultMessageBean>> apiCallback
    );

    /**
     * Map values are typed as Object here, unlike the Integer map in the favorite-lists report
     * call.
     */
    @FormUrlEncoded
    @POST("/report/add")
    void requestReport(
            @FieldMap Map<String, Object> options,
            ApiCallback<ApiObject<ResultMessageBean>> apiCallback
    );

    /**
     * Fetches from the items_v2 path, while the comment calls use the items path.
     */
    @GET("/items_v2/{itemId}")
    void requestItemById(@Path("itemId") String itemId, ApiCallback<ApiObject<ItemInfo>> apiCallback);

    @GET("/items/{itemId}/comments")
    void requestItemComments(@Path("itemId") String itemId, @QueryMap Map<String, String> options, ApiCallback<ApiObject<Comments>> apiCallback);

    /**
     * Overloaded: this form also sends reply_to_id, and the next one sends only content to the
     * same path.
     */
    @FormUrlEncoded
    @POST("/items/{itemId}/comments")
    void requestSendComment(@Path("itemId") String itemId, @Field("content") String content, @Field("reply_to_id") String toId, ApiCallback<ApiObject> apiCallback);

    @FormUrlEncoded
    @POST("/items/{itemId}/comments")
    void requestSendComment(@Path("itemId") String itemId, @Field("content") String content, ApiCallback<ApiObject> apiCallback);

    /**
     * Uses a plain Retrofit Callback rather than ApiCallback.
     */
    @GET("/items/{itemId}/favorite_lists")
    void requestFavoriteLists(@Path("itemId") String itemId, @QueryMap Map<String, String> options, Callback<ApiObject<FavoriteLists>> apiCallback);

    /**
     * 已分享时的请求
     */
    @FormUrlEncoded
    @POST("/items/{item_id}/shares_count")
    public void notifyItemShared(
            @Path("item_id") String itemId,
            @Field("type") String type,
            ApiCallback<ApiObject<Message>> apiCallback
    );
}
