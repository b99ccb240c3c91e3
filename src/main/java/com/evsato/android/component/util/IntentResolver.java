/*
 * Builds ACTION_VIEW intents for a uri, with an optional MIME type, and binds each one to the
 * activity the package manager resolves for it.
 */
package com.evsato.android.component.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * 为 uri 找到能打开它的页面；返回的 Intent 带有解析到的组件，找不到时返回 null。
 */
public class IntentResolver {

    public static Intent resolveViewIntent(Context context, Uri uri) {
        return resolve(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    public static Intent resolveTypedIntent(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        return resolve(context, intent);
    }

    private static Intent resolve(Context context, Intent intent) {
        // Flags 0 applies no extra filtering; a null result or a null activityInfo means nothing
        // can open the uri.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        // Setting the component makes the intent explicit, so starting it launches exactly that
        // activity.
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        return intent;
    }
}
