package com.evsato.android.module.function.upgrade.net;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface UpgradeRequest {
    /**
     * channel and flavor as query parameters.
     */
    @GET("/upgrade")
    void upGradeReuqest(@QueryMap Map<String, String> options, ApiCallback<ApiObject<Upgrade>> apiCallback);
}
