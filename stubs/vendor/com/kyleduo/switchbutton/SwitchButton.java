// Stand-in for the kyleduo SwitchButton view (not served by any registry): a toggle that draws a
// back drawable with a thumb drawable at its left (off) or right (on) end; a click toggles it.
package com.kyleduo.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {

    private Drawable backDrawable;
    private Drawable thumbDrawable;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setBackDrawableRes(int resId) {
        backDrawable = ContextCompat.getDrawable(getContext(), resId);
        backDrawable.setState(getDrawableState());
        requestLayout();
        invalidate();
    }

    public void setThumbDrawableRes(int resId) {
        thumbDrawable = ContextCompat.getDrawable(getContext(), resId);
        thumbDrawable.setState(getDrawableState());
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (backDrawable != null) {
            width += Math.max(backDrawable.getIntrinsicWidth(), 0);
            height += Math.max(backDrawable.getIntrinsicHeight(), 0);
        } else if (thumbDrawable != null) {
            width += 2 * Math.max(thumbDrawable.getIntrinsicWidth(), 0);
            height += Math.max(thumbDrawable.getIntrinsicHeight(), 0);
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        if (backDrawable != null) {
            backDrawable.setBounds(left, top, right, bottom);
            backDrawable.draw(canvas);
        }
        if (thumbDrawable != null) {
            int size = bottom - top;
            int thumbWidth = thumbDrawable.getIntrinsicWidth() > 0 ? Math.min(thumbDrawable.getIntrinsicWidth(), right - left) : size;
            int thumbHeight = thumbDrawable.getIntrinsicHeight() > 0 ? Math.min(thumbDrawable.getIntrinsicHeight(), size) : size;
            // In this stub the thumb jumps straight to the left or right end when the checked
            // state changes, and it only follows clicks. The library's SwitchButton slides the
            // thumb with an animation and also lets the user drag it.
            int thumbLeft = isChecked() ? right - thumbWidth : left;
            int thumbTop = top + (size - thumbHeight) / 2;
            thumbDrawable.setBounds(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
            thumbDrawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (backDrawable != null) {
            backDrawable.setState(getDrawableState());
        }
        if (thumbDrawable != null) {
            thumbDrawable.setState(getDrawableState());
        }
    }
}
