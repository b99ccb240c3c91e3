/*
 * Generated ButterKnife binder for the comment row. bind looks up each required view by id, casts
 * it into the matching field of the target, and wires the top and bottom containers to the
 * target's onClick. findRequiredView throws when an id is absent from the inflated layout, using
 * the quoted text to name the field. unbind sets the same fields back to null.
 */
package rec.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class NewsCentreCommentItem$$ViewBinder<T extends NewsCentreCommentItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both containers share one handler, and onClick tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.news_centre_comment_top_rl, "field 'topView' and method 'onClick'");
    target.topView = finder.castView(view, R.id.news_centre_comment_top_rl, "field 'topView'");
    // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
    // thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.news_centre_comment_bottom_rl, "field 'bottomView' and method 'onClick'");
    target.bottomView = finder.castView(view, R.id.news_centre_comment_bottom_rl, "field 'bottomView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    // The remaining views are bound as fields only, with no listeners.
    view = finder.findRequiredView(source, R.id.news_centre_comment_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.news_centre_comment_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.news_centre_comment_nickname_txt, "field 'name_txt'");
    target.name_txt = finder.castView(view, R.id.news_centre_comment_nickname_txt, "field 'name_txt'");
    view = finder.findRequiredView(source, R.id.news_centre_comment_created_time_txt, "field 'creat_tiem_txt'");
    target.creat_tiem_txt = finder.castView(view, R.id.news_centre_comment_created_time_txt, "field 'creat_tiem_txt'");
    view = finder.findRequiredView(source, R.id.news_centre_comment_repylay_me_comment_txt, "field 'content_txt'");
    target.content_txt = finder.castView(view, R.id.news_centre_comment_repylay_me_comment_txt, "field 'content_txt'");
    view = finder.findRequiredView(source, R.id.news_centre_comment_me_comment_txt, "field 'replay_content_txt'");
    target.replay_content_txt = finder.castView(view, R.id.news_centre_comment_me_comment_txt, "field 'replay_content_txt'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
  }

  /**
   * Only clears the fields; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.topView = null;
    target.bottomView = null;
    target.avatar = null;
    target.name_txt = null;
    target.creat_tiem_txt = null;
    target.content_txt = null;
    target.replay_content_txt = null;
    target.ivType = null;
  }
}
