/*
 * Wraps the phone-binding endpoints of a Retrofit service in methods that take plain arguments and
 * return RxJava Observables. Each method other than checkPhoneBound builds a form-field map and
 * hands it to the one service proxy created along with the object. The two token requests share
 * one endpoint and differ only in their number fields and the type value. The class keeps no state
 * between calls, so the order of token, code and bind steps is left to callers.
 */
package rec.api;

import com.evsato.android.application.MyApplication;
import com.evsato.android.module.function.network.base.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import rec.model.ResponseResult;
import rec.model.bean.BindPhoneBean;
import rec.model.bean.CheckPhoneBindBean;

import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import rx.Observable;

public class BindPhoneApi {

    /**
     * Service proxy created once per BindPhoneApi instance and shared by every method below.
     */
    private BindPhoneService bindPhoneService = ServiceFactory.createService(MyApplication.getInstance(), false, BindPhoneService.class);

    public Observable<ResponseResult<CheckPhoneBindBean>> checkPhoneBound() {
        return bindPhoneService.checkPhoneBind();
    }

    public Observable<ResponseResult<BindPhoneBean>> requestBindToken(String mobile) {
        Map map = new HashMap();
        map.put("mobile", mobile);
        // Type 0 here and type 1 in requestChangeToken are, besides the number fields, all the
        // server sees to tell the two getToken requests apart.
        map.put("type", 0);
        return bindPhoneService.getToken(map);
    }

    public Observable<ResponseResult<BindPhoneBean>> requestChangeToken(String oldPhoneNum, String newPhoneNum) {
        Map map = new HashMap();
        map.put("old_mobile", oldPhoneNum);
        map.put("new_mobile", newPhoneNum);
        map.put("type", 1);
        return bindPhoneService.getToken(map);
    }

    public Observable<ResponseResult<BindPhoneBean>> requestVerificationCode(String phoneNum, String token) {
        Map map = new HashMap();
        map.put("mobile", phoneNum);
        // The token passed in is sent under the access_token key alongside the number.
        map.put("access_token", token);
        return bindPhoneService.requestAuthorCode(map);
    }


    public Observable<ResponseResult<BindPhoneBean>> bindPhone(String phoneMumber, String code, String password) {
        Map map = new HashMap();
        map.put("mobile", phoneMumber);
        map.put("code", code);
        // The password travels as a plain form field in the same POST as the number and code.
        map.put("password", password);

        return bindPhoneService.bindPhoneNum(map);
    }

    public Observable<ResponseResult<BindPhoneBean>> updatePhone(String oldPhoneMumber, String code, String newPhoneMumber) {
        Map map = new HashMap();
        map.put("old_mobile", oldPhoneMumber);
        map.put("new_mobile", newPhoneMumber);
        // Both numbers and the code go in one form; unlike bindPhone, no password is sent.
        map.put("code", code);
        return bindPhoneService.updatePhoneNum(map);
    }

    /**
     * Every call except checkPhoneBind posts form fields from a map; checkPhoneBind posts with no
     * body.
     */
    public interface BindPhoneService {

        //检查是否绑定手机号
        @POST("/account/mobile_is_bound")
        Observable<ResponseResult<CheckPhoneBindBean>> checkPhoneBind();

        //绑定手机号码
        @FormUrlEncoded
        @POST("/account/mobile_bind_v2")
        Observable<ResponseResult<BindPhoneBean>> bindPhoneNum(@FieldMap Map map);

        /**
         * 更换手机号
         */
        @FormUrlEncoded
        @POST("/account/mobile_update")
        Observable<ResponseResult<BindPhoneBean>> updatePhoneNum(@FieldMap Map map);


        //通过access token和手机号来获取短信验证码
        @FormUrlEncoded
        @POST("/account/send_verification_code")
        Observable<ResponseResult<BindPhoneBean>> requestAuthorCode(@FieldMap Map map);

        //获取token
        @FormUrlEncoded
        @POST("/account/sms_token_v2")
        Observable<ResponseResult<BindPhoneBean>> getToken(@FieldMap Map map);

    }


}
