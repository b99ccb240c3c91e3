/*
 * Common base for the message-centre list tabs: a swipe-to-refresh layout wraps a recycler view
 * whose adapter and item list each subclass builds in lazyLoad. initViews needs the presenter to
 * be injected already. It registers itself with the presenter as the view and then builds the list
 * and the refresh listener. Results go through updateData, which replaces the data on refresh and
 * appends it otherwise.
 */
package rec.ui.fragment.news;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.BindDimen;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import rec.presenter.NewsCentrePresenter;
import rec.mvp.view.CommentView;
import rec.ui.base.adapter.ListAdapter;
import rec.ui.base.fragment.LazyFragment;

public abstract class NewsCentreFragment<T>
  extends LazyFragment
  implements CommentView<T>
{
  ListAdapter adapter;
  @Bind(R.id.news_centre_rv)
  RecyclerView mRecyclerView;
  @Bind(R.id.news_centre_srl)
  SwipeRefreshLayout mSwipeRefreshLayout;
  List<T> items;
  @BindDimen(R.dimen.news_centre_recyclerView_padding)
  int rcv_padding;
  NewsCentrePresenter presenter;
  
  @Override
  public View getLoaingTargetView()
  {
    return mSwipeRefreshLayout;
  }
  
  @Override
  protected int getLayout()
  {
    return R.layout.fragment_news_centre;
  }
  
  @Override
  protected void initViews(Bundle bundle)
  {
    this.presenter.setControllerView(this);
    setupViews();
  }
  
  void setupViews()
  {
    lazyLoad();
    setupRefreshListener(this.mSwipeRefreshLayout);
  }
  
  abstract void lazyLoad();
  
  void resetRecyclerView()
  {
    if ((this.mSwipeRefreshLayout != null) && (this.mRecyclerView != null))
    {
      // Removing and re-adding the recycler view reattaches it to the swipe layout before the
      // reload. loadData still runs if either view is null.
      this.mSwipeRefreshLayout.removeView(this.mRecyclerView);
      this.mSwipeRefreshLayout.addView(this.mRecyclerView);
    }
    loadData();
  }
  
  @Override
  public void showEmpty()
  {
    // If items are already shown, an empty page only updates the paging status. With no items and
    // no network error, the empty view is shown, and a missing loading helper is treated as an
    // error.
    if (this.adapter.getData().size() != 0) {
      setPaginateSwiplayoutStatus(new ArrayList<>());
    } else if (!this.networkError) {
      if (this.loadingHelper == null) {
        throw new IllegalStateException("no ViewHelperController");
      }
      this.loadingHelper.showEmptyView(R.string.no_content, R.mipmap.icon_empty_content, null);
    }
  }
  
  void updateData(List<T> list)
  {
    if (this.isRefreshing) {
      this.adapter.setData(list);
    } else {
      this.adapter.appendData(list);
    }
    // Refreshing stops only after the new data has replaced the list.
    if (this.isRefreshing) {
      stopRefreshing();
    }
  }
}
