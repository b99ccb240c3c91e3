/*
 * Channel for sending to a WeChat chat. Both content shares and invites get the wechat_session
 * tracking source on their URL and a fixed ShareSDK share type.
 */
package com.evsato.android.module.function.share.channel;

import android.content.Context;

import cn.sharesdk.framework.Platform.ShareParams;

import com.evsato.android.module.function.share.bean.IShareInfo;

/**
 * 发送到微信分享通道
 *
 */
public class WeChatSessionShare extends ShareChannel {
    public static final Factory FACTORY = new Factory() {
        @Override
        public ShareChannel create(Context context) {
            return new WeChatSessionShare(context);
        }
    };

    protected WeChatSessionShare(Context context) {
        super(context);
    }

    @Override
    public ShareParams createShareParams(IShareInfo shareInfo) {
        return addWeChatSessionType(super.createShareParams(shareInfo));
    }

    @Override
    public ShareParams createInviteParams(String url) {
        return addWeChatSessionType(super.createInviteParams(url));
    }

    public ShareParams addWeChatSessionType(ShareParams shareParams) {
        // The return value can be ignored because appendSource changes and returns the same
        // object; the share type is set afterwards whether or not a URL was present.
        appendSource(shareParams, "wechat_session");
        shareParams.setShareType(4);
        return shareParams;
    }

}
