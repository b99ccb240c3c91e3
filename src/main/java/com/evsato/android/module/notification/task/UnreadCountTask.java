package com.evsato.android.module.notification.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.request.NotificationRequest;

import rec.model.bean.NewsCentreMsgNumBean;

import retrofit.client.Response;

/**
 * Polls GET /notifications/unread_count every period milliseconds and reports the total to the
 * callback. startNow loads at once and restarts the period; cancel stops the polling.
 */
public class UnreadCountTask implements Runnable {

    private final int period;
    private final Context context;
    private final UnreadCountCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UnreadCountTask(int period, Context context, UnreadCountCallback callback) {
        this.period = period;
        this.context = context;
        this.callback = callback;
    }

    public void startNow() {
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        ServiceFactory.createService(context, NotificationRequest.class).requestUnreadCount(new ApiCallback<ApiObject<NewsCentreMsgNumBean>>(context) {
            @Override
            public void onSuccess(ApiObject<NewsCentreMsgNumBean> object, Response response) {
                if (object != null && object.getData() != null) {
                    callback.onUnreadCountLoaded(object.getData().getAllMsgCount());
                }
            }

            @Override
            public void onFailure(RequestError error) {
            }
        });
        // The next load is scheduled whether or not this one succeeds.
        handler.postDelayed(this, period);
    }
}
