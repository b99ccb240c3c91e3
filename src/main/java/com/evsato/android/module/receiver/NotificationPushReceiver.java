/*
 * Handles broadcasts from the JPush SDK. On registration it logs the device's registration id.
 * When the user opens a notification, it first brings the app forward: it starts the home screen
 * or launches the app from its package. Then it reads the notification's JSON extras to open
 * either a post page or a product page. The message-received and notification-received actions are
 * matched but do nothing.
 */
package com.evsato.android.module.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.evsato.android.component.util.LogUtils;
import com.evsato.android.module.post.activity.PostActivity;
import com.evsato.android.module.product.activity.ProductActivity;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import rec.ui.activity.HomeActivity;
import rec.util.DensityUtil;

/**
 * 自定义接收器
 * 记录registration_id，并在打开通知时跳转到对应页面
 */
public class NotificationPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Only the registration action is logged; received messages and notifications fall through
        // the empty branches below.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            LogUtils.i("jpush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // If the process is running but HomeActivity is not, home is started with
            // FLAG_ACTIVITY_NEW_TASK, which a receiver context needs to start an activity; if the
            // app is not running, it is launched from its own package instead.
            if (DensityUtil.isAppRunning(context, context.getPackageName())) {
                if (!DensityUtil.isActivityRunning(context, HomeActivity.class)) {
                    context.startActivity(new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else {
                DensityUtil.launchApp(context, context.getPackageName());
            }
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                // EXTRA_EXTRA carries the push's custom JSON. When both keys exist, post_id wins
                // over item_id. Any exception while parsing or starting the page is only logged.
                JsonNode jsonNode = objectMapper.readTree(bundle.getString(JPushInterface.EXTRA_EXTRA));
                if (jsonNode.has("post_id")) {
                    context.startActivity(new Intent(context, PostActivity.class).putExtra("post_id", jsonNode.get("post_id").asText()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (jsonNode.has("item_id")) {
                    context.startActivity(new Intent(context, ProductActivity.class).putExtra("item_id", jsonNode.get("item_id").asText()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
            
        }
    }
}
