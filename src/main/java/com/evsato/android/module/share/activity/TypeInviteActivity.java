/*
 * Lets the user type someone else's invitation code and submit it with a commit item in the title
 * bar. A text watcher enables the commit item only while the input is non-empty. Throttled clicks
 * start a delayed loading dialog and send the code. On failure, the server's reason is mapped to a
 * specific toast, or to a generic one.
 */
package com.evsato.android.module.share.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.component.util.ClickThrottle;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.request.InvitationRequest;

import me.mglife.android.R;

import retrofit.client.Response;

/**
 * 输入邀请码界面
 */
public class TypeInviteActivity extends TitleBaseActivity implements View.OnClickListener {

    private TextView menuRightView;
    private EditText inviteCodeInput;
    /**
     * The field initializer builds the dialog during construction, before onCreate runs.
     */
    private DelayedProgressDialog loadingDialog = new DelayedProgressDialog(this, R.string
            .dialog_note_loading_data, 100, 500);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_invite);

        getTitleBar().setTitle(R.string.invite_code);
        findViewById(R.id.action_share_app).setOnClickListener(this);

        // menuRightView is looked up here in the content layout and again in onRightPanelCreated
        // in the title panel. The text watcher toggles whichever view was assigned last.
        menuRightView = (TextView) findViewById(R.id.tv_menu_right);
        inviteCodeInput = (EditText) findViewById(R.id.et_code_type_in);
        inviteCodeInput.setHint(R.string.tip_type_in_code);
        inviteCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as non-empty and enables the commit item.
                menuRightView.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
    }

    @Override
    public void onRightPanelCreated(LinearLayout submenu) {
        super.onRightPanelCreated(submenu);
        getLayoutInflater().inflate(R.layout.menu_profile, submenu);

        menuRightView = (TextView) submenu.findViewById(R.id.tv_menu_right);
        menuRightView.setTextColor(getResources().getColorStateList(R.color.credit_commit_text_color));
        menuRightView.setText(getString(R.string.menu_action_commit));
        // The commit item starts disabled until the watcher sees text.
        menuRightView.setEnabled(false);
        menuRightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_share_app:
                // The share action only closes this screen and returns to the previous one.
                finish();
                break;
            case R.id.tv_menu_right:
                // ClickThrottle drops a repeated tap so that one code is not submitted twice.
                if (!ClickThrottle.isDoubleClick()) {
                    submitInvite(inviteCodeInput.getText().toString());
                }
                break;
        }
    }

    private void submitInvite(String inviteCode) {
        loadingDialog.startDelayed();
        setInviter(inviteCode);
    }

    private void setInviter(String inviteCode) {
        InvitationRequest request = ServiceFactory.createService(this, false,
                InvitationRequest.class);
        request.setMyInviter(inviteCode, new ApiCallback<ApiObject>(this) {

            @Override
            public void onFailure(RequestError error) {
                loadingDialog.cancel();
                // The reason starts as "" so that the switch in showInviteError never receives
                // null. Only a 400 response whose body carries a message supplies a specific
                // reason.
                String reasonCode = "";
                if (error.getStatus() == 400) {
                    // The error body is cast to ApiObject, so a 400 body must deserialize to that
                    // type.
                    ApiObject item = (ApiObject) error.getBody();
                    if (item != null && item.getMessage() != null) {
                        reasonCode = item.getMessage();
                    }
                }

                showInviteError(reasonCode);
            }

            @Override
            public void onSuccess(ApiObject data, Response
                    originalResponse) {
                loadingDialog.cancel();
                ToastUtil.show(TypeInviteActivity.this, "邀请成功");
                // Clearing the input also fires the watcher, which disables the commit item again.
                inviteCodeInput.setText("");
            }
        });
    }

    /**
     * Maps a server reason string to a toast. For example, "invitation_code_invalid" shows the
     * invalid-code text. An empty reason or an unlisted reason leaves tips empty and falls through
     * to the generic retry message.
     */
    private void showInviteError(String message) {
        String tips = "";
        switch (message) {
            case "already_invited":
                tips = "已经被邀请了";
                break;
            case "invite_time_expired":
                tips = "超过了新用户的邀请时间";
                break;
            case "invitation_code_invalid":
                tips = "邀请码无效";
                break;
            case "cannot_invide_self":
                tips = "不能邀请自己";
                break;
        }
        if (!TextUtils.isEmpty(tips)) {
            ToastUtil.show(TypeInviteActivity.this, tips);
        } else {
            Toast.makeText(TypeInviteActivity.this, "邀请失败请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
