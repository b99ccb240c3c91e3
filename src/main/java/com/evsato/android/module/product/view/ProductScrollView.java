package com.evsato.android.module.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Outer scroll view of the product page: header, tab bar, the paged child and the footer. Once the
 * header has scrolled away the tab bar stays at the top and drags inside the child's area go to
 * the child; a downward drag comes back to this view only when the child is at its top.
 */
public class ProductScrollView extends ScrollView {

    /**
     * The inner scrolling child (the product pager).
     */
    public interface ScrollableChild {
        /**
         * True when the child's current page is at its top, so a downward drag may scroll the
         * outer view.
         */
        boolean canScrollUp();

        View getChildViewContainer();
    }

    public interface ScrollChangeListener {
        void onScrollChanged(int newX, int newY, int oldX, int oldY);
    }

    private ScrollableChild listener;
    private ScrollChangeListener scrollChangeListener;
    private int headerHeight;
    private int tabBarHeight;
    private float lastY;

    public ProductScrollView(Context context) {
        super(context);
    }

    public ProductScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(ScrollableChild listener) {
        this.listener = listener;
    }

    public void setOnScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    /**
     * @param headerHeight height of the header above the tab bar, in pixels
     */
    public void setHeaderView(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setTabBarHeight(int tabBarHeight) {
        this.tabBarHeight = tabBarHeight;
    }

    /**
     * Called when the child has scrolled. If the child has left its top while the header is still
     * partly shown, this view scrolls on so the tab bar sticks to the top.
     */
    public void onInnerScrolled() {
        if (listener != null && !listener.canScrollUp() && getScrollY() < headerHeight) {
            smoothScrollTo(0, headerHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean pinned = getScrollY() >= headerHeight;
                boolean inChild = ev.getY() + getScrollY() >= headerHeight + tabBarHeight;
                if (listener != null && pinned && inChild && (dy < 0 || !listener.canScrollUp())) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
