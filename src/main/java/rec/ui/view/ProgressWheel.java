/*
 * Spinner that draws a 270-degree arc with a 3dp stroke in the theme colour, inside a square
 * centred in the view. Each frame takes its start angle from the uptime clock and reposts itself
 * while VISIBLE.
 */
package rec.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import me.mglife.android.R;

/**
 * Loading indicator: an arc in the app colour turning around the centre while the view is shown.
 */
public class ProgressWheel extends View {
    /**
     * 0.36 degrees per ms is one full turn per second.
     */
    private static final float DEGREES_PER_MS = 0.36f;
    private static final float SWEEP = 270f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(getResources().getColor(R.color.app_theme));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Inset by the stroke width so the stroke stays inside; e.g. 100x60 with stroke 6 gives
        // size 48, left 26, top 6.
        float inset = paint.getStrokeWidth();
        float size = Math.min(w, h) - 2 * inset;
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        bounds.set(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angle comes from time, not a frame counter, so dropped frames do not slow the spin.
        float start = (SystemClock.uptimeMillis() * DEGREES_PER_MS) % 360f;
        canvas.drawArc(bounds, start, SWEEP, false, paint);
        // Checks only this view's own visibility flag.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
