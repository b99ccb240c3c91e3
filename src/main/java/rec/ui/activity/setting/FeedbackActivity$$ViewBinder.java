/*
 * Connects a FeedbackActivity to its layout and resources. bind finds the send menu text and the
 * content and contact edit fields, attaches the send click to target.onClick, and copies five
 * strings from resources into the target. unbind nulls only the three view fields, so the strings
 * stay assigned.
 */
package rec.ui.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single lookup serves both the send_txt field and the click listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'send_txt' and method 'onClick'");
    target.send_txt = finder.castView(view, R.id.tv_menu, "field 'send_txt'");
    // ButterKnife's DebouncingOnClickListener drops clicks that come too soon after the previous
    // one. This limits repeated onClick calls from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_content_edt, "field 'content_Edt'");
    target.content_Edt = finder.castView(view, R.id.feedback_content_edt, "field 'content_Edt'");
    view = finder.findRequiredView(source, R.id.feedback_contact_edit, "field 'contact_Edt'");
    target.contact_Edt = finder.castView(view, R.id.feedback_contact_edit, "field 'contact_Edt'");
    // The context comes from the same source the views were found in. The five strings below are
    // therefore resolved against that source's resources.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.title = res.getString(R.string.feedback_title);
        target.send = res.getString(R.string.feedback_send);
        target.dialogHint = res.getString(R.string.base_loading_desc);
        target.sendSuccess = res.getString(R.string.feedback__content_success);
        target.sendFail = res.getString(R.string.feedback__content_failure);
  }

  @Override public void unbind(T target) {
    target.send_txt = null;
    target.content_Edt = null;
    target.contact_Edt = null;
  }
}
