/*
 * Edits the signed-in user's nickname. The stored user pre-fills the input. Each edit is truncated
 * to a width limit and re-evaluates whether the title-bar save item should show. Save sends the
 * nickname with a non-cancelable delayed dialog. On success, the updated user is broadcast over
 * EventBus and the screen closes. onPause cancels the dialog so it does not outlive the visible
 * screen.
 */
package com.evsato.android.module.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.TitleBaseActivity;
import rec.helper.login.KeyboardUtils;
import com.evsato.android.component.util.StringUtil;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.User;
import com.evsato.android.module.function.network.request.UserInfoRequest;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import retrofit.client.Response;

public final class ChangeUserNameActivity extends TitleBaseActivity implements TextWatcher,
        View.OnClickListener {

    private DelayedProgressDialog loadingDialog;

    private EditText nicknameInput;
    private TextView saveButton;
    private User currentUser;

    {
        // The dialog overrides isCancelable to return false, so the user cannot dismiss it while
        // the update is in flight.
        loadingDialog = new DelayedProgressDialog(this, R.string.dialog_note_loading_data, 100,
                500) {
            @Override
            protected boolean isCancelable() {
                return false;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user);
        initNicknameInput();
    }

    private void initNicknameInput() {
        // The stored user may be null; in that case the input starts empty and only the empty-text
        // rule controls the save item.
        currentUser = ConfigStore.getInstance(this).getUserInfo();
        nicknameInput = (EditText) findViewById(R.id.nickname);
        // saveButton is assigned only in onRightPanelCreated, so the title panel must be created
        // before this runs.
        updateSaveButtonState();
        if (currentUser != null) {
            nicknameInput.setText(currentUser.getNickname());
            // Moves the cursor to the end of the pre-filled nickname.
            nicknameInput.setSelection(currentUser.getNickname().length());
        }
        // The listener is added after the pre-fill, so the initial text does not go through
        // truncation.
        nicknameInput.addTextChangedListener(this);
    }

    private void updateSaveButtonState() {
        // && binds tighter than ||. The save item hides when a user is known and the text equals
        // the stored nickname, or when the trimmed text is empty. For example, stored "Amy" with
        // input "Amy " is not equal and is non-empty after trimming, so the save item shows.
        if (currentUser != null && nicknameInput.getText().toString().equals(currentUser
                .getNickname()) || nicknameInput
                .getText().toString().trim().length() <= 0) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_bar:
                // The text is sent untrimmed, exactly as it appears in the input.
                loadingDialog.startDelayed();
                UserInfoRequest request = ServiceFactory.createService(this, UserInfoRequest.class);
                request.updateNickname(nicknameInput.getText().toString(), new
                        UpdateNicknameCallback(this));
                KeyboardUtils.hideKeyboard(nicknameInput, nicknameInput.getContext());
                nicknameInput.clearFocus();
                break;
        }
    }

    @Override
    public void onRightPanelCreated(LinearLayout submenu) {
        getLayoutInflater().inflate(R.layout.menu_right_text_title, submenu);
        saveButton = (TextView) submenu.findViewById(R.id.text_bar);
        saveButton.setText(getString(R.string.menu_action_save));
        saveButton.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is shortened with StringUtil to a limit of 20. Calling setText with the
        // shortened text fires afterTextChanged again, this time with that text.
        String changedNickname = StringUtil.truncateToWidth(s.toString(), 20);
        if (!s.toString().equals(changedNickname)) {
            nicknameInput.setText(changedNickname);
            nicknameInput.setSelection(changedNickname.length());
        }
        updateSaveButtonState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        loadingDialog.cancel();
    }

    private class UpdateNicknameCallback extends ApiCallback<ApiObject<User>> {

        protected UpdateNicknameCallback(Context context) {
            super(context);
        }

        @Override
        public void onFailure(RequestError exception) {
            // Both outcomes end the loading dialog through onTimeout before reporting to the user.
            loadingDialog.onTimeout();
            ToastUtil.show(getContext(), R.string.update_username_failed);
        }

        @Override
        public void onSuccess(ApiObject<User> httpResult, Response originalResponse) {
            loadingDialog.onTimeout();

            // The server's returned user replaces the local copy and is posted to EventBus
            // subscribers before the activity finishes.
            currentUser = httpResult.getData();
            EventBus.getDefault().post(new Message2(3,
                    currentUser));
            ToastUtil.show(getContext(), R.string.profile_updated);
            ChangeUserNameActivity.this.finish();
        }
    }
}
