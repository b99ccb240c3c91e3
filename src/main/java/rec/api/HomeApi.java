/*
 * Wraps home-feed endpoints: the time axis, one paged home list chosen by an index, and liking or
 * unliking a post. One Retrofit proxy, created with the object, serves every method.
 */
package rec.api;

import com.evsato.android.application.MyApplication;
import com.evsato.android.module.function.network.base.ServiceFactory;

import java.util.Map;

import rec.model.ParamsBuilder;
import rec.model.ResponseResult;
import rec.model.bean.home.HomeListBean;
import rec.model.bean.home.Time;

import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class HomeApi {

    private Api api = ServiceFactory.createService(MyApplication.getInstance(), false, Api.class);

    public Observable<ResponseResult<Time>> getHomeTime() {
        return api.getHomeTime();
    }

    public Observable<ResponseResult<HomeListBean>> loadHomeData(int id, int page) {
        // The int id is turned into text for the index path segment, so id 3 requests /home/3,
        // with paging from ParamsBuilder added as query parameters.
        return api.getHomeData(String.valueOf(id), new ParamsBuilder().buildWithPager(page));
    }

    public Observable<ResponseResult<Object>> setFavourite(String id, boolean like) {
        // True posts a like and false deletes it, both at /posts/{id}/like.
        if (like) {
            return api.addFavourite(id);
        } else {
            return api.deleteFavourite(id);
        }
    }

    public interface Api {
        @GET("/time_axis")
        Observable<ResponseResult<Time>> getHomeTime();

        @GET("/home/{index}")
        Observable<ResponseResult<HomeListBean>> getHomeData(@Path("index") String index, @QueryMap Map<String, String> params);

        @POST("/posts/{id}/like")
        Observable<ResponseResult<Object>> addFavourite(@Path("id") String id);

        @DELETE("/posts/{id}/like")
        Observable<ResponseResult<Object>> deleteFavourite(@Path("id") String id);
    }
}
