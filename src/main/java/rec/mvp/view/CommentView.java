/*
 * List-state view that shows one comment, a comment list, or an error string.
 */
package rec.mvp.view;

import java.util.List;

import rec.mvp.ListStateView;

public interface CommentView<T> extends ListStateView {
    void showComment(T shopComment);

    void showComments(List<T> commentList);

    void showCommentError(String result);
}
