/*
 * Binds SearchSortStrategyFragment's views and its top and bottom padding after the base binder
 * has run. There is no horizontal padding, because the fragment uses 0 on both sides.
 */
package rec.ui.fragment.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class SearchSortStrategyFragment$$ViewBinder<T extends rec.ui.fragment.search.SearchSortStrategyFragment> extends rec.ui.fragment.search.BaseSearchSortFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Throws if the source layout lacks this id; the quoted text names the field in the error.
    view = finder.findRequiredView(source, R.id.search_sort_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.search_sort_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_sort_srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.search_sort_srl, "field 'swipeRefreshLayout'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Read as pixel sizes from the context of the bound source.
    target.rcv_padding_top = res.getDimensionPixelSize(R.dimen.search_sort_rcv_padding_top);
    target.rcv_padding_bottom = res.getDimensionPixelSize(R.dimen.search_sort_rcv_padding_bottom);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The padding ints stay set; only view references are dropped.
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
