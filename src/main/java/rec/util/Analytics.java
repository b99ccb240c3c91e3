/*
 * Sends named events and page start/end marks to MobclickAgent, and events always use the
 * application instance as their context. Every event alias funnels into track(event, properties).
 * toStringMap is also used by PageTracker.
 */
package rec.util;

import android.content.Context;

import com.evsato.android.application.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件统计：事件名和属性交给友盟统计（MobclickAgent），属性值按字符串上报。
 */
public class Analytics {

    public static void track(String event) {
        track(event, null);
    }

    public static void track(String event, Map<String, ?> properties) {
        Context context = MyApplication.getInstance();
        // A null or empty map sends the bare event instead of an empty attribute map.
        if (properties == null || properties.isEmpty()) {
            MobclickAgent.onEvent(context, event);
        } else {
            MobclickAgent.onEvent(context, event, toStringMap(properties));
        }
    }

    public static void trackEvent(String event, Map<String, ?> properties) {
        track(event, properties);
    }

    public static void logEvent(String event, Map<String, ?> properties) {
        track(event, properties);
    }

    public static void onEvent(String event, Map<String, ?> properties) {
        track(event, properties);
    }

    public static void log(String event) {
        track(event, null);
    }

    /**
     * onPageView and setCurrentPage both open a page; close it with onPageEnd under the same name.
     */
    public static void onPageView(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void setCurrentPage(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    /**
     * Copies into a new HashMap through String.valueOf, so count=3 becomes "3" and a null value
     * becomes the text "null"; the caller's map is left as it is.
     */
    static Map<String, String> toStringMap(Map<String, ?> properties) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : properties.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return values;
    }
}
