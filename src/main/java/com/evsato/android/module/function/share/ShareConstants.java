/*
 * Gathers ShareSDK platform names and the shared dev-info map in one place for the share enums to
 * use.
 */
package com.evsato.android.module.function.share;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * 常量定义/统一
 */
public class ShareConstants {

    public static final String SINA_WEIBO_NAME = SinaWeibo.NAME;
    public static final String QQ_NAME = QQ.NAME;
    public static final String QZONE_NAME = QZone.NAME;
    public static final String WECHAT_NAME = Wechat.NAME;
    public static final String WECHAT_MOMENTS_NAME = WechatMoments.NAME;

    /**
     * These ids equal the NAME constants above and give the enums a separate value to pass as the
     * platform type.
     */
    public static final String QQ_PLATFORM_ID = QQ.NAME;
    public static final String QZONE_PLATFORM_ID = QZone.NAME;

    /**
     * This map is mutable and static; SharingPlatforms.send passes it to setPlatformDevInfo before
     * each default share.
     */
    public static final HashMap<String, Object> DEV_INFO = new HashMap<String, Object>();

    static {
        DEV_INFO.put("ShareByAppClient", "true");
    }

}
