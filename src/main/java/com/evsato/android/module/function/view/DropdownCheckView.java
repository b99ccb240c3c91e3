/*
 * A framed view that inflates its own layout and shows a title, taken first from an XML attribute
 * and later from setText, in a single TextView.
 */
package com.evsato.android.module.function.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.mglife.android.R;

public class DropdownCheckView extends FrameLayout {
    public static final String TAG = DropdownCheckView.class.getSimpleName();
    public DropdownCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropdownCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        // Inflating has to happen before the findViewById below; until then the title view is not
        // yet a child of this frame.
        inflate(getContext(), R.layout.dropdown_check_view, this);
        
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DropdownCheckView, 0, 0);

        try {
            TextView titleTv = (TextView) findViewById(com.evsato.android.module.R.id.title);
            // Index 0 is the first attribute in the DropdownCheckView styleable; if the XML leaves
            // it unset, getString returns null and the title is shown empty.
            titleTv.setText(a.getString(0));
        } finally {
            // Recycling in finally hands the TypedArray back even if the lookup or cast throws.
            a.recycle();
        }
    }

    /**
     * The view is looked up again on every call rather than cached, so this works as long as the
     * inflated layout still holds the title id.
     */
    public void setText(CharSequence text) {
        ((TextView) findViewById(com.evsato.android.module.R.id.title)).setText(text);
    }
}
