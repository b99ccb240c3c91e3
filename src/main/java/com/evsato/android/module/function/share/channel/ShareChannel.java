/*
 * Base for each share channel. It maps share content or an invite URL onto ShareSDK parameters.
 * Subclasses then adjust the result and tag the URL with a tracking source through appendSource. A
 * Factory lets callers create a channel for a given Context.
 */
package com.evsato.android.module.function.share.channel;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform.ShareParams;

import com.evsato.android.module.function.share.bean.IShareInfo;

import me.mglife.android.R;

/**
 * A channel that we will share a social entry by.
 *
 */
public abstract class ShareChannel {
    private final Context context;

    protected ShareChannel(Context context) {
        this.context = context;
    }

    public synchronized Context getContext() {
        return context;
    }

    /**
     * Copies the title, description, URL and image URL across unchanged; subclasses call this
     * first and then adjust the returned object.
     */
    public ShareParams createShareParams(IShareInfo shareInfo) {
        ShareParams shareParams = new ShareParams();
        shareParams.setTitle(shareInfo.getTitle());
        shareParams.setText(shareInfo.getShareDescription());
        shareParams.setUrl(shareInfo.getShareUrl());
        shareParams.setImageUrl(shareInfo.getShareImageUrl());
        return shareParams;
    }

    public ShareParams createInviteParams(String url) {
        ShareParams shareParams = new ShareParams();
        shareParams.setImageUrl(getContext().getString(R.string.url_app_icon));
        shareParams.setTitle(getContext().getString(R.string.app_invite_message_title));
        shareParams.setText(getContext().getString(R.string.app_invite_message_text));
        shareParams.setUrl(url);
        return shareParams;
    }


    /**
     * 添加来源追踪
     */
    protected ShareParams appendSource(ShareParams shareParams, String source) {
        // Example with source weibo: a URL ending in /item becomes
        // /item?campaign=in_app_share&channel=android&source=weibo. A URL ending in /item?id=3
        // gets the same suffix joined with & instead. Null or empty URLs are skipped.
        if (!TextUtils.isEmpty(shareParams.getUrl())) {
            if (!shareParams.getUrl().contains("?")) {
                shareParams.setUrl(shareParams.getUrl() + "?campaign=in_app_share&channel=android&source=" + source);
            } else {
                shareParams.setUrl(shareParams.getUrl() + "&campaign=in_app_share&channel=android&source=" + source);
            }
        }
        return shareParams;
    }

    public interface Factory {
        ShareChannel create(Context context);
    }
}
