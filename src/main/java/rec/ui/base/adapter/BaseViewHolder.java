package rec.ui.base.adapter;

import android.view.View;

/**
 * Row holder made by {@link BaseAdapter#createHolder}.
 */
public class BaseViewHolder extends ItemViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
