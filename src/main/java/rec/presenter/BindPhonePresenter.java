/*
 * Drives a phone-binding screen: each public method sends one BindPhoneApi request and routes its
 * outcome to the BindView returned by getControllerView. Every request goes through the same
 * chain. IoMainSchedulerTransformer schedules the work, RxResponseUtils unwraps the response, and
 * the subscription is bound to the activity's DESTROY event. A ResultSubscriber splits each
 * outcome in two: onSuccess goes to a private handler that drops null results, and onFailure calls
 * showError. Calls are independent, and no state is kept between them beyond the three injected
 * fields.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import rec.api.BindPhoneApi;
import rec.helper.rx.IoMainSchedulerTransformer;
import rec.helper.rx.ResultSubscriber;
import rec.helper.rx.RxResponseUtils;
import rec.model.bean.BindPhoneBean;
import rec.model.bean.CheckPhoneBindBean;
import rec.mvp.BasePresenter;
import rec.mvp.view.BindView;

/**绑定手机*/
public class BindPhonePresenter  extends BasePresenter<BindView> {

    private static final String TAG2 = BindPhonePresenter.class.getSimpleName();
    /**
     * Supplies bindUntilEvent for every request chain, so it must be set before any public method
     * runs.
     */
    public ActivityLifecycleProvider lifecycleProvider;
    public Context context;
    public BindPhoneApi bindPhoneApi;

    public BindPhonePresenter(ActivityLifecycleProvider lifecycleProvider, Context context
            , BindPhoneApi bindPhoneApi) {
        super();
        this.lifecycleProvider = lifecycleProvider;
        this.context = context;
        this.bindPhoneApi = bindPhoneApi;
    }

    /**
     * Queries the current binding. A non-null CheckPhoneBindBean reaches the view through
     * setBindPhoneInfo; a null one leaves the view untouched.
     */
    public void checkBindPhone(){
        // The compose steps run in a fixed order: scheduling, then unwrapping the response
        // envelope, then the lifecycle binding last so it ends the whole chain on DESTROY.
        this.bindPhoneApi.checkPhoneBound()
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber<CheckPhoneBindBean>() {
                    @Override
                    public void onSuccess(CheckPhoneBindBean response) {
                        handleCheckResult(response);
                    }

                    @Override
                    public void onFailure(String resultState, String resultMessage) {
                        // Both resultState and resultMessage are ignored, so every failure shows
                        // the same generic error.
                        getControllerView().showError();
                    }
                });
    }

    /**
     * A success with no body is dropped here instead of being passed to the view.
     */
    private void handleCheckResult(CheckPhoneBindBean response) {
        if (response != null){
            getControllerView().setBindPhoneInfo(response);
        }
    }


    /**
     * Requests a token for phoneNo through requestBindToken. A non-null BindPhoneBean is shown via
     * showResult.
     */
    public void sendVerifyCode(String phoneNo){
        this.bindPhoneApi.requestBindToken(phoneNo)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber<BindPhoneBean>() {
                    @Override
                    public void onSuccess(BindPhoneBean code) {
                        handleVerifyResult(code);
                    }

                    @Override
                    public void onFailure(String resultState, String resultMessage) {
                        getControllerView().showError();
                    }
                });
    }

    private void handleVerifyResult(BindPhoneBean code) {
        if (code != null){
            getControllerView().showResult(code);
        }
    }


    /**
     * Sends phoneNo and token through requestChangeToken. Success reuses showResult, the same view
     * callback as sendVerifyCode, so the view must tell the two BindPhoneBean responses apart
     * itself.
     */
    public void bindPhone(String phoneNo, String token){
        bindPhoneApi.requestChangeToken(phoneNo,token)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber<BindPhoneBean>() {
                    @Override
                    public void onSuccess(BindPhoneBean response) {
                        handleBindResult(response);
                    }

                    @Override
                    public void onFailure(String resultState, String resultMessage) {
                        getControllerView().showError();
                    }
                });
    }

    private void handleBindResult(BindPhoneBean response) {
        if (response != null){
            getControllerView().showResult(response);
        }
    }




    /**
     * Sends phoneNo and token through requestVerificationCode. Only a failure reaches the view
     * here, through showError.
     */
    public void unbindPhone(String phoneNo, String token){
        bindPhoneApi.requestVerificationCode(phoneNo,token)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber<BindPhoneBean>() {
                    @Override
                    public void onSuccess(BindPhoneBean response) {
                        handleUnbindResult(response);
                    }

                    @Override
                    public void onFailure(String resultState, String resultMessage) {
                        getControllerView().showError();
                    }
                });
    }

    private void handleUnbindResult(BindPhoneBean response) {

    }



    /**
     * Like the earlier requests, this one reports failures through showError. A non-null success
     * goes to setBindModifyResult.
     */
    public void modifyBindPhone(String oldPhone, String newPhone, String verifyCode){
        // Passes the old number, the new number and the verification code to the API's bindPhone
        // in that order.
        bindPhoneApi.bindPhone(oldPhone,newPhone,verifyCode)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber<BindPhoneBean>() {
                    @Override
                    public void onSuccess(BindPhoneBean response) {
                        handleModifyResult(response);
                    }

                    @Override
                    public void onFailure(String resultState, String resultMessage) {
                        getControllerView().showError();
                    }
                });
    }

    /**
     * Shares setBindModifyResult with handleUpdateResult, so modify and update successes reach the
     * view through one callback.
     */
    private void handleModifyResult(BindPhoneBean response) {
        if (response != null){
            getControllerView().setBindModifyResult(response);
        }
    }



    /**
     * The argument order differs from modifyBindPhone: updateToken comes first, then the old and
     * new phone, and updatePhone receives them in that same order.
     */
    public void updateBindPhone(String updateToken, String oldPhone, String newPhone){
        bindPhoneApi.updatePhone(updateToken,oldPhone,newPhone)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber<BindPhoneBean>() {
                    @Override
                    public void onSuccess(BindPhoneBean response) {
                        handleUpdateResult(response);
                    }

                    @Override
                    public void onFailure(String resultState, String resultMessage) {
                        getControllerView().showError();
                    }
                });
    }

    private void handleUpdateResult(BindPhoneBean response) {
        if (response != null){
            getControllerView().setBindModifyResult(response);
        }
    }
}
