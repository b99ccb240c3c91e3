package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Billboard;

import retrofit.http.GET;

public interface SplashesRequest {
    /**
     * Same endpoint as SplashApi.requestBillboardInfo.
     */
    @GET("/splashes/today")
    void requestBillboardInfo(ApiCallback<ApiObject<Billboard>> apiCallback);
}
