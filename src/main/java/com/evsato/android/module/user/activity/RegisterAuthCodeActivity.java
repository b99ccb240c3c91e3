/*
 * Verifies a phone number with an SMS code, then acts on the integer "label" extra: it changes the
 * account's mobile, binds it, or passes the phone and code on to SetPasswordActivity. On creation
 * it asks the server for a token, runs the token through EncryptUtil.hmacSha1 and sends the result
 * with a code request. Meanwhile a one-second countdown on resetCodeView blocks further code
 * requests. The countdown state is a static counter plus a static handler, so every instance
 * shares it. Both a failed code request and onDestroy clear the pending ticks. Every network call
 * goes through ServiceFactory with an ApiCallback bound to this activity.
 */
package com.evsato.android.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.MyApplication;
import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.component.util.EncryptUtil;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.StringUtil;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.ErrorHandler;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.Account;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.request.AccountRequest;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;

/**
 * Serves as its own click listener for the resend and next views, and as the text watcher for the
 * code field.
 */
public class RegisterAuthCodeActivity extends TitleBaseActivity implements
        TextWatcher,
        View.OnClickListener {

    // Shared across instances; 60 means no countdown is running.
    public static int countdownSeconds = 60;
    /**
     * The handler is static and bound to the looper of the thread that loads the class. Pending
     * ticks are removed in onDestroy, and the shared counter keeps its value until the next start.
     */
    private static Handler handler = new Handler(Looper.myLooper());
    private TextView tipView;
    private TextView resetCodeView;
    private EditText authCodeInput;
    private TextView nextButton;
    /**
     * Format string read from the resend view's layout text; its single placeholder takes the
     * remaining seconds.
     */
    private String resetCodeFormat;
    /**
     * Comes from the "phoneNumber" extra and is passed to every request as is, even when null or
     * empty.
     */
    private String phoneNumber;
    /**
     * Picks what the next button does: 3 changes the mobile, 2 binds it, and any other value
     * (including the default 0 when the extra is absent) verifies the code.
     */
    private int label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_auth_code);
        // Registers this instance with MyApplication under its class; onDestroy removes it again.
        if (getApplication() != null) ((MyApplication) getApplication()).addActivity(
                RegisterAuthCodeActivity.class, this);
        label = getIntent().getIntExtra("label", 0);
        initViews();
    }

    private void initViews() {
        tipView = (TextView) findViewById(R.id.tv_tip);
        resetCodeView = (TextView) findViewById(R.id.tv_reset_code);
        authCodeInput = (EditText) findViewById(R.id.et_auth_code);
        nextButton = (TextView) findViewById(R.id.next);
        // Must be captured before startCountdown overwrites the view's text, or later ticks would
        // format the seconds into an already filled string instead of the layout format.
        resetCodeFormat = resetCodeView.getText()
                .toString();
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // The tip's layout text is itself a format string, and the phone number fills its
        // placeholder; with no number the layout text stays as is.
        if (!TextUtils.isEmpty(phoneNumber)) tipView.setText(String.format(
                tipView.getText()
                        .toString(), phoneNumber));
        resetCodeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        authCodeInput.addTextChangedListener(this);
        // Every creation requests a code and starts the countdown. Because the counter is static,
        // an instance created after an earlier countdown was cut off in onDestroy continues from
        // the stored value rather than from 60.
        requestToken();
        startCountdown();
    }

    /**
     * Each call decrements the shared counter, shows it and schedules itself one second later.
     * Once the counter reaches zero, the call resets it to 60 and restores the request text.
     * Starting from 60, the view shows 59, 58 and so on down to 0, and the 61st call, about sixty
     * seconds in, performs the reset. A second chain started while ticks are pending would count
     * twice as fast. While a chain is pending the counter is below 60, so onClick's guard prevents
     * this.
     */
    private void startCountdown() {
        if (countdownSeconds > 0) {
            countdownSeconds--;
            resetCodeView.setText(String.format(resetCodeFormat,
                    countdownSeconds));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startCountdown();
                }
            }, 1000);
        } else {
            countdownSeconds = 60;
            resetCodeView.setText(R.string.auth_code_get_text);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset_code:
                // 60 marks an idle countdown, so taps on the resend view are ignored while seconds
                // remain.
                if (countdownSeconds == 60) {
                    requestToken();
                    startCountdown();
                }
                break;
            case R.id.next:
                // An empty code does nothing. The background set in afterTextChanged is only a
                // visual hint; the view stays clickable.
                if (!TextUtils.isEmpty(authCodeInput.getText())) {
                    if (label == 3) {
                        ServiceFactory.createService(this, false, AccountRequest.class)
                                .changeMobileRequest(phoneNumber, authCodeInput.getText()
                                        .toString(), new ApiCallback(this) {
                                    @Override
                                    public void onSuccess(Object o, Response response) {
                                        handleChangeMobileSuccess(
                                                (ApiObject) o, response);
                                    }

                                    @Override
                                    public void onFailure(RequestError error) {
                                        // A failed change is logged and reported to the user.
                                        LogUtils.log(error.getMessage());
                                        ToastUtil.show(getContext(), R.string.auth_code_error);
                                    }

                                    public void handleChangeMobileSuccess(ApiObject apiObject,
                                            Response response) {
                                        // Marks the phone as bound, posts Message2(1) on the
                                        // default EventBus for any subscriber, then closes this
                                        // screen.
                                        ConfigStore.getInstance(getContext()).setBindPhone(true);
                                        ToastUtil.show(getContext(),
                                                R.string.change_mobile_success);
                                        EventBus.getDefault()
                                                .post(new Message2(1));
                                        finish();
                                    }
                                });
                    } else if (label == 2) {
                        ServiceFactory.createService(this, false, AccountRequest.class)
                                .bindMobileRequest(phoneNumber, authCodeInput.getText()
                                        .toString(), new ApiCallback(this) {
                                    @Override
                                    public void onSuccess(Object o, Response response) {
                                        handleBindMobileSuccess((ApiObject) o,
                                                response);
                                    }

                                    @Override
                                    public void onFailure(RequestError error) {
                                        ToastUtil.show(getContext(), R.string.auth_code_error);
                                    }

                                    public void handleBindMobileSuccess(ApiObject apiObject,
                                            Response response) {
                                        // Same three effects as the change branch, with the store
                                        // update after the event post.
                                        ToastUtil.show(getContext(), R.string.bind_mobile_success);
                                        EventBus.getDefault()
                                                .post(new Message2(1));
                                        ConfigStore.getInstance(getContext()).setBindPhone(true);
                                        finish();
                                    }
                                });
                    } else {
                        ServiceFactory.createService(this, false, AccountRequest.class)
                                .verifyCodeRequest(phoneNumber, authCodeInput.getText()
                                        .toString(),
                                        new ApiCallback(this) {
                                            @Override
                                            public void onSuccess(Object o,
                                                    Response response) {
                                                handleVerifySuccess(
                                                        (ApiObject) o, response);
                                            }

                                            @Override
                                            public void onFailure(RequestError error) {
                                                ToastUtil.show(getContext(),
                                                        R.string.auth_code_error);
                                            }

                                            public void handleVerifySuccess(ApiObject apiObject,
                                                    Response response) {
                                                // Passes the phone number, the entered code and the
                                                // original label on. SetPasswordActivity chooses
                                                // sign-up when the label is 0 and password reset
                                                // otherwise.
                                                Intent intent = new Intent(getContext(),
                                                        SetPasswordActivity.class);
                                                intent.putExtra("phoneNumber", phoneNumber);
                                                intent.putExtra("code",
                                                        authCodeInput.getText()
                                                                .toString());
                                                intent.putExtra("label",
                                                        getIntent().getIntExtra("label", 0));
                                                startActivity(intent);
                                                // Asks MyApplication to finish the registered
                                                // RegisterActivity before this screen closes, so
                                                // neither stays behind SetPasswordActivity.
                                                if (getApplication() != null) {
                                                    ((MyApplication) getApplication())
                                                            .finishActivity(RegisterActivity.class);
                                                }
                                                finish();
                                            }
                                        });
                    }
                }
                break;
        }
    }

    // Fetches a token first, then asks the server to send the verification code.
    private void requestToken() {
        // The two requests are chained: the send-code call starts only inside the token call's
        // success handler. If the token response object is null, no code is sent, no error is
        // shown, and the countdown keeps running.
        ServiceFactory.createService(this, false, AccountRequest.class)
                .tokenRequest(phoneNumber, new ApiCallback(this) {
                    @Override
                    public void onSuccess(Object o, Response response) {
                        handleTokenSuccess((ApiObject) o, response);
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        LogUtils.log("tokenRequest ======= failure : " + error.getMessage());
                        onCodeRequestFailed(error);
                    }

                    public void handleTokenSuccess(ApiObject<Account> apiObject, Response response) {
                        if (apiObject != null) {
                            // The token itself is not sent; the phone number goes out with the
                            // hmacSha1 result of the token.
                            ServiceFactory.createService(getContext(), false,
                                    AccountRequest.class)
                                    .sendCodeRequest(phoneNumber, EncryptUtil
                                                    .hmacSha1(apiObject.getData()
                                                            .getToken()),
                                            new ApiCallback(getContext()) {
                                                @Override
                                                public void onSuccess(Object o,
                                                        Response response) {
                                                    handleSendCodeSuccess((ApiObject) o,
                                                            response);
                                                }

                                                // Send failures end the countdown and are shown.
                                                @Override
                                                public void onFailure(RequestError error) {
                                                    onCodeRequestFailed(error);
                                                }

                                                public void handleSendCodeSuccess(ApiObject apiObject,
                                                        Response response) {
                                                    // The success toast fills auth_code_tip with the
                                                    // phone number the code was sent to.
                                                    ToastUtil.show(getContext(), getString(
                                                            R.string.auth_code_tip,
                                                            phoneNumber));
                                                }
                                            });
                        }
                    }
                });
    }


    /**
     * Shared failure path for the token and send-code requests. It removes every pending tick,
     * resets the counter to 60 so the resend view accepts taps again, restores the request text
     * and hands the error to ErrorHandler.
     */
    private void onCodeRequestFailed(RequestError error) {
        handler.removeCallbacksAndMessages(null);
        countdownSeconds = 60;
        resetCodeView.setText(R.string.auth_code_get_text);
        ErrorHandler.getInstance(getContext()).handleError(error);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only switches the next view's background between active and dark depending on whether
        // the code field has text.
        if (!TextUtils.isEmpty(authCodeInput.getText())) {
            nextButton.setBackgroundResource(R.drawable.login_button_bg);
        } else {
            nextButton.setBackgroundResource(R.drawable.login_button_dark_bg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is static, so this call removes ticks posted by any instance, not just this
        // one.
        handler.removeCallbacksAndMessages(null);
        if (getApplication() != null) ((MyApplication) getApplication()).removeActivity(
                RegisterAuthCodeActivity.class, this);
    }
}
