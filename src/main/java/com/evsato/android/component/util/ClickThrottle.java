/*
 * Static throttle that accepts a click only when enough time has passed since the last accepted
 * one.
 */
package com.evsato.android.component.util;

/**
 * 防止重复点击：距上一次点击不足给定毫秒数时视为重复点击。所有按钮共用一个计时。
 */
public class ClickThrottle {
    private static final long DEFAULT_INTERVAL = 500;

    private static long lastClickTime;

    public static boolean isDoubleClick() {
        return isDoubleClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        // A rejected click leaves lastClickTime unchanged: at 500 ms, clicks at 0, 300 and 600 ms
        // are accepted, rejected and accepted.
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
