/*
 * Shared by the four options of the product sort popup, forwarding each click to
 * DropdownPopup.onSortProductClick. The two price views are held under ascending and descending
 * names and passed on in that order. The handler picks the reported index from the tapped view's
 * id, not from position: 2 for ascending price and 3 for descending price.
 */
package rec.ui.widget;

import android.view.View;

final class SortProductClickListener implements View.OnClickListener {
    private final View firstView;
    private final View secondView;
    private final View priceAscendingView;
    private final View priceDescendingView;
    private final DropdownPopup.SortSelectListener listener;
    private final DropdownPopup popup;

    private SortProductClickListener(View firstView, View secondView, View priceAscendingView, View priceDescendingView, DropdownPopup.SortSelectListener listener, DropdownPopup popup) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.priceAscendingView = priceAscendingView;
        this.priceDescendingView = priceDescendingView;
        this.listener = listener;
        this.popup = popup;
    }

    public static View.OnClickListener create(View firstView, View secondView, View priceAscendingView, View priceDescendingView, DropdownPopup.SortSelectListener listener, DropdownPopup popup) {
        return new SortProductClickListener(firstView, secondView, priceAscendingView, priceDescendingView, listener, popup);
    }

    @Override
    public void onClick(View v) {
        DropdownPopup.onSortProductClick(firstView, secondView, priceAscendingView, priceDescendingView, listener, popup, v);
    }
}
