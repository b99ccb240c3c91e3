/*
 * A vertical-or-horizontal LinearLayout container that inflates the view_time_schedules layout
 * into itself.
 */
package com.evsato.android.module.function.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import me.mglife.android.R;

/**
 * 日程表。
 */
public class TimeSchedulesView extends LinearLayout {
    /**
     * Unlike the other two constructors, this one does not inflate the layout, so the view stays
     * empty when built from code.
     */
    public TimeSchedulesView(Context context) {
        super(context);
    }

    public TimeSchedulesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSchedulesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.view_time_schedules, this);

    }
}
