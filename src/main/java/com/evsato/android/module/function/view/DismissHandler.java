/*
 * Popup dismiss listener that forwards each dismissal to the owning favorite-list popup, which
 * then drops its event subscription and scrolls the list back to the top.
 */
package com.evsato.android.module.function.view;

import android.widget.PopupWindow;

final class DismissHandler implements PopupWindow.OnDismissListener {
    private final FavoriteListPopup owner;

    private DismissHandler(FavoriteListPopup owner) {
        this.owner = owner;
    }

    public static PopupWindow.OnDismissListener create(FavoriteListPopup owner) {
        return new DismissHandler(owner);
    }

    @Override
    public void onDismiss() {
        owner.unregister();
    }
}
