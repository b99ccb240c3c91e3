/*
 * One instance is set on all three options of the relabelled new/hot sort popup. It stores the
 * default, hot and new views, the SortSelectListener and the popup. It passes them with the tapped
 * view to DropdownPopup.onSortNewHotCheckedClick, which clears all three, reports 0, 1 or 2 and
 * dismisses.
 */
package rec.ui.widget;

import android.view.View;

final class SortNewHotCheckedClickListener implements View.OnClickListener {
    private final View firstView;
    private final View secondView;
    private final View thirdView;
    private final DropdownPopup.SortSelectListener listener;
    private final DropdownPopup popup;

    private SortNewHotCheckedClickListener(View firstView, View secondView, View thirdView, DropdownPopup.SortSelectListener listener, DropdownPopup popup) {
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.listener = listener;
        this.popup = popup;
    }

    public static View.OnClickListener create(View firstView, View secondView, View thirdView, DropdownPopup.SortSelectListener listener, DropdownPopup popup) {
        return new SortNewHotCheckedClickListener(firstView, secondView, thirdView, listener, popup);
    }

    @Override
    public void onClick(View v) {
        DropdownPopup.onSortNewHotCheckedClick(firstView, secondView, thirdView, listener, popup, v);
    }
}
