/*
 * Connects hint_txt to the dialog_loading_txt view on bind and nulls it on unbind, so
 * LoadingDialog can set its hint text.
 */
package rec.ui.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class LoadingDialog$$ViewBinder<T extends rec.ui.widget.dialog.LoadingDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView turns the found View into the field's TextView type.
    target.hint_txt = finder.castView((View) finder.findRequiredView(source, R.id.dialog_loading_txt, "field 'hint_txt'"), R.id.dialog_loading_txt, "field 'hint_txt'");
  }

  @Override public void unbind(T target) {
    target.hint_txt = null;
  }
}
