/*
 * Compound view that inflates the search icon layout into itself; all four constructors do the
 * same, so it can be created from code or from XML, with or without style attributes.
 */
package com.evsato.android.module.search.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import me.mglife.android.R;

/**
 * 搜索图标
 */
public class SearchIconView extends RelativeLayout {

    public SearchIconView(Context context) {
        super(context);
        inflateLayout();
    }

    public SearchIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public SearchIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchIconView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }

    private void inflateLayout() {
        // Passing this view as the root attaches the layout's views directly to this
        // RelativeLayout.
        inflate(getContext(), R.layout.view_search_icon, this);
    }
}
