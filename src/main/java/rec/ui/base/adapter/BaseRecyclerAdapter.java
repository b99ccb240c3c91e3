package rec.ui.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

/**
 * {@link BaseAdapter} whose rows are bound through {@link #bindItem} or {@link #bindViewHolder}
 * and typed through {@link #getItemType}.
 */
public abstract class BaseRecyclerAdapter extends BaseAdapter<Object> {

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Layout of a row type; subclasses that inflate rows return it here or in {@link #getItemLayout}.
     */
    @Override
    public int getLayoutId(int viewType) {
        return getItemLayout(viewType);
    }

    public int getItemLayout(int position) {
        return 0;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindData(ViewHolder holder, Object item, int position) {
        bindItem((ItemViewHelper) holder, item, position);
    }

    public void bindItem(ItemViewHelper holder, Object item, int position) {
        bindViewHolder((ConvertHolder) holder, item, position);
    }

    public void bindViewHolder(ConvertHolder holder, Object item, int position) {
    }
}
