/*
 * Retrofit interface for the notification centre: listing with query options, marking
 * notifications as read, and reading the unread count.
 */
package com.evsato.android.module.function.network.request;

import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.notification.Notifications;

import java.util.Map;

import rec.model.bean.NewsCentreMsgNumBean;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

/**
 * 通知请求api
 */
public interface NotificationRequest {
    @GET("/notifications_v2")
    void requestNotifications(@QueryMap Map<String, String> options, ApiCallback<ApiObject<Notifications>> apiCallback);

    /**
     * A POST with no body or parameters; only the callback is passed.
     */
    @POST("/notifications/mark_as_read")
    void markNotifications(ApiCallback<ApiObject> apiCallback);

    /**
     * The result arrives as ApiObject<NewsCentreMsgNumBean>.
     */
    @GET("/notifications/unread_count")
    void requestUnreadCount(ApiCallback<ApiObject<NewsCentreMsgNumBean>> apiCallback);
}
