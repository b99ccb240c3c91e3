/*
 * Uploads an avatar image in two network steps. First it asks the API for an upload token through
 * QiniuTokenRequest. Then it sends the image bytes, with that token and a key from UploadKeys, to
 * UrlBuilder.uploadHost through QiniuUploadRequest. The steps are chained through ApiCallback
 * subclasses, first a token callback and then UploadInfoCallback, which ends by calling
 * onAvatarUploaded or onAvatarFailed on the caller's AvatarUploadListener. The public methods only
 * start the work; because ApiCallback drops a result when its context is gone or its Activity is
 * finishing, the listener may hear nothing at all.
 */
package com.evsato.android.module.function.network.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evsato.android.component.util.BitmapUtil;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.base.UrlBuilder;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.QiniuToken;
import com.evsato.android.module.function.network.bean.QiniuUploadInfo;
import com.evsato.android.module.function.network.bean.User;
import com.evsato.android.module.function.network.request.QiniuTokenRequest;
import com.evsato.android.module.function.network.request.QiniuUploadRequest;
import com.evsato.android.module.function.network.request.UserInfoRequest;

import java.io.File;
import java.lang.ref.WeakReference;

import me.mglife.android.R;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;

public class AvatarUploader {

    /**
     * Starts the token request and returns at once. UploadTokenCallback then uploads the file, and
     * UploadInfoCallback reports the outcome to the listener.
     */
    public static void uploadAvatar(final Context context, final File file, final AvatarUploadListener listener) {

        ServiceFactory.createService(context, QiniuTokenRequest.class)
                .getUpToken(new UploadTokenCallback(context, file, listener));
    }

    /**
     * Adds a third step to uploadAvatar: on success the key from the upload result is sent to
     * UserInfoRequest.updateAvatar, and that call's result goes straight to the caller's callback.
     */
    public static void uploadAvatarAndUpdateUser(final Context context, File file, final ApiCallback<ApiObject<User>> callback) {
        AvatarUploadListener listener = new AvatarUploadListener(context) {
            @Override
            public void onAvatarUploaded(QiniuUploadInfo qiniuUploadInfo) {
                ServiceFactory.createService(context, UserInfoRequest.class).updateAvatar(qiniuUploadInfo.getKey(), callback);
            }

            @Override
            public void onAvatarFailed() {
                // Upload failure is reported only as a toast and the caller's callback is not
                // invoked, so its onFailure sees only errors from the later updateAvatar call.
                ToastUtil.show(context, R.string.avatar_upload_failed);
            }
        };

        uploadAvatar(context, file, listener);
    }

    /**
     * Same token-then-upload chain as uploadAvatar, but the image comes from Glide loading the URL
     * as a Bitmap, which BitmapUtil.toByteArray turns into the uploaded bytes.
     */
    public static void uploadBitmapAvatar(final Context context, String url, final AvatarUploadListener listener) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                        ServiceFactory.createService(context, QiniuTokenRequest.class)
                                .getUpToken(new ApiCallback<ApiObject<QiniuToken>>(context) {
                                    @Override
                                    public void onSuccess(ApiObject<QiniuToken> tokenApiObject, Response response) {
                                        QiniuToken token = tokenApiObject.getData();
                                        // There is no file name to take an extension from, so the
                                        // key is built with an empty extension and ends in "_a".
                                        String k = UploadKeys.buildKey("avatar", "");
                                        // This overload builds a new adapter for the upload host
                                        // on every call. It uses the context of the token
                                        // callback, not the outer context.
                                        ServiceFactory.createService(getContext(), UrlBuilder.uploadHost, QiniuUploadRequest.class)
                                                .upload(k,
                                                        token.getUptoken(),
                                                        new TypedByteArray("application/octet-stream", BitmapUtil.toByteArray(bitmap)),
                                                        new UploadInfoCallback(getContext(), listener));
                                    }

                                    @Override
                                    public void onFailure(RequestError error) {
                                        LogUtils.error(error.getMessage());
                                        listener.onAvatarFailed();
                                    }
                                });
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A Glide load failure is reported as an upload failure without any token
                        // request being made.
                        listener.onAvatarFailed();
                    }
                });
    }

    /**
     * Holds the context only weakly, so getContext returns null once it has been collected.
     * Subclasses must handle that.
     */
    public static abstract class AvatarUploadListener {
        private final WeakReference<Context> contextRef;

        protected AvatarUploadListener(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        public Context getContext() {
            return contextRef.get();
        }

        public abstract void onAvatarUploaded(QiniuUploadInfo qiniuUploadInfo);

        public abstract void onAvatarFailed();
    }

    /**
     * Handles the token response for a file upload. The file and listener are carried here so the
     * upload can start as soon as the token arrives.
     */
    static class UploadTokenCallback extends ApiCallback<ApiObject<QiniuToken>> {

        File file;
        AvatarUploadListener listener;

        protected UploadTokenCallback(Context context, File file, AvatarUploadListener listener) {
            super(context);
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void onSuccess(ApiObject<QiniuToken> tokenApiObject, Response response) {
            QiniuToken token = tokenApiObject.getData();

            //上传图片
            String k = UploadKeys.buildKey("avatar", file);
            // The key takes its extension from the file name, and TypedFile sends the file's
            // contents as octet-stream.
            ServiceFactory.createService(getContext(), UrlBuilder.uploadHost,
                    QiniuUploadRequest.class).upload(k, token.getUptoken(),
                    new TypedFile("application/octet-stream", file),
                    new UploadInfoCallback(getContext(), listener));


        }

        /**
         * A token failure goes straight to onAvatarFailed; the upload is never attempted.
         */
        @Override
        public void onFailure(RequestError error) {
            listener.onAvatarFailed();
        }
    }

    /**
     * Final step of every upload chain: it turns the upload response into onAvatarUploaded and any
     * upload error into onAvatarFailed.
     */
    static class UploadInfoCallback extends ApiCallback<QiniuUploadInfo> {

        AvatarUploadListener listener;

        protected UploadInfoCallback(Context context, AvatarUploadListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        public void onSuccess(QiniuUploadInfo qiniuUploadInfo, Response response) {
            listener.onAvatarUploaded(qiniuUploadInfo);
        }

        @Override
        public void onFailure(RequestError error) {
            listener.onAvatarFailed();
        }
    }
}
