/*
 * Looks up three views of a UserListFragment by resource id and assigns them, and also loads a
 * string resource into event_create_new_list. findRequiredView fails if an id is absent, and
 * castView converts the view to the field's type. unbind nulls the three view fields; the string
 * field keeps its value.
 */
package rec.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class UserListFragment$$ViewBinder<T extends UserListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.base_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.no_content_ll, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.no_content_ll, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.no_content_txt, "field 'empty_hint_txt'");
    target.empty_hint_txt = finder.castView(view, R.id.no_content_txt, "field 'empty_hint_txt'");
    target.event_create_new_list = finder.getContext(source).getResources().getString(R.string.td_me_event_create_list);
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyView = null;
    target.empty_hint_txt = null;
  }
}
