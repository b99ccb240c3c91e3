/*
 * Carries the sign dialog, its context and the SignPicture for the share button. A click calls
 * SignDialog.onShareClick, which dismisses the dialog, records a tracking event and shares the
 * picture through an Activity cast from that context.
 */
package rec.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import rec.model.bean.SignPicture;

final class SignShareClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final Context context;
    private final SignPicture picture;

    private SignShareClickListener(AlertDialog dialog, Context context, SignPicture picture) {
        this.dialog = dialog;
        this.context = context;
        this.picture = picture;
    }

    public static View.OnClickListener create(AlertDialog dialog, Context context, SignPicture picture) {
        return new SignShareClickListener(dialog, context, picture);
    }

    @Override
    public void onClick(View v) {
        SignDialog.onShareClick(dialog, context, picture, v);
    }
}
