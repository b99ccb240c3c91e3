/*
 * Base view that receives a User object through a single setter.
 */
package rec.mvp.view;

import com.evsato.android.module.function.network.bean.User;

import rec.mvp.BaseView;

public interface UserInfoView extends BaseView {
    void setUserInfo(User result);

}
