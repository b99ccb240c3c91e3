package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Message;

import retrofit.http.GET;

public interface RequestsRequest {
    /**
     * The credit offered for binding a mobile number: message text, colour and whether to show it.
     */
    @GET("/requests/bind_mobile_credit")
    void requestBindMobileCredit(ApiCallback<ApiObject<Message>> apiCallback);
}
