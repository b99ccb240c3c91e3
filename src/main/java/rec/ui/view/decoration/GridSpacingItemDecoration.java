/*
 * Computes per-item offsets that split a horizontal spacing across grid columns and put half of a
 * vertical spacing on each side of a row boundary, leaving the grid's outer edges at 0. The
 * factory of precomputes three horizontal widths from the total spacing and span count.
 * getItemOffsets asks a SpanSizeProvider for each item's span index and size, taken from a
 * GridLayoutManager or a one-column default. From these it classifies the item's column and finds
 * whether the item sits in the first or bottom row. Row checks scan the adapter's items, so each
 * call costs time in proportion to the item count.
 */
package rec.ui.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * @param spacing    全部的间距
     * @param spanCount  每行多少个
     */
    public static GridSpacingItemDecoration of(int spacing, int verticalSpacing, int spanCount) {
        // With spacing 30 and spanCount 3: inner = 2 * 30 / 3 = 20, half = 15 and outer = 30 - 20
        // = 10. The first column's right 20 plus the middle column's left 10 makes a gap of 30.
        // spanCount must be positive, because 0 makes the integer division throw
        // ArithmeticException.
        int innerSpacing = (spanCount - 1) * spacing / spanCount;
        int halfSpacing = (int) (0.5f * spacing);
        int outerSpacing = spacing - innerSpacing;
        return new GridSpacingItemDecoration(halfSpacing, innerSpacing, outerSpacing, verticalSpacing);
    }

    private final int halfSpacing;
    private final int innerSpacing;
    private final int outerSpacing;
    private final int verticalSpacing;

    private GridSpacingItemDecoration(int halfSpacing, int innerSpacing, int outerSpacing, int verticalSpacing) {
        this.halfSpacing = halfSpacing;
        this.innerSpacing = innerSpacing;
        this.outerSpacing = outerSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int viewPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewPosition();// 当前view的位置
        // The adapter must be set, since its item count bounds both row scans.
        int itemCount = parent.getAdapter().getItemCount(); // 拿到总长度
        SpanSizeProvider spanSizeProvider = getSpanSizeProvider(view, parent);
        applyHorizontalOffsets(spanSizeProvider, viewPosition, outRect);
        applyVerticalOffsets(outRect, viewPosition, itemCount, spanSizeProvider.getSpanCount(), spanSizeProvider);
    }

    /**
     * A subclass can override this to supply its own span geometry; any manager other than
     * GridLayoutManager is treated as a single full-width column.
     */
    protected SpanSizeProvider getSpanSizeProvider(View view, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? SpanSizeProviders.fromGridLayoutManager((GridLayoutManager)layoutManager) : SpanSizeProviders.createDefault();
    }

    private void applyVerticalOffsets(Rect outRect, int viewPosition, int itemCount, int spanCount, SpanSizeProvider spanSizeProvider) {
        outRect.top = topOffset(spanSizeProvider, verticalSpacing, viewPosition, spanCount, itemCount);
        outRect.bottom = bottomOffset(spanSizeProvider, verticalSpacing, viewPosition, itemCount);
    }

    private void applyHorizontalOffsets(SpanSizeProvider spanSizeProvider, int viewPosition, Rect outRect) {
        // Branch order matters: a full-width item is both first and last column, so it must be
        // caught before the first-column branch. Middle columns use outer spacing next to an edge
        // column and half spacing between two inner columns.
        if (isSingleColumn(spanSizeProvider, viewPosition)) {
            // Single column, no offset needed
            outRect.left = 0;
            outRect.right = 0;
        } else if (isFirstColumn(spanSizeProvider, viewPosition)) {
            // First column
            outRect.left = 0;
            outRect.right = innerSpacing;
        } else if (isLastColumn(spanSizeProvider, viewPosition)) {
            // Last column
            outRect.left = innerSpacing;
            outRect.right = 0;
        } else {
            // Inner column
            if (isSecondColumn(spanSizeProvider, viewPosition)) {
                outRect.left = outerSpacing;
            } else {
                outRect.left = halfSpacing;
            }
            if (isSecondToLastColumn(spanSizeProvider, viewPosition)) {
                outRect.right = outerSpacing;
            } else {
                outRect.right = halfSpacing;
            }
        }
    }

    private static boolean isSecondColumn(SpanSizeProvider spanSizeProvider, int viewPosition) {
        return !isFirstColumn(spanSizeProvider, viewPosition) && isFirstColumn(spanSizeProvider, viewPosition - 1);
    }

    private static boolean isSecondToLastColumn(SpanSizeProvider spanSizeProvider, int viewPosition) {
        return !isLastColumn(spanSizeProvider, viewPosition) && isLastColumn(spanSizeProvider, viewPosition + 1);
    }

    private static boolean isSingleColumn(SpanSizeProvider spanSizeProvider, int viewPosition) {
        return isFirstColumn(spanSizeProvider, viewPosition) && isLastColumn(spanSizeProvider, viewPosition);
    }

    private static boolean isFirstColumn(SpanSizeProvider spanSizeProvider, int viewPosition) {
        int spanIndex = spanSizeProvider.getSpanIndex(viewPosition);
        return spanIndex == 0;
    }

    /**
     * An item is last when its span ends at the span count, for example index 2 with size 2 in a
     * 4-span grid.
     */
    private static boolean isLastColumn(SpanSizeProvider spanSizeProvider, int viewPosition) {
        int currentSpanIndex = spanSizeProvider.getSpanIndex(viewPosition);
        int spanSize = spanSizeProvider.getSpanSize(viewPosition);
        return currentSpanIndex + spanSize == spanSizeProvider.getSpanCount();
    }

    /**
     * Half the vertical spacing on top, matched by half on the bottom of the row above, separates
     * rows. Each half is truncated, so a spacing of 15 gives 7 + 7 = 14.
     */
    private static int topOffset(SpanSizeProvider spanSizeProvider, int verticalSpacing, int viewPosition, int spanCount, int itemCount) {
        if (isInFirstRow(spanSizeProvider, viewPosition, spanCount, itemCount)) {
            return 0;
        }
        return (int) (0.5f * verticalSpacing);
    }

    private static boolean isInFirstRow(SpanSizeProvider spanSizeProvider, int viewPosition, int spanCount, int itemCount) {
        // Without an item that closes the first row, every item counts as first row
        int smallestId = 0;
        // Stops at the first item whose span reaches the last column, and every position up to it
        // counts as first row. With 3 spans and single-span items, item 2 closes the row, so
        // positions 0 to 2 get a top of 0.
        for (int i = 0; i < itemCount; i++) {
            smallestId = i;
            int spanIndex = spanSizeProvider.getSpanIndex(i);
            int spanSize = spanSizeProvider.getSpanSize(i);
            if (spanIndex + spanSize - 1 == spanCount - 1) {
                break;
            }
        }
        return viewPosition <= smallestId;
    }

    private static int bottomOffset(SpanSizeProvider spanSizeProvider, int verticalSpacing, int viewPosition, int itemCount) {
        if (isInBottomRow(spanSizeProvider, viewPosition, itemCount)) {
            return 0;
        }
        return (int) (0.5f * verticalSpacing);
    }

    private static boolean isInBottomRow(SpanSizeProvider spanSizeProvider, int viewPosition, int itemCount) {
        int smallestId = 0;
        // Scans backward for the last item that starts a row (span index 0); that item and all
        // after it get no bottom offset. With 7 single-span items in 3 columns, item 6 starts the
        // last row, so only item 6 has bottom 0. An empty adapter leaves the start at 0.
        for (int i = itemCount - 1; i >= 0; i--) {
            int spanIndex = spanSizeProvider.getSpanIndex(i);
            if (spanIndex == 0) {
                smallestId = i;
                break;
            }
        }
        return viewPosition >= smallestId;
    }

}
