/*
 * Binds the shared NewsCentreFragment views. bind finds the swipe layout and the recycler view by
 * id in the given source, fails if either is missing, and reads the list padding dimension in
 * pixels. unbind clears the two view fields.
 */
package rec.ui.fragment.news;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class NewsCentreFragment$$ViewBinder<T extends NewsCentreFragment>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T fragment, Object source)
  {
    fragment.mSwipeRefreshLayout = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.news_centre_srl, "field 'mSwipeRefreshLayout'"), R.id.news_centre_srl, "field 'mSwipeRefreshLayout'"));
    fragment.mRecyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.news_centre_rv, "field 'mRecyclerView'"), R.id.news_centre_rv, "field 'mRecyclerView'"));
    // The padding is left as is in unbind because it is a plain int, not a view reference.
    fragment.rcv_padding = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.news_centre_recyclerView_padding);
  }
  
  @Override
  public void unbind(T fragment)
  {
    fragment.mSwipeRefreshLayout = null;
    fragment.mRecyclerView = null;
  }
}
