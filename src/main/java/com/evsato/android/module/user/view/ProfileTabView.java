package com.evsato.android.module.user.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.mglife.android.R;

/**
 * Tab bar of the profile pager: my lists, collected lists and strategies. A tap switches the
 * pager, and the tab of the current page is highlighted.
 */
public class ProfileTabView extends LinearLayout implements View.OnClickListener {

    private static final String[] TITLES = {"清单", "收藏", "攻略"};

    private final TextView[] tabs = new TextView[TITLES.length];
    private ViewPager viewPager;

    public ProfileTabView(Context context) {
        super(context);
        initView();
    }

    public ProfileTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setTag(i);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = tab;
        }
        select(0);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.app_theme : R.color.small_title_font_G));
        }
    }

    @Override
    public void onClick(View v) {
        if (viewPager != null) {
            viewPager.setCurrentItem((Integer) v.getTag());
        }
    }
}
