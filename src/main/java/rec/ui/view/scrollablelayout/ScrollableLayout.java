/*
 * Vertical LinearLayout whose first child is a header that scrolls off before the inner scrollable
 * takes over. onMeasure makes the layout taller than its parent by the header height, so the
 * layout's own scrollY, kept within minScrollY to contentHeight − maxYPadding, hides the header.
 * dispatchTouchEvent picks an axis for each gesture and scrolls the layout while the header is not
 * fully hidden or the inner view is at its top. On release it starts a Scroller fling, which
 * computeScroll advances frame by frame and, once the header is hidden on an upward fling, hands
 * to the inner view through ScrollableHelper. currentScrollY, updated in scrollTo, is the shared
 * state that isAtBottom reads.
 */
package rec.ui.view.scrollablelayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollableLayout extends LinearLayout {

    /**
     * Screen coordinates of ACTION_DOWN; together with rawX and rawY they give deltaX and deltaY
     * for the swipe test in ACTION_MOVE.
     */
    private float rawDownX;
    private float rawDownY;
    private float rawX;
    private float rawY;
    private float deltaX;
    private float deltaY;

    //滑动最小点
    private int scrollMinY = 10;

    /**
     * Scroller Y from the previous computeScroll frame; downward flings apply the difference from
     * it rather than the absolute scroller position.
     */
    private int lastScrollerY;
    private int downScrollY;
    private float initialX;
    private float initialY;
    private float lastX;
    private float lastY;
    /**
     * True from ACTION_DOWN until movement past touchSlop picks an axis; verticalGesture then
     * records that axis and starts as true at each down.
     */
    private boolean directionUndecided;
    private boolean verticalGesture;


    private VelocityTracker velocityTracker;
    /**
     * Whether the down point fell on the part of the header still on screen; used on release to
     * decide whether children get a cancel.
     */
    private boolean touchInHeader;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private Scroller scroller;
    private int touchSlop;
    private ScrollableHelper helper;
    private View contentView;
    /**
     * Pixels of header left visible when fully scrolled; the maximum scroll is contentHeight −
     * maxYPadding.
     */
    private int maxYPadding;
    private int minScrollY = 0;
    /**
     * Set on ACTION_UP when a fling starts; computeScroll reads it to choose between the upward
     * and downward handling.
     */
    private DIRECTION direction;

    private Context context;
    /**
     * contentHeight and headerHeight both hold the measured height of the first child, filled in
     * by onMeasure.
     */
    private int contentHeight = 0;
    private int headerHeight;
    /**
     * Last clamped Y applied by scrollTo; scrollBy also ends up here, because View.scrollBy calls
     * scrollTo.
     */
    private int currentScrollY;
    private int sdkVersion;
    private OnScrollListener scrollListener;
    /**
     * ViewPager child found at inflation; during vertical drags it is told not to intercept.
     */
    private ViewPager viewPager;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        helper = new ScrollableHelper();
        scroller = new Scroller(context);

        // Slop and fling limits come from ViewConfiguration, so the thresholds scale with screen
        // density.
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        sdkVersion = Build.VERSION.SDK_INT;
        // Forced vertical because the scroll math assumes the header sits above the remaining
        // children.
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        contentView = getChildAt(0);
        if (contentView != null) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, 0, 0);
            contentHeight = contentView.getMeasuredHeight();
            headerHeight = contentView.getMeasuredHeight();
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec)
                + contentHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Shrinks the scroll range; for example a 600 px header with padding 150 leaves a maximum
     * scroll of 450, keeping 150 px of header on screen.
     */
    public void setMaxYPadding(int maxYPadding) {
        this.maxYPadding = maxYPadding;
    }

    @Override
    protected void onFinishInflate() {
        contentView = getChildAt(0);
        if (contentView != null) {
            // A clickable header consumes the touches that land on it instead of letting them fall
            // through to views behind it.
            if (!contentView.isClickable()) {
                contentView.setClickable(true);
            }
        }
        int childCount = getChildCount();
        // If several children are ViewPagers, the last one found is kept.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                if (child instanceof ViewPager) {
                    viewPager = (ViewPager) child;
                }
            }
        }
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        int xDiff = (int) Math.abs(x - initialX);
        int yDiff = (int) Math.abs(y - initialY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                canceled = false;
                swipeDetected = false;
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();

                directionUndecided = true;
                verticalGesture = true;
                initialX = x;
                initialY = y;
                lastX = x;
                lastY = y;
                downScrollY = getScrollY();
                // Tests the touch against the header in content coordinates; for example y 200
                // with scroll 450 gives 650, which is past a 600 px header, so the touch is not in
                // the header.
                checkTouchInHeader((int) y, headerHeight, getScrollY());
                resetVelocityTracker();
                velocityTracker.addMovement(event);
                // Stops any running fling so that a new touch catches the content where it is.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canceled) {
                    ensureVelocityTracker();
                    velocityTracker.addMovement(event);
                    // Positive when the finger moves up, which means scrolling the content up (a
                    // larger scrollY).
                    float ddy = lastY - y;
                    if (directionUndecided) {
                        // The axis locks once one distance passes touchSlop and exceeds the other;
                        // until then the layout does not scroll.
                        if (xDiff > touchSlop && xDiff > yDiff) {
                            directionUndecided = false;
                            verticalGesture = false;
                        } else if (yDiff > touchSlop && yDiff > xDiff) {
                            directionUndecided = false;
                            verticalGesture = true;
                        }
                    }
                    if (verticalGesture && !directionUndecided) {
                        // The layout scrolls while the header is not fully hidden; once it is
                        // hidden, only while the inner view is at its top. Pulling down therefore
                        // reveals the header only after the inner content is back at its start.
                        if (!isAtBottom() || helper.isAtTop()) {
                            if (viewPager != null) {
                                // Sets the pager's disallow-intercept flag for the rest of this
                                // gesture, so the pager does not take the vertical drag for
                                // itself.
                                viewPager.requestDisallowInterceptTouchEvent(true);
                            }
                            // Adds 0.65 and then truncates toward zero; ddy 2.4 becomes 3, 0.3
                            // becomes 0 and −2.4 becomes −1, and scrollBy then clamps the result.
                            scrollBy(0, (int) (ddy + 0.65));
                        }
                    }
                    lastX = x;
                    lastY = y;

                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    deltaX = (int) (rawX - rawDownX);
                    deltaY = (int) (rawY - rawDownY);
                    // Set when vertical travel is within scrollMinY or horizontal travel is at
                    // least a tenth of vertical; for example deltaY 100 and deltaX 12 give 10 ≤
                    // 12, so true.
                    if (Math.abs(deltaY) <= scrollMinY || (Math.abs(deltaY) * 0.1 <= Math.abs(deltaX))) {
                        swipeDetected = true;
                    } else {
                        swipeDetected = false;
                    }

                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (verticalGesture) {
                    // For a cancel after a vertical drag past slop that began on the header,
                    // returns the children's handled result instead of the unconditional true.
                    if (touchInHeader && (xDiff > touchSlop || yDiff > touchSlop)) {
                        int savedAction = event.getAction();
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        boolean handled = super.dispatchTouchEvent(event);
                        event.setAction(savedAction);
                        return handled;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (verticalGesture) {
                    //快速滑动
                    if (yDiff > xDiff && yDiff > touchSlop) {
                        // Units of 1000 give pixels per second, capped at maxFlingVelocity; the
                        // sign is flipped so positive means the finger moved up and the content
                        // scrolls up.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        float velocityY = -velocityTracker.getYVelocity();
                        if (Math.abs(velocityY) > minFlingVelocity) {
                            direction = velocityY > 0 ? DIRECTION.UP : DIRECTION.DOWN;
                            // No fling starts when it is upward and the header is already hidden.
                            // The scroller's Y bounds are effectively open, so clamping is left to
                            // scrollTo and computeScroll.
                            if (direction != DIRECTION.UP || !isAtBottom()) {
                                scroller.fling(0, getScrollY(), 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                                scroller.computeScrollOffset();
                                // Seeds the frame delta with the current scroll so the first
                                // computeScroll step is measured from where the fling began;
                                // invalidate schedules that first frame.
                                lastScrollerY = getScrollY();
                                invalidate();
                            }
                        }
                        if (touchInHeader || !isAtBottom()) {//触摸在头部或未滑到底部时，给子View发送cancel事件
                            // Swapping UP for CANCEL means children drop the pressed state and do
                            // not treat the drag as a click.
                            int savedAction = event.getAction();
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            boolean handled = super.dispatchTouchEvent(event);
                            event.setAction(savedAction);
                            return handled;
                        }
                    }
                }
                break;
        }

        // Other events still reach the children, but their result is ignored.
        super.dispatchTouchEvent(event);
        return true;
    }

    private boolean canceled;
    private boolean swipeDetected;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getFlingVelocity(int distance, int time) {
        if (scroller == null) {
            return 0;
        }
        int velocityY;
        if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            velocityY = (int) scroller.getCurrVelocity();
        } else {
            velocityY = distance / time;
        }
        return velocityY;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int scrollerY = scroller.getCurrY();
            if (direction == DIRECTION.UP) {
                if (isAtBottom()) {
                    // For example, a final Y of 1200, current 500, duration 800 ms and 300 ms
                    // passed give dy 700 with 500 ms remaining.
                    int dy = scroller.getFinalY() - scrollerY;
                    int duration = remainingTime(scroller.getDuration(), scroller.timePassed());
                    int velocityY = getFlingVelocity(dy, duration);
                    helper.flingScrollable(velocityY, dy, duration);
                    scroller.forceFinished(true);
                    return;
                } else {
                    scrollTo(0, scrollerY);
                }
            } else {
                if (helper.isAtTop()) {
                    // Adds this frame's delta (negative when flinging down) to the current scroll.
                    // scrollTo clamps, so once minScrollY is reached currentScrollY equals it and
                    // the fling ends.
                    scrollTo(0, getScrollY() + (scrollerY - lastScrollerY));
                    if (currentScrollY <= minScrollY) {
                        scroller.forceFinished(true);
                        return;
                    }
                }
                invalidate();
            }
            lastScrollerY = scrollerY;
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        int scrollY = getScrollY();
        int toY = scrollY + y;
        if (toY >= contentHeight - maxYPadding) {
            toY = contentHeight - maxYPadding;
        } else if (toY <= minScrollY) {
            toY = minScrollY;
        }
        super.scrollBy(x, toY - scrollY);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Applies the same clamp as scrollBy, because callers such as computeScroll pass unclamped
        // positions.
        if (y >= (contentHeight - maxYPadding)) {
            y = contentHeight - maxYPadding;
        } else if (y <= minScrollY) {
            y = minScrollY;
        }
        currentScrollY = y;
        if (scrollListener != null) {
            // The listener gets the clamped Y and the maximum before the view actually moves.
            scrollListener.onScroll(y, contentHeight - maxYPadding);
        }
        super.scrollTo(x, y);
    }

    /**
     * Reuses one tracker across gestures and discards the previous gesture's samples.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Covers a MOVE that arrives before this layout has seen any DOWN.
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void checkTouchInHeader(int y, int scrollableViewTop, int scrollY) {
        // True when the touch is at or above the header's bottom edge once the current scroll is
        // added.
        touchInHeader = y + scrollY <= scrollableViewTop;
    }

    private int remainingTime(int duration, int timePassed) {
        return duration - timePassed;
    }

    enum DIRECTION {
        UP, DOWN
    }

    public boolean isAtBottom() {
        // Exact equality, so a scroll even 1 px short of the maximum counts as not at bottom.
        return currentScrollY == contentHeight - maxYPadding;
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public interface OnScrollListener {
        /**
         * maxY is the same value getMaxY returns, so currentY / maxY runs from 0 to 1 as the
         * header hides.
         */
        void onScroll(int currentY, int maxY);
    }

    public void setScrollMinY(int minY) {
        // Changes the vertical travel threshold in pixels used by the swipe test, 10 by default.
        scrollMinY = minY;
    }

    public int getMaxY() {
        return contentHeight - maxYPadding;
    }
}
