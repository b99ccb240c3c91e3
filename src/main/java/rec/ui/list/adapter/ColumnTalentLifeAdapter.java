/*
 * Shows column items in two styles, chosen by each item's type. getItemViewType maps type 0 to 1
 * (ColumnLifeView) and every other type to 2 (ColumnTalentView). createHolder builds the matching
 * view in code, and bindItem goes through bindLife, which casts the holder's view back to that
 * class and binds the item with a fixed tracking label.
 */
package rec.ui.list.adapter;

import android.content.Context;
import android.view.ViewGroup;

import rec.model.bean.category.ColumnItemTalentLife;
import rec.ui.base.adapter.BaseRecyclerAdapter;
import rec.ui.base.adapter.BaseViewHolder;
import rec.ui.base.adapter.ItemViewHelper;
import rec.ui.widget.category.ColumnLifeView;
import rec.ui.widget.category.ColumnTalentView;

/**
 * 栏目adapter
 */
public class ColumnTalentLifeAdapter extends BaseRecyclerAdapter {

    public ColumnTalentLifeAdapter(Context context) {
        super(context);
    }

    // Item views are created in code, so there is no layout resource
    @Override
    public int getLayoutId(int viewType) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ColumnItemTalentLife prod = (ColumnItemTalentLife) getItems().get(position);
        // For example, type 0 gives view type 1, and type 3 gives view type 2.
        return prod.getType() == 0 ? 1 : 2;
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            return new BaseViewHolder(new ColumnLifeView(context));
        } else {
            return new BaseViewHolder(new ColumnTalentView(context));
        }
    }

    public void bindLife(ItemViewHelper holder, ColumnItemTalentLife obj, int position) {
        // The view type is recomputed from position, so the cast below matches the class that
        // createHolder made for that type.
        switch (getItemViewType(position)) {
            case 1:
                // 1.生活家
                ColumnLifeView lifeView = (ColumnLifeView) holder.getConvertView();
                // Both branches pass the same tracking label.
                lifeView.bindItem(obj, "搜索点击栏目");
                break;
            case 2:
                // 2.达人
                ColumnTalentView talentView = (ColumnTalentView) holder.getConvertView();
                talentView.bindItem(obj, "搜索点击栏目");
                break;
        }
    }

    @Override
    public void bindItem(ItemViewHelper holder, Object obj, int position) {
        bindLife(holder, ((ColumnItemTalentLife) obj), position);
    }


}
