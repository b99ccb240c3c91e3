/*
 * Item list view of T that adds no methods of its own.
 */
package rec.mvp.view;

import rec.mvp.ItemListView;

public interface SimpleView<T> extends ItemListView<T> {
}
