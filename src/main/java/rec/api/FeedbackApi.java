/*
 * Sends user feedback as a form POST to /feedbacks. sendFeedback passes the caller's map straight
 * through as form fields, so its keys and values are exactly what the server receives. The
 * interface keeps the name BindPhoneService as it stands.
 */
package rec.api;

import com.evsato.android.application.MyApplication;
import com.evsato.android.module.function.network.base.ServiceFactory;

import java.util.Map;

import rec.model.ResponseResult;
import rec.model.bean.ResultMessageBean;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public class FeedbackApi {
    private BindPhoneService bindPhoneService = ServiceFactory.createService(MyApplication.getInstance(), false, BindPhoneService.class);


    public interface BindPhoneService {
        //发送意见反馈
        @FormUrlEncoded
        @POST("/feedbacks")
        Observable<ResponseResult<ResultMessageBean>> sendFeedBack(@FieldMap Map<String, String> map);
    }

    public Observable<ResponseResult<ResultMessageBean>> sendFeedback(Map map) {
        return bindPhoneService.sendFeedBack(map);
    }

}
