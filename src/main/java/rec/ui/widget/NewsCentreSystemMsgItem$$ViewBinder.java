/*
 * Generated ButterKnife binder for the system message row: bind finds the four required views by
 * id and casts them into the target's fields, throwing if an id is missing, and unbind sets those
 * fields back to null. No click listeners are attached.
 */
package rec.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class NewsCentreSystemMsgItem$$ViewBinder<T extends NewsCentreSystemMsgItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_centre_msg_avatar, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.news_centre_msg_avatar, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.news_centre_msg_created_time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.news_centre_msg_created_time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.news_centre_msg_nickname_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.news_centre_msg_nickname_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.news_centre_msg_comment_content_txt, "field 'msgTxt'");
    target.msgTxt = finder.castView(view, R.id.news_centre_msg_comment_content_txt, "field 'msgTxt'");
  }

  @Override public void unbind(T target) {
    target.avatarImg = null;
    target.timeTxt = null;
    target.nameTxt = null;
    target.msgTxt = null;
  }
}
