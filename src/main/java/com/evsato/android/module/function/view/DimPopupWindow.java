/*
 * Extends the anchored popup so the screen behind it dims while it is shown. On show, the root
 * view's foreground (when the root is a FrameLayout) is replaced once by a TransitionDrawable. It
 * fades from the original foreground to that foreground covered by black at dimAlpha, over 500 ms.
 * dismiss plays the fade back over 250 ms, while dismissWithAnimation(false) jumps straight back
 * to undimmed. Roots of any other type are never dimmed.
 */
package com.evsato.android.module.function.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.FrameLayout;

import rec.ui.view.AnchoredPopupWindow;

public class DimPopupWindow extends AnchoredPopupWindow {
    /**
     * Stays 0 unless setDimRoot is called, which gives a fully transparent overlay and no visible
     * dimming.
     */
    private int dimAlpha;

    protected DimPopupWindow(View root, View contentView) {
        super(root, contentView);
    }

    /**
     * Only affects a root whose foreground is not yet a TransitionDrawable. Later shows reuse the
     * drawable built on the first show with the old alpha.
     */
    public void setDimRoot(int dimAlpha) {
        this.dimAlpha = dimAlpha;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showWithDim(parent, true, gravity, x, y);
    }

    public void showWithDim(View parent, boolean dim, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        View root = getRootView();
        if (root instanceof FrameLayout) {
            Drawable original = ((FrameLayout)root).getForeground();
            // A null foreground is replaced by a transparent one, so the transition always has two
            // layers.
            if (original == null) {
                original = new ColorDrawable(Color.TRANSPARENT);
            }
            if (!(original instanceof TransitionDrawable)) {
                original = new TransitionDrawable(new Drawable[] {
                        original,
                        new LayerDrawable(new Drawable[] {
                                original,
                                new ColorDrawable(Color.argb(dimAlpha, 0x0, 0x0, 0x0))
                        })
                });
                ((FrameLayout)root).setForeground(original);
            }
            // With dim false the drawable is still installed but stays on its undimmed first
            // layer.
            if (dim) ((TransitionDrawable)original).startTransition(500);
        }
    }

    public void dismissWithAnimation(boolean withAnimation) {
        if (withAnimation) {
            dismiss();
        } else {
            View root = getRootView();
            if (root instanceof FrameLayout) {
                Drawable drawable = ((FrameLayout)root).getForeground();
                if (drawable instanceof TransitionDrawable) {
                    ((TransitionDrawable)drawable).resetTransition();
                }
            }
            super.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // reverseTransition flips the fade direction, so it runs only while showing. A second
        // dismiss would otherwise fade the dim back in.
        if (isShowing()) {
            View root = getRootView();
            if (root instanceof FrameLayout) {
                Drawable drawable = ((FrameLayout)root).getForeground();
                if (drawable instanceof TransitionDrawable) {
                    ((TransitionDrawable)drawable).reverseTransition(250);
                }
            }
        }

        super.dismiss();
    }
}
