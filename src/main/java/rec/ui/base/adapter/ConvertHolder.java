package rec.ui.base.adapter;

import android.view.View;

/**
 * Row holder as {@link BaseRecyclerAdapter#bindViewHolder} receives it.
 */
public class ConvertHolder extends ItemViewHelper {

    public ConvertHolder(View itemView) {
        super(itemView);
    }
}
