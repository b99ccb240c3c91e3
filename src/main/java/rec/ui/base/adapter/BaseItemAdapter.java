/*
 * Abstract ListAdapter that adds nothing; rows still come from createItem.
 */
package rec.ui.base.adapter;

import java.util.List;

public abstract class BaseItemAdapter<T> extends ListAdapter<T> {

    public BaseItemAdapter(List<T> items) {
        super(items);
    }
}
