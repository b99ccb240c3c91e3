package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.bean.ApiObject;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

/**
 * Requests on behalf of a web page: the path (without its leading slash) is kept as given, on the
 * host the service was created for.
 */
public interface DirectRequest {
    @GET("/{path}")
    void requestGet(@Path(value = "path", encode = false) String path, @QueryMap Map<String, String> params, Callback<ApiObject> callback);

    @FormUrlEncoded
    @POST("/{path}")
    void requestPost(@Path(value = "path", encode = false) String path, @FieldMap Map<String, String> params, Callback<ApiObject> callback);

    @FormUrlEncoded
    @PUT("/{path}")
    void requestPut(@Path(value = "path", encode = false) String path, @FieldMap Map<String, String> params, Callback<ApiObject> callback);
}
