/*
 * Lays out one horizontal row of hot-search keyword tags and reports clicks on them. A caller
 * first uses countFittingItems to find how many keywords, starting at a given index, fit across
 * the screen width. It then passes that slice to setItems, which rebuilds the row with one
 * inflated tag per keyword. Tag clicks are forwarded with the tag's text to the OnTagClickListener
 * set through setOnItemClickListener, if one is set.
 */
package com.evsato.android.module.search.view;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsato.android.component.util.DensityUtils;

import java.util.List;

import me.mglife.android.R;

/**
 * 搜索热词展示view
 */
public class HotSearchView extends LinearLayout {
    /**
     * Read at click time rather than when tags are built, so a listener set after setItems still
     * receives clicks.
     */
    private OnTagClickListener onItemClickListener;

    public HotSearchView(Context context) {
        super(context);
        initView();
    }

    public void initView() {
        setOrientation(HORIZONTAL);
        // Params of the AbsListView type are what a ListView or GridView expects from its item
        // views.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
        setPadding(DensityUtils.dpToPx((float) 3), 0, DensityUtils.dpToPx((float) 12), 0);
        setLayoutParams(layoutParams);
    }

    // Counts how many keywords from startIndex fit into one row of the screen width
    public int countFittingItems(List<String> keywords, int startIndex) {
        int counter = 0;
        float currRow = 0;
        // The running width starts with the row's own horizontal padding, 3dp left plus 12dp
        // right.
        currRow += getPaddingLeft() + getPaddingRight();

        TextView hotTextView = (TextView) View.inflate(getContext(), R.layout.hotsearch_lv_item_tv, null);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hotTextView.getLayoutParams();
        for (int i = startIndex; i < keywords.size(); i++) {
            TextPaint paint = hotTextView.getPaint();
            hotTextView.setText(keywords.get(i));
            currRow += paint.measureText(keywords.get(i)) + hotTextView.getPaddingLeft() + hotTextView.getPaddingRight();
            // When the inflated tag has no params, 9dp is used, the same left margin setItems
            // gives each tag. Example: with 45px of padding and each tag costing 267px, the totals
            // go 312, 579, 846, then 1113 exceeds a 1080px screen, so 3 is returned.
            currRow += (layoutParams == null) ? DensityUtils.dpToPx((float) 9) : layoutParams.leftMargin + layoutParams.rightMargin;
            // The loop stops at the first keyword that overflows, so later shorter ones are not
            // packed in; an empty or exhausted list gives 0.
            if (currRow <= DensityUtils.screenWidth) {
                counter++;
            } else {
                break;
            }
        }
        return counter;
    }

    public void setItems(List<String> keywords , int position) {
        removeAllViews();
        for (String s : keywords) {
            final TextView tag = (TextView) View.inflate(getContext(), R.layout.hotsearch_lv_item_tv, null);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tag.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx((float) 29));
                if (position == 0){
                    layoutParams.setMargins(DensityUtils.dpToPx((float) 9), DensityUtils.dpToPx((float) 12), 0, DensityUtils.dpToPx((float) 1));
                }else if (position == 2){
                    layoutParams.setMargins(DensityUtils.dpToPx((float) 9), 0, 0, DensityUtils.dpToPx((float) 12));
                }else{
                    layoutParams.setMargins(DensityUtils.dpToPx((float) 9), 0, 0, DensityUtils.dpToPx((float) 1));
                }
                tag.setLayoutParams(layoutParams);
            }
            tag.setText(s);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onTagClick(tag.getText().toString());
                    }
                }
            });
            addView(tag);
        }
    }

    public OnTagClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnTagClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }
}
