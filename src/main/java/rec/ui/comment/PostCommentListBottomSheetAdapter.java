/*
 * Adapts a list of String options to rows through the shared item-adapter base, giving every row a
 * new PostCommentListBottomSheetOperatorItem whatever type is requested.
 */
package rec.ui.comment;

import java.util.List;

import rec.ui.base.adapter.BaseItemAdapter;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.comment.PostCommentListBottomSheetOperatorItem;

public class PostCommentListBottomSheetAdapter extends BaseItemAdapter<String> {

    public PostCommentListBottomSheetAdapter(List<String> items) {
        super(items);
    }

    @Override
    public ItemCallback createItem(Object type) {
        return new PostCommentListBottomSheetOperatorItem();
    }
}
