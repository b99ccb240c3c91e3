// Stand-in for the ShareSDK framework (not served by any registry): the QZone platform.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context, NAME, null, "nickname", "figureurl_qq_2");
    }
}
