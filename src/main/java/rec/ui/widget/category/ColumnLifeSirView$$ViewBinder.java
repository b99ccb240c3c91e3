/*
 * ButterKnife binder for ColumnLifeSirView: bind looks up the required iv_content view in the
 * given source, casts it and stores it in ivContent, and unbind clears that reference again.
 */
package rec.ui.widget.category;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class ColumnLifeSirView$$ViewBinder<T extends ColumnLifeSirView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
        target.ivContent = finder.castView(view, R.id.iv_content, "field 'ivContent'");
    }

    @Override
    public void unbind(T target) {
        target.ivContent = null;
    }
}
