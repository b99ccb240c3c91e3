/*
 * Shows and edits the signed-in user's profile, meaning the avatar, nickname and bound phone, and
 * offers logout. Every onStart reloads the user from the server, caches it in ConfigStore, fills
 * the views and then asks for a bind-mobile message. At the same time the injected
 * BindPhonePresenter reports through setBindPhoneInfo whether a phone is bound. An avatar change
 * passes through onActivityResult: the picker result arrives under 9162, the crop result under
 * 6709 goes to handleCrop, and the file is then uploaded. EventBus updates the nickname on event 3
 * and announces logout with event 21 and a new avatar with event 4.
 */
package com.evsato.android.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.MyApplication;
import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.network.avatar.AvatarUploader;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Message;
import com.evsato.android.module.function.network.bean.User;
import com.evsato.android.module.function.network.request.LogoutRequest;
import com.evsato.android.module.function.network.request.RequestsRequest;
import com.evsato.android.module.function.network.request.UserInfoRequest;

import com.soundcloud.android.crop.Crop;

import io.valuesfeng.picker.engine.GlideEngine;

import java.io.File;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rec.helper.component.DaggerActivityComponent;
import rec.helper.login.Navigator;
import rec.helper.module.ActivityModule;
import rec.model.bean.CheckPhoneBindBean;
import rec.mvp.view.BindView;
import rec.presenter.BindPhonePresenter;
import rec.util.Analytics;
import rec.util.ImageLoader;

import retrofit.client.Response;

public class MyInformationActivity extends TitleBaseActivity implements View.OnClickListener, BindView<CheckPhoneBindBean> {

    private ImageView headIcon;
    private TextView nicknameView;
    private TextView bindPhoneView;
    /**
     * Set from event 3 and from the avatar upload reply. loadUserInfo fills the views from its own
     * local user, not from this field.
     */
    private User user;
    /**
     * Used on the line right after the injectMyInfo call in onCreate, which must have assigned it
     * by then.
     */
    public BindPhonePresenter presenter;
    // The server's answer to checkBindPhone: the phone row opens the change-number mode when true.
    private boolean phoneBound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        getTitleBar().setTitle(R.string.my_information);

        headIcon = (ImageView) findViewById(R.id.head_icon);
        nicknameView = (TextView) findViewById(R.id.nickname);
        bindPhoneView = (TextView) findViewById(R.id.bind_phone);
        TextView tv_logout = (TextView) findViewById(R.id.logout);

        findViewById(R.id.rl_nickname).setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        findViewById(R.id.rl_head_icon).setOnClickListener(this);
        findViewById(R.id.rl_bind_phone).setOnClickListener(this);

