/*
 * Shows a short toast of a string resource through ToastUtil.
 */
package rec.util;

import android.content.Context;

public class MessageUtil {

    public static void showMessage(Context context, int resId) {
        ToastUtil.show(context, resId);
    }
}
