/*
 * Turns errors into toasts for the user and sorts them for subscribers. showError shows a message
 * only when a context is given and isAsk is true. The two predicates let ResultSubscriber map an
 * error to a failure code.
 */
package rec.helper.error;

import android.content.Context;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import rec.exception.BaseValueInvalidException;
import rec.exception.ServerException;
import rec.util.ToastUtil;

import retrofit.RetrofitError;

/**
 * as warpper of all errors, to handle all errors
 */
public class ErrorHandler {
    public static void showError(Context context, Throwable error, boolean isAsk) {
        // A null context or isAsk set to false makes the call do nothing, so callers can pass
        // false to suppress any toast.
        if (context == null || !isAsk) {
            return;
        }

        // Validation errors show their own message text.
        if (error instanceof BaseValueInvalidException) {
            ToastUtil.showToast(context, error.getMessage());
        }

        // Refused connections, connect timeouts, socket timeouts and unknown hosts all show the
        // same fixed network toast. Any error type not checked here shows nothing.
        if (error instanceof ConnectException){
            ToastUtil.showToast(context,"网络不给力哦！");
        }else if (error instanceof ConnectTimeoutException){
            ToastUtil.showToast(context,"网络不给力哦！");
        }else if (error instanceof SocketTimeoutException){
            ToastUtil.showToast(context,"网络不给力哦！");
        }else if (error instanceof UnknownHostException){
            ToastUtil.showToast(context,"网络不给力哦！");
        }
    }

    public static boolean isServerError(Throwable throwable) {
        return throwable instanceof ServerException;
    }

    public static boolean isRetrofitError(Throwable throwable) {
        return throwable instanceof RetrofitError;
    }
}
