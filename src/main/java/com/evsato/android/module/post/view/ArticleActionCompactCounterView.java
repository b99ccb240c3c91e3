/*
 * A horizontal, centered counter view that shows a text count beside an icon, both taken from an
 * inflated layout and configured from XML attributes. PostLayout drives it through
 * ArticleActionCounter: it sets selection, formats counts and animates the icon when a like is
 * added.
 */
package com.evsato.android.module.post.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.mglife.android.R;

public class ArticleActionCompactCounterView extends LinearLayout implements ArticleActionCounter {

    private TextView countView;
    private ImageView iconView;
    private int count = 0;
    private int countFormatResId;

    public ArticleActionCompactCounterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleActionCompactCounterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout must be inflated first, because the two findViewById calls below look up
        // children that exist only once the layout has been added to this view.
        initView();
        countView = (TextView) findViewById(R.id.count_view);
        iconView = (ImageView) findViewById(R.id.icon_view);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ArticleActionCompactCounterView, defStyle, 0);
        try {
            // Attributes are read by position in the styleable array. A missing format falls back
            // to the default number format, and a missing icon falls back to a transparent
            // drawable.
            countFormatResId = a.getResourceId(0, R.string.default_number_format);
            countView.setText(a.getString(1));
            iconView.setImageResource(a.getResourceId(2, android.R.color.transparent));
        } finally {
            a.recycle();
        }
    }

    public void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.counter_article_action_compact_view, this);
    }


    @Override
    public void setCount(int count) {
        this.count = count;
        // The count is the only argument passed to the format string. The stored count starts at 0
        // and ignores any initial text set from XML until this is called.
        countView.setText(getResources().getString(countFormatResId, count));
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void playBoomAnimation() {
        // The animation is loaded fresh on each call, and its interpolator and duration are
        // replaced by an overshoot and the system medium animation time. It runs on the icon only.
        Animation anim = AnimationUtils.loadAnimation(this.getContext(), R.anim.boom);
        anim.setInterpolator(new OvershootInterpolator());
        anim.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        iconView.startAnimation(anim);
    }
}
