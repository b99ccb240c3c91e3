/*
 * Shows an indeterminate ProgressDialog through DelayedTask's handler. run is posted by
 * startDelayed after the delay passed as hideAfter, or at once by startNow. It creates the dialog
 * on first use, records when it appeared and shows it. A timeout set with scheduleTimeout ends in
 * onTimeout, which keeps the dialog up until minShowTime has passed since it appeared and then
 * dismisses it through cancel.
 */
package com.evsato.android.component.view.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * 延迟显示的Dialog,显示后至少保持minShowTime毫秒.
 */
public class DelayedProgressDialog extends DelayedTask implements DialogInterface.OnCancelListener {
    public static final String TAG = DelayedProgressDialog.class.getSimpleName();

    private Context context;
    private int messageRes;
    private long minShowTime;
    private long startTime;
    private ProgressDialog dialog;

    public DelayedProgressDialog(Context context, int messageRes, long hideAfter, long minShowTime) {
        super(hideAfter);
        this.context = context;
        this.messageRes = messageRes;
        this.minShowTime = minShowTime;
    }

    @Override public void onTimeout() {
        super.cancel();
        // With minShowTime 500 and the dialog shown 200 ms ago, remain is 300, so the timeout is
        // set again for 300 ms. If run never ran, startTime is 0 and remain is negative, so cancel
        // runs at once and the pending show is dropped.
        long remain = minShowTime - (System.currentTimeMillis() - startTime);
        if (remain > 0) {
            scheduleTimeout(remain);
        } else {
            cancel();
        }
    }

    /**
     * Always removes the pending show and timeout, but dismisses the dialog only when the context
     * is an Activity that is not finishing and the dialog is showing.
     */
    @Override public void cancel() {
        super.cancel();
        if (context == null) return;
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        if (dialog == null || !dialog.isShowing()) return;
        dialog.dismiss();
    }

    @Override public void run() {
        // Skips showing for a finishing Activity, leaving startTime and the dialog unchanged.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            Log.e(TAG, "invalid call to show progress dialog: activity is destroyed");
            return;
        }
        startTime = System.currentTimeMillis();
        if (dialog == null) {
            dialog = createProgressDialog(context, messageRes);
            dialog.setOnCancelListener(this);
            dialog.setCancelable(isCancelable());
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Read only when the dialog is created; a subclass returning false makes the dialog ignore
     * back-key cancellation.
     */
    protected boolean isCancelable() {
        return true;
    }

    public static ProgressDialog createProgressDialog(Context ctx, int messageRes, Object... args) {
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setMessage(ctx.getString(messageRes, args));
        dialog.setIndeterminate(true);
        return dialog;
    }

    @Override public void onCancel(DialogInterface dialog) {

    }

    /**
     * Creates the dialog early if needed, with the same setup as run, so the setting is in place
     * before the dialog is first shown.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        if (dialog == null) {
            dialog = createProgressDialog(context, messageRes);
            dialog.setOnCancelListener(this);
            dialog.setCancelable(isCancelable());
        }
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public boolean isShowing() {
        return dialog == null ? false : dialog.isShowing();
    }
}
