/*
 * Item list view that also receives a search placeholder string.
 */
package rec.mvp.view;

import rec.mvp.ItemListView;

public interface SearchHintView<T> extends ItemListView<T> {
    void setSearchPlaceHolder(String placeHolder);
}
