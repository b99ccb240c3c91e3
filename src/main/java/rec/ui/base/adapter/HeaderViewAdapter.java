/*
 * Wraps another RecyclerView adapter and puts one optional header view at position 0, shifting
 * every wrapped position by one while a header is set. An observer on the wrapped adapter forwards
 * its change notices with the same shift, and on a GridLayoutManager the span lookup is replaced
 * so the header spans all columns. All other rows are created and bound by the wrapped adapter.
 */
package rec.ui.base.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a header view above the rows of the wrapped adapter; with a grid the header spans the full
 * width. Changes of the wrapped adapter are passed on shifted by the header row.
 */
public class HeaderViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Lowest int value, so it collides only if the wrapped adapter uses a type at or just above
     * it.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter adapter;
    private View headerView;
    private int headerViewType = TYPE_HEADER;

    public HeaderViewAdapter(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // The shift is the header count at notification time, e.g. a change at 2 with a
                // header is reported at 3.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // Captured before replacement so wrapped rows keep their earlier span sizes.
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position)) {
                        return grid.getSpanCount();
                    }
                    // Positions are shifted back into the wrapped range, e.g. outer 5 with a
                    // header asks about 4.
                    return lookup.getSpanSize(position - getHeaderCount());
                }
            });
        }
    }

    public void setHeaderView(View headerView) {
        // A different replacement view gets a new type, e.g. MIN_VALUE to MIN_VALUE + 1, so
        // RecyclerView does not reuse a holder wrapping the old view; the first header, set while
        // none exists, keeps the initial type.
        if (this.headerView != null && headerView != this.headerView) {
            headerViewType++;
        }
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean isHeader(int position) {
        return position < getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? headerViewType : adapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType) {
            // The package's ViewHolder around the given view; nothing is inflated.
            return new ViewHolder(headerView);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows need no binding since the view arrives ready-made.
        if (!isHeader(position)) {
            adapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + adapter.getItemCount();
    }
}
