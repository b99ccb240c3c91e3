/*
 * Maps three ShareSDK login platforms to the keys under which each returns the user's nickname and
 * avatar URL. authenticate looks up the platform, attaches the caller's listener and asks for the
 * user profile. parseAccount then builds a ShareAccount from the returned map and the platform's
 * stored user id and token. reset removes an authorization only while the platform reports it as
 * valid.
 */
package com.evsato.android.module.function.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.evsato.android.module.function.share.bean.ShareAccount;

import java.util.Locale;
import java.util.Map;

public enum OpenIDPlatforms {
    WEIBO(ShareConstants.SINA_WEIBO_NAME, "screen_name", "avatar_hd"),
    QQ(ShareConstants.QQ_NAME, "nickname", "figureurl_qq_2"),
    /**
     * WeChat replaces the stored user id with the openid value from the returned map.
     */
    WECHAT(ShareConstants.WECHAT_NAME, "nickname", "headimgurl") {
        @Override
        public ShareAccount parseAccount(Platform platform, Map<String, Object> obj) {
            ShareAccount account = super.parseAccount(platform, obj);
            if (account == null) return null;
            account.setId(String.valueOf(obj.get("openid")));
            return account;
        }
    };

    private final String mPlatformId;
    private final String mKeyNickname;
    private final String mKeyAvatarUrl;

    OpenIDPlatforms(String platformId, String keyNickname, String keyAvatarUrl) {
        mPlatformId = platformId;
        mKeyNickname = keyNickname;
        mKeyAvatarUrl = keyAvatarUrl;
    }

    public void authenticate(Context context, PlatformActionListener callback) {
        Platform platform = ShareSDK.getPlatform(context, mPlatformId);
        if (platform == null) {
            // A platform name that ShareSDK cannot resolve makes the method fail at once instead
            // of leaving the caller waiting on the listener.
            throw new InvalidPlatformException(mPlatformId);
        }
        platform.setPlatformActionListener(callback);
        // The outcome arrives through the listener set on the line before.
        platform.showUser(null);
    }

    public ShareAccount parseAccount(Platform platform, Map<String, Object> obj) {
        if (obj == null) return null;
        ShareAccount account = new ShareAccount();
        // Locale.ROOT keeps the lowercase result the same on every device locale, so WECHAT always
        // becomes "wechat".
        account.setPlatform(name().toLowerCase(Locale.ROOT));
        account.setId(platform.getDb().getUserId());
        account.setAccessToken(platform.getDb().getToken());
        if (mKeyNickname != null) {
            // String.valueOf turns a missing key into the text "null", not a null field.
            account.setNickname(String.valueOf(obj.get(mKeyNickname)));
        }
        if (mKeyAvatarUrl != null) {
            account.setAvatarUrl(String.valueOf(obj.get(mKeyAvatarUrl)));
        }
        return account;
    }

    public void reset(Context context) {
        Platform platform = ShareSDK.getPlatform(context, mPlatformId);
        if (platform != null && platform.isValid()) {
            platform.removeAccount();
        }
    }
}
