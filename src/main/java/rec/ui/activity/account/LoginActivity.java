/*
 * Runs the login screen, offering phone-and-password sign-in and third-party sign-in through
 * Weibo, WeChat or QQ. Clicks arrive in onClick, which either checks the input and calls the
 * account sign-in API, or starts platform authorization whose results come back on ShareSDK
 * callbacks, are moved to the UI thread and are exchanged with the server by
 * loginWithShareAccount. If that server sign-in answers 409 or 404, ShareLoginCallback falls back
 * to registering: upload the avatar, then sign up. Both success paths store the user in
 * ConfigStore, post a Message2 with what 20 and finish, while one lazily created progress dialog
 * is shown at the start of a request and dismissed when it ends.
 */
package rec.ui.activity.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.MyApplication;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.StringUtil;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.network.avatar.AvatarUploader;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.ErrorHandler;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.QiniuUploadInfo;
import com.evsato.android.module.function.network.bean.User;
import com.evsato.android.module.function.network.request.AccountRequest;
import com.evsato.android.module.function.network.request.LoginRequest;
import com.evsato.android.module.function.share.OpenIDPlatforms;
import com.evsato.android.module.function.share.base.CancelledByUserException;
import com.evsato.android.module.function.share.bean.ShareAccount;
import com.evsato.android.module.user.activity.RegisterActivity;

import java.util.HashMap;
import java.util.List;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rec.helper.login.KeyboardUtils;
import rec.ui.base.activity.BaseEventActivity;
import rec.util.Analytics;
import rec.util.ImageLoader;
import rec.util.PageTracker;

import retrofit.client.Header;
import retrofit.client.Response;

/**
 * 登陆Activity
 */
public class LoginActivity extends BaseEventActivity {

    /**
     * These view fields are filled by the view binder before initViews can use them, and they are
     * cleared again on unbind.
     */
    @Bind(R.id.image_bg)
    ImageView imageBg;//背景图片
    @Bind(R.id.close_btn)
    ImageView closeBtn;
    @Bind(R.id.edt_phone)
    EditText mPhoneNumEdit;//输入电话号码的EdittText
    @Bind(R.id.edt_pwd)
    EditText mPwdEdit;//输入密码的EdittText
    @Bind(R.id.login_btn)
    TextView loginBtn;//登陆按钮
    @Bind(R.id.register_btn)
    TextView registerBtn;//注册按钮
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;//忘记密码
    /**
     * Page name reported to PageTracker in onResume and onPause; it is filled from a string
     * resource rather than written here.
     */
    @BindString(R.string.td_page_login)
    String pageName;//td统计页面名称
    /**
     * Created on first use by showProgress and reused afterwards, so every request path shows and
     * hides the same dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Set by authorizeThirdParty and read later by trackLoginType, so it must hold a platform
     * before a third-party login can finish.
     */
    private OpenIDPlatforms selectedPlatform;
    //----------------------------Override methods-------------------------------

    @Override
    public int getLayout() {
        return R.layout.act_login;
    }

