/*
 * A single-line, centred text label with 8dp padding on every side and 13sp text; the padding is
 * turned from dp into pixels using the current display density.
 */
package com.evsato.android.module.category.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 子类目标签：分类视图里的一个可点击文字
 */
public class SubcategoryView extends TextView {

    public SubcategoryView(Context context) {
        super(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }
}
