/*
 * Adds showItems, which takes a refresh flag and a page of results, to the list states.
 */
package rec.mvp;

import java.util.List;

public interface ItemListView<T> extends ListStateView {

    public void showItems(boolean refresh, List<T> results);
}
