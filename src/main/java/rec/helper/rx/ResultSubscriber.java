/*
 * A base subscriber that passes each item to onSuccess and turns errors into onFailure with a
 * code. RetrofitError maps to "net_work_erro" and ServerException maps to "server_erro".
 * Completion does nothing.
 */
package rec.helper.rx;

import rec.helper.error.ErrorHandler;

import rx.Subscriber;

public abstract class ResultSubscriber<T> extends Subscriber<T> {

    private final static String TAG =ResultSubscriber.class.getSimpleName();
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        String errorCode = null;
        if (ErrorHandler.isRetrofitError(error)) {
            errorCode = "net_work_erro";
        } else if (ErrorHandler.isServerError(error)) {
            errorCode = "server_erro";
        }
        // Any other error, such as BaseValueInvalidException, is printed but never reaches
        // onFailure.
        if (errorCode != null) {
            onFailure(errorCode, error.getMessage());
        }
    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    public abstract void onFailure(String errorCode, String msg);

    public abstract void onSuccess(T model);

}
