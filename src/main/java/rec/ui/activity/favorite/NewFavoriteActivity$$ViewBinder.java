/*
 * Wires the views of NewFavoriteActivity and routes their events to its handlers. bind finds each
 * required view, stores it in the matching field and attaches listeners. A click on the menu text
 * calls click. Focus changes and finished edits on the title and content fields call their focus
 * and changed handlers. Toggling the permission switch calls onPermissionChange. It also reads the
 * page name from resources. unbind nulls the five view fields but does not detach the listeners
 * from the views.
 */
package rec.ui.activity.favorite;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class NewFavoriteActivity$$ViewBinder<T extends NewFavoriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_menu, "field 'tvMenu' and method 'click'");
    target.tvMenu = finder.castView(view, R.id.tv_menu, "field 'tvMenu'");
    // DebouncingOnClickListener passes a click on to doClick and ignores further clicks until it
    // re-enables itself, which damps rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The title view gets both a focus listener and a text watcher, so the counter is updated when
    // the field is entered and after each edit.
    view = finder.findRequiredView(source, R.id.edt_title, "field 'edtTitle', method 'onTitleFocusChanged', and method 'onTitleChanged'");
    target.edtTitle = finder.castView(view, R.id.edt_title, "field 'edtTitle'");
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onTitleFocusChanged(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
        target.onTitleChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onTitleChanged", 0));
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent', method 'onContentFocusChanged', and method 'onContentChanged'");
    target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
    view.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onContentFocusChanged(p0, p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
        target.onContentChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onContentChanged", 0));
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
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
    // The page-name string is read through the resources of the context taken from source.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.pageName = res.getString(R.string.td_page_create_list);
  }

  @Override public void unbind(T target) {
    target.tvMenu = null;
    target.edtTitle = null;
    target.edtContent = null;
    target.switchPermission = null;
    target.tvCount = null;
  }
}
