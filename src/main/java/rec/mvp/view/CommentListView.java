package rec.mvp.view;

import java.util.List;

import rec.mvp.ListStateView;

/**
 * onActionResult reports an int, while the delete result and messages report strings.
 */
public interface CommentListView<T> extends ListStateView {
    void setCommentList(List<T> data);

    void onCommentSaved(T comment);

    void onActionResult(int type);

    void onDeleteResult(String result);

    void showCommentFailure();

    void showMessage(String message);
}
