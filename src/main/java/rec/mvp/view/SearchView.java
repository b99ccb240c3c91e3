/*
 * Item list view receiving shop, product, site and article search results together.
 */
package rec.mvp.view;

import rec.model.bean.search.SearchItemBean;
import rec.mvp.ItemListView;

public interface SearchView<T> extends ItemListView<T> {
    void showSearchItems(SearchItemBean shop, SearchItemBean product, SearchItemBean site, SearchItemBean article);
}
