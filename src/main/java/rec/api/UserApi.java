/*
 * Wraps endpoints about the current user through a UserService created per instance. The three
 * paged lists, from favorite_lists, post_likes and fav_list_like/list, take a page number that a
 * fresh ParamsBuilder turns into query options through buildWithPager. User info needs no
 * parameters. Removing a favorite-list like is a POST whose only input is the id placed in the
 * URL.
 */
package rec.api;

import com.evsato.android.application.MyApplication;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.FavoriteLists;
import com.evsato.android.module.function.network.bean.Posts;
import com.evsato.android.module.function.network.bean.User;

import java.util.Map;

import rec.model.ParamsBuilder;
import rec.model.ResponseResult;
import rec.model.bean.FavCollectBean;

import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class UserApi {

    public UserApi(){

    }

    public interface UserService {
        @GET("/users/me")
        Observable<ResponseResult<User>> getUserInfo();

        @GET("/users/me/favorite_lists")
        Observable<ResponseResult<FavoriteLists>> getUserFavoriteList(@QueryMap Map<String, String> params);

        @GET("/users/me/post_likes")
        Observable<ResponseResult<Posts>> getUserPostLikes(@QueryMap Map<String, String> params);

        /**
         * This call has no body: the id replaces {id} in the path, and the response payload is
         * typed only as Object.
         */
        @POST("/fav_list_like/list/{id}/delete")
        Observable<ResponseResult<Object>> deleteFavListLike(@Path("id") String id);

        @GET("/fav_list_like/list")
        Observable<ResponseResult<FavCollectBean>> getUserFavLikes(@QueryMap Map<String, String> params);

    }

    private UserService service = ServiceFactory.createService(MyApplication.getInstance(), false, UserService.class);

    /**
     * 获取用户信息
     */
    public Observable<ResponseResult<User>> getUserInfo(){
        return service.getUserInfo();
    }

    /**
     * 获取收藏夹
     */
    public Observable<ResponseResult<FavoriteLists>> getFavoriteLists(int page){
        // A new ParamsBuilder is created on each call, so no builder instance is shared between
        // page requests.
        return service.getUserFavoriteList(new ParamsBuilder().buildWithPager(page));
    }

    /**
     * 获取号喜欢的
     */
    public Observable<ResponseResult<Posts>> getPostLikes(int page){
        return service.getUserPostLikes(new ParamsBuilder().buildWithPager(page));
    }

    /**
     * 获取号收藏的
     */
    public Observable<ResponseResult<FavCollectBean>> getFavLikes(int page){
        return service.getUserFavLikes(new ParamsBuilder().buildWithPager(page));
    }

    /**
     * 取消喜欢特定 id 的收藏夹
     */
    public Observable<ResponseResult<Object>> deleteFavoriteListLike(String id){
        return service.deleteFavListLike(id);
    }

}
