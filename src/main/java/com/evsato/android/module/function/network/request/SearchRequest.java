package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Posts;
import com.evsato.android.module.function.network.bean.category.Items;
import com.evsato.android.module.function.network.bean.search.HotWords;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface SearchRequest {
    /**
     * Same endpoint as SearchApi.requestSearchHotWords.
     */
    @GET("/search/hot_words")
    void requestSearchHotWords(ApiCallback<ApiObject<HotWords>> apiCallback);

    /**
     * keyword, sort, offset and limit as query parameters.
     */
    @GET("/search/items")
    void requestSearchItems(@QueryMap Map<String, String> options, ApiCallback<ApiObject<Items>> apiCallback);

    @GET("/search/posts")
    void requestSearchArticles(@QueryMap Map<String, String> options, ApiCallback<ApiObject<Posts>> apiCallback);
}
