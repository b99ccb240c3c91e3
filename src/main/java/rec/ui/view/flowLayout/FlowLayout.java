/*
 * Lays out children left to right and wraps them into rows when the next child, margins included,
 * would exceed the width inside the padding. onMeasure measures the children and sums the row
 * heights and the widest row. onLayout repeats the wrapping on the measured sizes and records each
 * row's views, height and width in parallel lists. It then places rows top to bottom, aligned
 * left, center or right by the gravity attribute. Children are cast to MarginLayoutParams, which
 * the generateLayoutParams overrides create. The row lists are rebuilt on every layout pass.
 */
package rec.ui.view.flowLayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

public class FlowLayout extends ViewGroup {
    /**
     * Entry i of rows, rowHeights and rowWidths describes the same row; heights include vertical
     * margins and widths include horizontal margins.
     */
    protected List<List<View>> rows = new ArrayList<>();
    protected List<Integer> rowHeights = new ArrayList<>();
    protected List<Integer> rowWidths = new ArrayList<>();
    /**
     * Collects the row being built while grouping; the placement loop reuses it to hold the row
     * being placed.
     */
    private List<View> currentRow = new ArrayList<>();
    private int gravity;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 2 of the TagFlowLayout styleable defaults to -1 (left); 0 centers rows and 1
        // aligns them right.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        gravity = a.getInt(2, -1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int mWidth = 0;
        int mHeight = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);

            // A GONE child takes no space, but if it is the last child the open row must still be
            // added to the totals, since continue skips the closing step below.
            if (child.getVisibility() == View.GONE) {
                if (i == cCount - 1) {
                    mWidth = Math.max(lineWidth, mWidth);
                    mHeight += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The check only closes the previous line, so a child wider than the whole content
            // width still gets a row of its own.
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                mWidth = Math.max(mWidth, lineWidth);
                mHeight += lineHeight;

                lineHeight = childHeight;
                lineWidth = childWidth;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if (i == cCount - 1) {
                mWidth = Math.max(lineWidth, mWidth);
                mHeight += lineHeight;
            }
        }


        // EXACTLY keeps the given size; otherwise the size wraps the content plus padding. Rows 40
        // and 30 high with 8px top and bottom padding measure 40 + 30 + 16 = 86.
        mWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : getPaddingLeft() + mWidth + getPaddingRight();
        mHeight = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : getPaddingTop() + mHeight + getPaddingBottom();

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        rows.clear();
        rowHeights.clear();
        rowWidths.clear();
        currentRow.clear();

        int width = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Uses the same wrap test as onMeasure but against the laid-out width, so the rows
            // match the measured ones when getWidth equals the width spec size.
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                rowHeights.add(lineHeight);
                rows.add(currentRow);
                rowWidths.add(lineWidth);

                lineWidth = 0;
                // The new row starts with this child's height; the max just below then leaves it
                // unchanged.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                currentRow = new ArrayList<>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentRow.add(child);
        }
        // The last row is always closed after the loop, so a layout with no visible children still
        // records one empty row of height 0.
        rowHeights.add(lineHeight);
        rowWidths.add(lineWidth);
        rows.add(currentRow);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int rowCount = rows.size();

        for (int i = 0; i < rowCount; i++) {
            currentRow = rows.get(i);
            lineHeight = rowHeights.get(i);
            lineWidth = rowWidths.get(i);

            switch (gravity) {
                case -1: // left
                    left = getPaddingLeft();
                    break;
                case 0: // center
                    // For example, width 500, row width 300 and padding left 10, right 10 give
                    // left = 90 + 10 = 100.
                    left = (width - getPaddingLeft() - getPaddingRight() - lineWidth) / 2 + getPaddingLeft();
                    break;
                case 1: // right
                    // Width 500, row width 300 and right padding 10 give left = 500 - 300 - 10 =
                    // 190.
                    left = width - lineWidth - getPaddingRight();
                    break;

            }

            int jCount = currentRow.size();
            for (int j = 0; j < jCount; j++) {
                View child = currentRow.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // Each child sits inside its margins at the row's top, so shorter children are not
                // centered vertically within a taller row.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Rows stack by their recorded heights, margins included.
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML attributes become MarginLayoutParams, so margins declared in XML are read and the
        // casts in measure and layout hold.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap-content MarginLayoutParams with zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
