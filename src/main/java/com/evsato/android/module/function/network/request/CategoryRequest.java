/*
 * Declares the category endpoints for Retrofit 1. Each method is asynchronous, answers through the
 * ApiCallback passed last, and wraps its body in ApiObject. Path parameters fill the id segment of
 * the URL, and every QueryMap entry becomes a query parameter, which is where any extra options
 * go.
 */
package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.category.Categories;
import com.evsato.android.module.function.network.bean.category.Collection;
import com.evsato.android.module.function.network.bean.category.Items;
import com.evsato.android.module.function.network.bean.result.CollectionResult;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * 分类: the product category tree, items of a category or subcategory, and post collections.
 */
public interface CategoryRequest {
    @GET("/categories")
    void productTree(ApiCallback<ApiObject<Categories>> apiCallback);

    @GET("/categories/{categoryId}/items")
    void productCategories(@Path("categoryId") String categoryId, @QueryMap Map<String, String> options, ApiCallback<ApiObject<Items>> apiCallback);

    /**
     * Gives the same Items shape as productCategories, but keyed by a subcategory id.
     */
    @GET("/subcategories/{subcategoryId}/items")
    void productSubCategories(@Path("subcategoryId") String subcategoryId, @QueryMap Map<String, String> options, ApiCallback<ApiObject<Items>> apiCallback);

    @GET("/collections")
    void collections(@QueryMap Map<String, String> options, ApiCallback<ApiObject<CollectionResult>> apiCallback);

    /**
     * The answer is a single Collection whose posts and paging hold one page.
     */
    @GET("/collections/{collectionId}/posts")
    void collectionPostList(@Path("collectionId") String collectionId, @QueryMap Map<String, String> options, ApiCallback<ApiObject<Collection>> apiCallback);
}
