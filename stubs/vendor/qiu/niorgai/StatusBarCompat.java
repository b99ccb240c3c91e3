// Stand-in for the niorgai StatusBarCompat helper (not served by any registry): a translucent
// status bar and the status bar's height.
package qiu.niorgai;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class StatusBarCompat {

    /**
     * Lets the activity's content reach under a translucent status bar.
     */
    public static void translucentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * The platform's status_bar_height dimen in pixels, 0 when the platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
