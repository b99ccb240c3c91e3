/*
 * Reads per-platform keys from the ShareSDK.xml asset into a static map, initialises ShareSDK, and
 * routes share requests to a single ShareSender. A request without a chosen platform opens a
 * ShareDialog. When the user picks a target, ShareDialogHandler calls back into share with that
 * platform id, which is turned into a SharingPlatforms value, parsed into ShareParams and passed
 * on. The last share overload reconfigures the one sender this manager holds, so each call
 * replaces the params and listener of the one before. Share type 0 sends the content itself, and
 * type 1 first fetches the user's invitation link from the server.
 */
package com.evsato.android.module.function.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.evsato.android.component.util.ActivityChecker;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.share.ShareInfo;
import com.evsato.android.module.function.network.request.InvitationRequest;
import com.evsato.android.module.function.share.action.ShareDialog;
import com.evsato.android.module.function.share.action.ShareSender;
import com.evsato.android.module.function.share.base.ShareHandler;
import com.evsato.android.module.function.share.base.SharePlatform;
import com.evsato.android.module.function.share.bean.IShareInfo;
import com.evsato.android.module.function.share.bean.InvitationUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit.client.Response;

public class ShareManager {

    protected ShareSender sender = ShareSender.create();
    /**
     * Filled by parseConfig and keyed by the ShareConstants platform names; it stays null until a
     * DevInfor tag has been read.
     */
    private static Map<String, ShareInfo> shareInfoMap;

    /**
     * 初始化 ShareSDK and Config
     */
    public static ShareManager init(Context context) {

        // Failures while reading the asset are printed and swallowed, so ShareSDK is still
        // initialised below even when the config could not be read.
        InputStream in = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            in = context.getAssets().open("ShareSDK.xml");
            parser.setInput(in, "UTF-8");
            parseConfig(parser);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The app key passed to ShareSDK is looked up under MOB_APPKEY through ActivityChecker,
        // apart from the parsed file.
        ShareSDK.initSDK(context, ActivityChecker.getMetaData(context, "MOB_APPKEY"));

        return null;
    }

