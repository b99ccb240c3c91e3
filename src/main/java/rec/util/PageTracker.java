/*
 * Context-taking wrappers over MobclickAgent. Page start and end ignore the context. Every event
 * alias funnels into onEvent, which builds the attribute map with Analytics.toStringMap.
 */
package rec.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面与事件统计：页面开始/结束和带标签、属性的事件都交给友盟统计（MobclickAgent）。
 */
public class PageTracker {

    public static void onPageStart(Context context, String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void trackPageStart(Context context, String pageName) {
        onPageStart(context, pageName);
    }

    public static void trackPageEnd(Context context, String pageName) {
        onPageEnd(context, pageName);
    }

    /**
     * label 不为空时作为属性 "label" 一并上报。
     */
    public static void onEvent(Context context, String event, String label, Map<String, ?> properties) {
        // Starts from a fresh map when properties is null, so the label can still be added.
        Map<String, String> values = properties == null ? new HashMap<String, String>() : Analytics.toStringMap(properties);
        if (label != null) {
            // Overwrites any "label" entry from properties; an empty label is still added, since
            // only null is skipped.
            values.put("label", label);
        }
        // With no properties and a null label the event goes out bare; label "home" and no
        // properties send {label=home}.
        if (values.isEmpty()) {
            MobclickAgent.onEvent(context, event);
        } else {
            MobclickAgent.onEvent(context, event, values);
        }
    }

    public static void trackEvent(Context context, String event, String label, Map<String, ?> properties) {
        onEvent(context, event, label, properties);
    }

    public static void track(Context context, String event, String label, Map<String, ?> properties) {
        onEvent(context, event, label, properties);
    }

    public static void trackPage(Context context, String event, String label, Map<String, ?> properties) {
        onEvent(context, event, label, properties);
    }
}
