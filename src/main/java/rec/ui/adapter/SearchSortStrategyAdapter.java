/*
 * Shows Post results through SimpleListAdapter, creating a new SearchSortStrategyItem on every
 * request and ignoring the type argument.
 */
package rec.ui.adapter;

import java.util.List;

import rec.model.bean.home.Post;
import rec.ui.base.adapter.SimpleListAdapter;
import rec.ui.base.holder.ItemCallback;
import rec.ui.widget.SearchSortStrategyItem;

public class SearchSortStrategyAdapter extends SimpleListAdapter<Post> {
    private static final String TAG = SearchSortStrategyAdapter.class.getSimpleName();


    public SearchSortStrategyAdapter(List<Post> items) {
        super(items);
    }

    @Override
    public ItemCallback createItem(Object type) {
        return new SearchSortStrategyItem();
    }
}
