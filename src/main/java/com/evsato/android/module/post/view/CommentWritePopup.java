/*
 * A comment-writing popup attached to the activity's root view and built only through create.
 * create inflates the content and passes one listener that serves as both dismiss listener and
 * comment event listener. After the parent attaches the content, onViewAttached wires the cancel
 * and input clicks and prepares the fade-in. showWithKeyboard then focuses the input, plays that
 * animation and reports the show to the listener.
 */
package com.evsato.android.module.post.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import rec.helper.login.KeyboardUtils;
import com.evsato.android.module.function.view.CommentInputPopup;

import me.mglife.android.R;

public class CommentWritePopup extends CommentInputPopup {

    private CommentPopupDismissListener dismissListener;
    private Animation showAnimation;

    private CommentWritePopup(View parentView, View contentView, CommentPopupDismissListener listener) {
        super(parentView, 1, contentView, listener);
        this.dismissListener = listener;
        setOnDismissListener(this.dismissListener);
    }

    public static CommentInputPopup create(Activity activity, CommentPopupDismissListener dismissListener) {
        View parentView = activity.findViewById(android.R.id.content).getRootView();
        // The root view is given as parent only so that layout parameters resolve. attachToRoot is
        // false, so the popup holds the content instead.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.post_comment_write_part, (ViewGroup) parentView, false);
        return new CommentWritePopup(parentView, contentView, dismissListener);
    }

    @Override
    public void onViewAttached(View contentView) {
        super.onViewAttached(contentView);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        editText.setOnClickListener(this);
        KeyboardUtils.setFocusShowSoftInputAndHideIfLostFocus(editText);
        initAnimation();
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses the popup and a tap on the input requests focus and the keyboard again.
        // Sending is left to the parent class, and any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissPopup();
                break;
            case R.id.edit_comment_content:
                KeyboardUtils.setFocusShowSoftInputAndHideIfLostFocus(editText);
                break;
            case R.id.send_comment:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void showWithKeyboard() {
        // showAnimation is created in onViewAttached, so this relies on the content having been
        // attached first. The listener hears about the show only after focus and animation have
        // started.
        super.showWithKeyboard();
        editText.requestFocus();
        this.getContentView().startAnimation(showAnimation);
        dismissListener.onPopupShown();
    }

    /**
     * Base listener with empty defaults. hasUnsavedInput reports true unless a subclass overrides
     * it.
     */
    public static abstract class CommentPopupDismissListener implements PopupWindow.OnDismissListener, CommentInputPopup.CommentEventListener {
        @Override
        public void onDismiss() {

        }

        protected void onPopupShown() {

        }

        @Override
        public boolean hasUnsavedInput() {
            return true;
        }
    }

    private void initAnimation() {
        // Loaded once per content init and reused on every show.
        showAnimation = AnimationUtils.loadAnimation(getContext(), com.evsato.android.module.R.anim.abc_fade_in);
    }
}
