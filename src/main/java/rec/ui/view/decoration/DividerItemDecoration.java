/*
 * Draws one drawable as a divider between the items of a RecyclerView driven by a
 * LinearLayoutManager, in either orientation. getItemOffsets reserves the divider's intrinsic
 * height or width before each item after adapter position 0. onDrawOver paints the drawable into
 * that gap for the visible children, and can also paint one before the first and after the last
 * visible child. Both paths look up the layout manager on every call and throw
 * IllegalStateException for any other kind of manager. A null drawable adds no offset and draws
 * nothing.
 */
package rec.ui.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    private boolean showFirstDivider = false;

    private boolean showLastDivider = false;

    public DividerItemDecoration(Drawable divider) {
        this.divider = divider;
    }

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this(divider);
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (divider == null) {
            return;
        }

        // Adapter position 0 and NO_POSITION (-1) both fall below 1 and get no gap, so space is
        // reserved between items but not before the first.
        if (parent.getChildAdapterPosition(view) < 1) {
            return;
        }

        int orientation = getOrientation2(parent);

        // Vertical lists put the gap above the item; horizontal lists put it to the item's left.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        int orientation = getOrientation2(parent);

        int dividerSize = -1;

        int left = 0, right = 0, childCount = parent.getChildCount();

        int top = 0, bottom = 0;

        // The cross-axis extent is fixed once: vertical dividers span the padded width and
        // horizontal ones the padded height. Only the main-axis bounds change per child.
        if (orientation == LinearLayoutManager.VERTICAL) {//垂直

            dividerSize = divider.getIntrinsicHeight();

            left = parent.getPaddingLeft();

            right = parent.getWidth() - parent.getPaddingRight();

        } else { //Horizontal

            dividerSize = divider.getIntrinsicWidth();

            top = parent.getPaddingTop();

            bottom = parent.getHeight() - parent.getPaddingBottom();

        }

        // Iterate over all children and add dividers

        for (int i = showFirstDivider ? 0 : 1; i < childCount; i += 1) {
            // i is an index among the visible children, so starting at 1 skips the first visible
            // child whatever its adapter position.
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // In normal order the divider ends at the child's outer top edge (top minus
                // margin) and extends dividerSize upward into the reserved gap. With a child top
                // of 120, margin 0 and a 2px divider, the bounds run from 118 to 120. In reverse
                // layout it ends at the child's bottom less its bottom margin instead.
                if (isReverseLayout(parent)) {
                    bottom = child.getBottom() - params.bottomMargin;
                    top = bottom - dividerSize;
                } else {
                    bottom = child.getTop() - params.topMargin;
                    top = bottom - dividerSize;
                }
            } else {
                if (isReverseLayout(parent)) {
                    right = child.getRight() - params.rightMargin;
                    left = right - dividerSize;
                } else {
                    right = child.getLeft() - params.leftMargin;
                    left = right - dividerSize;
                }
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        // The trailing divider starts just past the last visible child's outer bottom or right
        // edge, in space that getItemOffsets did not reserve.
        if (showLastDivider && childCount > 0) {
            View child = parent.getChildAt(childCount - 1);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerSize;
            } else {
                left = child.getRight() + params.rightMargin;
                right = left + dividerSize;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * GridLayoutManager also passes this check because it extends LinearLayoutManager.
     */
    private int getOrientation2(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
        return ((LinearLayoutManager) layoutManager).getOrientation();
    }

    private boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException(
                    "DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
        return ((LinearLayoutManager) layoutManager).getReverseLayout();
    }
}
