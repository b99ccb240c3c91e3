/*
 * Draws a toggle switch from three drawables: an off track that is always painted, an on track
 * faded in over it, and a thumb slid across. Entering or leaving the selected state in
 * onStateChange sets the start and end progress and arms an animation. draw then advances progress
 * by uptime over the medium animation duration and invalidates itself until the animation
 * finishes. onBoundsChange must run before draw, since it positions the parts, stores the bounds
 * and computes how far the thumb travels.
 */
package com.evsato.android.component.view.task;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.Interpolator;

import java.util.Arrays;

import me.mglife.android.R;

public class SwitchDrawable extends Drawable {
    private Drawable offBackground;
    private Drawable onBackground;
    private Drawable thumb;
    private float progress;
    private int maxOffset;
    private int alpha = 0XFF;
    private Rect contentBounds;
    private boolean checked;
    /**
     * 0 means an animation was requested, 1 means one is running, and 2, the initial value, means
     * idle with progress left unchanged.
     */
    private int animState = 2;
    private long animStartTime;
    private float startProgress;
    private float endProgress;
    private int animDuration;
    private Interpolator thumbInterpolator = new AnticipateOvershootInterpolator();
    private Interpolator trackInterpolator = new AccelerateInterpolator();

    public SwitchDrawable(Context context) {
        Resources resources = context.getResources();

        offBackground = resources.getDrawable(R.drawable.bg_switch_normal);
        onBackground = resources.getDrawable(R.drawable.bg_switch_selected);
        thumb = resources.getDrawable(R.drawable.fg_switch);

        animDuration = resources.getInteger(android.R.integer.config_mediumAnimTime);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Boxes the ints so that Arrays.asList sees the individual elements rather than one int[].
     */
    public static Integer[] toIntegerArray(int[] arr) {
        if (arr == null) return null;
        else if (arr.length == 0) return new Integer[]{};
        Integer[] ret = new Integer[arr.length];
        for (int i = 0; i < arr.length; ++i) ret[i] = arr[i];
        return ret;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean doUpdate;
        // Only android:state_selected counts as checked: a state set holding both pressed and
        // selected animates progress from 0 to 1.
        boolean hasChecked = Arrays.asList(toIntegerArray(stateSet)).contains(android.R.attr.state_selected);
        if (checked != hasChecked) {
            checked = hasChecked;
            startProgress = hasChecked ? 0f : 1f;
            endProgress = hasChecked ? 1f : 0f;
            animState = 0;
            doUpdate = true;
        } else {
            doUpdate = super.onStateChange(stateSet);
        }
        return doUpdate;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The rect is kept by reference and used as the left anchor for the thumb in draw.
        contentBounds = bounds;
        super.onBoundsChange(bounds);
        centerDrawable(bounds, offBackground);
        centerDrawable(bounds, onBackground);

        centerVertically(bounds, thumb);
        // The thumb starts flush with the left edge and keeps its intrinsic width.
        thumb.getBounds().left = bounds.left;
        thumb.getBounds().right = bounds.left + thumb.getIntrinsicWidth();

        // Thumb travel: an on track 100 px wide and a thumb 40 px wide give maxOffset 60.
        maxOffset = onBackground.getIntrinsicWidth() - thumb.getIntrinsicWidth();
    }

    private void centerHorizontally(Rect rect, Drawable drawable) {
        // Bounds 120 px wide and a drawable 100 px wide give an offset of 10, so the drawable
        // spans from left + 10 to right − 10.
        int offset = (rect.width() - drawable.getIntrinsicWidth()) / 2;
        drawable.setBounds(rect.left + offset, drawable.getBounds().top, rect.right - offset,
                drawable.getBounds().bottom);
    }

    private void centerVertically(Rect rect, Drawable drawable) {
        int offset = (rect.height() - drawable.getIntrinsicHeight()) / 2;
        drawable.setBounds(drawable.getBounds().left, rect.top + offset, drawable.getBounds().right,
                rect.bottom - offset);
    }

    private void centerDrawable(Rect rect, Drawable drawable) {
        centerHorizontally(rect, drawable);
        centerVertically(rect, drawable);
    }

    @Override
    public void draw(Canvas canvas) {
        boolean isDone = true;
        switch (animState) {
            case 0:
                // Backdates the start by the share of travel already covered, so a reversal
                // mid-way continues from the current position. With a duration of 400, progress
                // 0.25 and startProgress 1, the start moves 300 ms back, and the next frame
                // computes 0.75 linear, giving progress 0.25.
                animStartTime = SystemClock.uptimeMillis() - (int) (Math.abs(progress - startProgress) * animDuration);
                animState = 1;
                isDone = false;
                break;
            case 1:
                if (animStartTime >= 0) {
                    float linearProgress =
                            (float) (SystemClock.uptimeMillis() - animStartTime) / animDuration;
                    isDone = linearProgress >= 1f;
                    linearProgress = Math.min(linearProgress, 1f);
                    // Linear blend from startProgress to endProgress, clamped at the end value
                    // once the duration has elapsed.
                    progress = linearProgress * endProgress + (1 - linearProgress) * startProgress;
                }
                break;
        }

        offBackground.draw(canvas);

        // Set the background alpha
        int trackAlpha = (int) (255 * trackInterpolator.getInterpolation(progress));
        // The fade is scaled by the alpha set from outside: progress 0.5 accelerates to 0.25,
        // giving a trackAlpha of 63, and with alpha 128 the on track draws at 31.
        onBackground.setAlpha((int) (trackAlpha * (alpha / 255f)));

        // Draw track onto canvas
        onBackground.draw(canvas);
        // Restores the outer alpha, because setAlpha does not touch onBackground.
        onBackground.setAlpha(alpha);

        // The thumb's left edge sits at the content's left plus maxOffset times an
        // anticipate-overshoot curve, so it dips back before 0 and passes maxOffset near the ends
        // of the animation.
        Rect thumbBounds = thumb.copyBounds();
        thumbBounds.offsetTo(
                (int) (contentBounds.left + maxOffset * thumbInterpolator.getInterpolation(progress)),
                thumbBounds.top);
        thumb.setBounds(thumbBounds);
        thumb.draw(canvas);

        // Keeps requesting frames until the linear progress reaches 1.
        if (!isDone) invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        offBackground.setAlpha(alpha);
        thumb.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        offBackground.setColorFilter(cf);
        onBackground.setColorFilter(cf);
        thumb.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        return offBackground.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        // The height comes from the thumb while the width comes from the off track.
        return thumb.getIntrinsicHeight();
    }
}
