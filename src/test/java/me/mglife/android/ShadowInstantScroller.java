package me.mglife.android;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The paused main looper's clock stands still while it runs its due messages, so a Scroller never
 * finishes and a view that re-posts itself until it does (the pull-to-refresh header's
 * ScrollChecker on autoRefresh) spins for ever. Under the tests a scroll jumps to its end.
 */
@Implements(Scroller.class)
public class ShadowInstantScroller {

    @RealObject
    private Scroller real;

    @Implementation
    protected boolean computeScrollOffset() {
        if (real.isFinished()) {
            return false;
        }
        real.abortAnimation();
        return true;
    }
}
