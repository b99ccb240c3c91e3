/*
 * Final step of phone sign-up or password reset. It takes the phone number, verification code and
 * label passed by RegisterAuthCodeActivity and sends them, together with the typed password, to
 * either signupRequest or resetPwdRequest. A label of 0 selects sign-up and the set-password
 * title; any other value selects reset and the reset-password title. When sign-up succeeds, the
 * session cookies and user returned by the server are stored, and then LoginActivity and this
 * screen are finished. When a reset succeeds, only this screen is finished. Failures of either
 * request are only logged.
 */
package com.evsato.android.module.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.application.MyApplication;
import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.User;
import com.evsato.android.module.function.network.request.AccountRequest;

import me.mglife.android.R;

import rec.ui.activity.account.LoginActivity;
import rec.util.Analytics;

import retrofit.client.Header;
import retrofit.client.Response;

public class SetPasswordActivity extends TitleBaseActivity implements View.OnClickListener {
    private TextView completeButton;
    private EditText passwordInput;
    private CheckBox showPasswordCheck;
    private String phoneNumber;
    /**
     * Code already accepted on the previous screen; it is sent again alongside the new password.
     */
    private String authCode;
    /**
     * Defaults to 0, and therefore to sign-up, when the extra is absent.
     */
    private int label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_set_pwd);
        if (getApplication() != null) {
            ((MyApplication) getApplication()).addActivity(SetPasswordActivity.class, this);
        }
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        authCode = getIntent().getStringExtra("code");
        label = getIntent().getIntExtra("label", 0);
        if (label == 0) {
            getTitleBar().setTitle(R.string.set_pwd_text);
        } else {
            getTitleBar().setTitle(R.string.reset_pwd_text);
        }
        completeButton = (TextView) findViewById(R.id.complete);
        completeButton.setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.et_pwd);
        // Background hint only; onClick performs the real empty check.
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    completeButton.setBackgroundResource(R.drawable.login_button_dark_bg);
                } else
                    completeButton.setBackgroundResource(R.drawable.login_button_bg);
            }
        });
        showPasswordCheck = (CheckBox) findViewById(R.id.show_pwd);
        // Switches between visible and masked password variations; both keep TYPE_CLASS_TEXT, so
        // the field stays plain text input.
        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complete) {
            // An empty field is ignored silently. The length check applies to the trimmed text,
            // but the untrimmed text is what gets sent. For example, "  abc  " trims to 3
            // characters and is rejected, while "abcdef  " passes and is sent with its trailing
            // spaces.
            if (!TextUtils.isEmpty(passwordInput.getText())) {
                if (passwordInput.getText().toString().trim().length() < 6) {
                    ToastUtil.show(this, R.string.password_length_not_enough);
                } else {
                    if (label == 0) {
                        signUp();
                    } else {
                        resetPassword();
                    }
                }
            }
        }
    }

    private void signUp() {
        // Sends the phone number, the password as typed and the verified code in one request.
        ServiceFactory.createService(this, false, AccountRequest.class)
                .signupRequest(phoneNumber, passwordInput.getText()
                        .toString(), authCode, new ApiCallback(this) {
                    @Override
                    public void onSuccess(Object o, Response response) {
                        handleSignUpSuccess((ApiObject) o, response);
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        // A failure is only written to the log here, and the screen stays open.
                        LogUtils.log("signupRequest ======= failure : " + error.getMessage());
                    }

                    public void handleSignUpSuccess(ApiObject<User> apiObject, Response response) {
                        ToastUtil.show(getContext(), R.string.register_success);
                        Analytics.trackEvent("用户注册", null);
                        // HTTP header names are matched ignoring case. Each "Set-Cookie" header is
                        // passed to setHttpCookie in order.
                        for (Header header : response.getHeaders()) {
                            if (header.getName().equalsIgnoreCase("Set-Cookie")) {
                                ConfigStore.getInstance(getContext())
                                        .setHttpCookie(header.getValue());
                            }
                        }
                        // Stores the user from the response body and clears the other-login flag,
                        // so later reads see this account as a phone login.
                        ConfigStore.getInstance(getContext())
                                .setUserInfo(apiObject.getData());
                        ConfigStore.getInstance(getContext()).setOtherLogin(false);
                        // Finishes the LoginActivity registered in MyApplication, then closes this
                        // screen.
                        if (getApplication() != null) {
                            ((MyApplication) getApplication()).finishActivity(LoginActivity.class);
                        }
                        finish();
                    }

                });
    }

    private void resetPassword() {
        ServiceFactory.createService(this, false, AccountRequest.class)
                .resetPwdRequest(phoneNumber, passwordInput.getText()
                        .toString(), authCode, new ApiCallback(this) {
                    @Override
                    public void onSuccess(Object o, Response response) {
                        handleResetSuccess((ApiObject) o, response);
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        LogUtils.log("signupRequest ======= failure : " + error.getMessage());
                    }

                    public void handleResetSuccess(ApiObject apiObject, Response response) {
                        // A reset success stores no cookies or user data; it only closes this
                        // screen.
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the addActivity call made in onCreate.
        if (getApplication() != null) {
            ((MyApplication) getApplication()).removeActivity(SetPasswordActivity.class, this);
        }
    }
}
