/*
 * Lays out a RecyclerView list as header rows, then the subclass's data rows, then footer rows,
 * and turns adapter positions into data positions for subclasses. Headers and footers are prebuilt
 * holders keyed by a view type. Creating a holder returns the matching prebuilt one before asking
 * the subclass, and binding skips them. An optional empty view is shown whenever the data count is
 * zero.
 */
package com.evsato.android.module.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<ExtraItem> headerItems;
    private final List<ExtraItem> footerItems;
    private View emptyView;

    public HeaderFooterAdapter(Context context) {
        this.context = context;
        this.headerItems = new ArrayList<ExtraItem>();
        this.footerItems = new ArrayList<ExtraItem>();
    }

    public Context getContext() {
        return context;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Visibility is set here at once and again on each item count query, so it follows data
        // changes without a separate call.
        this.emptyView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public int getHeaderCount() {
        return headerItems.size();
    }

    public int getFooterCount() {
        return footerItems.size();
    }

    @Override
    public final int getItemCount() {
        int count = headerItems.size() + getCount() + footerItems.size();
        if (emptyView != null) {
            emptyView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
        }
        return count;
    }

    public abstract int getCount();

    public ExtraItem addHeader(int type, RecyclerView.ViewHolder holder) {
        ExtraItem header = new ExtraItem(type, holder);
        addHeaderItem(header);
        return header;
    }

    public void addHeaderItem(ExtraItem extraItem) {
        headerItems.add(extraItem);
        // The new header sits at the end of the header block, so its adapter position is the new
        // size minus one.
        notifyItemInserted(headerItems.size() - 1);
    }

    public int getRealItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headerItems.size()) {
            // The ExtraItem position field holds the view type that onCreateViewHolder uses to
            // find the prebuilt holder.
            return headerItems.get(position).position;
        } else if (position < headerItems.size() + getCount()) {
            // Example: with 2 headers and 5 items, positions 2 to 6 map to data positions 0 to 4,
            // and positions from 7 on index the footers.
            return getRealItemViewType(position - headerItems.size());
        }
        return footerItems.get(position - (headerItems.size() + getCount())).position;
    }

    public abstract V onCreateItemViewHolder(ViewGroup viewGroup, int i);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        for (ExtraItem header : headerItems) {
            if (i == header.position) {
                return header.holder;
            }
        }
        for (ExtraItem footer : footerItems) {
            if (i == footer.position) {
                return footer.holder;
            }
        }
        return onCreateItemViewHolder(viewGroup, i);
    }

    public abstract void onBindItemViewHolder(V viewHolder, int i);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Header and footer holders come prebuilt, so only data positions are bound, after the
        // header count is subtracted.
        if (i >= headerItems.size() && i - headerItems.size() < getCount()) {
            onBindItemViewHolder((V) viewHolder, i - headerItems.size());
        }
    }

    public static class ExtraItem {
        public final int position;
        public final RecyclerView.ViewHolder holder;

        public ExtraItem(int position, RecyclerView.ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }
    }
}
