/*
 * Shows system messages in a list with divider lines, built on the message-centre base. It injects
 * itself before the base setup, builds its adapter in lazyLoad, requests pages of system messages
 * from the presenter and renders them through updateData. The single-item and error callbacks do
 * nothing. Page start and end tracking follows the visible hint once the view has been created.
 */
package rec.ui.fragment.news;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;

import rec.model.bean.NewsCentreSystemMsgBean;
import rec.ui.adapter.NewsCentreSystemMsgAdapter;
import rec.ui.view.decoration.DividerItemDecoration;
import rec.util.PageTracker;

public class NewsCentreSystemMsgFragment
  extends NewsCentreFragment<NewsCentreSystemMsgBean>
{
  private static final String TAG = NewsCentreSystemMsgFragment.class.getSimpleName();
  boolean isFirstLoad = false;
  boolean hasNotified = false;
  protected boolean isViewCreated = false;
  
  public static NewsCentreSystemMsgFragment getInstance()
  {
    return new NewsCentreSystemMsgFragment();
  }
  
  @Override
  protected void initViews(Bundle bundle)
  {
    // Injection has to come before super.initViews, which hands this fragment to the injected
    // presenter.
    buildComponent(this).inject(this);
    super.initViews(bundle);
  }
  
  @Override
  void lazyLoad()
  {
    this.items = new ArrayList<>();
    this.adapter = new NewsCentreSystemMsgAdapter(this.items);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    DividerItemDecoration decoration = new DividerItemDecoration(ContextCompat.getDrawable(getActivity(), R.drawable.decoration_new_centre_msg_item_line), false, false);
    this.mRecyclerView.setLayoutManager(layoutManager);
    this.mRecyclerView.setHasFixedSize(true);
    // attach the divider line between items
    this.mRecyclerView.addItemDecoration(decoration);
    // The same bound dimension pads both the top and the bottom.
    this.mRecyclerView.setPadding(0, this.rcv_padding, 0, this.rcv_padding);
    this.mRecyclerView.setAdapter(this.adapter);
  }
  
  @Override
  public void loadData()
  {
    // Only load-more requests are tracked. Unlike the comment tab, no unread-count update is
    // requested from the activity.
    if (!this.isRefreshing) {
      PageTracker.trackEvent(getContext(), "消息_系统消息加载更多", null, null);
    }
    this.presenter.loadSystemMessages(this.isRefreshing, this.networkError);
  }
  
  @Override
  protected void loadData2()
  {
    resetRecyclerView();
    // All system messages are marked read after the reset has started a reload.
    this.presenter.markAllSystemMsgsRead();
  }
  
  @Override
  protected void releaseData() {}
  
  @Override
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    this.isViewCreated = true;
  }
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    // Hint changes before the view exists reach only the base class. hasNotified pairs each
    // recorded end with an earlier start, so hiding twice in a row records a single end.
    if (this.isViewCreated) {
      if (isVisibleToUser)
      {
        this.hasNotified = true;
        PageTracker.onPageStart(getActivity(), "系统消息");
      }
      else if (this.hasNotified)
      {
        PageTracker.onPageEnd(getActivity(), "系统消息");
        this.hasNotified = false;
      }
    }
  }
  
  @Override
  public void showComment(NewsCentreSystemMsgBean bean) {}
  
  /**
   * Errors are ignored here, whereas the comment tab shows them as a toast.
   */
  @Override
  public void showCommentError(String message) {}
  
  @Override
  public void showComments(List<NewsCentreSystemMsgBean> list)
  {
    updateData(list);
  }
}
