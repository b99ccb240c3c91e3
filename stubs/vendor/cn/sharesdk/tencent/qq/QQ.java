// Stand-in for the ShareSDK framework (not served by any registry): the QQ platform.
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(context, NAME, null, "nickname", "figureurl_qq_2");
    }
}
