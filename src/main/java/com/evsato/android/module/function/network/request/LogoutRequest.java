package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;

import retrofit.http.POST;

public interface LogoutRequest {
    @POST("/account/signout")
    void requestLogout(ApiCallback<ApiObject> apiCallback);
}
