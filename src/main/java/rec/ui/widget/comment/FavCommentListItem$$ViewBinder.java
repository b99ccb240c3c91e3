/*
 * Connects a FavCommentListItem to its row view. bind finds the avatar, nickname, time and content
 * views by id and stores them in the matching fields. It then hooks the card view so that a tap
 * calls onClick through a debouncing listener and a long press calls onLongClick. unbind nulls the
 * four view fields but does not remove the two listeners.
 */
package rec.ui.widget.comment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class FavCommentListItem$$ViewBinder<T extends FavCommentListItem> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.nickname_txt, "field 'name_txt'");
        target.name_txt = finder.castView(view, R.id.nickname_txt, "field 'name_txt'");
        view = finder.findRequiredView(source, R.id.created_time_txt, "field 'creat_tiem_txt'");
        target.creat_tiem_txt = finder.castView(view, R.id.created_time_txt, "field 'creat_tiem_txt'");
        view = finder.findRequiredView(source, R.id.comment_content_txt, "field 'content_txt'");
        target.content_txt = finder.castView(view, R.id.comment_content_txt, "field 'content_txt'");
        view = finder.findRequiredView(source, R.id.post_comment_item_cv, "method 'onClick' and method 'onLongClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }

        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The item's return value goes back to the view, so returning true marks the long
                // press as handled.
                return target.onLongClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.avatar = null;
        target.name_txt = null;
        target.creat_tiem_txt = null;
        target.content_txt = null;
    }
}
