/*
 * One instance is shared by both options of the two-option sort popup. It keeps the default and
 * hot views, the SortSelectListener, which may be null, and the popup. Every click, with the
 * tapped view, goes to DropdownPopup.onSortColumnClick, so the selection moves, the index is
 * reported and the popup closes.
 */
package rec.ui.widget;

import android.view.View;

final class SortColumnClickListener implements View.OnClickListener {
    private final View firstView;
    private final View secondView;
    private final DropdownPopup.SortSelectListener listener;
    private final DropdownPopup popup;

    private SortColumnClickListener(View firstView, View secondView, DropdownPopup.SortSelectListener listener, DropdownPopup popup) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.listener = listener;
        this.popup = popup;
    }

    public static View.OnClickListener create(View firstView, View secondView, DropdownPopup.SortSelectListener listener, DropdownPopup popup) {
        return new SortColumnClickListener(firstView, secondView, listener, popup);
    }

    @Override
    public void onClick(View v) {
        DropdownPopup.onSortColumnClick(firstView, secondView, listener, popup, v);
    }
}
