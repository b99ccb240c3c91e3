/*
 * Connects FavoriteAroundListActivity to its inflated layout: bind looks up the list and progress
 * views in source, casts them onto the target's fields, and reads the page-name and load-more
 * event strings from resources. unbind clears only the two view fields, so the strings stay set.
 */
package rec.ui.activity.favorite;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class FavoriteAroundListActivity$$ViewBinder<T extends FavoriteAroundListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, findRequiredView fails with an error that names the quoted field, so
    // both views must exist in the layout.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.pageName = res.getString(R.string.td_page_relate_list);
    target.event_load_more = res.getString(R.string.td_relate_list_event_load_more);
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.progressWheel = null;
  }
}
