package rec.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view (the served de.hdodenhof CircleImageView under the project's name, as the
 * layouts and bindings name it).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
