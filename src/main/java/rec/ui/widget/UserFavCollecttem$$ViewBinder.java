/*
 * Binds UserFavCollecttem's five view fields and routes taps on the ll_item view to
 * target.onClick. The tap goes through a DebouncingOnClickListener. unbind clears the fields but
 * leaves the listener attached to the view.
 */
package rec.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

import rec.ui.view.CircleImageView;

public class UserFavCollecttem$$ViewBinder<T extends rec.ui.widget.UserFavCollecttem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivContent = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'"), R.id.iv_content, "field 'ivContent'");
    target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
    target.ivAvatar = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    target.tvUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'"), R.id.tv_username, "field 'tvUsername'");
    // ll_item has no field and is looked up only to attach the listener. Because it is required, a
    // layout without it fails to bind.
    View view = (View) finder.findRequiredView(source, R.id.ll_item, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick();
      }
    });
  }

  /**
   * The click listener is not removed. A tap after unbind still calls target.onClick.
   */
  @Override public void unbind(T target) {
    target.ivContent = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.ivAvatar = null;
    target.tvUsername = null;
  }
}
