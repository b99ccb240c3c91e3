package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;

import java.util.Map;

import rec.model.bean.ResultMessageBean;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface FeedBackRequest {
    /**
     * Same endpoint as FeedbackApi.sendFeedBack.
     */
    @FormUrlEncoded
    @POST("/feedbacks")
    void sendFeedBack(@FieldMap Map<String, String> params, ApiCallback<ApiObject<ResultMessageBean>> apiCallback);
}
