/*
 * Gives smooth scrolling of a LinearLayoutManager a speed that scales with screen density. The
 * constructors only pass their arguments through, and only smoothScrollToPosition is overridden.
 */
package rec.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * LinearLayoutManager whose smooth scrolling runs at a fixed speed per pixel.
 */
public class SmoothLinearLayoutManager extends LinearLayoutManager {

    public SmoothLinearLayoutManager(final Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SmoothLinearLayoutManager(Context context) {
        super(context);
    }

    public SmoothLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each call builds a new scroller. Its direction comes from this layout manager's
     * computeScrollVectorForPosition, which takes orientation and reverseLayout into account.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        return SmoothLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                    }

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Returns milliseconds per pixel. For example, at 440 dpi this gives
                        // 22/440 = 0.05 ms per pixel, so 1000 px take about 50 ms. Each inch takes
                        // 22 ms at any density.
                        return 22f/displayMetrics.densityDpi;
                    }
                };
        // The target is set before startSmoothScroll so the scroller knows which position to stop
        // at.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
