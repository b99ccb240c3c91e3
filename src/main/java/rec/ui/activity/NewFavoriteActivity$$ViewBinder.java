/*
 * A ButterKnife binder for NewFavoriteActivity. It finds six views in the source, stores them on
 * the target and connects their events to the target's handlers: a click, two focus changes, two
 * afterTextChanged callbacks and one checked change. Each view is found, cast and stored before
 * its listeners are added, so a handler always finds its field set. unbind clears only the fields,
 * and the listeners remain on the views.
 */
package rec.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class NewFavoriteActivity$$ViewBinder<T extends NewFavoriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so an error for a missing view
    // shows everything that depends on it.
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'click'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    // ButterKnife's debouncing listener drops clicks that arrive too close to the last one, which
    // limits how often the finish click can fire.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    // This single view gets a field, a focus listener and a text watcher.
    view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle', method 'onTitleFocusChanged', and method 'onTitleChanged'");
    target.edtTitle = finder.castView(view, R.id.edt_title, "field 'edtTitle'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onTitleFocusChanged(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      // Only afterTextChanged is forwarded; castParam passes the Editable through as the
      // CharSequence the handler expects.
      @Override public void afterTextChanged(Editable p0) {
        target.onTitleChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onTitleChanged", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent', method 'onContentFocusChanged', and method 'onContentChanged'");
    target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onContentFocusChanged(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
        // This mirrors the title wiring, but calls onContentChanged.
        target.onContentChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onContentChanged", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.switch_permission, "field 'switchPermission' and method 'onPermissionChange'");
    target.switchPermission = finder.castView(view, R.id.switch_permission, "field 'switchPermission'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPermissionChange(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  /**
   * Fields are set to null here, but the listeners added in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvMenu = null;
    target.appBar = null;
    target.edtTitle = null;
    target.edtContent = null;
    target.switchPermission = null;
    target.tvCount = null;
  }
}
