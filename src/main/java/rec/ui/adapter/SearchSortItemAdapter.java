/*
 * Shows SearchProduct results through SimpleListAdapter, returning a new SearchSortItemItem on
 * every request whatever type is passed in.
 */
package rec.ui.adapter;

import java.util.List;

import rec.model.bean.search.SearchProduct;
import rec.ui.base.adapter.SimpleListAdapter;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.SearchSortItemItem;

public class SearchSortItemAdapter extends SimpleListAdapter<SearchProduct> {
    private static final String TAG = SearchSortItemAdapter.class.getSimpleName();

    public SearchSortItemAdapter(List<SearchProduct> items) {
        super(items);
    }

    @Override
    public ItemCallback createItem(Object type) {
        return new SearchSortItemItem();
    }
}
