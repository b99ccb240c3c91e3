/*
 * ButterKnife binder for ColumnTalentView. bind resolves six required child views from source and
 * casts each to its field's type, so iv_avatar must be a CircleImageView in the layout or the cast
 * fails. card_view is stored uncast as a plain View, and three string resources are read through
 * the source's context. unbind nulls all seven view fields but leaves the strings.
 */
package rec.ui.widget.category;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class ColumnTalentView$$ViewBinder<T extends ColumnTalentView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so every id listed here must exist in the
        // inflated item_column_talent layout.
        view = finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
        target.ivContent = finder.castView(view, R.id.iv_content, "field 'ivContent'");
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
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
        target.ivAvatar = null;
        target.tvNickname = null;
        target.tvName = null;
        target.tvDescription = null;
        target.tvCount = null;
        target.cardView = null;
    }
}
