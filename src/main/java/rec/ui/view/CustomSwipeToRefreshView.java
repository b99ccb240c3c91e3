/*
 * SwipeRefreshLayout under another name with no added behaviour; the two-argument constructor
 * serves layout inflation.
 */
package rec.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh layout as the layouts name it.
 */
public class CustomSwipeToRefreshView extends SwipeRefreshLayout {

    public CustomSwipeToRefreshView(Context context) {
        super(context);
    }

    public CustomSwipeToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
