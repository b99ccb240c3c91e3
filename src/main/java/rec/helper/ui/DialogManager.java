/*
 * Shows and dismisses dialog fragments on one FragmentManager and finds each by a fixed tag. Each
 * show first clears any fragment under its tag, then shows a new one under the same tag. It then
 * runs pending transactions so the new fragment can be found right away. Each dismiss looks up the
 * tag, dismisses the fragment, and commits a removal.
 */
package rec.helper.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import rec.ui.widget.dialog.ConfirmDialog;
import rec.ui.widget.dialog.FavCommentListBottomDialogFragment;
import rec.ui.widget.dialog.LoadingDialog;
import rec.ui.widget.dialog.LogoutDialog;
import rec.ui.widget.dialog.PostCommentListBottomDialogFragment;
import rec.ui.widget.dialog.ReplayCommentDialog;

public class DialogManager {

    FragmentManager fragmentManager;

    public DialogManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Dismissing first means a new post comment sheet replaces any open one. For example, showing
     * content 5 and then content 7 leaves only the sheet for 7.
     */
    public void showPostCommentList(int contentId) {
        dismissPostCommentList();
        PostCommentListBottomDialogFragment.newInstance(contentId)
                .show(fragmentManager, "comment_post_list_bottom_sheet");
        // Running pending transactions applies the show at once, so an immediate dismiss can find
        // the fragment by its tag.
        fragmentManager.executePendingTransactions();
    }

    public void dismissPostCommentList() {
        Fragment fragment = fragmentManager.findFragmentByTag("comment_post_list_bottom_sheet");
        if (fragment != null) {
            ((PostCommentListBottomDialogFragment) fragment).dismiss();
            // The removal is committed on its own transaction after dismiss. Plain commit runs
            // later, not right away.
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * The fav comment sheet follows the same replace-then-show order, under its own tag.
     */
    public void showFavCommentList(int contentId) {
        dismissFavCommentList();
        FavCommentListBottomDialogFragment.newInstance(contentId)
                .show(fragmentManager, "comment_fav_list_bottom_sheet");
        fragmentManager.executePendingTransactions();
    }

    public void dismissFavCommentList() {
        Fragment fragment = fragmentManager.findFragmentByTag("comment_fav_list_bottom_sheet");
        if (fragment != null) {
            ((FavCommentListBottomDialogFragment) fragment).dismiss();
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Unlike the comment sheets, this removes the old fragment with its own transaction and does
     * not call dismiss. executePendingTransactions then applies both that removal and the new
     * show.
     */
    public void showLoadingDialog(String message) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("loading_dialog");
        // When no fragment is found, the begun transaction is never committed and has no effect.
        if (fragment != null) {
            transaction.remove(fragment).commit();
        }
        LoadingDialog.newInstance(message).show(fragmentManager, "loading_dialog");
        fragmentManager.executePendingTransactions();
    }

    public void dismissLoadingDialog() {
        Fragment fragment = fragmentManager.findFragmentByTag("loading_dialog");
        if (fragment != null) {
            ((LoadingDialog) fragment).dismiss();
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * The reply dialog has no dismiss method here. A new one replaces the old one in the same way
     * as the loading dialog.
     */
    public void showReplayCommentDialog() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("replay_comment_dialog");
        if (fragment != null) {
            transaction.remove(fragment).commit();
        }
        ReplayCommentDialog.newInstance().show(fragmentManager, "replay_comment_dialog");
        fragmentManager.executePendingTransactions();
    }

    public void showLogoutDialog(LogoutDialog.LogoutListener logoutListener) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("logout_dialog");
        if (fragment != null) {
            transaction.remove(fragment).commit();
        }
        // A new dialog is built with the given listener on each call, so a previous listener is
        // dropped along with the old fragment.
        LogoutDialog.newInstance(logoutListener).show(fragmentManager, "logout_dialog");
        fragmentManager.executePendingTransactions();
    }

    public void dismissLogoutDialog() {
        Fragment fragment = fragmentManager.findFragmentByTag("logout_dialog");
        if (fragment != null) {
            ((LogoutDialog) fragment).dismiss();
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * The message dialog uses the comment sheets' dismiss-then-show order, so only the latest
     * message and listener remain.
     */
    public void showMessageDialog(String message, ConfirmDialog.ConfirmListener confirmListener) {
        dismissMessageDialog();
        ConfirmDialog.newInstance(message,confirmListener).show(fragmentManager, "message_dialog");
        fragmentManager.executePendingTransactions();
    }

    public void dismissMessageDialog() {
        Fragment fragment = fragmentManager.findFragmentByTag("message_dialog");
        if (fragment != null) {
            ((ConfirmDialog) fragment).dismiss();
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

}
