/*
 * Shared stateless touch listener that stops the touched view's parent from intercepting the
 * gesture and returns false, so the view still handles the touch itself.
 */
package com.evsato.android.module.favourite.view;

import android.view.MotionEvent;
import android.view.View;

final class FavHeaderTouchListener implements View.OnTouchListener {
    private static final FavHeaderTouchListener instance = new FavHeaderTouchListener();

    private FavHeaderTouchListener() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return FavDetailHeaderView.disallowParentIntercept(view, motionEvent);
    }
}
