/*
 * Runs one screen in two modes, chosen by the "type" intent extra: binding a first phone number
 * (with password) or replacing a bound one (old and new number). initViews injects the presenter,
 * reads the mode and then hides the fields that mode does not use. The send-code button validates
 * the number(s) and calls the presenter; its answer arrives in showResult, which starts a 60
 * second countdown on the button and passes phoneNumber and a hashed token back to the presenter.
 * The submit button validates every field, shows a loading dialog and calls the presenter.
 * setBindModifyResult or showError closes that dialog, and on success the number is returned to
 * the caller. phoneNumber is shared state, rewritten by each of the two button handlers.
 */
package rec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evsato.android.component.util.EncryptUtil;

import me.mglife.android.R;

import rec.helper.ui.DialogManager;
import rec.model.bean.BindPhoneBean;
import rec.presenter.BindPhonePresenter;
import rec.mvp.view.BindView;
import rec.ui.base.activity.BaseActivity;
import rec.util.CollectionUtil;
import rec.util.StringUtil;
import rec.util.ToastUtil;

public class BindModifyPhoneActivity extends BaseActivity implements BindView<BindPhoneBean> {

    private static final String TAG = BindModifyPhoneActivity.class.getSimpleName();

    /**
     * Filled by injectBindModifyPhone in initViews; it is null until then.
     */
    BindPhonePresenter presenter;

    /**
     * 手机号码输入框
     */
    @Bind(R.id.bind_phone_phone_num_edt)
    EditText phone_num_edt;

    @Bind(R.id.bind_phone_new_phone_num_edt)
    /**
     * 手机号码新-输入框
     */
    EditText new_phone_num_edt;

    /**
     * 验证码输入框
     */
    @Bind(R.id.bind_phone_security_code_edt)
    EditText code_edt;

    /**
     * 点击发送按钮
     */
    @Bind(R.id.send_security_code_btn)
    Button send_security_code_btn;

    /**
     * 密码输入框
     */
    @Bind(R.id.bind_phone_pwd_edt)
    EditText pwd_edt;

    /**
     * 发送按钮
     */
    @Bind(R.id.bind_phone_send_btn)
    Button send_btn;

    @Bind(R.id.bind_phone_hint_txt)
    TextView hint_txt;

    @Bind(R.id.bind_phone_line2)
    View line2;

    @Bind(R.id.bind_phone_line3)
    View line3;

    /**
     * bindTitle, modifyTitle and dialogHint are filled from string resources when the views are
     * bound.
     */
    @BindString(R.string.bind_phone_title)
    String bindTitle;


    /**
     * 判断是否绑定，默认没有绑定
     */
    boolean isBinded = false;
    /**
     * Set only by readIntentType; if the extra is missing or has another value, title stays null
     * and isBinded stays false, so the screen shows bind mode.
     */
    String title;

    @BindString(R.string.modify_phone_title)
    String modifyTitle;

    /**
     * Holds the last token from showResult.
     */
    String token;
    /**
     * Written by sendSecurityCode and bindPhone and read by showResult and returnPhoneNumber, so
     * it always reflects the most recent button press.
     */
    String phoneNumber;

    @BindString(R.string.base_loading_desc)
    String dialogHint;
    DialogManager loadingDialog;

