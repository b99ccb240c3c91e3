/*
 * Opens and closes the soft keyboard for an EditText through the system InputMethodManager.
 * setFocusShowSoftInputAndHideIfLostFocus joins the two so that the keyboard follows the field's
 * focus. Static height and scroll fields are also held here.
 */
package rec.helper.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {
    private static int initialHeight = 0;
    private static int unsetHeight = -1;
    private static int keyBorderHeight = -2;

    public static int getKeyBorderHeight() {
        return keyBorderHeight;
    }
    public static void setScrollable( boolean scrollable) {
        KeyboardUtils.scrollable = scrollable;
    }
    private static boolean scrollable;


    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token, so it acts only while the field is attached to a
        // window. Flag 0 asks for no special hide behaviour.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),
                0);
    }

    public static void showSoftInput(EditText editText) {
        // Focus is requested first because the input method shows the keyboard only for the
        // focused view. SHOW_IMPLICIT marks the request as one the user did not explicitly ask
        // for.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Focuses the field and opens the keyboard; the keyboard closes again when the field loses
     * focus.
     */
    public static void setFocusShowSoftInputAndHideIfLostFocus(final EditText editText) {
        // The listener is set before the keyboard opens, and it replaces any focus listener
        // already on the field.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(editText, editText.getContext());
                }
            }
        });
        showSoftInput(editText);
    }
}
