/*
 * Shows a full-width editor at the bottom of the screen for writing a reply, and posts the text on
 * the default EventBus when sent. onCreateView binds the editor and the two buttons. onStart
 * places the window, and onClick sends cancel to dismiss and send to sendComment.
 */
package rec.ui.widget.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.event.CommentInfo;
import rec.util.StringUtil;
import rec.util.ToastUtil;

public class ReplayCommentDialog extends AppCompatDialogFragment {

    @Bind(R.id.dialog_replay_comment_editor)
    EditText editText;

    public static ReplayCommentDialog newInstance() {
        return new ReplayCommentDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no-title style with the custom dialog theme
        setStyle(1, R.style.Theme_custom_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_replay_comment, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Window attributes are applied in onStart because the dialog and its window exist by
        // then. Bottom gravity with match-parent width makes the editor span the bottom edge.
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @OnClick({R.id.dialog_replay_comment_cancel_txt, R.id.dialog_replay_comment_send_txt})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_replay_comment_cancel_txt:
                dismiss();
                break;
            case R.id.dialog_replay_comment_send_txt:
                sendComment();
                break;
        }
    }

    void sendComment(){
        // Trimmed first, so input of only spaces counts as empty and shows the toast instead of
        // posting.
        String content = editText.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(getActivity(), R.string.comment_list_illegal_comment);
        } else {
            // Passes 2 and the trimmed text to CommentInfo for subscribers. The dialog closes only
            // in this branch, so an empty attempt leaves the editor open for correction.
            EventBus.getDefault().post(new CommentInfo(2, content));
            dismiss();
        }
    }
}
