/*
 * Connects the login screen's views to LoginActivity's fields and click handler. bind finds each
 * required view by id in the source, casts it into the matching field, and gives each clickable
 * view a listener that forwards to target.onClick; it also loads the page-name string from
 * resources. unbind then clears the view fields but leaves pageName as it is.
 */
package rec.ui.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends rec.ui.activity.account.LoginActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails at bind time if the layout lacks that id, and the quoted
   * description names the field or method in that failure message, so a renamed layout id shows up
   * immediately rather than as a later null field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_bg, "field 'imageBg'");
    target.imageBg = finder.castView(view, R.id.image_bg, "field 'imageBg'");
    view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
    // The debouncing listener drops rapid repeat taps before they reach onClick, which keeps a
    // double tap from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'mPhoneNumEdit'");
    target.mPhoneNumEdit = finder.castView(view, R.id.edt_phone, "field 'mPhoneNumEdit'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'mPwdEdit'");
    target.mPwdEdit = finder.castView(view, R.id.edt_pwd, "field 'mPwdEdit'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three third-party icons get only a click handler and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.iv_weibo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The context comes from the finder and source rather than from the target, so the page name
    // resolves against the same resources the views were found in.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.pageName = res.getString(R.string.td_page_login);
  }

  /**
   * Only the seven view fields are nulled; pageName is a plain string and stays set after unbind.
   */
  @Override public void unbind(T target) {
    target.imageBg = null;
    target.closeBtn = null;
    target.mPhoneNumEdit = null;
    target.mPwdEdit = null;
    target.loginBtn = null;
    target.registerBtn = null;
    target.tvForgetPwd = null;
  }
}
