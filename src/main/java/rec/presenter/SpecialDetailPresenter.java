/*
 * Toggles the favourite state of an item from a fragment. collect sends the request through
 * ResponseResultOperator on the IO scheduler, observes on the main thread and stops at the
 * fragment's DESTROY event. Success goes through CollectSuccessAction to the static
 * onCollectSuccess. That method posts an event on the default EventBus and, only when collecting,
 * records an analytics event. Errors go through CollectErrorAction to handleCollectError.
 */
package rec.presenter;

import android.content.Context;

import com.evsato.android.app.Message2;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rec.api.HomeApi;
import rec.api.SearchApi;
import rec.helper.error.ErrorHandler;
import rec.helper.rx.ResponseResultOperator;
import rec.model.ResponseResult;
import rec.util.Analytics;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SpecialDetailPresenter extends SearchPresenter {
  HomeApi homeApi;

  public SpecialDetailPresenter(FragmentLifecycleProvider lifecycleProvider,
                                Context context, SearchApi searchApi, HomeApi homeApi) {
    super(lifecycleProvider, context, searchApi);
    this.homeApi = homeApi;
  }

  /**
   * 收藏实体
   */
  public void collect(boolean isCollect, String itemId) {
    homeApi.setFavourite(itemId, isCollect)
      .lift(new ResponseResultOperator())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
      .subscribe(CollectSuccessAction.create(isCollect), CollectErrorAction.create(this));
  }

  /**
   * Static, so it reads no presenter state, and the result argument is not used.
   */
  static void onCollectSuccess(boolean isCollect, ResponseResult result) {
    EventBus.getDefault().post(new Message2(13));
    if(isCollect){
      //页面类别
      HashMap<String, Object> properties1 = new HashMap<String, Object>();
      properties1.put("页面类别", "专栏详情列表");
      Analytics.trackEvent("收藏", properties1);
    }
  }

  /**
   * Package-private so CollectErrorAction in the same package can call it. The error is shown with
   * the inherited context, passing true as the third argument.
   */
  void handleCollectError(Throwable t) {
    ErrorHandler.showError(context, t, true);
  }
}
