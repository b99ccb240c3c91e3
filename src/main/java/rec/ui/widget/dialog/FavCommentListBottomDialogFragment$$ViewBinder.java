/*
 * Binds the fragment's mRecyclerView field to the comment_list_bottom_sheet_dialog_rcv view when
 * ButterKnife.bind runs, and clears it on unbind.
 */
package rec.ui.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class FavCommentListBottomDialogFragment$$ViewBinder<T extends rec.ui.widget.dialog.FavCommentListBottomDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the layout lacks this id, so a successful bind never leaves the
    // field null.
    target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.comment_list_bottom_sheet_dialog_rcv, "field 'mRecyclerView'"), R.id.comment_list_bottom_sheet_dialog_rcv, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
