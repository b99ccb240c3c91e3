/*
 * Sends a feedback map to FeedbackApi and reports the outcome to the FeedbackView as a status
 * number: 0 on success and 1 on failure. The request runs on an io thread with the result on the
 * main thread. It is unwrapped by RxResponseUtils and dropped once the activity is destroyed.
 */
package rec.presenter;

import android.content.Context;

import com.trello.rxlifecycle.ActivityEvent;

import java.util.Map;

import rec.api.FeedbackApi;
import rec.helper.rx.IoMainSchedulerTransformer;
import rec.helper.rx.ResultSubscriber;
import rec.helper.rx.RxResponseUtils;
import rec.model.bean.ResultMessageBean;
import rec.mvp.BasePresenter;
import rec.mvp.view.FeedbackView;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    private com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle;
    private Context context;
    private FeedbackApi feedbackApi;

    public FeedbackPresenter(com.trello.rxlifecycle.ActivityLifecycleProvider lifecycle, Context context, FeedbackApi feedbackApi) {
        this.lifecycle = lifecycle;
        this.context = context;
        this.feedbackApi = feedbackApi;
    }

    public void submitFeedback(Map map) {
        // The map is handed to the API as is, with whatever keys and values the caller put in.
        feedbackApi.sendFeedback(map)
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onSuccess(Object response) {
                        showFeedbackResult((ResultMessageBean) response);
                    }

                    public void showFeedbackResult(ResultMessageBean response) {
                        // The response body is not read; any success yields 0.
                        getControllerView().setFeedbackCallBack(0);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Every failure code and message collapses to 1.
                        getControllerView().setFeedbackCallBack(1);
                    }
                });
    }
}