    /**
     * Registers this activity with the application on creation; onDestroy removes the same entry,
     * so the two calls stay paired.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        if (getApplication() != null) {
            ((MyApplication) getApplication()).addActivity(LoginActivity.class, this);
        }
        ImageLoader.display(imageBg, R.mipmap.login_mask_bg);
    }

    //----------------------------Click listeners--------------------------------

    @OnClick({R.id.close_btn, R.id.login_btn, R.id.register_btn, R.id.tv_forget_pwd, R.id.iv_weibo, R.id.iv_wechat, R.id.iv_qq})
    public void onClick(View view) {
        // Both fields lose the keyboard before any branch runs, so even the close button leaves no
        // keyboard behind.
        KeyboardUtils.hideKeyboard(mPhoneNumEdit, this);
        KeyboardUtils.hideKeyboard(mPwdEdit, this);
        switch (view.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.login_btn://登陆按钮
                // If either field is empty the tap does nothing and shows no toast. The emptiness
                // check runs on the raw text, and the trimmed values are the ones validated and
                // sent.
                if (!TextUtils.isEmpty(mPhoneNumEdit.getText()) && !TextUtils.isEmpty(mPwdEdit.getText())) {
                    String phoneNum = mPhoneNumEdit.getText().toString().trim();
                    String pwd = mPwdEdit.getText().toString().trim();
                    if (!StringUtil.isValidMobile(phoneNum)) {
                        ToastUtil.show(this, R.string.phone_number_invalid);
                    } else if (pwd.length() < 6) {
                        // The length check runs after trimming, so "  abc12 " becomes "abc12", has
                        // length 5 and is rejected.
                        ToastUtil.show(this, R.string.password_length_not_enough);
                    } else {
                        loginWithPhone(phoneNum, pwd);
                    }
                }
                break;
            case R.id.register_btn:
                // The register and forgot-password buttons open the same RegisterActivity and
                // differ only in the "label" extra, 0 here and 1 below.
                Intent intent;
                intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("label", 0);
                startActivity(intent);
                break;
            case R.id.tv_forget_pwd:
                Intent intent2;
                intent2 = new Intent(this, RegisterActivity.class);
                intent2.putExtra("label", 1);
                startActivity(intent2);
                break;
            case R.id.iv_weibo:
                // The three platform icons all go through authorizeThirdParty and differ only in
                // the enum value passed.
                authorizeThirdParty(OpenIDPlatforms.WEIBO);
                break;
            case R.id.iv_wechat:
                authorizeThirdParty(OpenIDPlatforms.WECHAT);
                break;
            case R.id.iv_qq:
                authorizeThirdParty(OpenIDPlatforms.QQ);
                break;
        }
    }

    //----------------------------Networking methods-----------------------------
    private void loginWithPhone(String phoneNum, String pwd) {
        // The dialog is shown before the request, and both callback paths below dismiss it.
        showProgress();
        AccountRequest request = ServiceFactory.createService(this, AccountRequest.class);
        request.signinRequest(phoneNum, pwd, new ApiCallback(this) {
            @Override
            public void onSuccess(Object o, Response response) {
                handleUserResponse((ApiObject) o, response);
            }

            // Every Set-Cookie response header is handed to ConfigStore in turn; the name is
            // compared case-insensitively because HTTP header names are case-insensitive.
            public void handleUserResponse(ApiObject<User> responseObj, Response response) {
                List<Header> headerList = response.getHeaders();
                for (Header header : headerList) {
                    if (header.getName().equalsIgnoreCase("Set-Cookie")) {
                        ConfigStore.getInstance(LoginActivity.this).setHttpCookie(header.getValue());
                    }
                }
                // onLoginSuccess finishes the activity, and the dismissProgress after it is
                // skipped once isFinishing is true.
                onLoginSuccess(responseObj.getData());
                dismissProgress();
            }

            @Override
            public void onFailure(RequestError error) {
                LogUtils.log("signinRequest ======== failure : " + error.getMessage());
                ErrorHandler.getInstance(LoginActivity.this).handleError(error);
                dismissProgress();
            }
        });
    }

    /**
     * 保存登录用户信息
     */
    private void onLoginSuccess(User user) {
        // Phone login marks the account as not a third-party login and as having a bound phone,
        // the opposite of onThirdPartyLoginSuccess for the first flag.
        ToastUtil.show(LoginActivity.this, R.string.login_success);
        //保存用户信息
        ConfigStore.getInstance(this).setUserInfo(user);
        ConfigStore.getInstance(this).setOtherLogin(false);
        ConfigStore.getInstance(this).setBindPhone(true);

        dismissProgress();
        // The Message2 with what 20 carries the user to other subscribers; this activity's own
        // onEventMainThread also finishes on that value.
        EventBus.getDefault().post(new Message2(20, user));
        finish();
        // The analytics event is sent after finish() has been called, which only schedules the
        // close, so the event is still recorded.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("登陆类型", "手机号");
        Analytics.trackEvent("用户登陆", maps);
    }

