/*
 * Declares the contract for scrolling views that report scroll offsets to one listener. It also
 * adds a content height query and a content change listener that has no callbacks.
 */
package com.evsato.android.component.view.generic;

public interface ObservableScroller {
    public interface ScrollChangedListener {
        public void onScrolled(int scrollX, int scrollY);
    }

    public interface ContentChangedListener {

    }

    /**
     * Get content height
     */
    public int getContentHeight();

    public void setOnContentChangedListener(ContentChangedListener contentChangedListener);

    public ScrollChangedListener getOnScrollChangedListener();

    public void setOnScrollChangedListener(ScrollChangedListener mScrollListener);

}
