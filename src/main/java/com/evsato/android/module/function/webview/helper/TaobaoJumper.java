/*
 * Decides whether a web link can open in an external app instead of the web view. The host must
 * contain one of two substrings, one of two packages must be reported by
 * MobileClientInfo.isAvilible, and some activity must resolve the same link with its scheme
 * replaced.
 */
package com.evsato.android.module.function.webview.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evsato.android.component.util.ActivityChecker;
import com.evsato.android.component.util.MobileClientInfo;

public class TaobaoJumper {

    public static boolean openInTaobao(Activity activity, Uri uri) {
        if (isTaobaoUri(uri) && isTaobaoInstalled(activity)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri.buildUpon().scheme("taobao").build());
            if (ActivityChecker.canResolve(activity, intent)) {
                activity.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    public static boolean isTaobaoUri(Uri uri) {
        String host = uri.getHost();
        // This is a substring match, so any host containing either word passes. A Uri with no host
        // returns false.
        return host != null && (host.contains("tmall") || host.contains("taobao"));
    }

    public static boolean isTaobaoInstalled(Context context) {
        return MobileClientInfo.isAvilible(context, "com.taobao.taobao")
                || MobileClientInfo.isAvilible(context, "com.taobao.apad");
    }

}
