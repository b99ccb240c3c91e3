/*
 * Relative layout whose height is forced to DensityUtils.screenWidth pixels exactly, whatever
 * height the parent offers; width still follows the parent's spec, so the result is square only
 * when the layout spans the screen width.
 */
package com.evsato.android.module.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evsato.android.component.util.DensityUtils;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = DensityUtils.screenWidth;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }
}
