/*
 * Drives the category screens. It pages through the talent list and through a keyword's column
 * details, and it sends favourite and column-subscribe requests. Every request uses the same
 * chain: unwrap with ResponseResultOperator, run on the io scheduler, deliver on the Android main
 * thread, and stop when the activity is destroyed. Results come back through small Action1 classes
 * that call the package-private methods here, which cast the attached view to the type each screen
 * needs. loadColumns and searchColumns share one page counter, so a refresh in either restarts
 * both.
 */
package rec.presenter;

import android.content.Context;

import com.evsato.android.app.Message2;
import com.trello.rxlifecycle.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import rec.api.CategoryApi;
import rec.api.HomeApi;
import rec.helper.error.ErrorHandler;
import rec.helper.rx.ResponseResultOperator;
import rec.model.ResponseResult;
import rec.model.bean.category.ColumnsDetailsBean;
import rec.model.bean.category.TalentList;
import rec.mvp.BasePresenter;
import rec.mvp.view.ColumnsDetailView;
import rec.mvp.view.PlainView;
import rec.mvp.view.TalentListView;
import rec.util.Analytics;
import rec.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 栏目分类
 */
public class CategoryPresenter2 extends BasePresenter<PlainView> {
    private CategoryApi categoryApi;
    private HomeApi homeApi;
    private Context context;
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle;
    /**
     * page is the next page to request. sort is passed only to loadColumnsDetails and is changed
     * only through setSort.
     */
    private int page, sort;

    public CategoryPresenter2(CategoryApi categoryApi, HomeApi homeApi, Context context, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle) {
        this.categoryApi = categoryApi;
        this.homeApi = homeApi;
        this.context = context;
        this.lifecycle = lifecycle;
        this.page = 0;
        this.sort = 0;
    }

    // 职人列表
    public void loadColumns(boolean refresh) {
        // page++ sends the current value and then advances it before any response arrives. A
        // refresh sends page 0 and leaves page at 1, and a failed request still moves the counter.
        if (refresh) this.page = 0;
        categoryApi.loadTalentList(page++)
                .lift(new ResponseResultOperator())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(RefreshLoadAction.create(this, refresh), LoadErrorAction.create(this));
    }

    // 职人列表
    void showTalentList(boolean refresh, ResponseResult result) {
        ((TalentListView) getControllerView()).showTalentList(refresh, (TalentList) result.getData());
    }

    // 职人列表
    void handleTalentError(Throwable error) {
        // The same ErrorHandler call with true handles talent, column-details and favourite
        // failures; only subscribeColumn routes its errors elsewhere.
        ErrorHandler.showError(context, error, true);
    }

    /*排序*/
    public void setSort(int sort) {
        // Changing sort does not reset page; the new value takes effect on the next searchColumns
        // call.
        this.sort = sort;
    }

    public int getSort() {
        return this.sort;
    }

    /*Tab专栏的专栏列表*/
    public void searchColumns(String keyword, boolean refresh) {
        if (refresh) this.page = 0;
        // Uses the same page counter as loadColumns, so switching between the two lists without a
        // refresh continues from the page the other one reached.
        categoryApi.loadColumnsDetails(keyword, page++, sort)
                .lift(new ResponseResultOperator())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(ColumnDetailsAction.create(this, refresh), ColumnDetailsErrorAction.create(this));
    }

    /**
     * Called on the main thread by ColumnDetailsAction. The attached view must implement
     * ColumnsDetailView or the cast throws ClassCastException.
     */
    void showColumnDetails(boolean refresh, ResponseResult result) {
        ((ColumnsDetailView) getControllerView()).showColumnsDetails(refresh, (ColumnsDetailsBean) result.getData());
    }

    void handleColumnDetailsError(Throwable error) {
        ErrorHandler.showError(context, error, true);
    }

    /*Category收藏
     * homeApi*/
    public void loadHomeSection(boolean isCollected, String id) {
        // On success this only posts an event through onCollected and never touches the view, so
        // CollectAction needs no presenter reference.
        homeApi.setFavourite(id, isCollected)
                .lift(new ResponseResultOperator())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(CollectAction.create(isCollected), CollectErrorAction2.create(this));
    }

    /**
     * Static because CollectAction holds only the flag. Message2(13) is posted whether the item
     * was collected or uncollected, but the analytics event is tracked only when isCollected is
     * true.
     */
    static void onCollected(boolean isCollected, ResponseResult result) {
        EventBus.getDefault().post(new Message2(13));
        if (isCollected) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("页面类别", "专栏详情列表");
            Analytics.trackEvent("收藏", properties);
        }
    }

    void handleCollectError(Throwable error) {
        ErrorHandler.showError(context, error, true);
    }

    // 关注专栏
    public void subscribeColumn(boolean isFollowing, String columnId) {
        // Errors go to IgnoreErrorAction2, so a failed subscribe shows nothing. FollowAction
        // receives isFollowing so it can pick the toast text.
        categoryApi.setColumnSubscribed(isFollowing, columnId)
                .lift(new ResponseResultOperator())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(FollowAction.create(this, isFollowing), IgnoreErrorAction2.getInstance());
    }

    // 关注的提示
    void showFollowMessage(boolean isFollowing, ResponseResult result) {
        // true selects the first message and false the second.
        ToastUtil.show(context, isFollowing ? "我默默地更新只为等你来关注" : "希望总有一天你会回来");
    }

    // 忽略关注失败
    static void ignoreError(Throwable error) {
    }
}
