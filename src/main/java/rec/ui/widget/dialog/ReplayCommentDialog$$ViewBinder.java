/*
 * Binds editText to the reply editor and puts click handlers on the cancel and send views that
 * forward to ReplayCommentDialog.onClick. The handlers call onClick from this class, so it cannot
 * be private. unbind nulls only editText and leaves the click listeners on the views.
 */
package rec.ui.widget.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class ReplayCommentDialog$$ViewBinder<T extends rec.ui.widget.dialog.ReplayCommentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.editText = finder.castView((View) finder.findRequiredView(source, R.id.dialog_replay_comment_editor, "field 'editText'"), R.id.dialog_replay_comment_editor, "field 'editText'");
    view = (View) finder.findRequiredView(source, R.id.dialog_replay_comment_cancel_txt, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The same onClick receives both views, and it tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.dialog_replay_comment_send_txt, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editText = null;
  }
}