    /**
     * 授权第三方登录 OpenIDPlatforms
     */
    private void authorizeThirdParty(final OpenIDPlatforms openIDPlatforms) {
        // The platform is reset before authenticating, and selectedPlatform is stored first so
        // trackLoginType knows which branch to record once the server replies.
        openIDPlatforms.reset(this);
        selectedPlatform = openIDPlatforms;
        openIDPlatforms.authenticate(this, new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, final HashMap<String, Object> hashMap) {
                // Each ShareSDK callback moves to the UI thread before it touches the dialog or
                // shows toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showProgress();
                            // parseAccount may throw on an unexpected response; the catch below
                            // dismisses the dialog it just showed and tells the user that fetching
                            // the profile failed.
                            ShareAccount shareAccount = openIDPlatforms.parseAccount(platform, hashMap);
                            loginWithShareAccount(shareAccount);
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissProgress();
                            ToastUtil.show(LoginActivity.this, "获取用户信息失败");
                        }
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.log("shareSdk 登录失败：：" + throwable.getMessage());
                        dismissProgress();
                        // The failure type picks the toast: a missing WeChat app, a user
                        // cancellation, or any other error reported as a general network failure.
                        if (throwable instanceof WechatClientNotExistException) {
                            ToastUtil.show(LoginActivity.this, R.string.error_share_wechat_not_installed);
                        } else if (throwable instanceof CancelledByUserException) {
                            ToastUtil.show(LoginActivity.this, R.string.toast_authentication_cancelled);
                        } else {
                            ToastUtil.show(LoginActivity.this, R.string.error_general_network_failure);
                        }
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        LogUtils.log("取消登录");
                        ToastUtil.show(LoginActivity.this, "登录取消");
                    }
                });
            }
        });
    }

    /**
     * The dialog is created once with the sign-in message and reused. show() is wrapped so that a
     * failure to display it is only logged and the request still proceeds.
     */
    private synchronized void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_DARK);
            progressDialog.setProgress(0);
            progressDialog.setMessage(getString(R.string.dialog_note_signing_in));
        }
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissProgress() {
        // Dismissal is skipped while the activity is finishing, or when the dialog was never
        // created or is already hidden.
        if (!isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 使用第三方获取的ShareAccount给服务器交互
     */
    private void loginWithShareAccount(ShareAccount shareAccount) {
        // The provider name, user id and access token from the platform are the whole sign-in
        // request; the network result comes to ShareLoginCallback.
        HashMap<String, String> param = new HashMap<>();
        param.put("oauth_provider", shareAccount.getPlatform());
        param.put("oauth_uid", shareAccount.getId());
        param.put("oauth_token", shareAccount.getAccessToken());
        // The extra false argument sets up this service differently from the phone sign-in service
        // built with the two-argument createService.
        LoginRequest loginRequest = ServiceFactory.createService(this, false, LoginRequest.class);
        loginRequest.signIn(param, new ShareLoginCallback(shareAccount, this));
    }

    /**
     * 上传头像并注册
     */
    private void uploadAvatarAndSignUp(final ShareAccount shareAccount, final Context context) {
        // Sign-up goes ahead whether the avatar upload succeeds or fails; only the avatar value
        // sent differs.
        AvatarUploader.uploadBitmapAvatar(this, shareAccount.getAvatarUrl(), new AvatarUploader.AvatarUploadListener(context) {

            @Override
            public void onAvatarFailed() {
                // Sign-up is skipped if the listener's context is gone.
                if (getContext() != null) {
                    signUpThirdParty(getContext(), shareAccount, "");
                }
            }

            @Override
            public void onAvatarUploaded(QiniuUploadInfo info) {
                if (getContext() != null) {
                    signUpThirdParty(getContext(), shareAccount, info.getKey());
                }
            }
        });
    }

    /**
     * Builds the registration request from the platform account with an empty description, and on
     * success logs in through onThirdPartyLoginSuccess exactly as a direct sign-in would.
     */
    private void signUpThirdParty(final Context context, ShareAccount shareAccount, String avatarKey) {
        HashMap<String, String> param = new HashMap<>();
        param.put("oauth_provider", shareAccount.getPlatform());
        param.put("oauth_uid", shareAccount.getId());
        param.put("oauth_token", shareAccount.getAccessToken());
        param.put("nickname", shareAccount.getNickname());
        param.put("description", "");
        // An uploaded avatar sends its storage key; a failed upload passes "" here, so the
        // platform's own avatar URL is sent instead.
        param.put("avatar_url", TextUtils.isEmpty(avatarKey) ? shareAccount.getAvatarUrl() : avatarKey);
        LoginRequest signUpReq = ServiceFactory.createService(this, false, LoginRequest.class);
        signUpReq.signUp(param, new ApiCallback(context) {
            @Override
            public void onSuccess(Object o, Response response) {
                handleUserResponse((ApiObject) o, response);
            }

            @Override
            public void onFailure(RequestError error) {
                LogUtils.log("login", error.getMessage());
                dismissProgress();
                ToastUtil.show(getContext(), R.string.error_general_network_failure);
            }

            public void handleUserResponse(ApiObject<User> responseObj, Response response) {
                User user = responseObj.getData();
                onThirdPartyLoginSuccess(getContext(), user);
            }
        });
    }

    /**
     * The phone is marked as bound only when the server user has a non-empty mobile, so an account
     * with no mobile gets setBindPhone(false).
     */
    private void onThirdPartyLoginSuccess(Context context, User user) {
        ConfigStore.getInstance(context).setUserInfo(user);
        ConfigStore.getInstance(context).setOtherLogin(true);
        // After storing the user it dismisses the dialog, broadcasts what 20, records the platform
        // and then finishes.
        ConfigStore.getInstance(context).setBindPhone(!TextUtils.isEmpty(user.getMobile()));

        dismissProgress();
        EventBus.getDefault().post(new Message2(20, user));
        //用于Td统计不同登录类型统计
        trackLoginType();
        finish();
    }

    /**
     * 用于Td统计不同登录类型
     */
    private void trackLoginType() {
        HashMap<String, Object> maps = new HashMap<>();
        // Maps the remembered platform to its login-type label; a platform outside these three
        // cases leaves the map empty, yet the event is still sent.
        switch (selectedPlatform) {
            case WEIBO:
                maps.put("登陆类型", "微博");
                break;
            case QQ:
                maps.put("登陆类型", "QQ");
                break;
            case WECHAT:
                maps.put("登陆类型", "微信");
                break;
        }
        Analytics.trackEvent("用户登陆", maps);
    }

    //----------------------------Event bus------------------------------

    @Subscribe
    public void onEventMainThread(Message2 message) {
        // Any Message2 with what 20 closes this screen, including the one this activity posts
        // after a successful login.
        switch (message.getWhat()) {
            case 20:
                finish();
                break;
        }
    }

    /**
     * 第三方登录的回调
     */
    class ShareLoginCallback extends ApiCallback {
        /**
         * The account is kept so that a rejected sign-in can be retried as a sign-up without
         * authorizing again.
         */
        private final ShareAccount shareAccount;

        public ShareLoginCallback(ShareAccount shareAccount, Context context) {
            super(context);
            this.shareAccount = shareAccount;
        }

        @Override
        public void onSuccess(Object o, Response response) {
            handleUserResponse((ApiObject) o, response);
        }

        public void handleUserResponse(ApiObject<User> responseObj, Response response) {
            User user = responseObj.getData();
            onThirdPartyLoginSuccess(getContext(), user);
        }

        @Override
        public void onFailure(RequestError error) {
            // A 409 or 404 from sign-in starts registration instead of showing an error, and the
            // retry is posted to the UI thread through RetrySignUpRunnable.
            if (error.getStatus() == 409 || error.getStatus() == 404) {
                runOnUiThread(RetrySignUpRunnable.create(this));
            } else {
                LogUtils.log("login", error.getMessage());
                dismissProgress();
                ToastUtil.show(getContext(), R.string.error_general_network_failure);
            }
        }

        /**
         * Starts the upload-then-sign-up chain with this callback's context and the stored
         * account.
         */
        final void retrySignUp() {
            uploadAvatarAndSignUp(shareAccount, getContext());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume starts page tracking and onPause ends it under the same pageName, so every
        // visible period is recorded as one start-end pair.
        PageTracker.trackPageStart(this, pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.trackPageEnd(this, pageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added in initViews, under the same class key.
        if (getApplication() != null) {
            ((MyApplication) getApplication()).removeActivity(LoginActivity.class, this);
        }
    }
}
