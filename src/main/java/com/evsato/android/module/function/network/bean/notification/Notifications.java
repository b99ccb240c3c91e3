package com.evsato.android.module.function.network.bean.notification;

/**
 * Body of /notifications_v2; no caller reads its content.
 */
public class Notifications {
}