    /**
     * Runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds left by integer
     * division, e.g. 59400 / 1000 = 59. showResult disables the button before starting the timer,
     * and onFinish enables it again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String hint = getString(R.string.bind_phone_waite_security_code, millisUntilFinished / 1000);
            SpannableString ss = new SpannableString(hint);
            // The grey colour span covers the whole countdown text.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BindModifyPhoneActivity.this, R.color.small_title_font_G)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            send_security_code_btn.setText(ss);
        }

        @Override
        public void onFinish() {
            send_security_code_btn.setEnabled(true);
            send_security_code_btn.setText(R.string.bind_phone_send_security_code);
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_bind_modify_phone;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Injection must come first because the next line already uses presenter.
        buildComponent(this).injectBindModifyPhone(this);

        presenter.setControllerView(this);
        loadingDialog = new DialogManager(getSupportFragmentManager());
        // Must run before updateViewsForType, which reads isBinded and title.
        readIntentType();
        setStatusBarColor();
        updateViewsForType();
    }


    /**
     * "binded" selects modify mode with modifyTitle, and "unbinded" selects bind mode with
     * bindTitle. Any other value leaves both fields unchanged.
     */
    void readIntentType() {
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            if (type.equals("binded")) {
                isBinded = true;
                title = modifyTitle;
            } else if (type.equals("unbinded")) {
                isBinded = false;
                title = bindTitle;
            }
        }
    }

    /**
     * In modify mode the first field asks for the old number, and the password field, its divider
     * and the hint are hidden. In bind mode the new-number field and its divider are hidden.
     */
    void updateViewsForType() {
        if (isBinded) {
            phone_num_edt.setHint(R.string.bind_phone_old_phone_hint);
            line3.setVisibility(View.GONE);
            pwd_edt.setVisibility(View.GONE);
            hint_txt.setVisibility(View.GONE);
            send_btn.setText(R.string.modify_phone_title);
        } else {
            new_phone_num_edt.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
        setupToolbar(title);
    }

    @OnClick({R.id.send_security_code_btn, R.id.bind_phone_send_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_security_code_btn:
                sendSecurityCode();
                break;
            case R.id.bind_phone_send_btn:
                bindPhone();
                break;
        }
    }

    @OnTextChanged(value = R.id.bind_phone_phone_num_edt, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (!StringUtil.isEmpty(text)) {
            send_btn.setSelected(true);
        } else {
            send_btn.setSelected(false);
        }
    }

    void sendSecurityCode() {
        // Stays null in bind mode, where only one number is entered.
        String oldPhoneNum = null;
        if (isBinded) {
            phoneNumber = new_phone_num_edt.getText().toString().trim();
            oldPhoneNum = phone_num_edt.getText().toString().trim();
        } else {
            phoneNumber = phone_num_edt.getText().toString().trim();
        }
        // The main number is checked first. In modify mode the old number must also be valid, and
        // then presenter.bindPhone(old, new) is called; in bind mode a code is requested for the
        // single number.
        if (CollectionUtil.isValidMobile(phoneNumber)) {
            if (isBinded) {
                if (CollectionUtil.isValidMobile(oldPhoneNum)) {
                    presenter.bindPhone(oldPhoneNum, phoneNumber);
                } else {
                    ToastUtil.show(this, R.string.bind_phone_illegal_phone_num);
                }
            } else {
                //发送验证码
                presenter.sendVerifyCode(phoneNumber);
            }
        } else {
            ToastUtil.show(this, R.string.bind_phone_illegal_phone_num);
        }
    }

    void bindPhone() {
        String oldPhoneNum = null;
        String code = code_edt.getText().toString().trim();
        String pwd = null;
        if (isBinded) {
            phoneNumber = new_phone_num_edt.getText().toString().trim();
            oldPhoneNum = phone_num_edt.getText().toString().trim();
            // Missing fields make the method return without any toast.
            if (StringUtil.isEmpty(phoneNumber) || StringUtil.isEmpty(oldPhoneNum) || StringUtil.isEmpty(code)) {
                return;
            }
            if (!CollectionUtil.isValidMobile(oldPhoneNum)) {
                ToastUtil.show(this, R.string.bind_phone_illegal_phone_num);
                return;
            }
        } else {
            phoneNumber = phone_num_edt.getText().toString().trim();
            pwd = pwd_edt.getText().toString().trim();
            if (StringUtil.isEmpty(phoneNumber) || StringUtil.isEmpty(pwd) || StringUtil.isEmpty(code)) {
                return;
            }

            // After trimming, the password needs at least 6 characters: "12345" is rejected and
            // "123456" passes.
            boolean isValidPwd = pwd.length() > 5;
            if (!isValidPwd) {
                ToastUtil.show(this, R.string.bind_phone_illegal_pwd_num);
                return;
            }
        }
        // Applies to both modes; in modify mode this checks the new number, after the old one was
        // checked above.
        if (!CollectionUtil.isValidMobile(phoneNumber)) {
            ToastUtil.show(this, R.string.bind_phone_illegal_phone_num);
            return;
        }
        //绑定
        loadingDialog.showLoadingDialog(dialogHint);
        // The loading dialog shown above is dismissed in setBindModifyResult or showError.
        if (isBinded) {
            // The argument order differs between the two calls: (old, code, new) here and (phone,
            // code, pwd) below.
            presenter.updateBindPhone(oldPhoneNum, code, phoneNumber);
        } else {
            presenter.modifyBindPhone(phoneNumber, code, pwd);
        }
    }

    /**
     * Left empty, so this screen ignores this callback.
     */
    @Override
    public void setBindPhoneInfo(BindPhoneBean bindPhoneBean) {

    }


    @Override
    public void showResult(BindPhoneBean bindPhoneBean) {
        // An empty token means the request failed, and the bean's error text is shown. Otherwise
        // the countdown starts and phoneNumber is sent with the token passed through
        // EncryptUtil.hmacSha1.
        token = bindPhoneBean.getToken();
        String msg = bindPhoneBean.getError();
        if (StringUtil.isEmpty(token)) {
            ToastUtil.show(this, msg);
        } else {
            send_security_code_btn.setEnabled(false);
            countDownTimer.start();
            String sToken = EncryptUtil.hmacSha1(token);
            presenter.unbindPhone(phoneNumber, sToken);
        }
    }

    @Override
    public void setBindModifyResult(BindPhoneBean bindPhoneBean) {
        // Dismissed before anything else so the dialog closes whatever the result.
        loadingDialog.dismissLoadingDialog();

        String result = bindPhoneBean.getResult();
        String msg = bindPhoneBean.getMessage();

        if (!StringUtil.isEmpty(msg)) {
            ToastUtil.show(this, msg);
        }
        // Only the exact string "true" closes the screen; any other result keeps it open after the
        // message toast.
        if (result.equals("true")) {
            //返回
            returnPhoneNumber();
        }
    }

    void returnPhoneNumber() {
        Intent data = new Intent();
        data.putExtra("phoneNum", phoneNumber);
        // The caller gets result code 1 with the number under the "phoneNum" extra.
        setResult(1, data);
        this.finish();
    }

    @Override
    public void showError() {
        loadingDialog.dismissLoadingDialog();
        // The failure message matches the current mode.
        if (isBinded) {
            ToastUtil.show(this, R.string.bind_phone_modify_failure);
        } else {
            ToastUtil.show(this, R.string.bind_phone_bind_failure);
        }
    }

    void cancelTimer() {
        countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // destroyed.
        cancelTimer();
    }


}
