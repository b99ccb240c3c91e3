/*
 * Binds the column tab's views on top of the base binder: super.bind first fills the shared
 * tracking strings, then the recycler view and swipe refresh layout are looked up by id. Unbind
 * delegates to the base and then clears both view fields.
 */
package rec.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class SearchSortColumnFragment$$ViewBinder<T extends SearchSortColumnFragment> extends BaseSearchSortFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.search_sort_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.search_sort_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_sort_srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.search_sort_srl, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
