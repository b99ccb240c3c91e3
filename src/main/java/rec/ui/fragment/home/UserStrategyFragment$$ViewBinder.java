/*
 * Looks up three views of a UserStrategyFragment by resource id in the bound source and assigns
 * them to its fields; unbind nulls them so the fragment stops holding the views. findRequiredView
 * fails if an id is absent, and castView converts the found view to the field's type, with the
 * quoted field description used in failure messages.
 */
package rec.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class UserStrategyFragment$$ViewBinder<T extends UserStrategyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.base_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.no_content_ll, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.no_content_ll, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.no_content_txt, "field 'empty_hint_txt'");
    target.empty_hint_txt = finder.castView(view, R.id.no_content_txt, "field 'empty_hint_txt'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.empty_hint_txt = null;
  }
}
