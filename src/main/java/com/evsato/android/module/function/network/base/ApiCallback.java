/*
 * Adapts Retrofit's Callback to onSuccess and onFailure while holding the caller's Context only
 * weakly. success and failure forward only when the Context is still reachable and, if it is an
 * Activity, that Activity is not finishing. Otherwise the result is dropped and neither method is
 * called. Failures are first flattened into a RequestError by parseError, which
 * ErrorHandler.handleError can read by status.
 */
package com.evsato.android.module.function.network.base;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class ApiCallback<T> implements Callback<T> {

    private final WeakReference<Context> weakReference;

    protected ApiCallback(Context context) {
        this.weakReference = new WeakReference<Context>(context);
    }

    public Context getContext() {
        return weakReference.get();
    }

    @Override
    public void success(T t, Response response) {
        if(getContext() != null) {
            if(getContext() instanceof Activity) {
                if(!((Activity) getContext()).isFinishing()) {
                    onSuccess(t, response);
                }
            }else {
                onSuccess(t, response);
            }
        }
    }

    public abstract void onSuccess(T t, Response response);

    @Override
    public void failure(RetrofitError error) {
        RequestError requestError = parseError(error);
        if(getContext() != null) {
            if(getContext() instanceof Activity) {
                if(!((Activity) getContext()).isFinishing()) {
                    onFailure(requestError);
                }
            }else {
                onFailure(requestError);
            }
        }
    }

    public abstract void onFailure(RequestError error);

    /**
     * Status is -1 when Retrofit got no HTTP response, as with a network failure. The body is
     * converted only for 400, the one status whose body ErrorHandler decodes as an ApiObject. A
     * 404, for example, yields status 404, the message and cause, and a null body.
     */
    private RequestError parseError(RetrofitError retrofitError) {
        String msg = retrofitError.getMessage();
        Response response = retrofitError.getResponse();
        int status = (response == null) ? -1 : response.getStatus();
        Throwable cause = retrofitError.getCause();
        Object body = (status == 400) ? retrofitError.getBody() : null;
        return new RequestError(status, msg, cause, body);
    }
}
