/*
 * Draws a two-tab indicator for a ViewPager; each tab has a title and a slider, and only the
 * slider of the selected page is shown. Tapping a tab moves the pager, and the pager's page-change
 * callback then updates the sliders, so onClick never touches the sliders itself. bindPager must
 * be called before any tab is tapped, because onClick uses the pager field.
 */
package com.evsato.android.module.category.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.mglife.android.R;

/**
 * 滑动tab选择
 * desc: 支持自定义布局
 */
public class IndicatorTwo extends LinearLayout implements View.OnClickListener {
    private ViewPager pager;

    private TextView[] titles = new TextView[2],
            sliders = new TextView[2];

    /**
     * Each row holds one tab's container id, title view id, title string and slider id, and the
     * row index is the page index.
     */
    private int[][] tabConfig = {
            {R.id.item_indicator_tab_0, R.id.item_indicator_title_0, R.string.category_post, R.id.item_indicator_slider_0},
            {R.id.item_indicator_tab_1, R.id.item_indicator_title_1, R.string.category_sku, R.id.item_indicator_slider_1},
    };

    public IndicatorTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);

        initViews();
        bindClicks();
    }

    /**
     * Subclasses can supply another layout, as long as it contains the same ids.
     */
    protected int getLayoutId() {
        return R.layout.item_indicator_two;
    }

    private void initViews() {
        for (int i = 0; i < titles.length; i++) {
            titles[i] = (TextView) findViewById(tabConfig[i][1]);
            titles[i].setText(tabConfig[i][2]);
            sliders[i] = (TextView) findViewById(tabConfig[i][3]);
        }
    }

    private void bindClicks() {
        for (int i = 0; i < titles.length; i++)
            findViewById(tabConfig[i][0]).setOnClickListener(this);
    }

    /**
     * Only the page-change callback calls this, so before the first page change the sliders show
     * whatever the layout sets.
     */
    private void setCurrent(int current) {
        for (int i = 0; i < titles.length; i++) {
            sliders[i].setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
    }

    public void bindPager(ViewPager pager) {
        this.pager = pager;

        this.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setCurrent(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_indicator_tab_0:
                pager.setCurrentItem(0);
                break;
            case R.id.item_indicator_tab_1:
                pager.setCurrentItem(1);
                break;
        }
    }
}
