package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.share.bean.InvitationCode;
import com.evsato.android.module.function.share.bean.InvitationUrl;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

/**
 * 邀请: the user's own code and invitation URL, and entering the code of the inviter.
 */
public interface InvitationRequest {
    @GET("/invitations/my_code")
    void getMyInvitationCode(ApiCallback<ApiObject<InvitationCode>> apiCallback);

    @GET("/invitations/my_url")
    void getMyInvitationUrl(ApiCallback<ApiObject<InvitationUrl>> apiCallback);

    /**
     * A refused code answers 400 with the reason key in message.
     */
    @FormUrlEncoded
    @POST("/invitations/inviter")
    void setMyInviter(@Field("code") String code, ApiCallback<ApiObject> apiCallback);
}
