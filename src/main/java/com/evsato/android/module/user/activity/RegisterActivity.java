/*
 * Collects a phone number, checks it with the server, and then sends the user to
 * RegisterAuthCodeActivity or shows a dialog or toast. The int label extra sets the title: 0
 * register, 1 forget password, 2 bind phone, any other value change phone. Together with whether
 * the number already exists, the label picks the outcome. Button lockout and colour share the
 * countingDown flag with the static countdownSeconds in RegisterAuthCodeActivity. After a code is
 * requested, showCountdownOnButton reads that value once a second until it reaches zero.
 */
package com.evsato.android.module.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsato.android.application.MyApplication;
import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.component.util.ClickThrottle;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.StringUtil;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.Account;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.request.AccountRequest;

import me.mglife.android.R;

import retrofit.client.Response;

public class RegisterActivity extends TitleBaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Its text is read both for the server check and when leaving for the code screen or returning
     * a result.
     */
    private EditText phoneNumberInput;
    /**
     * Serves as both the action button and the countdown display.
     */
    private TextView registButton;
    //等待倒计时按钮标题
    private String originalButtonText;
    //登陆注册模块标签
    private int label;
    //是否在倒计时
    private boolean countingDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        if (getApplication() != null) {
            ((MyApplication) getApplication()).addActivity(RegisterActivity.class, this);
        }
        // A missing extra gives 0, the register behaviour.
        label = getIntent().getIntExtra("label", 0);
        if (label == 0) {
            getTitleBar().setTitle(R.string.register);
        } else if (label == 1) {

            getTitleBar().setTitle(R.string.forget_password);
        } else if (label == 2) {

            getTitleBar().setTitle(R.string.bind_phone);
        } else {

            getTitleBar().setTitle(R.string.change_phone);
        }
        phoneNumberInput = (EditText) findViewById(R.id.et_phone_number);
        registButton = (TextView) findViewById(R.id.regist);
        // Captured before any countdown prefix is added, so each tick rebuilds the label from the
        // plain text.
        originalButtonText = registButton.getText().toString();

        registButton.setOnClickListener(this);
        phoneNumberInput.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any value below 60 locks the button again, darkens it and restarts the ticking label
        // when the screen comes back.
        if (RegisterAuthCodeActivity.countdownSeconds < 60) {
            countingDown = true;
            registButton.setBackgroundResource(R.drawable.login_button_dark_bg);
            showCountdownOnButton();
        }
    }

    /**
     * The method never changes countdownSeconds itself; it only reads it. At 45, for example, the
     * text becomes "(45) " plus the original text and another check is scheduled 1000 ms later. At
     * 0 the text turns to register_get_code, the normal background returns and the lock clears.
     */
    private void showCountdownOnButton() {
        if (RegisterAuthCodeActivity.countdownSeconds > 0) {
            registButton.setText("(" + RegisterAuthCodeActivity.countdownSeconds + ") " + originalButtonText);
            registButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCountdownOnButton();
                }
            }, 1000);
        }

        if (RegisterAuthCodeActivity.countdownSeconds == 0) {
            registButton.setText(R.string.register_get_code);
            registButton.setBackgroundResource(R.drawable.login_button_bg);
            countingDown = false;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.regist) {
            return;
        }
        // While the countdown runs, taps do nothing, so no second code request can start.
        if (countingDown) {
            return;
        }

        // Double taps are filtered before the input is read, and empty input is ignored silently.
        if (ClickThrottle.isDoubleClick()) {
            return;
        }
        String phoneNumber = phoneNumberInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // Only a number that passes StringUtil.isValidMobile reaches the server; any other shows
        // the phone_error toast.
        if (StringUtil.isValidMobile(phoneNumber)) {
            ServiceFactory.createService(this, false, AccountRequest.class).checkMobileRequest(phoneNumber, new ApiCallback(this) {
                @Override
                public void onSuccess(Object response, Response response2) {
                    onAccountResponse((ApiObject<Account>) response, response2);
                }

                @Override
                public void onFailure(RequestError error) {
                    // A failed check only logs. The button stays usable and no toast is shown.
                    LogUtils.log("checkMobileRequest  ====== failure : " + error.getMessage());
                }

                public void onAccountResponse(ApiObject<Account> object, Response response) {
                    // A null reply does nothing. Otherwise isExist and label pick the branch, as
                    // marked in the comments below.
                    if (object != null) {
                        if (object.getData().isExist()) {
                            if (label == 0) {
                                //注册时已被注册
                                showRegisteredDialog();
                            } else if (label == 1) {
                                //忘记密码时已被注册
                                goToAuthCode(label);
                            } else {
                                //绑定手机时已被注册
                                ToastUtil.show(getContext(), R.string.phone_used);
                            }
                        } else {
                            if (label == 0) {
                                //注册时未被注册
                                goToAuthCode(label);
                            } else if (label == 1) {
                                //忘记密码时未被注册
                                showUnregisteredDialog();
                            } else {
                                //绑定手机时未被注册
                                goToAuthCode(label);
                            }
                        }
                    }

                }
            });
        } else {
            ToastUtil.show(this, R.string.phone_error);
        }
    }

    /**
     * Sends the typed number and the given label to the code screen. The button is locked at once,
     * so on return the countdown shows without another request.
     */
    private void goToAuthCode(final int label) {
        Intent intent = new Intent(RegisterActivity.this, RegisterAuthCodeActivity.class);
        intent.putExtra("phoneNumber", phoneNumberInput.getText().toString());
        intent.putExtra("label", label);
        startActivity(intent);
        registButton.setBackgroundResource(R.drawable.login_button_dark_bg);
        countingDown = true;
        showCountdownOnButton();
    }

    private void showUnregisteredDialog() {
        new AlertDialog.Builder(RegisterActivity.this)
                .setTitle(R.string.phone_number_registered_dialog_title)
                .setMessage(R.string.phone_number_unregistered_dialog_message)
                .setPositiveButton(R.string.phone_number_unregistered_dialog_do_register, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes this screen and then starts the code step with label 0, so the
                        // number carries on as a sign-up.
                        RegisterActivity.this.finish();
                        goToAuthCode(0);
                    }
                })
                .setNegativeButton(R.string.phone_number_registered_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    private void showRegisteredDialog() {
        new AlertDialog.Builder(RegisterActivity.this)
                .setTitle(R.string.phone_number_registered_dialog_title)
                .setMessage(R.string.phone_number_registered_dialog_message)
                .setPositiveButton(R.string.phone_number_registered_dialog_do_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Returns result code 100 with the typed number to the screen that started
                        // this one, and then closes.
                        Intent data = new Intent();
                        data.putExtra("phoneNumber", phoneNumberInput.getText().toString());
                        setResult(100, data);
                        RegisterActivity.this.finish();
                    }
                })
                .setNegativeButton(R.string.phone_number_registered_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        if (getApplication() != null) {
            ((MyApplication) getApplication()).removeActivity(RegisterActivity.class, this);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    //监听输入框
    @Override
    public void afterTextChanged(Editable editable) {
        // The button stays dark while the input is empty or a countdown runs. Otherwise it takes
        // the normal background.
        if (TextUtils.isEmpty(phoneNumberInput.getText()) || countingDown) {
            registButton.setBackgroundResource(R.drawable.login_button_dark_bg);
        } else {
            registButton.setBackgroundResource(R.drawable.login_button_bg);
        }
    }
}
