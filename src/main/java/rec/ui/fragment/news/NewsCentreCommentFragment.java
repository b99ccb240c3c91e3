/*
 * Shows the user's received comments in a list and lets them open the commented target or reply to
 * a comment. Clicks arrive on the main thread through EventBus as CommentInfo events. Type 0 opens
 * the target, type 1 remembers the row and opens the reply dialog, and type 2 sends reply text for
 * the remembered row. Loading and read-marking go through the presenter, which answers through
 * showComments or showCommentError. Page start and end tracking follows the visible hint once the
 * view exists.
 */
package rec.ui.fragment.news;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.app.ConfigStore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.event.CommentInfo;
import rec.helper.login.Navigator;
import rec.helper.ui.DialogManager;
import rec.model.bean.NewsCentreCommentBean;
import rec.model.bean.SimplifyCommentBean;
import rec.ui.adapter.NewsCentreCommentAdapter;
import rec.ui.activity.NewsCentreActivity;
import rec.util.PageTracker;
import rec.util.ToastUtil;

public class NewsCentreCommentFragment
  extends NewsCentreFragment<NewsCentreCommentBean>
{
  private static final String TAG = NewsCentreCommentFragment.class.getSimpleName();
  /**
   * Created in initViews from the fragment manager and used to open the reply dialog.
   */
  DialogManager paginator;
  /**
   * Adapter index of the comment chosen for a reply. selectPosition sets it and sendComment reads
   * it, so a type 2 event with no earlier type 1 uses row 0, the int default.
   */
  int selectedPosition;
  /**
   * True between a recorded page start and its matching end, so an end is recorded only after a
   * start.
   */
  boolean hasNotified = false;
  protected boolean isViewCreated = false;
  
  public static NewsCentreCommentFragment getInstance()
  {
    return new NewsCentreCommentFragment();
  }
  
  @Override
  protected void initViews(Bundle bundle)
  {
    // Injection happens before super.initViews because the base initViews uses the presenter right
    // away.
    buildComponent(this).inject(this);
    super.initViews(bundle);
    // subscribe to comment item events
    EventBus.getDefault().register(this);
    // Registration here is paired with the unregister call in onDestroyView.
    this.paginator = new DialogManager(getFragmentManager());
  }
  
  @Override
  void lazyLoad()
  {
    this.items = new ArrayList<>();
    this.adapter = new NewsCentreCommentAdapter(this.items);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    this.mRecyclerView.setLayoutManager(layoutManager);
    this.mRecyclerView.setHasFixedSize(true);
    // Only top padding is applied, whereas the system-message list pads both top and bottom.
    this.mRecyclerView.setPadding(0, this.rcv_padding, 0, 0);
    this.mRecyclerView.setAdapter(this.adapter);
  }
  
  void openRepliedTarget(int position)
  {
    NewsCentreCommentBean bean = (NewsCentreCommentBean)this.adapter.getData().get(position);
    SimplifyCommentBean repliedComment = bean.getReplied_comment();
    if ((bean != null) && (repliedComment != null))
    {
      String type = bean.getType();
      // Comments are marked read before the type is checked, so this happens even when the type
      // matches no branch below.
      this.presenter.markAllCommentsRead();
      if (type.equals("POST")) {
        Navigator.openPost(getActivity(), String.valueOf(repliedComment.getTarget_id()));
      } else if (type.equals("ITEM")) {
        Navigator.openProduct(getActivity(), "" + repliedComment.getTarget_id());
      } else if ((type.equals("FAV_LIST_COMMENTED")) || (type.equals("FAV_LIST_REPLY"))) {
        FavoriteList favoriteList = new FavoriteList();
        favoriteList.setId("" + repliedComment.getTarget_id());
        favoriteList.setName("");
        Router.setCache("fav_item", favoriteList);
        if (ConfigStore.getInstance(getContext()).isLoggedIn()) {
          // The owner id is turned into a string so it can be compared with the logged-in user's
          // id.
          Router.setCache("fav_self", String.valueOf(bean.getFav_list_owner()).equals(ConfigStore.getInstance(getContext()).getUserInfo().getId()));
        } else {
          Router.setCache("fav_self", false);
        }
        Router.page(getContext(), RouterTable.PAGE_FAV_ITEM_LIST_EDIT);
      }
    }
  }
  
  void selectPosition(int position)
  {
    this.selectedPosition = position;
    this.paginator.showReplayCommentDialog();
  }
  
  @Override
  public void loadData()
  {
    // Only load-more requests are tracked. A refresh instead asks the host to update its unread
    // count, which needs the host activity to be a NewsCentreActivity.
    if (!this.isRefreshing) {
      PageTracker.trackEvent(getContext(), "消息_评论加载更多", null, null);
    }
    if (this.isRefreshing) {
      ((NewsCentreActivity)getActivity()).refreshUnreadCount();
    }
    this.presenter.loadComments(this.isRefreshing, this.networkError);
  }
  
  @Override
  protected void loadData2()
  {
    resetRecyclerView();
    // Runs after the list has been reset and reloaded.
    this.presenter.markAllCommentsRead();
  }
  
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // unsubscribe from comment item events
    EventBus.getDefault().unregister(this);
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClickEvent(CommentInfo event)
  {
    if (event != null) {
      // Event types other than 0, 1 and 2 are ignored.
      switch (event.getType())
      {
      case 0:
        openRepliedTarget(event.getPosition());
        break;
      case 1:
        selectPosition(event.getPosition());
        break;
      case 2:
        sendComment(event.getComment());
        break;
      default:
        break;
      }
    }
  }
  
  @Override
  public void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    this.isViewCreated = true;
  }
  
  @Override
  protected void releaseData() {}
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    // Before onViewCreated the hint only reaches the base class. After it, becoming visible starts
    // the page, and hiding ends it only if a start was recorded.
    if (this.isViewCreated) {
      if (isVisibleToUser)
      {
        this.hasNotified = true;
        PageTracker.onPageStart(getActivity(), "我的消息_评论");
      }
      else if (this.hasNotified)
      {
        PageTracker.onPageEnd(getActivity(), "我的消息_评论");
        this.hasNotified = false;
      }
    }
  }
  
  void sendComment(String content)
  {
    NewsCentreCommentBean bean = (NewsCentreCommentBean)this.adapter.getData().get(this.selectedPosition);
    SimplifyCommentBean comment = bean.getComment();
    if ((bean != null) && (comment != null))
    {
      String targetId = "" + comment.getTarget_id();
      String commentId = "" + comment.getId();
      String type = bean.getType();
      // POST, ITEM and the two favourite-list types map to three different presenter reply calls,
      // and any other type sends nothing.
      if (type.equals("POST")) {
        this.presenter.replyComment(targetId, content, commentId);
      } else if (type.equals("ITEM")) {
        this.presenter.replyNotice(targetId, content, commentId);
      } else if ((type.equals("FAV_LIST_COMMENTED")) || (type.equals("FAV_LIST_REPLY"))) {
        this.presenter.replyMessage(targetId, content, commentId);
      }
    }
  }
  
  @Override
  public void showComment(NewsCentreCommentBean bean) {}
  
  @Override
  public void showCommentError(String message)
  {
    // Errors appear as a toast, while showComment above does nothing in this tab.
    ToastUtil.showToast(getActivity(), message);
  }
  
  @Override
  public void showComments(List<NewsCentreCommentBean> list)
  {
    updateData(list);
  }
}
