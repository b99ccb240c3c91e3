/*
 * ButterKnife binder for ColumnTobeTalentView. bind resolves iv_content and card_view from source,
 * casting card_view to the field's CardView type, then reads event_tarento through the source's
 * context. unbind clears both views.
 */
package rec.ui.widget.category;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class ColumnTobeTalentView$$ViewBinder<T extends ColumnTobeTalentView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
        target.ivContent = finder.castView(view, R.id.iv_content, "field 'ivContent'");
        view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
        // Unlike the other card binders, card_view is cast here, so the layout must supply a
        // CardView.
        target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
        Resources res=finder.getContext(source).getResources();
        target.event_tarento=res.getString(R.string.td_category_event_tarento);
    }

    @Override
    public void unbind(T target) {
        target.ivContent = null;
        target.cardView = null;
    }
}
