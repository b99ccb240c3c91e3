/*
 * Exposes four GET calls that take no parameters: params, today's splash, startup time and the
 * home sign picture. Each public method forwards to one SplashService, built by ServiceFactory
 * with the application instance when the object is created, and returns its Observable unchanged.
 */
package rec.api;

import com.evsato.android.application.MyApplication;
import com.evsato.android.module.function.network.base.ServiceFactory;

import rec.model.ResponseResult;
import rec.model.bean.BillboardBean;
import rec.model.bean.ParamsBean;
import rec.model.bean.SignPicture;

import retrofit.http.GET;

import rx.Observable;

public class SplashApi {

    private static final String tag = SplashApi.class.getSimpleName();
    public SplashApi() {
    }

    public interface SplashService {
        @GET("/params")
        Observable<ResponseResult<ParamsBean>> requestParams();

        @GET("/splashes/today")
        Observable<ResponseResult<BillboardBean>> requestBillboardInfo();

        /**
         * The payload is typed only as Object, with no bean type, so callers must inspect whatever
         * value arrives themselves.
         */
        @GET("/startup_time")
        Observable<ResponseResult<Object>> startup_time();

        @GET("/home/sign_picture")
        Observable<ResponseResult<SignPicture>> getSignPic();
    }

    private SplashService service = ServiceFactory.createService(MyApplication.getInstance(), false, SplashService.class);

    public Observable<ResponseResult<BillboardBean>> getBillboard() {
        return service.requestBillboardInfo();
    }

    public Observable<ResponseResult<ParamsBean>> getParams(){
        return service.requestParams();
    }

    public Observable<ResponseResult<Object>> getStartupTime(){
        return service.startup_time();
    }

    public Observable<ResponseResult<SignPicture>> getSignPic(){
        return service.getSignPic();
    }

}
