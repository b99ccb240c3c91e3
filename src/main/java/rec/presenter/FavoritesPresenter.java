/*
 * Backs a paged list screen that can show one of three user lists (favorite lists, liked posts,
 * liked favorite collections) and can delete a favorite. Each loader takes the next value of the
 * shared page counter and runs the request through the shared scheduler transformer, response
 * unwrapping and a binding that ends at fragment destroy. It then hands the list to ServerDataView
 * or shows a network, server or empty state. A failed load steps the counter back through
 * stepBack. Deletion reports success with a toast and an EventBus message, and routes errors to a
 * static handler.
 */
package rec.presenter;

import android.content.Context;

import com.evsato.android.app.Message2;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.bean.FavoriteLists;
import com.evsato.android.module.function.network.bean.Post;
import com.evsato.android.module.function.network.bean.Posts;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rec.api.UserApi;
import rec.helper.rx.IoMainSchedulerTransformer;
import rec.helper.rx.ResultSubscriber;
import rec.helper.rx.RxResponseUtils;
import rec.model.bean.FavCollectBean;
import rec.model.bean.FavCollection;
import rec.mvp.BasePresenter;
import rec.mvp.view.ServerDataView;
import rec.util.ToastUtil;

public class FavoritesPresenter extends BasePresenter<ServerDataView> {
    private FragmentLifecycleProvider lifecycle;
    private Context context;
    /**
     * A single counter shared by all three loaders. It advances on every call, for any list; a
     * failed request steps it back. Only setPage or direct assignment resets it.
     */
    int page = 0;
    UserApi userApi;

    public FavoritesPresenter(FragmentLifecycleProvider lifecycle, Context context, UserApi userApi) {
        this.lifecycle = lifecycle;
        this.context = context;
        this.userApi = userApi;
    }

    /**
     * Calling setPage(0) makes the next loader call request page 0 and leave the counter at 1.
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Steps the counter back after a failed request, so a retry requests the same page again,
     * unless setPage moved it meanwhile.
     */
    private void stepBack(int requested) {
        // Example: page is 3, a loader requests 3 and leaves 4; on failure 4 == 3 + 1, so page
        // returns to 3. If setPage or another loader ran in the meantime, page is not 4 and is
        // left as it is.
        if (page == requested + 1) page = requested;
    }

    public void getUserFavoriteList() {
        // The requested number is kept in a final local so the failure callback compares against
        // exactly the page this call used.
        final int requested = page++;
        userApi.getFavoriteLists(requested)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        showFavoriteLists((FavoriteLists) data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // The step back happens before the code check, so it also runs when the
                        // code is null or unrecognised.
                        stepBack(requested);
                        if(code==null) return;
                        // Only the two known codes change the view; any other code is ignored
                        // after the step back.
                        switch (code) {
                            case "net_work_erro":
                                getControllerView().showNetError();
                                break;
                            case "server_erro":
                                getControllerView().showServerError();
                                break;
                        }
                    }

                    private void showFavoriteLists(FavoriteLists lists) {
                        // A null result shows nothing, not even the empty state. A list, empty or
                        // not, is passed to setServerData first, and showEmpty follows only for
                        // zero items.
                        if (lists != null) {
                            List<FavoriteList> favoriteLists = lists.getFavoriteLists();
                            getControllerView().setServerData(favoriteLists);
                            if(favoriteLists.size() == 0){
                                getControllerView().showEmpty();
                            }
                        }
                    }
                });
    }

    public void getUserPostLikes() {
        // Same flow as getUserFavoriteList, but for liked posts. Because the counter is shared,
        // calling getUserFavoriteList and then this method requests page 0 and then page 1.
        final int requested = page++;
        userApi.getPostLikes(requested)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        showPosts((Posts) data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        stepBack(requested);
                        if(code==null) return;
                        switch (code) {
                            case "net_work_erro":
                                getControllerView().showNetError();
                                break;
                            case "server_erro":
                                getControllerView().showServerError();
                                break;
                        }
                    }

                    private void showPosts(Posts posts) {
                        if (posts != null) {
                            List<Post> postList = posts.getPosts();
                            getControllerView().setServerData(postList);
                            if(postList.size() == 0){
                                getControllerView().showEmpty();
                            }
                        }
                    }
                });
    }

    public void getUserFavLikes() {
        final int requested = page++;
        // Same pipeline again for liked favorite collections. The result is cast to
        // FavCollectBean, and its getFavorite_lists list is shown.
        userApi.getFavLikes(requested)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        showFavLikes((FavCollectBean) data);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        stepBack(requested);
                        if(code==null) return;
                        switch (code) {
                            case "net_work_erro":
                                getControllerView().showNetError();
                                break;
                            case "server_erro":
                                getControllerView().showServerError();
                                break;
                        }
                    }

                    private void showFavLikes(FavCollectBean bean) {
                        if (bean != null) {
                            List<FavCollection> favorite_lists = bean.getFavorite_lists();
                            getControllerView().setServerData(favorite_lists);
                            if(favorite_lists.size() == 0){
                                getControllerView().showEmpty();
                            }
                        }
                    }
                });
    }

    public void deleteFavorite(String id) {
        // Deletion neither touches the page counter nor reloads a list. Success and failure go to
        // the shared action classes.
        userApi.deleteFavoriteListLike(id)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(DeleteSuccessAction.create(this), DeleteErrorAction.getInstance());
    }

    /*package*/ void onDeleteSuccess(Object t)  {
        // Shows a fixed success toast, then posts Message2(14) on the default EventBus for
        // whichever subscribers are registered.
        ToastUtil.show(context, "删除成功");
        EventBus.getDefault().post(new Message2(14));
    }

    /*package*/ static void onDeleteError(Throwable throwable) {

    }
}
