/*
 * A vertical, centred counter badge that shows an icon above a favourite count. The constructor
 * builds it in a fixed order: initView inflates the children, the two fields are then looked up,
 * and applyAttributes styles them from XML attributes. Each of these steps needs the one before
 * it. After that, callers use setCount to show a number and playAnimation to animate the icon.
 */
package com.evsato.android.module.function.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsato.android.component.util.DensityUtils;
import com.evsato.android.component.util.LogUtils;

import me.mglife.android.R;

public class PostItemFavouriteCounterView extends LinearLayout {

    private TextView countView;
    private ImageView iconView;

    private int count = 0;

    public PostItemFavouriteCounterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostItemFavouriteCounterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This must run before the lookups below, since inflating is what adds favourite_count and
        // icon_view to this layout.
        initView();

        countView = (TextView) findViewById(R.id.favourite_count);
        iconView = (ImageView) findViewById(R.id.icon_view);

        // This is called last because it dereferences iconView and countView, which are null until
        // the lookups above.
        applyAttributes(context, attrs, defStyle);
    }

    public void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray t = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.PostItemFavouriteCounterView, 0, 0);
        // A background from XML or a style is kept; the default rounded drawable is used only when
        // none was set.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.bg_feed_favourite_bottom_4_corner);
        }
        try {
            // Styleable index 3 chooses the icon; without it the default favourite icon is used.
            iconView.setImageResource(t.getResourceId(3, R.drawable.ic_feed_favourite));

            // Index 0 is read as a ColorStateList, so the count can change colour with state; if
            // it is missing, plain white is used.
            ColorStateList colorStateList = t.getColorStateList(0);
            if (colorStateList != null) {
                countView.setTextColor(colorStateList);
            } else {
                countView.setTextColor(getResources().getColor(R.color.white));
            }
            // The size is set in raw pixels, so a value from index 2 is used unchanged, and the
            // 10dp default is converted to pixels first, for example 20px at a density of 2.
            countView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    t.getDimensionPixelSize(2, DensityUtils.dpToPx(10.0F)));

            // set customized attrs
            LayoutParams lp = (LayoutParams) countView.getLayoutParams();
            if (lp == null) {
                LogUtils.log("PostItemFavouriteCounterView", "lp == null");
            } else {
                // Index 1 is a left margin that defaults to 0; it only applies when the inflated
                // count view already has LinearLayout params.
                lp.leftMargin = t.getDimensionPixelSize(1, 0);
            }
            countView.setLayoutParams(lp);
        } finally {
            t.recycle();
        }

    }

    public void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // With a 35dp minimum width, small counts such as "0" still give a badge of a fixed size.
        setMinimumWidth(DensityUtils.dpToPx(35.0F));
        LayoutInflater.from(getContext())
                .inflate(R.layout.post_item_favourite_couter_view, this);
    }

    /**
     * Any int is accepted and stored as it is, including negatives; the stored value is what
     * getCount returns.
     */
    public void setCount(int count) {
        this.count = count;
        countView.setText(String.valueOf(count));
    }

    public int getCount() {
        return count;
    }

    /**
     * A new Animation is loaded on every call, so calls in a row restart the effect on the icon
     * only.
     */
    public void playAnimation() {
        Animation boom = AnimationUtils.loadAnimation(getContext(), R.anim.boom);
        boom.setInterpolator(new OvershootInterpolator());
        // The system medium animation time overrides any duration set in the boom resource, and
        // the overshoot interpolator makes the scale go past its end value before settling.
        boom.setDuration(getResources()
                .getInteger(android.R.integer.config_mediumAnimTime));
        iconView.startAnimation(boom);
    }
}
