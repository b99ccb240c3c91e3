/*
 * Shows the user's own invitation code and offers two actions: sharing an app invitation, or
 * opening the page for entering someone else's code. onCreate inflates the layout, colours the end
 * of the instruction text and then fetches the code. A delayed loading dialog covers the fetch,
 * and both callbacks cancel it. When the share flow returns to this activity, onRestart tells the
 * share manager to hide its loading state.
 */
package com.evsato.android.module.share.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.base.activity.BaseActivity;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.request.InvitationRequest;
import com.evsato.android.module.function.share.ShareManager;
import com.evsato.android.module.function.share.base.ShareHandler;
import com.evsato.android.module.function.share.bean.AppShare;
import com.evsato.android.module.function.share.bean.InvitationCode;

import me.mglife.android.R;

import retrofit.client.Response;

/**
 * 邀请码界面。
 */
public class InviteActivity extends TitleBaseActivity implements View.OnClickListener {

    private TextView inviteCodeView;
    private ShareManager shareHelper;
    private DelayedProgressDialog loadingDialog;

    {
        // This instance initializer runs before onCreate, so both helpers exist before any
        // lifecycle callback. The dialog keeps a reference to this activity.
        shareHelper = new ShareManager();
        loadingDialog = new DelayedProgressDialog(this, R.string.dialog_note_loading_data, 100, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);

        getTitleBar().setTitle(R.string.invite_friends);

        initViews();
        loadData();
    }

    private void initViews() {
        inviteCodeView = (TextView) findViewById(R.id.tv_invite_code);
        TextView descriptionView = (TextView) findViewById(R.id.tv_instruction_description_one);
        String descriptionText = descriptionView.getText().toString();
        SpannableString descriptionSpannableString = new SpannableString(descriptionText);
        // Colours the last seven characters of the description. For a 20-character text, the span
        // covers offsets 13 to 20. This needs the layout text to be at least seven characters
        // long, otherwise the start offset is negative.
        descriptionSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R
                .color.invite_credit_instruction_text_color)), descriptionSpannableString.length()
                - 7, descriptionSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        descriptionView.setText(descriptionSpannableString);

        findViewById(R.id.tv_share_to_friends).setOnClickListener(this);
        findViewById(R.id.tv_type_invite_code).setOnClickListener(this);
    }

    private void loadData() {
        // The delayed dialog is cancelled in onSuccess and onFailure.
        loadingDialog.startDelayed();
        getInviteCode();
    }

    private void getInviteCode() {
        // The service is created per call; the returned request object is not kept.
        InvitationRequest request = ServiceFactory.createService(this, false, InvitationRequest.class);
        request.getMyInvitationCode(new ApiCallback<ApiObject<InvitationCode>>(this) {

            @Override
            public void onFailure(RequestError error) {
                LogUtils.log("getMyInvitationCode::" + error.getMessage());
                loadingDialog.cancel();
                ToastUtil.show(InviteActivity.this, R.string.error_general_network_failure);
            }

            @Override
            public void onSuccess(ApiObject<InvitationCode> data, Response originalResponse) {
                // The received code is shown as-is in the code view.
                String code = data.data.getCode();
                inviteCodeView.setText(code);
                loadingDialog.cancel();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity comes back after being stopped, for example when the
        // user returns from the app chosen for sharing.
        if (shareHelper != null) {
            shareHelper.dismissLoading();
        }
    }

    /**
     * Exposes this activity as a BaseActivity so that the anonymous share handler can pass it as
     * the toast context.
     */
    private BaseActivity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_to_friends:
                shareInvite();
                break;
            case R.id.tv_type_invite_code:
                // Opens the code-entry page through the router instead of an explicit Intent.
                Router.page(this, RouterTable.PAGE_TYPE_INVITE);
                break;
        }
    }

    private void shareInvite() {
        shareHelper.share(this, new AppShare(this), 1, false, new ShareHandler() {
            @Override
            public void onMessage(String message) {
                // Every share message except "CLIPBOARD" produces the success toast.
                if (!"CLIPBOARD".equals(message)) {
                    ToastUtil.show(InviteActivity.this.getActivity(),
                            InviteActivity.this.getString(R.string.invite_success));
                }
            }
        });
    }
}
