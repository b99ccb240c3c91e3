/*
 * Declares the account endpoints for a Retrofit 1 adapter. Every method posts form-encoded fields
 * and returns void, so Retrofit runs it in the background and reports through the ApiCallback
 * passed last. Sign-up, password reset, binding and changing the number each take an SMS code, and
 * sendCodeRequest needs the access token that tokenRequest hands back.
 */
package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.Account;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.User;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 手机号账户: sign-in, sign-up, SMS verification, password reset and mobile binding.
 */
public interface AccountRequest {
    @FormUrlEncoded
    @POST("/account/signin")
    void signinRequest(@Field("mobile") String mobile, @Field("password") String password, ApiCallback<ApiObject<User>> apiCallback);

    /**
     * data.exist tells whether the number is already registered.
     */
    @FormUrlEncoded
    @POST("/account/mobile_is_registered")
    void checkMobileRequest(@Field("mobile") String mobile, ApiCallback<ApiObject<Account>> apiCallback);

    /**
     * Same endpoint as BindPhoneApi.getToken; data.token is the token to sign for sendCodeRequest.
     */
    @FormUrlEncoded
    @POST("/account/sms_token_v2")
    void tokenRequest(@Field("mobile") String mobile, ApiCallback<ApiObject<Account>> apiCallback);

    /**
     * Uses the raw ApiObject, so only code and message carry typed values.
     */
    @FormUrlEncoded
    @POST("/account/send_verification_code")
    void sendCodeRequest(@Field("mobile") String mobile, @Field("access_token") String accessToken, ApiCallback<ApiObject> apiCallback);

    @FormUrlEncoded
    @POST("/account/verify_code")
    void verifyCodeRequest(@Field("mobile") String mobile, @Field("code") String code, ApiCallback<ApiObject> apiCallback);

    /**
     * Takes the same three fields as resetPwdRequest, but its answer carries a User.
     */
    @FormUrlEncoded
    @POST("/account/signup")
    void signupRequest(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code, ApiCallback<ApiObject<User>> apiCallback);

    @FormUrlEncoded
    @POST("/account/reset_password")
    void resetPwdRequest(@Field("mobile") String mobile, @Field("password") String password, @Field("code") String code, ApiCallback<ApiObject> apiCallback);

    @FormUrlEncoded
    @POST("/account/mobile_bind_v2")
    void bindMobileRequest(@Field("mobile") String mobile, @Field("code") String code, ApiCallback<ApiObject> apiCallback);

    /**
     * Sends the number as new_mobile, unlike bindMobileRequest, which sends it as mobile.
     */
    @FormUrlEncoded
    @POST("/account/mobile_update")
    void changeMobileRequest(@Field("new_mobile") String newMobile, @Field("code") String code, ApiCallback<ApiObject> apiCallback);
}
