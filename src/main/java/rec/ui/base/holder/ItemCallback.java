package rec.ui.base.holder;

import android.view.View;

/**
 * Simple {@link android.support.v7.widget.RecyclerView.ViewHolder} pattern
 *
 * @param <T>
 */
public interface ItemCallback<T> {
    /**
     * Attach view to current delegate
     */
    void attachView(View itemView);

    /**
     * Handle for view is ready for updating item with {@link #bindItem(Object, int)} method
     */
    void onViewCreated();

    /**
     * Bind item data to UI
     */
    void bindItem(T item, int position);

    /**
     * Get view's layout resource Id
     */
    int getLayoutResId();
}
