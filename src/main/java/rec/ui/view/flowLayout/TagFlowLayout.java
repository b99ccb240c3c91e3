/*
 * FlowLayout that takes its children from a TagAdapter: setAdapter discards the current children,
 * asks the adapter for one view per item and gives each a click listener carrying its position.
 * The tag listener is read when a tap happens, so it may be set before or after the adapter; its
 * boolean result is not used here.
 */
package rec.ui.view.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout whose children are the tags of a TagAdapter, wrapped into rows by FlowLayout.
 */
public class TagFlowLayout extends FlowLayout {
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces all children with one view per adapter item.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        // The adapter must be non-null and is read only now, so later data changes need another
        // setAdapter call.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copy of the index for the click listener.
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        /**
         * @return true when the click was consumed
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
