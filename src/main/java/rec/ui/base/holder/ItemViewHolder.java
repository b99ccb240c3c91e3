/*
 * Inflates a row from the callback's layout id, unattached to the parent, and hands the row to
 * that callback.
 */
package rec.ui.base.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Make {@link android.support.v7.widget.RecyclerView.ViewHolder} simple
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemCallback delegate;

    public ItemViewHolder(Context context, ViewGroup parent, ItemCallback delegate) {
        super(LayoutInflater.from(context).inflate(delegate.getLayoutResId(), parent, false));
        this.delegate = delegate;
        // The super constructor sets itemView, so the callback receives it here, before
        // onViewCreated, and can use it there.
        this.delegate.attachView(itemView);
        this.delegate.onViewCreated();
    }
}
