/*
 * Two-tab header tied to a ViewPager. A tab click moves the pager to that page without animation,
 * and a page change shows that tab's slider while hiding the other. Row order in tabIds fixes the
 * tab index. initViews sets the default titles, and setCommentCountText later overwrites tab 1.
 * setViewPager must be called before any tab is clicked, because onClick reads viewPager.
 */
package com.evsato.android.module.product.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.mglife.android.R;

public class IndicatorTwo extends LinearLayout implements View.OnClickListener {

    /**
     * Both arrays hold exactly two entries indexed by tab, so setTabTitle with an index other than
     * 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    private TextView[] titleViews = new TextView[2];
    private TextView[] sliderViews = new TextView[2];
    private ViewPager viewPager;

    // per tab: {tab view id, title view id, title string id, slider view id}
    private int[][] tabIds = new int[][]{
            {R.id.item_indicator_tab_0, R.id.item_indicator_title_0, R.string.product_tab_bar_webview, R.id.item_indicator_slider_0},
            {R.id.item_indicator_tab_1, R.id.item_indicator_title_1, R.string.product_tab_bar_comment, R.id.item_indicator_slider_1}
    };

    public IndicatorTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view; a subclass can override getLayoutId, but its
        // layout must contain every id in tabIds.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViews();
        bindClicks();
    }

    protected int getLayoutId() {
        return R.layout.item_product_indicator_two;
    }

    private void initViews() {
        for (int i = 0; i < 2; i++) {
            titleViews[i] = (TextView) findViewById(tabIds[i][1]);
            titleViews[i].setText(tabIds[i][2]);
            sliderViews[i] = (TextView) findViewById(tabIds[i][3]);
        }
    }

    private void bindClicks() {
        for (int i = 0; i < 2; i++) {
            findViewById(tabIds[i][0]).setOnClickListener(this);
        }
    }

    /**
     * Called only from the page listener, so the sliders show nothing about the starting page
     * until a page is selected.
     */
    private void setCurrent(int position) {
        for (int i = 0; i < 2; i++) {
            sliderViews[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }

    public void setTabTitle(int tabIndex, String title) {
        titleViews[tabIndex].setText(title);
    }

    public void setCommentCountText(int count) {
        // A count of 12 gives the title 评论（12） with full-width parentheses.
        setTabTitle(1, "评论（" + count + "）");
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                setCurrent(index);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.item_indicator_tab_0:
                // Each tab checks the adapter count, so with a single page a click on tab 1 does
                // nothing.
                if (viewPager.getAdapter().getCount() > 0) {
                    viewPager.setCurrentItem(0, false);
                }
                break;
            case R.id.item_indicator_tab_1:
                if (viewPager.getAdapter().getCount() > 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            default:
                break;
        }
    }
}
