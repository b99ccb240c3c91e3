package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.User;

import java.util.Map;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 第三方登录: oauth_provider, oauth_uid and oauth_token identify the account; signUp adds nickname,
 * description and avatar_url. signIn answers 404 for an account not yet signed up.
 */
public interface LoginRequest {
    @FormUrlEncoded
    @POST("/account/oauth_signin")
    void signIn(@FieldMap Map<String, String> params, ApiCallback<ApiObject<User>> apiCallback);

    @FormUrlEncoded
    @POST("/account/oauth_signup")
    void signUp(@FieldMap Map<String, String> params, ApiCallback<ApiObject<User>> apiCallback);
}
