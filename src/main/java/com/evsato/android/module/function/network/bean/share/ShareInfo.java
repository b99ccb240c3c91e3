package com.evsato.android.module.function.network.bean.share;

/**
 * A share platform's registration as read from ShareSDK.xml: its app key and, for Weibo, the
 * redirect url.
 */
public class ShareInfo {
    private String appkey;

    private String redirectUrl;

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
