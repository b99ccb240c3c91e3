/*
 * Binds the recycler and refresh views of SearchSortListFragment after the base binder has run. It
 * reads no dimension resources, because this fragment sets its padding in code.
 */
package rec.ui.fragment.search;

import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class SearchSortListFragment$$ViewBinder<T extends rec.ui.fragment.search.SearchSortListFragment> extends rec.ui.fragment.search.BaseSearchSortFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing id makes findRequiredView throw with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.search_sort_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.search_sort_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_sort_srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.search_sort_srl, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Cleared after the base unbind, so neither view stays referenced once the views are torn
    // down.
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
