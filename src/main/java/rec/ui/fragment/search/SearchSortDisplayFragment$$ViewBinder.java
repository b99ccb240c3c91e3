/*
 * Binds the search result display fragment: it finds the tab layout and the view pager by id and
 * casts them to the field types, then reads the page name, sort event and channel-name key strings
 * from resources. Unbind clears the two views only.
 */
package rec.ui.fragment.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class SearchSortDisplayFragment$$ViewBinder<T extends SearchSortDisplayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_tablay, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.search_tablay, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.search_vpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.search_vpager, "field 'viewPager'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.pageName=res.getString(R.string.td_page_search_result);
    target.event_sort=res.getString(R.string.td_search_event_sort);
    target.channelName=res.getString(R.string.td_desc_channel_name);

  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
