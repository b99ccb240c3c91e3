/*
 * Adapts a list of Comment objects to rows through the shared item-adapter base, giving every row
 * a new FavCommentListItem whatever type is requested.
 */
package rec.ui.comment;

import com.evsato.android.module.function.network.bean.Comment;

import java.util.List;

import rec.ui.base.adapter.BaseItemAdapter;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.comment.FavCommentListItem;

public class FavCommentListAdapter extends BaseItemAdapter<Comment> {

    public FavCommentListAdapter(List<Comment> items) {
        super(items);
    }

    @Override
    public ItemCallback createItem(Object type) {
        return new FavCommentListItem();
    }
}
