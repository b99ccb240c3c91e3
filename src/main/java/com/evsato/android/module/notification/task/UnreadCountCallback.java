package com.evsato.android.module.notification.task;

/**
 * Receives the unread message count each time UnreadCountTask loads it.
 */
public interface UnreadCountCallback {
    void onUnreadCountLoaded(int count);
}
