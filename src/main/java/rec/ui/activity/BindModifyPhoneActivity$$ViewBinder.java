/*
 * Connects BindModifyPhoneActivity to its layout: each required view is looked up by id in source,
 * cast to the field's type and stored on target. The first phone field's after-text event and both
 * buttons' clicks are routed to the target's afterTextChanged and onClick. bind must run before
 * the activity touches these fields. unbind clears only the view fields and keeps the three
 * resource strings read at the end of bind.
 */
package rec.ui.activity;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class BindModifyPhoneActivity$$ViewBinder<T extends BindModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, and the
    // description text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.bind_phone_phone_num_edt, "field 'phone_num_edt' and method 'afterTextChanged'");
    target.phone_num_edt = finder.castView(view, R.id.bind_phone_phone_num_edt, "field 'phone_num_edt'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_phone_new_phone_num_edt, "field 'new_phone_num_edt'");
    target.new_phone_num_edt = finder.castView(view, R.id.bind_phone_new_phone_num_edt, "field 'new_phone_num_edt'");
    view = finder.findRequiredView(source, R.id.bind_phone_security_code_edt, "field 'code_edt'");
    target.code_edt = finder.castView(view, R.id.bind_phone_security_code_edt, "field 'code_edt'");
    view = finder.findRequiredView(source, R.id.send_security_code_btn, "field 'send_security_code_btn' and method 'onClick'");
    target.send_security_code_btn = finder.castView(view, R.id.send_security_code_btn, "field 'send_security_code_btn'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap makes one onClick call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bind_phone_pwd_edt, "field 'pwd_edt'");
    target.pwd_edt = finder.castView(view, R.id.bind_phone_pwd_edt, "field 'pwd_edt'");
    view = finder.findRequiredView(source, R.id.bind_phone_send_btn, "field 'send_btn' and method 'onClick'");
    target.send_btn = finder.castView(view, R.id.bind_phone_send_btn, "field 'send_btn'");
    // Both buttons call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bind_phone_hint_txt, "field 'hint_txt'");
    target.hint_txt = finder.castView(view, R.id.bind_phone_hint_txt, "field 'hint_txt'");
    view = finder.findRequiredView(source, R.id.bind_phone_line2, "field 'line2'");
    // The divider lines are stored as plain View, so no cast is needed.
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.bind_phone_line3, "field 'line3'");
    target.line3 = view;
    // The strings are resolved once, here, from the resources of the context that owns source.
    Resources res = finder.getContext(source).getResources();
    target.bindTitle = res.getString(R.string.bind_phone_title);
    target.modifyTitle = res.getString(R.string.modify_phone_title);
    target.dialogHint = res.getString(R.string.base_loading_desc);
  }

  /**
   * Listeners stay attached to the views and bindTitle, modifyTitle and dialogHint keep their
   * values; only the view references are cleared.
   */
  @Override public void unbind(T target) {
    target.phone_num_edt = null;
    target.new_phone_num_edt = null;
    target.code_edt = null;
    target.send_security_code_btn = null;
    target.pwd_edt = null;
    target.send_btn = null;
    target.hint_txt = null;
    target.line2 = null;
    target.line3 = null;
  }
}
