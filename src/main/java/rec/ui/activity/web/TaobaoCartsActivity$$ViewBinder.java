/*
 * Binds the single WebView of a TaobaoCartsActivity from the source, throwing if R.id.webView is
 * absent. unbind clears that field again.
 */
package rec.ui.activity.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class TaobaoCartsActivity$$ViewBinder<T extends TaobaoCartsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
