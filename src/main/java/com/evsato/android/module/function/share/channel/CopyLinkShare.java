/*
 * Channel for copying a share link. It builds the same parameters as the base channel, then tags
 * the URL with copy_link as its tracking source, for both content shares and invites.
 */
package com.evsato.android.module.function.share.channel;

import android.content.Context;

import cn.sharesdk.framework.Platform.ShareParams;

import com.evsato.android.module.function.share.bean.IShareInfo;

/**
 * 复制链接专用的分享通道
 */
public class CopyLinkShare extends ShareChannel {
    public static final Factory FACTORY = new Factory() {
        @Override
        public ShareChannel create(Context context) {
            return new CopyLinkShare(context);
        }
    };

    protected CopyLinkShare(Context context) {
        super(context);
    }

    @Override
    public ShareParams createShareParams(IShareInfo shareInfo) {
        return addCopyLinkSource(super.createShareParams(shareInfo));
    }

    @Override
    public ShareParams createInviteParams(String url) {
        return addCopyLinkSource(super.createInviteParams(url));
    }

    /**
     * Changes the given parameters in place and returns them; a null or empty URL is left as it
     * is.
     */
    public ShareParams addCopyLinkSource(ShareParams shareParams) {
        shareParams = appendSource(shareParams, "copy_link");
        return shareParams;
    }
}
