package rec.ui.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import me.mglife.android.R;

/**
 * Yes/no dialog with a message from the caller; both answers go to ConfirmListener.
 */
public class ConfirmDialog extends AppCompatDialogFragment {

    private String message;
    private ConfirmListener listener;

    /**
     * The message and listener are kept in fields, not in the arguments bundle.
     */
    public static ConfirmDialog newInstance(String message, ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setListener(listener);
        dialog.setMessage(message);
        return dialog;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Called directly, so the listener must be non-null when confirm is
                        // tapped.
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed first, and only then is the listener told about the
                        // cancel.
                        dismiss();
                        listener.onCancel();
                    }
                }).create();
    }

    /**
     * One button tap calls exactly one of these methods.
     */
    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

}
