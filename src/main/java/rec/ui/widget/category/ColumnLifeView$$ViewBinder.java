/*
 * ButterKnife binder for ColumnLifeView. bind resolves five required child views from source and
 * casts each to its field's type, stores card_view as a plain View, and reads three string
 * resources through the source's context. unbind nulls only the six view references; the string
 * fields keep their values.
 */
package rec.ui.widget.category;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class ColumnLifeView$$ViewBinder<T extends ColumnLifeView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
        target.ivContent = finder.castView(view, R.id.iv_content, "field 'ivContent'");
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        // findRequiredView fails when the id is absent, so every id listed here must exist in the
        // inflated layout.
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        // No castView is needed here because the cardView field is declared as a plain View.
        view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
        target.cardView = view;
        // The strings are read once, at bind time, from the resources of the source's context.
        Resources res=finder.getContext(source).getResources();
        target.event_category_column=res.getString(R.string.td_category_event_column);
        target.event_search_column=res.getString(R.string.td_search_event_column);
        target.desc_column=res.getString(R.string.td_desc_column_name);
    }

    @Override
    public void unbind(T target) {
        target.ivContent = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvDescription = null;
        target.tvCount = null;
        target.cardView = null;
    }
}
