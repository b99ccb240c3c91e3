/*
 * Abstract ListAdapter that adds nothing; rows come from createItem.
 */
package rec.ui.base.adapter;

import java.util.List;

public abstract class SimpleListAdapter<T> extends ListAdapter<T> {

    public SimpleListAdapter(List<T> items) {
        super(items);
    }
}
