/*
 * Shows or hides the soft keyboard through InputMethodManager, and decides whether a touch fell
 * outside a given EditText.
 */
package rec.util;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;

public class InputUtils {

    public static void showSoftInput(EditText editText, Context context) {
        // Focus is requested first so the keyboard opens for this EditText; SHOW_IMPLICIT marks
        // the request as not explicitly made by the user.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(IBinder token, Context context) {
        // A null token, as a view that is not attached gives, does nothing.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboard(IBinder token, Context context) {
        hideSoftInput(token, context);
    }

    /**
     * 点在输入框以外时收起键盘。
     */
    public static boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            // Points exactly on an edge count as outside because the comparisons are strict; any
            // view that is not an EditText returns false, so the keyboard stays.
            return !(event.getX() > left && event.getX() < left + v.getWidth()
                    && event.getY() > top && event.getY() < top + v.getHeight());
        }
        return false;
    }
}
