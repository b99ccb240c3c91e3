/*
 * Fetches the unread message counts for an activity and passes them to the view through
 * showComment. The request runs through IoMainSchedulerTransformer and
 * RxResponseUtils.unwrapResponse and is bound to the activity's DESTROY event rather than a
 * fragment's. A view must be set before the reply arrives, since the callback reads it without a
 * check.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rec.api.NewsCentreApi;
import rec.helper.rx.IoMainSchedulerTransformer;
import rec.helper.rx.ResultSubscriber;
import rec.helper.rx.RxResponseUtils;
import rec.model.ResponseResult;
import rec.model.bean.NewsCentreMsgNumBean;
import rec.mvp.BasePresenter;
import rec.mvp.view.CommentView;

public class NewsCentreUnreadPresenter extends
    BasePresenter<CommentView> {
  /**
   * These fields are public and non-final; the request reads them when
   * getUnReadCommentSystemMsgCount builds its chain.
   */
  public NewsCentreApi newsCentreApi;
  public Context context;
  public ActivityLifecycleProvider lifecycleProvider;

  public NewsCentreUnreadPresenter(ActivityLifecycleProvider lifecycleProvider,
                                   Context context,
                                   NewsCentreApi newsCentreApi) {
    this.lifecycleProvider = lifecycleProvider;
    this.context = context;
    this.newsCentreApi = newsCentreApi;
  }

  public void getUnReadCommentSystemMsgCount() {

    newsCentreApi.getNewsCentreUnReadMsg()
            .compose(IoMainSchedulerTransformer.<ResponseResult<NewsCentreMsgNumBean>>ioMainTransformer())
        .compose(RxResponseUtils.<NewsCentreMsgNumBean>unwrapResponse())
        .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new
            ResultSubscriber<NewsCentreMsgNumBean>() {
          @Override
          public void onSuccess(NewsCentreMsgNumBean numBean) {
            onUnreadLoaded(numBean);
          }

          // A null bean is dropped, and no empty state is shown.
          public void onUnreadLoaded(NewsCentreMsgNumBean numBean) {
            if (numBean != null) {
              getControllerView().showComment(numBean);//设置系统消息数量
            }
          }

          @Override
          public void onFailure(String code, String msg) {

          }
        });
  }

}
