package com.evsato.android.module.function.share.bean;

/**
 * The user's invitation link.
 */
public class InvitationUrl {
    private String url;

    public String getUrl() {
        return url;
    }
}
