/*
 * Supplies the first-load indicator as a delayed progress dialog showing an overridable message.
 */
package com.evsato.android.module.function.ptrlist.base;

import com.evsato.android.component.view.task.DelayedProgressDialog;

import me.mglife.android.R;

public abstract class DialogLoadingListFragment<T> extends BaseDialogListFragment<T> {

    private DelayedProgressDialog loadingDialog;

    protected int getFirstDialogMessageId() {
        return R.string.dialog_note_loading_data;
    }

    @Override
    protected void showLoading() {
        // Each call replaces the field with a new dialog; hideLoading ends only the latest one and
        // does nothing if none was shown.
        loadingDialog = new DelayedProgressDialog(getActivity(), getFirstDialogMessageId(), 500L, 500L);
        loadingDialog.startDelayed();
    }

    @Override
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.onTimeout();
        }
    }
}
