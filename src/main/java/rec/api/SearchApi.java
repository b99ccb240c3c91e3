/*
 * Wraps the search endpoints through a SearchService created once per instance. Two routes reach
 * the same /search URL. searchByParams passes limit and offset as explicit query values.
 * searchData puts the search_type, sort and keyword keys into a ParamsBuilder map and lets
 * buildWithPager add paging from a page number. getHotWords takes no arguments.
 */
package rec.api;

import com.evsato.android.application.MyApplication;
import com.evsato.android.module.function.network.base.ServiceFactory;

import java.util.Map;

import rec.model.ParamsBuilder;
import rec.model.ResponseResult;
import rec.model.bean.search.HotWordBean;
import rec.model.bean.search.SearchResults;

import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

public class SearchApi {

    private static final String tag= SearchApi.class.getSimpleName();
    public SearchApi(){

    }

    public interface SearchService{

        @GET("/search")
        Observable<ResponseResult<SearchResults>> getSearchResults(@Query("search_type") String search_type, @Query("sort") String sort, @Query("limit") int limit, @Query("offset") int offset, @Query("keyword") String keyword);

        @GET("/search/hot_words")
        Observable<ResponseResult<HotWordBean>> requestSearchHotWords();


        /**
         * This hits the same endpoint as getSearchResults, but every query parameter comes from
         * the map, so the map keys become the query names as they stand.
         */
        @GET("/search")
        Observable<ResponseResult<SearchResults>> getSearchData(@QueryMap Map<String, String> options);
    }

    SearchService service = ServiceFactory.createService(MyApplication.getInstance(), false, SearchService.class);


    public Observable<ResponseResult<SearchResults>> searchByParams(String search_type, String sort, int limit, int offset, String keyword) {
        return service.getSearchResults(search_type, sort, limit, offset, keyword);
    }

    public Observable<ResponseResult<HotWordBean>> getHotWords() {
        return service.requestSearchHotWords();
    }

    /**
     * The keys are added first, then buildWithPager takes the page number, and the map it returns
     * is passed straight to getSearchData.
     */
    public Observable<ResponseResult<SearchResults>> searchData(String searchType, String sort, String keyword, int page){
        Map<String, String> options = new ParamsBuilder()
                .add("search_type", searchType)
                .add("sort", sort)
                .add("keyword", keyword)
                .buildWithPager(page);
        return service.getSearchData(options);
    }

}
