/*
 * Copies two tracking-event strings from the source's resources into a search sort fragment's
 * fields on bind; unbind does nothing because the target holds no bound views.
 */
package rec.ui.fragment.search;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class BaseSearchSortFragment$$ViewBinder<T extends BaseSearchSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.event=res.getString(R.string.td_search_event_channel);
    target.event_load_more=res.getString(R.string.td_search_event_load_more);

  }

  @Override public void unbind(T target) {
  }
}
