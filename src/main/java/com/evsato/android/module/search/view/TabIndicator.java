/*
 * Two-tab header bound to a ViewPager: tapping a tab moves the pager to that page, and each page
 * change shows only the slider under the matching tab. Each row of itemIds holds a tab's container
 * id, title id, title string and slider id, in that order.
 */
package com.evsato.android.module.search.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.mglife.android.R;

/**
 * Tab indicator
 */
public class TabIndicator extends LinearLayout implements View.OnClickListener {

    /*IDS*/
    private int[][] itemIds = new int[][]{
            {R.id.item_indicator_tab_0, R.id.item_indicator_title_0, R.string.category_sku, R.id.item_indicator_slider_0},
            {R.id.item_indicator_tab_1, R.id.item_indicator_title_1, R.string.category_post, R.id.item_indicator_slider_1}
    };

    /*Views*/
    private TextView[] titleViews = new TextView[2];
    /**
     * Indexed like the itemIds rows, so index 0 is the first tab and index 1 the second.
     */
    private TextView[] sliderViews = new TextView[2];

    /*Related View*/
    private ViewPager viewPager;

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before bindViews and bindClicks look up ids in it.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews();
        bindClicks();
    }

    /**
     * A subclass can supply another layout, but that layout must contain every id listed in
     * itemIds.
     */
    protected int getLayoutId() {
        return R.layout.item_indicator_two;
    }

    private void bindViews() {
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i] = (TextView) findViewById(itemIds[i][1]);
            titleViews[i].setText(itemIds[i][2]);
            sliderViews[i] = (TextView) findViewById(itemIds[i][3]);
        }
    }

    private void bindClicks() {
        for (int i = 0; i < titleViews.length; i++) {
            findViewById(itemIds[i][0]).setOnClickListener(this);
        }
    }

    private void setCurrent(int which) {
        for (int i = 0; i < sliderViews.length; i++) {
            sliderViews[i].setVisibility(i == which ? VISIBLE : GONE);
        }
    }

    /**
     * Must be called before any tab tap, since onClick uses viewPager directly.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrent(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The pager then fires onPageSelected, which updates the sliders.
        switch (v.getId()) {
            case R.id.item_indicator_tab_0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.item_indicator_tab_1:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
