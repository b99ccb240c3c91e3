/*
 * Binds SplashActivity's background and logo image views by required id and casts them to their
 * field types. No listeners are attached, and unbind nulls both fields.
 */
package rec.ui.activity.guide;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
  }

  @Override public void unbind(T target) {
    target.ivBg = null;
    target.iv_logo = null;
  }
}
