/*
 * Forwards clicks on any of the three new/hot sort options to DropdownPopup.onSortNewHotClick. The
 * stored views are only cleared there; the reported index comes from the tapped view's id, so
 * tapping the new option reports 2 whatever the field order.
 */
package rec.ui.widget;

import android.view.View;

final class SortNewHotClickListener implements View.OnClickListener {
    private final View firstView;
    private final View secondView;
    private final View thirdView;
    private final DropdownPopup.SortSelectListener listener;
    private final DropdownPopup popup;

    private SortNewHotClickListener(View firstView, View secondView, View thirdView, DropdownPopup.SortSelectListener listener, DropdownPopup popup) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.listener = listener;
        this.popup = popup;
    }

    public static View.OnClickListener create(View firstView, View secondView, View thirdView, DropdownPopup.SortSelectListener listener, DropdownPopup popup) {
        return new SortNewHotClickListener(firstView, secondView, thirdView, listener, popup);
    }

    @Override
    public void onClick(View v) {
        DropdownPopup.onSortNewHotClick(firstView, secondView, thirdView, listener, popup, v);
    }
}
