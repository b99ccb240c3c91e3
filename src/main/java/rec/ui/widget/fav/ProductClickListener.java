/*
 * Captures an adapter and an item when a holder is bound. Each click is forwarded to that
 * adapter's onItemClick with the captured item and the clicked view. of() is the only way to build
 * one.
 */
package rec.ui.widget.fav;

import android.view.View;

import rec.model.bean.home.Fav;

final class ProductClickListener implements View.OnClickListener {
    private final FavItemProductView.ProductAdapter adapter;
    private final Fav.ItemsInfoBean bean;

    private ProductClickListener(FavItemProductView.ProductAdapter adapter, Fav.ItemsInfoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    public static View.OnClickListener of(FavItemProductView.ProductAdapter adapter, Fav.ItemsInfoBean bean) {
        return new ProductClickListener(adapter, bean);
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(bean, v);
    }
}
