package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.QiniuToken;

import retrofit.http.GET;

public interface QiniuTokenRequest {
    @GET("/qiniu/uptoken")
    void getUpToken(ApiCallback<ApiObject<QiniuToken>> apiCallback);
}
