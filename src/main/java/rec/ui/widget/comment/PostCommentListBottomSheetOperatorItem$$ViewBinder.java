/*
 * Connects a PostCommentListBottomSheetOperatorItem to its row view. bind finds the text view by
 * id and stores it in operatorTxt, then routes debounced clicks on the ripple view to the item's
 * onClick; unbind only clears operatorTxt.
 */
package rec.ui.widget.comment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class PostCommentListBottomSheetOperatorItem$$ViewBinder<T extends PostCommentListBottomSheetOperatorItem>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing, so the layout
        // needs both ids.
        view = finder.findRequiredView(source, R.id.comment_item_operator_txt, "field 'operatorTxt'");
        target.operatorTxt = finder.castView(view, R.id.comment_item_operator_txt, "field 'operatorTxt'");
        view = finder.findRequiredView(source, R.id.comment_item_operator_rippleView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }

        });
    }

    @Override
    public void unbind(T target) {
        target.operatorTxt = null;
    }
}
