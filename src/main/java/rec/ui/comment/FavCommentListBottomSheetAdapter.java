/*
 * Adapts a list of String options to rows through the shared item-adapter base, giving every row a
 * new FavCommentListBottomSheetOperatorItem whatever type is requested.
 */
package rec.ui.comment;

import java.util.List;

import rec.ui.base.adapter.BaseItemAdapter;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.comment.FavCommentListBottomSheetOperatorItem;

public class FavCommentListBottomSheetAdapter extends BaseItemAdapter<String> {

    public FavCommentListBottomSheetAdapter(List<String> items) {
        super(items);
    }

    @Override
    public ItemCallback createItem(Object type) {
        return new FavCommentListBottomSheetOperatorItem();
    }
}
