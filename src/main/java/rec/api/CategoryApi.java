/*
 * Wraps the special_channel endpoints: paged column groups, paged items of one column, a paged
 * talent list, and subscribing or unsubscribing. Paged calls turn the page number into a query map
 * through ParamsBuilder, and the column detail call adds a sort key before paging is applied. One
 * Retrofit proxy, created with the object, serves every method.
 */
package rec.api;

import com.evsato.android.application.MyApplication;
import com.evsato.android.module.function.network.base.ServiceFactory;

import java.util.Map;

import rec.model.ParamsBuilder;
import rec.model.ResponseResult;
import rec.model.bean.category.ColumnGroup;
import rec.model.bean.category.ColumnsDetailsBean;
import rec.model.bean.category.TalentList;

import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

public class CategoryApi {

    /**
     * Proxy built once per instance; all methods share it.
     */
    private Api api = ServiceFactory.createService(MyApplication.getInstance(), false, Api.class);

    public Observable<ResponseResult<ColumnGroup>> loadColumnGroups(int page) {
        return api.getColumnsList(new ParamsBuilder().buildWithPager(page));
    }

    public Observable<ResponseResult<ColumnsDetailsBean>> loadColumnsDetails(String id, int page, int sortStyle) {
        // A sortStyle of 0 sends sort as an empty string; any other value, e.g. 1 or -1, sends
        // sort=hot.
        return api.getColumnsDetails(id, new ParamsBuilder()
                .add("sort", sortStyle == 0 ? "" : "hot")
                .buildWithPager(page));
    }

    public Observable<ResponseResult<TalentList>> loadTalentList(int page) {
        return api.getTalentList(new ParamsBuilder().buildWithPager(page));
    }

    public Observable<ResponseResult<Object>> setColumnSubscribed(boolean subscribed, String id) {
        // True posts to subscribe_channel and false deletes at the same path; the response body
        // stays untyped as Object.
        if (subscribed) {
            return api.subscribeColumns(id);
        } else {
            return api.unsubscribeColumns(id);
        }
    }

    /**
     * Id values fill the URL path; query maps are appended as query parameters.
     */
    public interface Api {

        @GET("/special_channel")
        Observable<ResponseResult<ColumnGroup>> getColumnsList(@QueryMap Map<String, String> params);

        @GET("/special_channel/{id}/items")
        Observable<ResponseResult<ColumnsDetailsBean>> getColumnsDetails(@Path("id") String id, @QueryMap Map<String, String> params);

        @POST("/special_channel/{id}/subscribe_channel")
        Observable<ResponseResult<Object>> subscribeColumns(@Path("id") String id);

        @DELETE("/special_channel/{id}/subscribe_channel")
        Observable<ResponseResult<Object>> unsubscribeColumns(@Path("id") String id);

        @GET("/special_channel/special")
        Observable<ResponseResult<TalentList>> getTalentList(@QueryMap Map<String, String> params);

    }
}