        // Builds the activity component on top of the application component and injects this
        // activity.
        DaggerActivityComponent.builder().applicationComponent(MyApplication.getInstance().getApplicationComponent())
                .activityModule(new ActivityModule(this)).build().injectMyInfo(this);
        presenter.setControllerView(this);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 加载用户信息
        loadUserInfo();
        // The answer arrives in setBindPhoneInfo. Until then phoneBound keeps its previous value,
        // which is false on the first start.
        presenter.checkBindPhone();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Matched by onPageEnd in onPause under the same page name.
        Analytics.onPageView("个人中心");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("个人中心");
    }

    /**
     * Runs only after loadUserInfo succeeds, and a failure is only logged. A present message
     * flagged to show replaces the bind_phone text with the message text in the time_text colour.
     */
    private void loadBindMobileCredit() {
        ServiceFactory.createService(MyInformationActivity.this, false, RequestsRequest.class).requestBindMobileCredit(new ApiCallback(MyInformationActivity.this) {
            @Override
            public void onSuccess(Object response, Response response2) {
                onMessageResponse((ApiObject<Message>) response, response2);
            }

            @Override
            public void onFailure(RequestError error) {
                LogUtils.log(error.getMessage());
            }

            /**
             * 绑定手机号请求
             *
             * @param object   信息实体
             * @param response 响应体
             */
            public void onMessageResponse(ApiObject<Message> object, Response response) {
                Message message = object.getData();
                if (message != null && message.isShow()) {
                    bindPhoneView.setTextColor(getResources().getColor(R.color.time_text));
                    bindPhoneView.setText(message.getMessage());
                }
            }
        });

    }

    private void loadUserInfo() {
        // A failed request leaves the views as they were and skips the bind-mobile request.
        ServiceFactory.createService(this, false, UserInfoRequest.class).getUserInfo(new ApiCallback(MyInformationActivity.this) {
            @Override
            public void onSuccess(Object response, Response response2) {
                onUserInfoResponse((ApiObject<User>) response, response2);
            }

            @Override
            public void onFailure(RequestError error) {

            }

            public void onUserInfoResponse(ApiObject<User> hand, Response response) {
                User user = hand.getData();
                // The reply's user is stored even when it is null. The views change only for a
                // non-null user.
                ConfigStore.getInstance(getContext()).setUserInfo(user);
                if (user != null) {
                    // An empty or null avatar URL loads the default profile drawable.
                    if (TextUtils.isEmpty(user.getAvatarUrl())) {
                        ImageLoader.loadResource(headIcon, R.drawable.ig_profile_photo_default);
                    } else {
                        ImageLoader.loadUrl(headIcon, user.getAvatarUrl());
                    }
                    nicknameView.setText(user.getNickname());
                    // A null or empty mobile shows the unbind string; otherwise the number itself
                    // is shown.
                    if (TextUtils.isEmpty(user.getMobile())) {
                        bindPhoneView.setText(R.string.unbind);
                    } else {
                        bindPhoneView.setText(user.getMobile());
                    }
                }
                // Called whether or not the user was null. Its message can overwrite the phone
                // text set just above.
                loadBindMobileCredit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_nickname:
                Router.page(this, RouterTable.PAGE_SET_USERNAME);
                break;
            case R.id.logout:
                // Both outcomes of LogoutCallback end in its own handling, described on that
                // class.
                ServiceFactory.createService(MyInformationActivity.this, false, LogoutRequest.class).requestLogout(new LogoutCallback(MyInformationActivity.this));
                break;
            case R.id.rl_head_icon:
                // A single-choice picker with the camera enabled. Its result comes back to
                // onActivityResult under request code 9162.
                io.valuesfeng.picker.Picker.from(this).singleChoice().enableCamera(true).setEngine(new GlideEngine(R.drawable.gallery_loading)).forResult(9162);
                break;
            case R.id.rl_bind_phone:
                // Passes the last bind state reported through setBindPhoneInfo.
                Navigator.openBindPhone(this, phoneBound);
                break;
        }
    }

    /**
     * Ends the logout flow. onSuccess posts event 21 and finishes this screen. onFailure forwards
     * to ApiCallback's success(null, null) instead of showing an error.
     */
    private class LogoutCallback extends ApiCallback {
        protected LogoutCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(RequestError error) {
            success(null, null);
        }

        @Override
        public void onSuccess(Object response, Response response2) {
            EventBus.getDefault().post(new Message2(21));
            MyInformationActivity.this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Message2 message2) {
        // For event 3 the message is cast to User, and the nickname view takes its nickname.
        switch (message2.getWhat()) {
            case 3:
                user = (User) message2.getMsg();
                nicknameView.setText(user.getNickname());
                break;
        }
    }

    // select a picture from album and crop it, then upload it as the avatar.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // The picker code 9162 starts a crop, and 6709 goes to handleCrop whatever its result code
        // is. Code 0 with data copies the phoneNum extra into the phone row.
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            LogUtils.log("beaginCrop");
            // Only the first picked URI is used. The singleChoice picker returns at most one.
            beginCrop((Uri) io.valuesfeng.picker.utils.PicturePickerUtils.obtainResult(result).get(0));
        } else if (requestCode == 6709) {
            LogUtils.log("gandleCrop");
            handleCrop(resultCode, result);
        } else if (requestCode == 0 && result != null) {
            bindPhoneView.setText(result.getStringExtra("phoneNum"));
        }
    }

    private void beginCrop(Uri source) {
        // Every crop writes to the same cache file named "cropped", so each new crop replaces the
        // last. The output is square and at most 1080 by 1080.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).withMaxSize(1080, 1080).asSquare().start(MyInformationActivity.this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Uploads the cropped file. On success it keeps the returned user, reloads the profile
            // so the views refresh, and posts event 4 with that user. A failure only shows a
            // toast.
            AvatarUploader.uploadAvatarAndUpdateUser(MyInformationActivity.this, new File(Crop.getOutput(result).getPath()), new ApiCallback(MyInformationActivity.this) {
                @Override
                public void onSuccess(Object response, Response response2) {
                    onUserResponse((ApiObject<User>) response, response2);
                }

                @Override
                public void onFailure(RequestError error) {
                    ToastUtil.show(getContext(), R.string.avatar_upload_failed);
                }

                public void onUserResponse(ApiObject<User> message, Response response) {
                    user = message.getData();
                    loadUserInfo();
                    EventBus.getDefault().post(new Message2(4, user));
                }
            });
        } else if (resultCode == 404) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setBindPhoneInfo(CheckPhoneBindBean info) {
        // Read when the phone row is tapped.
        phoneBound = info.isBound();
    }

    /**
     * This screen needs only the bind state from the presenter. The remaining BindView callbacks
     * are left empty.
     */
    @Override
    public void showResult(CheckPhoneBindBean result) {
    }

    @Override
    public void setBindModifyResult(CheckPhoneBindBean result) {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showServerError() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showNetError() {
    }
}
