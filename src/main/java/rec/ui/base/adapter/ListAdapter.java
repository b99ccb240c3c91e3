/*
 * RecyclerView adapter that keeps its own copy of the rows and delegates each row to an
 * ItemCallback: onCreateViewHolder asks createItem for a callback per view type and wraps it in a
 * holder, and onBindViewHolder hands that callback the row's item and position. Bulk replacement
 * refreshes everything, while append, insert and remove send range notices.
 */
package rec.ui.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import rec.ui.base.holder.ItemCallback;
import rec.ui.base.holder.ItemViewHolder;

/**
 * RecyclerView adapter over a list whose rows are {@link ItemCallback}s made by
 * {@link #createItem}.
 */
public abstract class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> data = new ArrayList<>();

    /**
     * Copies the given items, so later changes to the caller's list are not seen.
     */
    public ListAdapter(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
    }

    /**
     * Row for a view type (see {@link #getItemViewType}).
     */
    public abstract ItemCallback createItem(Object type);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ItemViewHolder is the imported holder-package class; viewType reaches createItem boxed,
        // and is 0 unless a subclass overrides getItemViewType.
        return new ItemViewHolder(parent.getContext(), parent, createItem(viewType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).delegate.bindItem(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setNewData(List<T> items) {
        setData(items);
    }

    public void replaceData(List<T> items) {
        setData(items);
    }

    public void appendData(List<T> items) {
        // Null or empty input sends no notice; e.g. 3 rows added after 5 report the range starting
        // at 5, count 3.
        if (items != null && !items.isEmpty()) {
            int start = data.size();
            data.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void addData(List<T> items) {
        appendData(items);
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Position must lie in 0..size, or the list throws before any notice.
     */
    public void insertItem(T item, int position) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }
}