    private static void parseConfig(XmlPullParser parser) {
        try {
            // Walks the document one event at a time. Only start tags matter, and each known
            // platform tag adds one ShareInfo under its ShareConstants name, holding the tag's
            // AppKey attribute.
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("DevInfor".equals(parser.getName())) {
                            // Platform tags must come after DevInfor, because the map is created
                            // here. A second DevInfor replaces the map and drops the entries read
                            // before it.
                            shareInfoMap = new HashMap<>();
                        } else if ("SinaWeibo".equals(parser.getName())) {
                            ShareInfo info = new ShareInfo();
                            shareInfoMap.put(ShareConstants.SINA_WEIBO_NAME, info);
                            info.setAppkey(parser.getAttributeValue(null, "AppKey"));
                            // SinaWeibo is the only platform that also records a RedirectUrl
                            // attribute; an attribute that is absent is stored as null.
                            info.setRedirectUrl(parser.getAttributeValue(null, "RedirectUrl"));
                        } else if ("QZone".equals(parser.getName())) {
                            ShareInfo info = new ShareInfo();
                            shareInfoMap.put(ShareConstants.QZONE_NAME, info);
                            info.setAppkey(parser.getAttributeValue(null, "AppKey"));
                        } else if ("Wechat".equals(parser.getName())) {
                            ShareInfo info = new ShareInfo();
                            shareInfoMap.put(ShareConstants.WECHAT_NAME, info);
                            info.setAppkey(parser.getAttributeValue(null, "AppKey"));
                        } else if ("WechatMoments".equals(parser.getName())) {
                            ShareInfo info = new ShareInfo();
                            shareInfoMap.put(ShareConstants.WECHAT_MOMENTS_NAME, info);
                            info.setAppkey(parser.getAttributeValue(null, "AppKey"));
                        } else if ("QQ".equals(parser.getName())) {
                            ShareInfo info = new ShareInfo();
                            shareInfoMap.put(ShareConstants.QQ_NAME, info);
                            info.setAppkey(parser.getAttributeValue(null, "AppKey"));
                        }
                        break;
                }

                // next() has to run on every pass, including non-start events, or the loop would
                // not advance. Any exception ends parsing and keeps the entries added so far.
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void share(Activity activity, IShareInfo data, int shareType, boolean successToast, ShareHandler handler) {
        // The dialog only collects the platform choice; the content is sent later through
        // ShareDialogHandler.onPlatformSelected.
        ShareDialog dialog = createDialog(activity, data, shareType, successToast, handler);
        if (dialog != null) {
            dialog.show();
        }
    }

    public void share(Activity activity, IShareInfo data, ShareHandler handler) {
        // Defaults to share type 0, which sends the content itself, with a success toast.
        share(activity, data, 0, true, handler);
    }

    public void share(Activity activity, IShareInfo info, boolean successToast, ShareHandler handler) {
        share(activity, info, 0, successToast, handler);
    }

    public void share(Activity activity, IShareInfo info, String platformId, int shareType, boolean successToast, ShareHandler handler) {
        // platformId must be the exact name of a SharingPlatforms constant, such as WechatMoments,
        // since it is looked up by name; that platform then converts the IShareInfo into ShareSDK
        // params.
        SharingPlatforms platform = SharingPlatforms.valueOf(platformId);
        Platform.ShareParams params = platform.parse(activity, info);
        share(activity, params, platform, shareType, successToast, handler);
    }

    public void share(Activity activity, Platform.ShareParams params, String platformId, int shareType, boolean successToast, ShareHandler handler) {
        SharingPlatforms platform = SharingPlatforms.valueOf(platformId);
        share(activity, params, platform, shareType, successToast, handler);
    }

    public void share(Activity activity, Platform.ShareParams params, SharingPlatforms platform, int shareType, boolean successToast, ShareHandler handler) {
        // The listener is bound to this manager's sender and to the chosen platform. withListener
        // also copies that platform into the sender, and both send and sendInvite need it there.
        sender.withParams(params).withListener(sender.new ShareActionListener(platform) {
            @Override
            public void onShareSuccess(String shareType, String platformId) {
                if (handler != null) {
                    handler.onMessage(platformId);
                }
            }

            @Override
            public void onShareError(String shareType, String platformId, Throwable throwable) {
                if (handler != null) {
                    handler.onStart();
                }
            }
        });
        // Copying to the clipboard always shows the success toast; every other platform follows
        // the caller's successToast flag.
        if ("CLIPBOARD".equals(platform.getPlatformId())) {
            sender.setShowSuccessToast(true);
        } else {
            sender.setShowSuccessToast(successToast);
        }
        // A shareType other than 0 or 1 sends nothing. Type 1 sends params that the platform
        // builds from the fetched URL, not the ones set above.
        switch (shareType) {
            case 0: // share the given content
                sender.send(activity);
                break;
            case 1: // share the user's invitation link
                sendInvitation(activity, handler);
                break;
        }
    }

    public void share(final Activity activity, final Platform.ShareParams params, String platformId, final ShareHandler handler) {
        // With no platform id, the params are wrapped as an IShareInfo that maps title, image URL,
        // text and URL, and the chooser dialog is shown; the share type string is left empty.
        if (TextUtils.isEmpty(platformId)) {
            IShareInfo info = new IShareInfo() {
                @Override
                public String getTitle() {
                    return params.getTitle();
                }

                @Override
                public String getShareImageUrl() {
                    return params.getImageUrl();
                }

                @Override
                public String getShareDescription() {
                    return params.getText();
                }

                @Override
                public String getShareUrl() {
                    return params.getUrl();
                }

                @Override
                public String getShareType() {
                    return "";
                }
            };
            share(activity, info, handler);
            return;
        }
        // With a platform id, the content is sent at once as type 0 with a success toast.
        share(activity, params, platformId, 0, true, handler);
    }

    private ShareDialog createDialog(Activity activity, IShareInfo info, int shareType, boolean successToast, ShareHandler handler) {
        return ShareDialog.create(activity, new ShareDialogHandler(activity, info, shareType, successToast, handler));
    }

    public void dismissLoading() {
        // Hides the sender's current loading dialog, if one has been created.
        sender.dismissLoading();
    }

    /**
     * Carries one request's arguments from the chooser to the platform-specific share call; a new
     * one is created for each dialog.
     */
    private class ShareDialogHandler implements ShareDialog.ShareDialogListener {

        private Activity activity;
        private IShareInfo info;
        private int shareType;
        private boolean successToast;
        private ShareHandler handler;

        public ShareDialogHandler(Activity activity, IShareInfo info, int shareType, boolean successToast, ShareHandler handler) {
            this.activity = activity;
            this.info = info;
            this.shareType = shareType;
            this.successToast = successToast;
            this.handler = handler;
        }

        @Override
        public boolean isSharing() {
            // Always false, so ShareDialog acts on every platform click.
            return false;
        }

        @Override
        public void onPlatformSelected(SharePlatform platform) {
            // The selected platform's id goes back into share by name, so it must match a
            // SharingPlatforms constant.
            share(activity, info, platform.getPlatformId(), shareType, successToast, handler);
        }

        @Override
        public void onDismiss() {
            // Called when the dialog closes through cancel or through its own dismiss(); choosing
            // a platform closes it without reaching this method.
            if (handler != null) {
                handler.onStop();
            }
        }
    }

    private void sendInvitation(final Activity activity, final ShareHandler handler) {
        // Requests the user's invitation URL. A successful response still counts as a failure when
        // it, or its data, is null.
        ServiceFactory.createService(activity, InvitationRequest.class).getMyInvitationUrl(new ApiCallback<ApiObject<InvitationUrl>>(activity) {
            @Override
            public void onSuccess(ApiObject<InvitationUrl> invitationURL, Response response) {
                if (invitationURL != null && invitationURL.getData() != null) {
                    // sendInvite relies on the platform and listener that share set on the sender
                    // just before this call.
                    sender.sendInvite(activity, invitationURL.data.getUrl());
                } else {
                    onInviteFailed();
                }
            }

            @Override
            public void onFailure(RequestError error) {
                onInviteFailed();
                LogUtils.log("getMyInvitationCode::" + error.getMessage());
            }

            private void onInviteFailed() {
                // On each failure path, any loading dialog is hidden and the invite_failed toast
                // is shown.
                sender.dismissLoading();
                if (handler != null) {
                    handler.onStart();
                }
                ToastUtil.show(getContext(), R.string.invite_failed);
            }
        });
    }

}
