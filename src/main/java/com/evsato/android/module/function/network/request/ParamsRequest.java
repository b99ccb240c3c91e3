package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Params;

import retrofit.http.GET;

public interface ParamsRequest {
    /**
     * Same endpoint as SplashApi.requestParams.
     */
    @GET("/params")
    void requestParams(ApiCallback<ApiObject<Params>> apiCallback);
}
