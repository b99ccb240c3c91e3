/*
 * Adds scroll observation to BaseWebView: each scroll change is forwarded to one
 * ScrollChangedListener with the new left and top offsets. The vertical position is also exposed
 * as a top value that can be read and set.
 */
package com.evsato.android.module.function.webview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evsato.android.component.view.generic.ObservableScroller;

public class ObservableWebView extends BaseWebView implements ObservableScroller {

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private ScrollChangedListener scrollListener;
    private ContentChangedListener contentChangedListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only the new offsets are passed on, and the old ones are dropped. Setting a new listener
        // replaces the previous one, and setting null stops notifications.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t);
        }
    }

    @Override
    @Deprecated
    public void setOnContentChangedListener(ContentChangedListener listener) {
        this.contentChangedListener = listener;
    }

    @Override
    public ScrollChangedListener getOnScrollChangedListener() {
        return scrollListener;
    }

    @Override
    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    public int getScrollTop() {
        return getScrollY();
    }

    /**
     * Keeps the horizontal offset and moves only vertically: setScrollTop(200) at x=30 scrolls to
     * (30, 200).
     */
    public void setScrollTop(int px) {
        scrollTo(getScrollX(), px);
    }
}
