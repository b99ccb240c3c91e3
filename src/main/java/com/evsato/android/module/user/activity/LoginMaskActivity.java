/*
 * Offers a login screen that closes, opens password login or registration, or signs in through
 * WeChat, Weibo or QQ. A third-party login runs as a chain. loginWith shows a progress dialog and
 * authenticates through the OpenIDPlatforms value. signInWithAccount then posts the account's
 * provider, uid and token to the sign-in endpoint, and on a 409 or 404 reply uploadAvatarAndSignUp
 * and signUpWithAccount register the account instead. Either success ends in onLoginSuccess, which
 * stores the user, posts event 20, records analytics, routes to any redirect_url and finishes. The
 * activity registers with EventBus and MyApplication in onCreate and leaves both in onDestroy.
 */
package com.evsato.android.module.user.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.MyApplication;
import com.evsato.android.application.router.Router;
import com.evsato.android.base.activity.BaseActivity;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.network.avatar.AvatarUploader;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.QiniuUploadInfo;
import com.evsato.android.module.function.network.bean.User;
import com.evsato.android.module.function.network.request.LoginRequest;
import com.evsato.android.module.function.share.OpenIDPlatforms;
import com.evsato.android.module.function.share.base.CancelledByUserException;
import com.evsato.android.module.function.share.bean.ShareAccount;

import java.util.HashMap;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rec.util.Analytics;
import rec.util.ImageLoader;

import retrofit.client.Response;

