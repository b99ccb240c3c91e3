/*
 * Binds SearchSortItemFragment's views and dimensions from the inflated source. bind runs the
 * BaseSearchSortFragment binder first, then looks up the recycler and refresh views by id and
 * reads four padding values from resources. unbind clears only the two view references.
 */
package rec.ui.fragment.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class SearchSortItemFragment$$ViewBinder<T extends rec.ui.fragment.search.SearchSortItemFragment> extends rec.ui.fragment.search.BaseSearchSortFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, naming the field in the message, if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.search_sort_rv, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.search_sort_rv, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.search_sort_srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.search_sort_srl, "field 'swipeRefreshLayout'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.rcv_padding_top = res.getDimensionPixelSize(R.dimen.search_sort_rcv_padding_top);
    target.rcv_padding_bottom = res.getDimensionPixelSize(R.dimen.search_sort_rcv_padding_bottom);
    // Left and right padding both come from the same resource, so the horizontal insets are always
    // equal.
    target.rcv_padding_left = res.getDimensionPixelSize(R.dimen.search_sort_two_item_rcv_padding_left_right);
    target.rcv_padding_right = res.getDimensionPixelSize(R.dimen.search_sort_two_item_rcv_padding_left_right);
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The padding ints are left as they are; only the view references are released.
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
