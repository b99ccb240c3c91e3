/*
 * ImageView that, once given a positive height ratio, sizes itself to the width it is offered
 * times that ratio; at zero or below it measures as a plain ImageView.
 */
package rec.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose height is its measured width times the height ratio (when the ratio is set).
 */
public class DynamicHeightImageView extends ImageView {
    private float heightRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(float ratio) {
        // Relayout only on a real change.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // E.g. width 400 and ratio 0.75 give height 300; the spec size is used whatever its
            // mode, and the product is truncated.
            setMeasuredDimension(width, (int) (width * heightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
