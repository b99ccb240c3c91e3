/*
 * Binds one SearchProduct to a SearchSortItemItem so that each click forwards that product and the
 * tapped view to the item's onProductClick.
 */
package rec.ui.widget;

import android.view.View;

import rec.model.bean.search.SearchProduct;

final class SearchItemClickListener implements View.OnClickListener {
    private final SearchSortItemItem item;
    private final SearchProduct product;

    private SearchItemClickListener(SearchSortItemItem item, SearchProduct product) {
        this.item = item;
        this.product = product;
    }

    public static View.OnClickListener create(SearchSortItemItem item, SearchProduct product) {
        return new SearchItemClickListener(item, product);
    }

    @Override
    public void onClick(View v) {
        item.onProductClick(product, v);
    }
}
