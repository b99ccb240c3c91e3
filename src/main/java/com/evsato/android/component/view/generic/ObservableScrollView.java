/*
 * Wraps the platform ScrollView so that one registered listener hears every change in scroll
 * position, and exposes the vertical offset as a top value that can be read or set. The scroll
 * hook tells the listener only after the base class has handled the change. A null listener just
 * means no one is notified.
 */
package com.evsato.android.component.view.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView implements ObservableScroller {
    private ScrollChangedListener scrollListener;
    private ContentChangedListener contentChangedListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new offsets are passed on; the previous ones are dropped.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t);
        }
    }

    @Override
    public int getContentHeight() {
        return 0;
    }

    @Override
    @Deprecated
    public void setOnContentChangedListener(ContentChangedListener contentChangedListener) {
        this.contentChangedListener = contentChangedListener;
    }

    @Override
    public ScrollChangedListener getOnScrollChangedListener() {
        return scrollListener;
    }

    @Override
    public void setOnScrollChangedListener(ScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public int getScrollTop() {
        return getScrollY();
    }

    public void setScrollTop(int scrollTop) {
        // Keeps the current horizontal offset so that only the vertical position moves.
        scrollTo(getScrollX(), scrollTop);
    }
}
