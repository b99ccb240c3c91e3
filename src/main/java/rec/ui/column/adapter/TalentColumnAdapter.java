/*
 * Lists talent columns; every row is a ColumnTalentView built in code and bound to one
 * ColumnItemTalentLife, together with a fixed label string passed to the view.
 */
package rec.ui.column.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import me.mglife.android.R;

import rec.model.bean.category.ColumnItemTalentLife;
import rec.ui.base.adapter.BaseAdapter;
import rec.ui.base.adapter.BaseViewHolder;
import rec.ui.base.adapter.ViewHolder;
import rec.ui.widget.category.ColumnTalentView;

public class TalentColumnAdapter extends BaseAdapter {

    public TalentColumnAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindData(ViewHolder h, Object o, int p) {
        // Every item must be a ColumnItemTalentLife, or the cast fails.
        bindItem(h, (ColumnItemTalentLife) o, p);
    }

    public void bindItem(ViewHolder h, ColumnItemTalentLife item, int position) {
        ((ColumnTalentView) h.getConvertView()).bindItem(item, "达人专栏列表点击栏目");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // There is only one view type, and its view is created in code, so this holder does not
        // use getLayoutId.
        return new BaseViewHolder(new ColumnTalentView(context));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_column_talent;
    }

}
