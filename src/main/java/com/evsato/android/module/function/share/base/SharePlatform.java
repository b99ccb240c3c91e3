/*
 * Contract for one share target: it identifies itself by id and type, turns an invite link into
 * ShareSDK parameters, builds message text from an action code, and sends prepared parameters from
 * an activity.
 */
package com.evsato.android.module.function.share.base;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.evsato.android.module.function.share.action.ShareSender;

public interface SharePlatform {

    String getPlatformId();

    void send(Activity activity, ShareSender.SharingDialog sharingDialog, Platform.ShareParams sendParams, PlatformActionListener platformActionListener);

    Platform.ShareParams parseInvite(Context context, String linkUrl);

    String createMessage(Context context, int action, Object... params);

    String getPlatformType();
}
