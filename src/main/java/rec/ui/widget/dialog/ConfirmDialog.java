/*
 * Shows a yes/no alert with a caller-supplied message and passes the button presses to a
 * ConfirmListener. newInstance puts the message both in a field and in the arguments bundle.
 * onCreateDialog reads the bundle when the field is empty, so the text comes back after the
 * fragment is recreated. Both buttons check the listener for null before calling it.
 */
package rec.ui.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import me.mglife.android.R;

public class ConfirmDialog extends AppCompatDialogFragment {

    private static final String ARG_MESSAGE = "message";

    /**
     * Null after recreation until onCreateDialog reads it back from the arguments. A value set
     * through setMessage takes priority over the bundle.
     */
    private String message;
    private ConfirmListener listener;

    /**
     * The message is also kept in the arguments bundle so it survives recreation; the listener
     * is kept only in a field and is null after recreation.
     */
    public static ConfirmDialog newInstance(String message, ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setListener(listener);
        dialog.setMessage(message);
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The text is copied into the builder when onCreateDialog runs, so a change after the alert is
     * built is not shown.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (message == null && getArguments() != null) {
            message = getArguments().getString(ARG_MESSAGE);
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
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
                        // Dismisses before notifying, so onCancel runs while the dialog is already
                        // closing. The positive button depends on AlertDialog's own dismissal
                        // instead.
                        dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }).create();
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

}
