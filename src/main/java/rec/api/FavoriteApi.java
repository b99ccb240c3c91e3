/*
 * Wraps favorite-list endpoints: liking or unliking a list, paging through the lists related to an
 * item, and paging through the lists at the fixed path users/lifesir. Every method forwards to one
 * Retrofit proxy created with the object.
 */
package rec.api;

import com.evsato.android.application.MyApplication;
import com.evsato.android.module.function.network.base.ServiceFactory;

import java.util.Map;

import rec.model.ParamsBuilder;
import rec.model.ResponseResult;
import rec.model.bean.FavoriteAroundList;

import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class FavoriteApi {

    private Api api = ServiceFactory.createService(MyApplication.getInstance(), false, Api.class);

    public Observable<ResponseResult<Object>> setFavCollected(boolean collected, String id) {
        // True posts a like and false deletes it at the same favorite_lists path.
        if (collected) {
            return api.collectFavList(id);
        } else {
            return api.uncollectFavList(id);
        }
    }

    public Observable<ResponseResult<FavoriteAroundList>> loadFavoriteAround(String id, int page) {
        // The id here is an item id that fills itemId in the related-lists URL; the page becomes
        // query parameters.
        return api.getFavoriteAroundListData(id, new ParamsBuilder()
                .buildWithPager(page));
    }

    public Observable<ResponseResult<FavoriteAroundList>> loadLifeSirFavList(int page) {
        return api.getLifeSirFavList(new ParamsBuilder().buildWithPager(page));
    }

    public interface Api {
        @POST("/favorite_lists/{fav_id}/like")
        Observable<ResponseResult<Object>> collectFavList(@Path("fav_id") String id);

        @DELETE("/favorite_lists/{fav_id}/like")
        Observable<ResponseResult<Object>> uncollectFavList(@Path("fav_id") String id);

        @GET("/items/{itemId}/relate_favorite_lists")
        Observable<ResponseResult<FavoriteAroundList>> getFavoriteAroundListData(@Path("itemId") String itemId, @QueryMap Map<String, String> params);

        @GET("/users/lifesir/favorite_lists")
        Observable<ResponseResult<FavoriteAroundList>> getLifeSirFavList(@QueryMap Map<String, String> params);
    }

}
