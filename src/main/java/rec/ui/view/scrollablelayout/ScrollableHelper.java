/*
 * Reports whether the currently registered scrollable view is scrolled to its top, and scrolls or
 * flings that view. The view comes from a ScrollableContainer when one is set, and otherwise from
 * a View registered directly, so a set container hides the direct view. isAtTop and scrollToTop
 * branch on the runtime type (AdapterView, ScrollView, RecyclerView or WebView) and throw
 * IllegalStateException for any other non-null view. flingScrollable handles AbsListView,
 * ScrollView and RecyclerView and leaves any other type alone.
 */
package rec.ui.view.scrollablelayout;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import rec.util.DensityUtil;

public class ScrollableHelper {
    private ScrollableContainer container;
    /**
     * Read once in the constructor; flingScrollable uses it to choose between fling and
     * smoothScrollBy.
     */
    private int sdkVersion;
    private int scrollOffset;
    private View directScrollable;

    public ScrollableHelper() {
        sdkVersion = Build.VERSION.SDK_INT;
        scrollOffset = 0;
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /**
     * This view is used only while no container is set, because getScrollableView checks the
     * container first; neither setter clears the other.
     */
    public void setCurrentScrollableContainer(View view) {
        this.directScrollable = view;
    }

    /**
     * Returns null when neither setter has supplied anything; otherwise returns whatever the
     * container hands back at the time of the call.
     */
    public View getScrollableView() {
        if (container == null) {
            return directScrollable;
        }
        return container.getScrollableView();
    }

    public boolean isAtTop() {
        View scrollableView = getScrollableView();
        // A missing view reports false, so callers treat "no inner scrollable" as not at top.
        if (scrollableView == null) return false;
        if (scrollableView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            return isWebViewAtTop((WebView) scrollableView);
        }
        throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
    }

    public void scrollToTop(ScrollableContainer scrollableContainer) {
        // The container itself must be non-null, but if it returns a null view the call does
        // nothing.
        scrollToTop(scrollableContainer.getScrollableView());
    }

    public void scrollToTop(View scrollableView) {
        if (scrollableView == null) {
            return;
        }
        // AdapterView, ScrollView and WebView are reset with scrollTo(0, 0), while RecyclerView
        // jumps its layout to adapter position 0.
        if (scrollableView instanceof AdapterView) {
            ((AdapterView) scrollableView).scrollTo(0, 0);
        } else if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).scrollTo(0, 0);
        } else if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).scrollToPosition(0);
        } else if (scrollableView instanceof WebView) {
            ((WebView) scrollableView).scrollTo(0, 0);
        } else {
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Starts at 1 so that an unrecognised or missing layout manager reads as not at top
            // unless the list has no children.
            int top = 1;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // GridLayoutManager is tested before LinearLayoutManager because it extends it; both
            // branches call the same method.
            if (layoutManager instanceof GridLayoutManager) {
                top = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                top = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // A staggered grid returns one position per span, and DensityUtil.getMin reduces
                // them to the single value compared against 0 below.
                int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions((int[]) null);
                top = DensityUtil.getMin(positions);
            }
            Log.i("top", top + "");
            // At top when the first completely visible item is position 0 (position 2, for
            // example, gives false), or when the list has no children at all.
            return top == 0 || recyclerView.getChildCount() == 0;
        }
        return false;
    }

    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstVisiblePosition = adapterView.getFirstVisiblePosition();
            View view = adapterView.getChildAt(0);
            // With no children this is true. Otherwise item 0 must be first visible and its top
            // edge exactly 0, so a first child at top -12 counts as partly scrolled and gives
            // false.
            return view == null || (firstVisiblePosition == 0 && view != null && view.getTop() == 0);
        }
        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        // A scrollY of 0 or less counts as top, so negative values such as during overscroll also
        // qualify.
        return scrollView != null && scrollView.getScrollY() <= 0;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        return webView != null && webView.getScrollY() <= 0;

    }

    /**
     * Passes a leftover fling to the inner view. AbsListView uses fling(velocity) from Lollipop
     * on, and before that smoothScrollBy with the given distance and duration; RecyclerView is
     * flung on the vertical axis only.
     */
    @SuppressLint("NewApi")
    public void flingScrollable(int velocityY, int distance, int duration) {
        View scrollableView = getScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocityY);
            } else {
                absListView.smoothScrollBy(distance, duration);
            }
        } else if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).fling(velocityY);
        } else if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).fling(0, velocityY);
        }
    }

    /**
     * Lets the helper fetch the inner scrollable again at each query instead of holding one fixed
     * view.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
