/*
 * Binds the comment-list screen's four views, its send-button click handler and four string
 * resources into a FavCommentListActivity; unbind later clears the view fields.
 */
package rec.ui.activity.comment;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

/**
 * Each field is filled by looking its id up in the source and casting the result; ButterKnife's
 * findRequiredView throws if the id is missing, and the quoted description names the field or
 * method in that error.
 */
public class FavCommentListActivity$$ViewBinder<T extends FavCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_list_srl, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.comment_list_srl, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.comment_list_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.comment_list_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.comment_list_root, "field 'root'");
    target.root = finder.castView(view, R.id.comment_list_root, "field 'root'");
    view = finder.findRequiredView(source, R.id.comment_list_editor_edt, "field 'editor'");
    target.editor = finder.castView(view, R.id.comment_list_editor_edt, "field 'editor'");
    view = finder.findRequiredView(source, R.id.comment_list_editor_send_txt, "method 'onClick'");
    // The debouncing listener drops repeat clicks that arrive right after one has been handled, so
    // a fast double tap sends the comment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick();
      }
    });
    // Strings are read through the source's context, so they come from its current resources and
    // locale at bind time.
    Resources res = finder.getContext(source).getResources();
    target.title = res.getString(R.string.comment_list_title);
    target.loading_hint = res.getString(R.string.comment_list_loading_dialog_hint);
    target.delectSuccesStr = res.getString(R.string.comment_list_delect_success);
    target.commentFailue = res.getString(R.string.comment_list_comment_failue);
  }

  /**
   * Only the view references are cleared; the four strings stay on the target.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.root = null;
    target.editor = null;
  }
}
