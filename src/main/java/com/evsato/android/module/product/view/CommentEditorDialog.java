/*
 * Creates the comment editor popup for an activity. create inflates the editor layout against the
 * window's root view without attaching it, then passes the root view, the content and the listener
 * to the inherited popup constructor along with the fixed value 2.
 */
package com.evsato.android.module.product.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.module.function.view.CommentInputPopup;

import me.mglife.android.R;

public class CommentEditorDialog extends CommentInputPopup{

    public static CommentEditorDialog create (Activity activity, CommentInputPopup.CommentEventListener handler) {
        View container = activity.findViewById(android.R.id.content).getRootView();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_comment_editor, (ViewGroup) container, false);
        return new CommentEditorDialog(container, contentView, handler);
    }

    protected CommentEditorDialog(View container, View contentView, CommentEventListener handler) {
        super(container, 2, contentView, handler);
    }

}
