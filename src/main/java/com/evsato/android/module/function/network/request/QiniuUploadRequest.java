package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.QiniuUploadInfo;

import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedOutput;

/**
 * 七牛表单上传 on the upload host: the answer is the bare {key, hash} object, not an ApiObject.
 */
public interface QiniuUploadRequest {
    @Multipart
    @POST("/")
    void upload(@Part("key") String key, @Part("token") String token, @Part("file") TypedOutput file, ApiCallback<QiniuUploadInfo> apiCallback);
}
