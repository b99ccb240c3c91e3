/*
 * Retrofit interface for favorite-list endpoints: reading a list's items or detail, creating,
 * renaming and deleting lists, adding, copying, moving and removing items, and posting reports.
 * Each method is asynchronous and returns nothing; the decoded response goes to the callback
 * passed last. Path placeholders take the matching @Path arguments. Methods marked form-encoded
 * send their @Field values in the request body.
 */
package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.bean.category.Items;

import java.util.Map;

import rec.model.bean.ResultMessageBean;

import retrofit.Callback;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface FavoriteListsRequest {
    /**
     * Extra query parameters come from the options map; the result is decoded as ApiObject<Items>.
     */
    @GET("/favorite_lists/{favoriteListId}/items")
    void getFavoriteListItems(@Path("favoriteListId") String favoriteListId, @QueryMap Map<String, String> options, ApiCallback<ApiObject<Items>> apiCallback);

    @GET("/favorite_lists/{favoriteListId}/detail")
    void getFavoriteListDetails(@Path("favoriteListId") String favoriteListId, @QueryMap Map<String, String> options, ApiCallback<ApiObject<Items>> apiCallback);

    /**
     * The list whose id fills the path is the one posted to; item_ids is sent as a single form
     * field, and the caller builds its format.
     */
    @FormUrlEncoded
    @POST("/favorite_lists/{favoriteListId}/items/bulk_add")
    void copyPresentsRequest(@Path("favoriteListId") String fromFavoriteListId, @Field("item_ids") String itemIds, ApiCallback<ApiObject> apiCallback);

    /**
     * Both list ids go into the path, source first, then target.
     */
    @FormUrlEncoded
    @POST("/favorite_lists/{fromFavoriteListId}/{toFavoriteListId}/bulk_move")
    void movePresentsRequest(@Path("fromFavoriteListId") String fromFavoriteListId, @Path("toFavoriteListId") String toFavoriteListId, @Field("item_ids") String itemIds, ApiCallback<ApiObject> apiCallback);

    @FormUrlEncoded
    @POST("/favorite_lists/{favoriteListId}/items/bulk_delete")
    void deletePresentsRequest(@Path("favoriteListId") String favoriteListId, @Field("item_ids") String itemIds, ApiCallback<ApiObject> apiCallback);

    /**
     * Sends name, description and is_public as form fields with PUT; is_public is sent as an int.
     */
    @FormUrlEncoded
    @PUT("/favorite_lists/{favoriteListId}")
    public void changeFavoriteListNameRequest(@Path("favoriteListId") String favoriteListId, @Field("name") String name, @Field("description") String description, @Field("is_public") int isPublic, ApiCallback<ApiObject<FavoriteList>> apiCallback);

    @FormUrlEncoded
    @POST("/favorite_lists")
    public void createNewFavoriteList(@Field("name") String name, @Field("description") String description, @Field("is_public") int isPublic, ApiCallback<ApiObject<FavoriteList>> apiCallback);

    /**
     * No body is sent; the list id in the path alone identifies the target.
     */
    @DELETE("/favorite_lists/{favoriteListId}")
    void deleteFavoriteList(@Path("favoriteListId") String favoriteListId, ApiCallback<ApiObject> apiCallback);

    @DELETE("/favorite_lists/{collectionId}/items/{itemId}")
    void deleteFavoriteItemRequest(@Path("collectionId") String collectionId, @Path("itemId") String itemId, ApiCallback<ApiObject> apiCallback);

    /**
     * A POST with no form body; both ids are sent in the path.
     */
    @POST("/favorite_lists/{collectionId}/items/{itemId}")
    public void appendFavoriteItemRequest(@Path("collectionId") String collectionId, @Path("itemId") String itemId, ApiCallback<ApiObject> apiCallback);

    /**
     * Takes a plain Retrofit Callback rather than ApiCallback, and identifies the item by id
     * without naming any list.
     */
    @DELETE("/favorite_lists/items/{item_id}")
    public void deleteInALlLists(@Path("item_id") String itemId, Callback<ApiObject> apiCallback);

    /**
     * Every map entry becomes a form field; the values are Integers here.
     */
    @FormUrlEncoded
    @POST("/report/add")
    void requestReport(@FieldMap Map<String, Integer> options, ApiCallback<ApiObject<ResultMessageBean>> apiCallback);

}
