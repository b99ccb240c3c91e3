/*
 * A ViewPager whose touch swiping can be switched on and off. While the flag is false, both touch
 * handlers report every event as unhandled, so the pager neither intercepts gestures from its
 * children nor scrolls in response to them.
 */
package com.evsato.android.component.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager{

    /**
     * Starts false, so a new pager ignores swipes until setScanScroll(true) is called.
     */
    private boolean scanScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.scanScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.scanScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

}
