/*
 * Channel for Weibo, which takes a single text body. After the weibo tracking source is added, the
 * text is rebuilt from the title, a Chinese full stop, the description, a signature string and the
 * tagged URL.
 */
package com.evsato.android.module.function.share.channel;

import android.content.Context;

import cn.sharesdk.framework.Platform.ShareParams;

import com.evsato.android.module.function.share.bean.IShareInfo;

import me.mglife.android.R;

/**
 * 微博分享
 *
 */
public class WeiboShare extends ShareChannel {
    public static final Factory FACTORY = new Factory() {
        @Override
        public ShareChannel create(Context context) {
            return new WeiboShare(context);
        }
    };

    protected WeiboShare(Context context) {
        super(context);
    }

    @Override
    public ShareParams createShareParams(IShareInfo shareInfo) {
        return addWeiboText(super.createShareParams(shareInfo));
    }

    @Override
    public ShareParams createInviteParams(String url) {
        ShareParams shareParams = super.createInviteParams(url);
        // Invites swap in Weibo-specific text formatted with the invite URL, and a download icon
        // in place of the app icon, before the common text rebuild.
        shareParams.setText(getContext().getString(R.string.app_invite_message_text_weibo, shareParams.getUrl()));
        shareParams.setImageUrl(getContext().getString(R.string.url_app_download_icon));
        return addWeiboText(shareParams);
    }

    public ShareParams addWeiboText(ShareParams shareParams) {
        // This runs before the text is built, so the URL placed at the end already carries the
        // source.
        shareParams = appendSource(shareParams, "weibo");
        shareParams.setText(
                shareParams.getTitle()
                + "。"
                        + shareParams.getText()
                        + getContext().getString(R.string.share_message_weibo_signature)
                        + shareParams.getUrl());
        return shareParams;
    }

}
