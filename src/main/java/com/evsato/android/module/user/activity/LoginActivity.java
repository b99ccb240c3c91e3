/*
 * Signs in with a phone number and password. Click handling is throttled and covers three actions:
 * login, register, and forgot password, where the last two open the registration screen with
 * different labels. A successful sign-in stores every Set-Cookie header and the user, broadcasts
 * the user over EventBus, follows an optional redirect URL from the launching intent, finishes and
 * logs an analytics event. While it is alive, the activity is registered with the application
 * object.
 */
package com.evsato.android.module.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.MyApplication;
import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.application.router.Router;
import com.evsato.android.component.util.ClickThrottle;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.StringUtil;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.ErrorHandler;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.User;
import com.evsato.android.module.function.network.request.AccountRequest;

import java.util.HashMap;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.util.Analytics;

import retrofit.client.Header;
import retrofit.client.Response;

/**
 * 手机号登录界面
 */
public class LoginActivity extends TitleBaseActivity implements TextWatcher, View.OnClickListener{

    /**
     * The simple class name is exposed as a public constant; nothing in this class reads it.
     */
    public static final String CLASS_NAME = LoginActivity.class.getSimpleName();

    private EditText phoneInput;
    private EditText passwordInput;
    private TextView loginButton;
    private TextView forgetPasswordView;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getTitleBar().setTitle(R.string.login);

        initViews();

        // Registration here is paired with removal in onDestroy, so the application only tracks a
        // live login screen.
        if (getApplication() != null) {
            ((MyApplication) getApplication()).addActivity(LoginActivity.class, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getApplication() != null) {
            ((MyApplication) getApplication()).removeActivity(LoginActivity.class, this);
        }
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        passwordInput = (EditText) findViewById(R.id.et_password);
        phoneInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);

        loginButton = (TextView) findViewById(R.id.login_btn);
        forgetPasswordView = (TextView)findViewById(R.id.tv_forget_pwd);
        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A single 500 ms throttle covers every click, so a quick tap on another button right
        // after one is also dropped.
        if (!ClickThrottle.isDoubleClick(500)) {
            switch (v.getId()) {
                case R.id.text_bar:
                    Intent registerIntent = new Intent(this, RegisterActivity.class);
                    registerIntent.putExtra("label", 0);
                    // Register and reset-password both open RegisterActivity with request code
                    // 100; only the label extra differs (0 here, 1 for reset).
                    startActivityForResult(registerIntent, 100);
                    break;
                case R.id.login_btn:
                    // If either field is empty, nothing happens. The emptiness test uses the raw
                    // text and the values are trimmed afterwards, so "   " passes this check and
                    // then trims to "".
                    if (!TextUtils.isEmpty(phoneInput.getText())
                            && !TextUtils.isEmpty(passwordInput.getText())) {
                        String phone = phoneInput.getText().toString().trim();
                        String password = passwordInput.getText().toString().trim();

                        if (!StringUtil.isValidMobile(phone)) {
                            ToastUtil.show(this, R.string.phone_number_invalid);
                            // Here break leaves the switch, which skips login.
                            break;
                        }

                        // The length is checked after trimming. For example, "  abc12  " becomes
                        // "abc12", whose length is 5, so the too-short toast is shown.
                        if (password.length() < 6) {
                            ToastUtil.show(this, R.string.password_length_not_enough);
                            break;
                        }

                        login(phone, password);
                    }
                    break;
                case R.id.tv_forget_pwd:
                    Intent resetPassIntent = new Intent(this, RegisterActivity.class);
                    resetPassIntent.putExtra("label", 1);
                    startActivityForResult(resetPassIntent, 100);
                    break;
            }
        }
    }

    private Activity getActivity() {
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so the button's look is recomputed on any edit. Only the
        // background and text colour change; the button stays clickable.
        if (!TextUtils.isEmpty(passwordInput.getText())
                && !TextUtils.isEmpty(phoneInput.getText())) {
            loginButton.setBackgroundResource(R.drawable.login_button_bg);
            loginButton.setTextColor(getResources().getColor(R.color.font_major));
        } else {
            loginButton.setBackgroundResource(R.drawable.login_button_dark_bg);
            loginButton.setTextColor(getResources().getColor(R.color.btn_text_disable_color));
        }
    }

    @Override
    public void onRightPanelCreated(LinearLayout submenu) {
        // View.inflate with a parent attaches the layout and returns the parent, so the lookup
        // searches the whole panel.
        View textBar = View.inflate(this, R.layout.menu_right_text_title, submenu);
        TextView loginSwitchBtn = (TextView) textBar.findViewById(R.id.text_bar);
        loginSwitchBtn.setText(R.string.register);

        loginSwitchBtn.setOnClickListener(this);
    }

    private void login(String phone, String password) {
        showProgressDialog();
        AccountRequest accountRequest = ServiceFactory.createService(this, AccountRequest.class);
        accountRequest.signinRequest(phone, password, new ApiCallback<ApiObject<User>>(this) {

            @Override
            public void onSuccess(ApiObject<User> httpResult, Response originalResponse) {
                for (Header header : originalResponse.getHeaders()) {
                    // Every Set-Cookie header is written in turn, so when there are several, the
                    // last one is the one that remains stored.
                    if (header.getName().equals("Set-Cookie")) {
                        ConfigStore.getInstance(LoginActivity.this.getActivity())
                                .setHttpCookie(header.getValue());
                    }
                }

                onLoginSuccess(httpResult.getData());

                // This second dismissal does nothing if onLoginSuccess already closed the dialog.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(RequestError error) {
                LogUtils.log("signinRequest ======== failure : " + error.getMessage());

                // Error display is left to the shared ErrorHandler; this screen only closes its
                // dialog.
                ErrorHandler.getInstance(LoginActivity.this.getActivity()).handleError(error);
                dismissProgressDialog();
            }
        });
    }

    private void onLoginSuccess(User user) {
        ToastUtil.show(this, R.string.login_success);

        //将用户信息写入 setting 中存储
        ConfigStore.getInstance(this).setUserInfo(user);
        ConfigStore.getInstance(this).setOtherLogin(false);
        //手机号登录的用户已经绑定了手机号
        ConfigStore.getInstance(this).setBindPhone(true);


        dismissProgressDialog();
        //将 UserInfo 通过 EventBus 告知给各界面接收并更新 UI
        EventBus.getDefault().post(new Message2(20,
                user));

        // The redirect is started before finish, using this activity as the source context.
        handleRedirect();

        finish();

        // finish does not stop execution, so the analytics event is still recorded after the
        // activity is marked finishing.
        HashMap<String, Object> balanceMap = new HashMap<String, Object>();
        balanceMap.put("登陆类型", "手机号");
        Analytics.trackEvent("用户登陆", balanceMap);
    }

    private void handleRedirect() {
        // The redirect comes only from a redirect_url query parameter on the launching intent's
        // data URI; without one, the activity just closes.
        Uri intentData = getIntent().getData();
        if (intentData != null) {
            String redirectData = intentData.getQueryParameter("redirect_url");
            if (!TextUtils.isEmpty(redirectData)) {
                Uri.parse(redirectData).getQueryParameter("type");
                Router.route(this, Uri.parse(redirectData));
            }
        }
    }

    private void showProgressDialog() {
        // The dialog is created lazily once and then reused on later sign-in attempts.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), 2);
            progressDialog.setProgress(0);
            progressDialog.setMessage(getString(R.string.dialog_note_signing_in));
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        // Calling this before the dialog was ever created, or while it is hidden, does nothing.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
