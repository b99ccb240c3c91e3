/*
 * Adapts a list of Comment objects to rows through the shared item-adapter base, giving every row
 * a new PostCommentListItem whatever type is requested.
 */
package rec.ui.comment;

import com.evsato.android.module.function.network.bean.Comment;

import java.util.List;

import rec.ui.base.adapter.BaseItemAdapter;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.comment.PostCommentListItem;

public class PostCommentListAdapter extends BaseItemAdapter<Comment> {

    public PostCommentListAdapter(List<Comment> items) {
        super(items);
    }

    @Override
    public ItemCallback createItem(Object type) {
        return new PostCommentListItem();
    }
}
