package rec.ui.base.adapter;

import android.view.View;

/**
 * Row holder made by {@link BaseRecyclerAdapter#createItemViewHolder}.
 */
public class ItemViewHolder extends ConvertHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
