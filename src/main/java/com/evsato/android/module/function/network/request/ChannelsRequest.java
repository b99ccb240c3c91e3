/*
 * Declares one asynchronous Retrofit 1 call that fetches a channel's items by id. The QueryMap
 * entries become query parameters, and the answer arrives as an ApiObject of ChannelItemResult.
 */
package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.result.ChannelItemResult;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.QueryMap;

public interface ChannelsRequest {
    @GET("/channels/{channelId}/items")
    void requestChannelsItems(@Path("channelId") String channelId, @QueryMap Map<String, String> options, ApiCallback<ApiObject<ChannelItemResult>> apiCallback);
}