public class LoginMaskActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Platform chosen by the latest loginWith call. trackLoginType switches on it, so it must be
     * set before any server sign-in or sign-up succeeds.
     */
    private OpenIDPlatforms openIdPlatform;
    /**
     * Created lazily by showProgressDialog and reused for every later attempt. It stays null until
     * the first third-party login.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_login_mask);
        bindViews();
        // onDestroy removes the same class and instance pair, so these two calls must stay
        // matched.
        if (getApplication() != null) {
            ((MyApplication) getApplication()).addActivity(LoginMaskActivity.class, this);
        }
        // Subscribes to Message2 events. onEventMainThread reacts only to event 20, by finishing.
        EventBus.getDefault().register(this);
    }

    private void bindViews() {
        findViewById(R.id.close_btn).setOnClickListener(this);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);
        findViewById(R.id.login_wechat_wrapper).setOnClickListener(this);
        findViewById(R.id.login_weibo_wrapper).setOnClickListener(this);
        findViewById(R.id.login_qq_wrapper).setOnClickListener(this);
        ImageLoader.loadResource((ImageView) findViewById(R.id.image_bg), R.mipmap.login_mask_bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.login_btn:
                startActivity(new Intent(LoginMaskActivity.this, LoginActivity.class));
                break;
            case R.id.register_btn:
                Intent intent1 = new Intent(LoginMaskActivity.this, RegisterActivity.class);
                // Label 0 makes RegisterActivity use its register title and its sign-up branch
                // when checking the number.
                intent1.putExtra("label", 0);
                startActivity(intent1);
                break;
            case R.id.login_wechat_wrapper:
                loginWith(OpenIDPlatforms.WECHAT);
                break;
            case R.id.login_weibo_wrapper:
                loginWith(OpenIDPlatforms.WEIBO);
                break;
            case R.id.login_qq_wrapper:
                loginWith(OpenIDPlatforms.QQ);
                break;
        }
    }


    /**
     * OAuth认证登录
     *
     * @param target 第三方平台
     */
    private void loginWith(final OpenIDPlatforms target) {
        // The dialog goes up before authentication and stays up across the sign-in and any sign-up
        // request. It is dismissed only on an error, on a cancel, or at the end of the chain.
        showProgressDialog();
        // Stored for trackLoginType, which reads it only after the server accepts the login.
        openIdPlatform = target;
        target.authenticate(this, new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, final HashMap<String, Object> stringObjectHashMap) {
                // Each listener callback moves onto the UI thread first, because every following
                // step shows toasts, touches the dialog or starts requests bound to this activity.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // parseAccount turns the platform's raw result map into the ShareAccount
                        // whose provider, id, token, nickname and avatar URL the later requests
                        // send.
                        ShareAccount account = target.parseAccount(platform, stringObjectHashMap);
                        signInWithAccount(account);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, final Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.log("shareSdk 登录失败：：" + throwable.getMessage());
                        dismissProgressDialog();
                        // The exception type picks the toast. WechatClientNotExistException gives
                        // the not-installed message and CancelledByUserException gives the
                        // cancelled message; any other error gives the general network failure.
                        if (throwable instanceof WechatClientNotExistException) {
                            /* 微信没有安装导致不能执行下去 */
                            ToastUtil.show(LoginMaskActivity.this, R.string.error_share_wechat_not_installed);
                        } else if (throwable instanceof CancelledByUserException) {
                            ToastUtil.show(LoginMaskActivity.this, R.string.toast_authentication_cancelled);
                        } else {
                            ToastUtil.show(LoginMaskActivity.this, R.string.error_general_network_failure);
                        }
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike onError, this path shows a literal string rather than a string
                        // resource.
                        dismissProgressDialog();
                        LogUtils.log("取消登录");
                        ToastUtil.show(LoginMaskActivity.this, "登录取消");
                    }
                });

            }
        });
    }

    /**
     * Builds the dialog only on the first call, so later logins reuse it. The isShowing check
     * keeps a repeated tap from calling show on a dialog that is already visible.
     */
    private synchronized void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
            progressDialog.setProgress(0);
            progressDialog.setMessage(getString(R.string.dialog_note_signing_in));
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        // Does nothing while the activity is finishing, before the dialog exists, or when it is
        // already hidden.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 用第三方账号登录
     *
     * @param account 第三方账号
     */
    private void signInWithAccount(final ShareAccount account) {
        // These three keys identify the third-party account. signUpWithAccount sends the same
        // three, plus profile fields.
        final HashMap<String, String> map = new HashMap<>();
        map.put("oauth_provider", account.getPlatform());
        map.put("oauth_uid", account.getId());
        map.put("oauth_token", account.getAccessToken());
        // LoginCallback keeps the account, so a rejected sign-in can fall through to sign-up with
        // the same data.
        ServiceFactory.createService(LoginMaskActivity.this, false, LoginRequest.class).signIn(map, new LoginCallback(account, LoginMaskActivity.this));
    }

    /**
     * Handles the sign-in reply. It holds the ShareAccount because some failure statuses continue
     * into registration rather than ending the flow.
     */
    private class LoginCallback extends ApiCallback {
        private final ShareAccount account;

        public LoginCallback(ShareAccount account, Context context) {
            super(context);
            this.account = account;
        }

        @Override
        public void onSuccess(Object response, Response response2) {
            onUserResponse((ApiObject<User>) response, response2);
        }

        @Override
        public void onFailure(RequestError error) {
            // A 409 or 404 leaves the dialog up and registers the account through
            // uploadAvatarAndSignUp. Any other status, for example 500, logs, dismisses the dialog
            // and shows the network failure toast.
            if (error.getStatus() == 409 || error.getStatus() == 404) {
                uploadAvatarAndSignUp(account, getContext());
            } else {
                LogUtils.log("login", error.getMessage());
                dismissProgressDialog();
                ToastUtil.show(getContext(), R.string.error_general_network_failure);
            }
        }

        /**
         * 用户信息请求成功
         *
         * @param message  用户实体
         * @param response 响应体
         */
        public void onUserResponse(ApiObject<User> message, Response response) {
            // onLoginSuccess also closes the dialog and the activity, so nothing else is needed
            // here.
            User user = message.getData();
            onLoginSuccess(getContext(), user);
        }
    }

    /**
     * Copies the platform avatar through AvatarUploader before sign-up, and both outcomes lead to
     * signUpWithAccount. A failure passes an empty key, so the platform URL is sent; a success
     * passes the uploaded key. When the listener has no context, sign-up is skipped.
     */
    private void uploadAvatarAndSignUp(final ShareAccount account, final Context context) {
        AvatarUploader.uploadBitmapAvatar(LoginMaskActivity.this, account.getAvatarUrl(), new AvatarUploader.AvatarUploadListener(context) {
            @Override
            public void onAvatarFailed() {
                if (getContext() != null) {
                    signUpWithAccount(getContext(), account, "");
                }
            }

            @Override
            public void onAvatarUploaded(QiniuUploadInfo response) {
                if (getContext() != null) {
                    signUpWithAccount(getContext(), account, response.getKey());
                }
            }
        });
    }

    /**
     * Registers the third-party account with its nickname, an empty description and an avatar
     * value. Unlike sign-in, a failure here has no fallback and ends the flow with the network
     * toast.
     */
    private void signUpWithAccount(final Context context, ShareAccount account, String avatarKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put("oauth_provider", account.getPlatform());
        map.put("oauth_uid", account.getId());
        map.put("oauth_token", account.getAccessToken());
        map.put("nickname", account.getNickname());
        map.put("description", "");
        // An empty avatarKey sends the platform's own avatar URL. A key such as the one returned
        // by a successful upload is sent instead of the URL.
        map.put("avatar_url", TextUtils.isEmpty(avatarKey) ? account.getAvatarUrl() : avatarKey);
        ServiceFactory.createService(getBaseActivity(), false, LoginRequest.class).signUp(map, new ApiCallback(context) {
            @Override
            public void onSuccess(Object response, Response response2) {
                onUserResponse((ApiObject<User>) response, response2);
            }

            @Override
            public void onFailure(RequestError error) {
                LogUtils.log("login", error.getMessage());
                dismissProgressDialog();
                ToastUtil.show(getContext(), R.string.error_general_network_failure);
            }

            /**
             * 用户信息请求成功
             *
             * @param message  用户实体
             * @param response 响应体
             */
            public void onUserResponse(ApiObject<User> message, Response response) {
                User user = message.getData();
                onLoginSuccess(getContext(), user);
            }
        });
    }

    private void onLoginSuccess(Context context, User user) {
        // Stores the user and marks the session as a third-party login. The bind-phone flag comes
        // from the mobile number: null or empty gives false, and any number gives true.
        ConfigStore.getInstance(context).setUserInfo(user);
        ConfigStore.getInstance(context).setOtherLogin(true);
        ConfigStore.getInstance(context).setBindPhone((!TextUtils.isEmpty(user.getMobile())));
        // Event 20 carries the user to every subscriber. This activity's own onEventMainThread
        // also answers it with finish().
        EventBus.getDefault().post(new Message2(20, user));
        trackLoginType();
        dismissProgressDialog();
        // 路由到登录前的地址
        routeToRedirectUrl();
        finish();
    }

    private void trackLoginType() {
        HashMap<String, Object> options = new HashMap<>();
        // A platform outside these three cases adds no entry, and the event is still sent with an
        // empty map.
        switch (openIdPlatform) {
            case WEIBO:
                options.put("登陆类型", "微博");
                break;
            case QQ:
                options.put("登陆类型", "QQ");
                break;
            case WECHAT:
                options.put("登陆类型", "微信");
                break;
        }
        Analytics.onEvent("用户登陆", options);
    }

    @Subscribe
    public void onEventMainThread(Message2 message2) {
        switch (message2.getWhat()) {
            case 20:
                finish();
                break;
        }
    }

    /**
     * Returns the redirect_url query parameter of the launching Intent's data URI. It returns an
     * empty string when there is no URI or the parameter is missing or empty.
     */
    private String getRedirectUrl() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String redirectUrl = "";
        if (uri != null) {
            redirectUrl = uri.getQueryParameter("redirect_url");
            if (!TextUtils.isEmpty(redirectUrl)) {
                return redirectUrl;
            }
        }
        return "";
    }

    /**
     * 路由到 Intent 中 redirect_url 指定的页面
     */
    private void routeToRedirectUrl() {
        // Routes only when the Intent has a data URI with a non-empty redirect_url. That value is
        // parsed as a URI of its own and handed to Router.route.
        Uri mainActIntentData = getIntent().getData();
        if (mainActIntentData != null) {
            String redirectUrl = mainActIntentData.getQueryParameter("redirect_url");
            if (!TextUtils.isEmpty(redirectUrl)) {
                Uri redirectUri = Uri.parse(redirectUrl);
                String schemeType = redirectUri.getQueryParameter("type");
                Router.route(this, redirectUri);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (getApplication() != null) {
            ((MyApplication) getApplication()).removeActivity(LoginMaskActivity.class, this);
        }
    }
}
