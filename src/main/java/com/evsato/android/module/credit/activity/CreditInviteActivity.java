/*
 * Lets the user type an invite code and submit it to the server from a commit item in the title
 * bar. The commit view stays disabled until the input holds text. A click that passes the throttle
 * shows the loading dialog and sends the code through InvitationRequest. The ApiCallback closes
 * the dialog on both paths, clears the input on success, and on failure turns a server error key
 * into a toast.
 */
package com.evsato.android.module.credit.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.component.util.ClickThrottle;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.request.InvitationRequest;
import com.evsato.android.module.function.share.ShareManager;

import me.mglife.android.R;

import retrofit.client.Response;

public class CreditInviteActivity extends TitleBaseActivity implements View.OnClickListener {
    /**
     * Only read in onRestart, which dismisses its loading indicator when it is set.
     */
    private ShareManager shareHelper;
    /**
     * The text watcher reads this field on each change, so it uses whichever view was assigned
     * last: the one found in onCreate or the one taken from the right panel.
     */
    private TextView tvMenuRight;
    private EditText codeInput;
    private DelayedProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_invite);
        getTitleBar().setTitle(R.string.invite_code);
        loadingDialog = new DelayedProgressDialog(this, R.string.dialog_note_loading_data, 300L, 500L);

        findViewById(R.id.action_share_app).setOnClickListener(this);
        tvMenuRight = (TextView) findViewById(R.id.tv_menu_right);

        codeInput = (EditText) findViewById(R.id.et_code_type_in);
        codeInput.setHint(R.string.tip_type_in_code);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables commit while the field holds at least one character; whitespace counts,
                // so a single space enables it.
                tvMenuRight.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (shareHelper != null) shareHelper.dismissLoading();
    }

    @Override
    public void onRightPanelCreated(LinearLayout rightPanel) {
        super.onRightPanelCreated(rightPanel);
        // Inflates menu_profile into the panel and takes the commit view from it, starting
        // disabled until the watcher sees text.
        getLayoutInflater().inflate(R.layout.menu_profile, rightPanel);
        tvMenuRight = (TextView) rightPanel.findViewById(R.id.tv_menu_right);
        tvMenuRight.setTextColor(getResources().getColorStateList(R.color.credit_commit_text_color));

        tvMenuRight.setText(getString(R.string.menu_action_commit));
        tvMenuRight.setEnabled(false);
        tvMenuRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_share_app:
                finish();
                break;

            case R.id.tv_menu_right:
                // Taps that ClickThrottle reports as a double click are dropped, so one tap burst
                // sends the code once.
                if (!ClickThrottle.isDoubleClick()) {
                    submitInviteCode(codeInput.getText().toString());
                }

                break;
        }
    }

    /**
     * 填写邀请码
     */
    private void submitInviteCode(final String id) {
        // The dialog starts before the request so it covers the whole call; both callback paths
        // cancel it.
        loadingDialog.startNow();
        requestInvite(id);
    }

    private void requestInvite(final String inviteID) {
        InvitationRequest request = ServiceFactory.createService(CreditInviteActivity.this, InvitationRequest.class);
        request.setMyInviter(inviteID, new ApiCallback<ApiObject>(this) {
            @Override
            public void onSuccess(ApiObject apiObject, Response response) {
                onInviteSuccess(apiObject, response);
            }

            @Override
            public void onFailure(RequestError error) {
                loadingDialog.cancel();
                String errMessage = "";
                // Only a 400 response with a body is read as an ApiObject error; any other status
                // or a null body leaves errMessage empty.
                if (error.getBody() != null && error.getStatus() == 400) {
                    ApiObject<Object> apiObject = (ApiObject<Object>) error.getBody();
                    errMessage = apiObject.getMessage();
                }

                showInviteError(errMessage);
            }

            public void onInviteSuccess(ApiObject apiObject, Response response) {
                loadingDialog.cancel();

                ToastUtil.show(CreditInviteActivity.this, "邀请成功");
                // Emptying the field also disables commit again through the text watcher.
                codeInput.setText("");
            }
        });
    }

    private void showInviteError(String errMessage) {
        String message = "";
        // Null becomes an empty string first, because switching on a null String throws
        // NullPointerException; an unknown key leaves message empty.
        switch (errMessage == null ? "" : errMessage) {
            case "invitation_code_invalid":
                message = "邀请码无效";
                break;
            case "already_invited":
                message = "已经被邀请了";
                break;
            case "cannot_invide_self":
                message = "不能邀请自己";
                break;
            case "invite_time_expired":
                message = "超过了新用户的邀请时间";
                break;
        }

        // An empty message, from an unknown key, no key or a non-400 failure, shows the generic
        // retry toast instead.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(this, message);
        } else {
            ToastUtil.show(this, "邀请失败请稍后再试");
        }

    }
}
