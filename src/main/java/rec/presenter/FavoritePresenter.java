/*
 * Loads favourite lists in pages, either filtered by a keyword or through loadLifeSirFavList, and
 * hands each page's lists to the FavListView. Both calls unwrap with ResponseResultOperator, run
 * on io, deliver on the main thread and stop when the activity is destroyed. Both read and advance
 * the same page counter. Results arrive through four small Action1 classes that call the
 * package-private methods here.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.ActivityEvent;

import rec.api.FavoriteApi;
import rec.helper.error.ErrorHandler;
import rec.helper.rx.ResponseResultOperator;
import rec.model.ResponseResult;
import rec.model.bean.FavoriteAroundList;
import rec.mvp.BasePresenter;
import rec.mvp.view.FavListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收藏夹
 */
public class FavoritePresenter extends BasePresenter<FavListView> {
    private FavoriteApi favoriteApi;
    private Context context;
    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle;
    private int page;

    public FavoritePresenter(FavoriteApi favoriteApi, Context context, com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle) {
        this.favoriteApi = favoriteApi;
        this.context = context;
        this.lifecycle = lifecycle;
        this.page = 0;
    }

    /*收藏夹*/
    public void loadFavorites(String keyword, boolean refresh) {
        if (refresh) this.page = 0;
        // page++ sends the current page and advances it at once, so a failed request still skips
        // that page. A refresh restarts at 0.
        favoriteApi.loadFavoriteAround(keyword, page++)
                .lift(new ResponseResultOperator())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(FavoriteSearchAction.create(this), FavoriteSearchErrorAction.create(this));
    }

    /**
     * Both result handlers assume the data is a FavoriteAroundList. They pass only its
     * getFavorite_lists() to the view, with no refresh flag.
     */
    void showFavoriteSearchResults(ResponseResult result) {
        ((FavListView) getControllerView()).showFavList(((FavoriteAroundList) (result.getData())).getFavorite_lists());
    }

    void handleSearchError(Throwable error) {
        ErrorHandler.showError(context, error, true);
    }

    /*收藏夹*/
    public void getLifeSirFavList(){
        // There is no refresh reset here, so it continues from whatever page the last call left.
        // For example, right after loadFavorites(k, true) it asks for page 1.
        favoriteApi.loadLifeSirFavList(page++)
                .lift(new ResponseResultOperator())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(FavoriteListAction.create(this), FavoriteListErrorAction.create(this));
    }
    void showFavoriteLists(ResponseResult result) {
        ((FavListView) getControllerView()).showFavList(((FavoriteAroundList) (result.getData())).getFavorite_lists());
    }
    // 收藏列表错误
    void handleFavoriteError(Throwable error) {
        ErrorHandler.showError(context, error, true);
    }

}
