/*
 * Connects a UserStrategyItem to its row view. bind looks up the cover and caption views by id,
 * stores them in the target's fields, wires the user_strategy_rl container to the target's onClick
 * and reads the tracking event string from resources. unbind clears only the two view fields.
 */
package rec.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class UserStrategyItem$$ViewBinder<T extends UserStrategyItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so a layout
    // missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.cover, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.cover, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.caption, "field 'mCaptionView'");
    target.mCaptionView = finder.castView(view, R.id.caption, "field 'mCaptionView'");
    view = finder.findRequiredView(source, R.id.user_strategy_rl, "method 'onClick'");
    // The debouncing wrapper ignores repeat clicks until its re-enable step runs on the main
    // thread, so a rapid double tap usually reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    Context context = finder.getContext(source);
    target.event_strategy = context.getResources().getString(R.string.td_me_event_strategy);
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mCaptionView = null;
  }
}
