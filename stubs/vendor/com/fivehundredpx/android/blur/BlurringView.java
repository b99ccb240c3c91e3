// Stand-in for the 500px BlurringView (not served by any registry): draws the part of its blurred
// view that lies under it (a plain copy, not blurred).
package com.fivehundredpx.android.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class BlurringView extends View {

    private View blurredView;

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView != null) {
            int[] own = new int[2];
            int[] other = new int[2];
            getLocationInWindow(own);
            blurredView.getLocationInWindow(other);
            canvas.save();
            canvas.translate(other[0] - own[0], other[1] - own[1]);
            blurredView.draw(canvas);
            canvas.restore();
        }
    }
}
