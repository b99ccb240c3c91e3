/*
 * Lists share targets, each pairing a ShareSDK platform name, a type string and a ShareChannel
 * factory that turns share info or an invite code into ShareParams. The default send applies
 * DEV_INFO, looks up the platform and shares with the caller's listener; a missing platform is
 * reported through onError with code 0. SinaWeibo first hides the sharing dialog and shows a
 * ShareContentDialog preview, sharing only after its click. CLIPBOARD skips ShareSDK, copies the
 * URL on the main thread and reports with code 9. createMessage turns action codes into toast
 * text.
 */
package com.evsato.android.module.function.share;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.evsato.android.component.util.ClipboardUtil;
import com.evsato.android.module.function.share.base.SharePlatform;
import com.evsato.android.module.function.share.bean.IShareInfo;
import com.evsato.android.module.function.share.channel.CopyLinkShare;
import com.evsato.android.module.function.share.channel.ShareChannel;
import com.evsato.android.module.function.share.channel.TitleUrlShare;
import com.evsato.android.module.function.share.channel.WeChatSessionShare;
import com.evsato.android.module.function.share.channel.WeiboShare;
import com.evsato.android.module.function.share.action.ShareSender.SharingDialog;

import me.mglife.android.R;

public enum SharingPlatforms implements SharePlatform {

    SinaWeibo(ShareConstants.SINA_WEIBO_NAME, "weibo", WeiboShare.FACTORY) {
        @Override
        public void send(Activity activity, final SharingDialog dialog, final Platform.ShareParams params, final PlatformActionListener listener) {
            final Platform platform = ShareSDK.getPlatform(activity, getPlatformId());
            if (platform == null) {
                // The error goes out with a null platform and code 0, as in the default send.
                listener.onError(platform, 0, new NullPointerException("platform is null"));
            } else {
                // The sharing dialog is hidden while the preview is open and shown again when the
                // user confirms, just before the share starts.
                dialog.hideDialog();
                // The preview reads its text and image URL from the already built params.
                new ShareContentDialog(activity, params.get("text", String.class), params.get("imageUrl", String.class),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                dialog.showDialog();
                                platform.setPlatformActionListener(listener);
                                platform.share(params);
                            }
                        }).show();
            }
        }
    },

    QQ(ShareConstants.QQ_NAME, ShareConstants.QQ_PLATFORM_ID, TitleUrlShare.FACTORY),

    QZone(ShareConstants.QZONE_NAME, ShareConstants.QZONE_PLATFORM_ID, TitleUrlShare.FACTORY),

    Wechat(ShareConstants.WECHAT_NAME, "WeChatSession", WeChatSessionShare.FACTORY),

    WechatMoments(ShareConstants.WECHAT_MOMENTS_NAME, "WeChatTimeline", WeChatSessionShare.FACTORY),

    CLIPBOARD("CLIPBOARD", "CLIPBOARD", CopyLinkShare.FACTORY) {
        @Override
        public void send(final Activity activity, SharingDialog dialog, final Platform.ShareParams params, final PlatformActionListener listener) {
            // Posting to the main looper runs the copy and both listener callbacks on the UI
            // thread, whatever thread called send.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ClipboardUtil.copyToClipboard(activity, params.getUrl());
                        // Success and failure both carry a null platform and action code 9.
                        listener.onComplete(null, 9, null);
                    } catch (Exception e) {
                        listener.onError(null, 9, e);
                    }
                }
            });
        }

        @Override
        public String createMessage(Context context, int action, Object... args) {
            String message;
            switch (action) {
                // Only the success message changes for the clipboard; failure and cancel fall
                // through to the shared texts.
                case 2:
                    message = context.getString(R.string.toast_share_success_clipboard);
                    break;
                default:
                    message = super.createMessage(context, action, args);
                    break;
            }
            return message;
        }
    };

    /**
     * One static handler on the main looper, shared by every constant.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String mPlatformId;
    private final String mType;
    private final ShareChannel.Factory mTranslatorInstance;

    SharingPlatforms(String platformId, String type, ShareChannel.Factory translatorFactory) {
        mPlatformId = platformId;
        mType = type;
        mTranslatorInstance = translatorFactory;
    }


    @Override
    public void send(Activity activity, final SharingDialog dialog, final Platform.ShareParams params, final PlatformActionListener listener) {
        ShareSDK.setPlatformDevInfo(getPlatformId(), ShareConstants.DEV_INFO);
        Platform platform = ShareSDK.getPlatform(activity, mPlatformId);
        if (platform == null) {
            listener.onError(platform, 0, new NullPointerException("platform is null"));
        } else {
            platform.setPlatformActionListener(listener);
            platform.share(params);
        }
    }

    public Platform.ShareParams parse(Context context, IShareInfo object) {
        // Builds a channel from the factory for this context and lets it map the share info to
        // ShareParams.
        return mTranslatorInstance.create(context).createShareParams(object);
    }

    @Override
    public Platform.ShareParams parseInvite(Context context, String inviteCode) {
        // Throws a RuntimeException when the constant has no factory.
        if (mTranslatorInstance != null) {
            return mTranslatorInstance.create(context).createInviteParams(inviteCode);
        } else {
            throw new RuntimeException("object cannot be parsed to invite parameter.");
        }
    }

    @Override
    public String createMessage(Context context, int action, Object... args) {
        String message;
        switch (action) {
            // Codes: 1 is failure, 2 is success, 3 is cancel; any other code gives null.
            case 1:
                message = context.getString(R.string.error_share_failed);
                break;
            case 2:
                message = context.getString(R.string.toast_share_success);
                break;
            case 3:
                message = context.getString(R.string.share_canceled);
                break;
            default:
                message = null;
                break;
        }
        return message;
    }

    @Override
    public String getPlatformType() {
        // Returns the type string from the constructor, such as "weibo" or "WeChatSession".
        return mType;
    }

    @Override
    public String getPlatformId() {
        return mPlatformId;
    }
}
