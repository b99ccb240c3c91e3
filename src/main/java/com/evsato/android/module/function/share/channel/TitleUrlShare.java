/*
 * Channel for targets that show a title link and a site link. It builds the base parameters and
 * then points both links at the share URL, for content shares and invites alike.
 */
package com.evsato.android.module.function.share.channel;

import android.content.Context;

import cn.sharesdk.framework.Platform.ShareParams;

import com.evsato.android.module.function.share.bean.IShareInfo;

/**
 * 带链接的通道。
 *
 */
public class TitleUrlShare extends ShareChannel {
    public static final Factory FACTORY = new Factory(){
        @Override
        public ShareChannel create(Context context) {
            return new TitleUrlShare(context);
        }
    };

    protected TitleUrlShare(Context context) {
        super(context);
    }

    @Override
    public ShareParams createShareParams(IShareInfo shareInfo) {
        ShareParams shareParams = super.createShareParams(shareInfo);
        // Copies the URL exactly as the base class set it; this channel appends no tracking
        // source, so all three links stay identical.
        shareParams.setTitleUrl(shareParams.getUrl());
        shareParams.setSiteUrl(shareParams.getUrl());
        return shareParams;
    }

    @Override
    public ShareParams createInviteParams(String url) {
        ShareParams shareParams = super.createInviteParams(url);
        shareParams.setTitleUrl(shareParams.getUrl());
        shareParams.setSiteUrl(shareParams.getUrl());
        return shareParams;
    }

}
