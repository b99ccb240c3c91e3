package rec.ui.base.adapter;

import android.view.View;

/**
 * Row holder as {@link BaseRecyclerAdapter#bindItem} receives it.
 */
public class ItemViewHelper extends ViewHolder {

    public ItemViewHelper(View itemView) {
        super(itemView);
    }
}
