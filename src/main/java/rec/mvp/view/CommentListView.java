package rec.mvp.view;

import java.util.List;

import rec.mvp.ListStateView;

/**
 * showActionResult reports an int, while the delete and first-comment results report strings.
 */
public interface CommentListView<T> extends ListStateView {
    void setCommentList(List<T> data);

    void showComment(T shopComment);

    void showActionResult(int result);

    void showDeleteResult(String deleteResult);

    void showFirstComment(String s);

    void showLoading2();
}
