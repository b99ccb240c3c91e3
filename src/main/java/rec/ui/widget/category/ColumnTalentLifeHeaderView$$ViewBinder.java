/*
 * ButterKnife binder for ColumnTalentLifeHeaderView that binds no views. bind only reads one
 * string resource from the source's context into event_all_tarento, so unbind has nothing to
 * clear.
 */
package rec.ui.widget.category;

import android.content.res.Resources;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class ColumnTalentLifeHeaderView$$ViewBinder<T extends ColumnTalentLifeHeaderView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        Resources res=finder.getContext(source).getResources();
        target.event_all_tarento=res.getString(R.string.td_category_event_all_tarento);
    }

    @Override
    public void unbind(T target) {
    }
}
