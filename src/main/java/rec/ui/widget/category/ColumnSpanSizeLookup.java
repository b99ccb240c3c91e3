/*
 * Tells a GridLayoutManager how many columns each adapter position spans, based on the adapter's
 * view type at that position.
 */
package rec.ui.widget.category;

import android.support.v7.widget.GridLayoutManager;

import rec.ui.column.adapter.ColumnsAdapter;

public class ColumnSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    private ColumnsAdapter adapter;
    private int spanCount;
    public ColumnSpanSizeLookup(ColumnsAdapter adapter,int spanCount){
        this.adapter=adapter;
        this.spanCount=spanCount;
    }
    @Override
    public int getSpanSize(int i) {
        // these view types fill the whole row
        switch (adapter.getItemViewType(i)){
            // View types 1, 3, 5 and 6 take the full spanCount, and any other type takes one
            // column, so with spanCount 2 those types sit alone on a row.
            case 1:
            case 3:
            case 5:
            case 6:
                return spanCount;
            default:
                return 1;

        }
    }
}
