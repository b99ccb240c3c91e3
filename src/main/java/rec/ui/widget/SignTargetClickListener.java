/*
 * Attached to the dialog's background image. A click hands the stored dialog, context and
 * SignPicture to SignDialog.openSignTarget, which dismisses the dialog and opens the picture's
 * target URL through Navigator.
 */
package rec.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import rec.model.bean.SignPicture;

final class SignTargetClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final Context context;
    private final SignPicture picture;

    private SignTargetClickListener(AlertDialog dialog, Context context, SignPicture picture) {
        this.dialog = dialog;
        this.context = context;
        this.picture = picture;
    }

    public static View.OnClickListener create(AlertDialog dialog, Context context, SignPicture picture) {
        return new SignTargetClickListener(dialog, context, picture);
    }

    @Override
    public void onClick(View v) {
        SignDialog.openSignTarget(dialog, context, picture, v);
    }
}
