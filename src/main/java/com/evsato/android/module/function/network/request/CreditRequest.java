/*
 * Declares one asynchronous Retrofit 1 POST without a body. The answer's Message carries the text
 * for the user and whether to show it.
 */
package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Message;

import retrofit.http.POST;

public interface CreditRequest {
    /**
     * 好评奖励积分; a repeated review answers 429.
     */
    @POST("/credit/app_review")
    void appReviewRequest(ApiCallback<ApiObject<Message>> apiCallback);
}
