/*
 * A full-screen FrameLayout that pops a target view in and out with a scale animation. setTarget
 * must come first: it makes this layout match its parent's size and records the view to animate.
 * show then adds the layout to the given parent and grows the target from 20% to full size about
 * its centre over 200 ms. dismiss shrinks the target back the same way before the layout is
 * removed.
 */
package com.evsato.android.component.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

public class ScalePopupLayout extends FrameLayout {

    private View target;

    private ViewGroup parent;

    public ScalePopupLayout(Context context) {
        super(context);
    }

    public ViewGroup setTarget(View target) {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.target = target;
        return this;
    }

    public void show(ViewGroup parent) {
        this.parent = parent;
        parent.addView(this);
        ScaleAnimation popupAnimation = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        popupAnimation.setDuration(200);
        target.startAnimation(popupAnimation);
    }

    public void dismiss() {
        ScaleAnimation dismissAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        dismissAnimation.setDuration(200);
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal waits for the end of the shrink so that the animation is seen. The
                // parent is the one stored by show, so dismiss and removeFromParent need show to
                // have run first.
                parent.removeView(ScalePopupLayout.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        target.startAnimation(dismissAnimation);
    }

    /**
     * Removes the layout at once, with no dismiss animation.
     */
    public void removeFromParent() {
        parent.removeView(this);
    }

}
