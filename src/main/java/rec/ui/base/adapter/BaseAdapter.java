/*
 * Lays rows out in three bands: headerCount header rows, then the item list, then footerCount
 * footer rows. Positions map onto the list by subtracting headerCount, so header and footer rows
 * are bound with a null item. Every mutator refreshes with notifyDataSetChanged rather than range
 * notices, and the many add, set and update overloads all end in addItems. Subclasses supply a
 * layout per view type and fill rows in convert.
 */
package rec.ui.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with optional header rows before and footer rows
 * after them. Header and footer rows are bound with a null item.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types handed to getLayoutId; e.g. one header, three items and two footers give
     * positions 0, 1-3 and 4-5 the types HEADER, ITEM and FOOTER.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 2;

    protected Context context;
    /**
     * Same reference as context; both are set only in the constructor.
     */
    protected Context mContext;
    private final List<T> items = new ArrayList<>();
    private int headerCount;
    private int footerCount;

    public BaseAdapter(Context context) {
        this.context = context;
        this.mContext = context;
    }

    public abstract int getLayoutId(int viewType);

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for holders from createHolder, since BaseViewHolder descends from
        // ViewHolder; an override returning another holder type fails here.
        bindData((ViewHolder) holder, getItem(position), position);
    }

    public void bindData(ViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    /**
     * Fills one row; item is null for header and footer rows.
     */
    public void convert(ViewHolder holder, T item, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount) {
            return TYPE_HEADER;
        }
        return position < headerCount + items.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        return headerCount + items.size() + footerCount;
    }

    public T getItem(int position) {
        // E.g. headerCount 1 and three items: getItem(0) gives index -1 and getItem(4) index 3,
        // both out of range, so null.
        int index = position - headerCount;
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /**
     * Returns the live backing list; changing it directly skips the refresh the setters send.
     */
    public List<T> getItems() {
        return items;
    }

    public int getListDataCount() {
        return items.size();
    }

    public int getHeaderCount() {
        return headerCount;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        notifyDataSetChanged();
    }

    public int getFooterCount() {
        return footerCount;
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        notifyDataSetChanged();
    }

    /**
     * Empties the list before adding; a null list leaves it empty and still refreshes.
     */
    public void setItems(List<T> list) {
        items.clear();
        addItems(list);
    }

    public void addItems(List<? extends T> list) {
        if (list != null) {
            items.addAll(list);
        }
        // Notifies even for null input, so a clear with no new data still redraws.
        notifyDataSetChanged();
    }

    /**
     * clear drops the items shown so far (a refresh); otherwise list is appended (next page).
     */
    public void addItems(boolean clear, List<? extends T> list) {
        if (clear) {
            items.clear();
        }
        addItems(list);
    }

    /**
     * This and the next three methods differ only in name or list type; each routes through
     * addItems(clear, list).
     */
    public void updateItems(boolean clear, List<? extends T> list) {
        addItems(clear, list);
    }

    public void setItems(boolean clear, List<? extends T> list) {
        addItems(clear, list);
    }

    public void updateData(boolean clear, List<T> list) {
        addItems(clear, list);
    }

    public void addData(List<T> list) {
        addItems(list);
    }
}
