/*
 * Holds the sign dialog and a context so a tap on the close button calls SignDialog.onCloseClick,
 * which dismisses the dialog and records a tracking event.
 */
package rec.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class SignCloseClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final Context context;

    private SignCloseClickListener(AlertDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    public static View.OnClickListener create(AlertDialog dialog, Context context) {
        return new SignCloseClickListener(dialog, context);
    }

    @Override
    public void onClick(View v) {
        SignDialog.onCloseClick(dialog, context, v);
    }
}
