/*
 * Asks the user to confirm logging out with a fixed message and notifies a LogoutListener only
 * from the positive button. The listener is held in a field set by newInstance or setListener, not
 * in the arguments. The negative button only dismisses and makes no callback.
 */
package rec.ui.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import me.mglife.android.R;

public class LogoutDialog extends AppCompatDialogFragment {

    /**
     * Not written to the arguments bundle, so a recreated fragment keeps this null unless
     * setListener is called again.
     */
    private LogoutListener listener;

    public static LogoutDialog newInstance(LogoutListener listener) {
        LogoutDialog dialog = new LogoutDialog();
        dialog.setListener(listener);
        return dialog;
    }

    public void setListener(LogoutListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.logout_dialog_msg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is null after recreation, so it is called only when set.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel has no listener callback, unlike ConfirmDialog's onCancel.
                        dismiss();
                    }
                }).create();
    }

    public interface LogoutListener{
        void onConfirm();
    }
}
