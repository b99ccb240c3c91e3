/*
 * Looping image pager whose height is always forced to ScreenUtil.headerImageHeight, while the
 * width is measured normally. Each touch entry point calls super, passes the result with a tag and
 * a method label to trackTouch, and returns the result unchanged. trackTouch is empty here, so a
 * subclass can override it to observe touches without changing their handling.
 */
package com.evsato.android.module.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evsato.android.component.util.ScreenUtil;

import rec.ui.view.loopviewpager.LoopViewPager;

public class ProductHeaderImagePager extends LoopViewPager {

    public ProductHeaderImagePager(Context context) {
        super(context);
    }

    public ProductHeaderImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY mode replaces the parent's height spec with the fixed header height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(ScreenUtil.headerImageHeight, View.MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        trackTouch("topPager", "dispatch", ev, result);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        trackTouch("topPager", "intercept", ev, result);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = super.onTouchEvent(ev);
        trackTouch("topPager", "touch", ev, result);
        return result;
    }

    /**
     * Does nothing; the touch methods return super's result whether or not this is overridden.
     */
    public void trackTouch(String tag, String method, MotionEvent evt, boolean handled) {
    }

}
