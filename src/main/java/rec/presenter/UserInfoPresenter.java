/*
 * Fetches the current user through UserApi and, for a non-null result, saves it in ConfigStore
 * before handing it to UserInfoView. The request goes through the shared scheduler transformer and
 * response unwrapping and is bound to fragment destroy, so callbacks stop once the fragment is
 * destroyed.
 */
package rec.presenter;

import android.content.Context;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.module.function.network.bean.User;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import rec.api.UserApi;
import rec.helper.rx.IoMainSchedulerTransformer;
import rec.helper.rx.ResultSubscriber;
import rec.helper.rx.RxResponseUtils;
import rec.mvp.BasePresenter;
import rec.mvp.view.UserInfoView;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {
    private static final String TAG = UserInfoPresenter.class.getSimpleName();
    private FragmentLifecycleProvider lifecycle;
    private Context context;
    UserApi userApi;

    public UserInfoPresenter(FragmentLifecycleProvider lifecycle, Context context, UserApi userApi) {
        this.lifecycle = lifecycle;
        this.context = context;
        this.userApi = userApi;
    }

    public void getUserInfo() {
        userApi.getUserInfo()
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycle.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        showUserInfo((User) data);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                    }

                    private void showUserInfo(User user) {
                        if (user != null) {
                            // Storing before the view update means the saved copy is already
                            // current by the time the view reacts.
                            ConfigStore.getInstance(context).setUserInfo(user);
                            getControllerView().setUserInfo(user);
                        }
                    }
                });
    }
}
