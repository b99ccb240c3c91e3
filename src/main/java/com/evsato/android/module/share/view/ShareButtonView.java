/*
 * Builds a vertical, horizontally centred button from a fixed layout holding an icon and a title.
 * The icon and the title come from the ShareButtonView styled attributes, which are read once in
 * the constructor.
 */
package com.evsato.android.module.share.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.mglife.android.R;

/**
 * 分享按键
 */
public class ShareButtonView extends LinearLayout {
    public ShareButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The orientation and gravity are set before inflating, so the inflated children are
        // stacked vertically and centred horizontally.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        inflate(getContext(), R.layout.share_button_view, this);
        TextView title = (TextView) findViewById(com.evsato.android.module.R.id.title);
        ImageView icon = (ImageView) findViewById(com.evsato.android.module.R.id.icon);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable
                .ShareButtonView, 0, 0);
        try {
            // 属性下标：0 标题，1 图标
            icon.setImageResource(typedArray.getResourceId(1,
                    android.R.color.transparent));
            title.setText(typedArray.getString(0));
        } finally {
            typedArray.recycle();
        }
    }
}
