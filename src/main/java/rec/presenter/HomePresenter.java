/*
 * Drives the home screen by loading the time axis, pages of the home list and favourite toggles
 * from HomeApi. Each request runs on the io scheduler, delivers on the Android main thread and is
 * cut off when the fragment emits DESTROY. Results come back through small Action1 classes into
 * the package-private callbacks here. The page field is read and advanced only by loadHomeList. A
 * view must be set before any reply arrives, because the callbacks call getControllerView without
 * a null check.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import com.evsato.android.app.Message2;

import rec.api.HomeApi;
import rec.helper.error.ErrorHandler;
import rec.helper.rx.ResponseResultOperator;
import rec.model.ResponseResult;
import rec.model.bean.home.HomeListBean;
import rec.model.bean.home.Time;
import rec.mvp.BasePresenter;
import rec.mvp.view.HomeView;
import rec.mvp.view.TimeAxisView;
import rec.util.Analytics;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter<TimeAxisView> {
    private FragmentLifecycleProvider lifecycleProvider;
    private HomeApi homeApi;
    private Context context;
    /**
     * Next page index sent to loadHomeData; it starts at 0.
     */
    private int page;

    public HomePresenter(FragmentLifecycleProvider lifecycleProvider,
                         Context context, HomeApi homeApi) {
        this.lifecycleProvider = lifecycleProvider;
        this.context = context;
        this.homeApi = homeApi;
        page = 0;
    }

    public void getHomeTime() {
        // retry(3) resubscribes up to three more times after an error before HomeTimeOnError sees
        // it.
        homeApi.getHomeTime()
                .lift(new ResponseResultOperator<ResponseResult<Time>>())
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(HomeTimeOnNext.create(this),
                        HomeTimeOnError.create(this));
    }

    //显示时间轴的回调
    void showTimeAxis(ResponseResult<Time> payload) {
        // The reply data must be non-null, since getData and getTime_axis are chained with no
        // check.
        getControllerView().showTimeAxis(payload.getData().getTime_axis());
    }

    //时间轴加载错误的处理.
    final void onTimeError(Throwable throwable) {
        ErrorHandler.showError(context, throwable, true);
    }

    public void loadHomeList(int count, boolean refresh) {
        if (refresh)
            page = 0;
        // page++ sends the current value and advances it at once, before any reply. For example, a
        // refresh sends 0 and leaves page at 1, and the next non-refresh call sends 1.
        homeApi.loadHomeData(count, page++)
                .lift(new ResponseResultOperator<ResponseResult<HomeListBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(HomeListOnNext.create(this, refresh),
                        HomeListOnError.create(this));
    }

    /**
     * The bound view is cast to HomeView, so the TimeAxisView set on this presenter must also be a
     * HomeView, or this throws ClassCastException.
     */
    final void onHomeListLoaded(boolean refresh, ResponseResult<HomeListBean> payload) {
        ((HomeView) getControllerView()).showHomeItems(refresh, payload.getData().getHome_list());
    }

    final void onHomeListError(Throwable error) {
        ErrorHandler.showError(context, error, true);
    }


    /**
     * hasCollect goes to setFavourite unchanged and is also captured by HomeCollectOnNext for the
     * success step.
     */
    public void loadHomeCollect(boolean hasCollect, String id) {
        homeApi.setFavourite(id, hasCollect)
                .lift(new ResponseResultOperator())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(HomeCollectOnNext.create(hasCollect), HomeCollectOnError.create(this));
    }

    /**
     * Static because it uses no presenter state. Every success posts Message2(13) on the default
     * EventBus, but the analytics event is logged only when hasCollect is true.
     */
    static void onCollectSuccess(boolean hasCollect, ResponseResult payload) {
        EventBus.getDefault().post(new Message2(13));
        if (hasCollect) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("页面类别", "首页列表");
            Analytics.onEvent("收藏", map);
        }
    }

    void onCollectError(Throwable error) {
        ErrorHandler.showError(context, error, true);
    }

}
