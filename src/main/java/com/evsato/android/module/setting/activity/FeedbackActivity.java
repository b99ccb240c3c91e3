/*
 * Feedback form screen: the user types a message and a contact, then taps a send button added to
 * the title bar. The tap is throttled and validated, a delayed progress dialog is started, and the
 * text is posted together with the device model, OS release, screen size and app version. Success
 * and failure both call the dialog's onTimeout, show a toast and finish the activity. Pausing the
 * screen cancels the dialog.
 */
package com.evsato.android.module.setting.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.component.util.ClickThrottle;
import rec.helper.login.KeyboardUtils;
import com.evsato.android.component.util.MobileClientInfo;
import com.evsato.android.component.util.SoftKeyboardResizer;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.request.FeedBackRequest;

import java.util.HashMap;

import me.mglife.android.R;

import retrofit.client.Response;

public class FeedbackActivity extends TitleBaseActivity implements View.OnClickListener {
    private EditText contentInput;
    private EditText contactInput;
    /**
     * Built at field initialization with this activity as its context; later calls drive it
     * through startDelayed, onTimeout and cancel.
     */
    private DelayedProgressDialog progressDialog = new DelayedProgressDialog(this, R.string.dialog_note_delivering_feedback, 300, 500);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback01);
        getTitleBar().setTitle(R.string.page_title_feedback);
        contentInput = (EditText) findViewById(R.id.feedback_content);
        contactInput = (EditText) findViewById(R.id.feedback_contact);
        SoftKeyboardResizer.attach(this);
    }

    @Override
    public void onRightPanelCreated(LinearLayout container) {
        super.onRightPanelCreated(container);
        // Inflating with a parent returns the parent, so the text view is looked up inside the
        // container after it is attached.
        TextView confirmTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.menu_right_text_title, container).findViewById(R.id.text_bar);
        // onClick does not check the view id; this button is the only view registered with it
        // here.
        confirmTextView.setId(R.id.title_bar_single_right);
        confirmTextView.setText(R.string.menu_action_send);
        confirmTextView.setOnClickListener(this);
    }

    /**
     * Uses the display's pixel size; for example, a 1080 by 1920 display gives "1080x1920".
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float width = displayMetrics.widthPixels;
        float height = displayMetrics.heightPixels;
        return String.valueOf((int) width) + "x" + String.valueOf((int) height);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickThrottle reports as double clicks are dropped before any validation.
        if (ClickThrottle.isDoubleClick()) {
            return;
        }
        // Content must be non-blank after trimming. The contact is only checked for raw length, so
        // spaces alone pass here and are then dropped in sendFeedback.
        if (contentInput.getText().toString().trim().length() > 0) {
            if (contactInput.getText().length() > 0) {
                // The dialog is started before the request so that either callback can close it
                // with onTimeout.
                progressDialog.startDelayed();
                sendFeedback();
            } else {
                ToastUtil.show(this, this.getString(R.string.error_empty_feedback_contact_rejected));
                KeyboardUtils.setFocusShowSoftInputAndHideIfLostFocus(contactInput);
            }
        } else {
            ToastUtil.show(this, this.getString(R.string.error_empty_feedback_content_rejected));
            KeyboardUtils.setFocusShowSoftInputAndHideIfLostFocus(contentInput);
        }
    }

    private void sendFeedback() {
        HashMap<String, String> param = new HashMap<>();
        param.put("device", android.os.Build.MODEL);
        param.put("content", contentInput.getText().toString());
        param.put("os", Build.VERSION.RELEASE);
        param.put("resolution", getScreenSize(this));
        param.put("version", MobileClientInfo.getAppVersionWithCode(this));

        String contact = contactInput.getText().toString().trim();
        // The contact key is left out when trimming leaves nothing.
        if (contact.length() > 0) {
            param.put("contact", contact);
        }
        ServiceFactory.createService(this, false, FeedBackRequest.class)
                .sendFeedBack(param, new ApiCallback(this) {
                    @Override
                    public void onFailure(RequestError error) {
                        // Both outcomes end the same way: close the dialog, show a toast and leave
                        // the screen.
                        progressDialog.onTimeout();
                        ToastUtil.show(getContext(), getString(R.string.error_general_network_failure));
                        finish();
                    }

                    public void handleSendResult(ApiObject apiObject, Response response) {
                        progressDialog.onTimeout();
                        ToastUtil.show(getContext(), getString(R.string.toast_feedback_success));
                        finish();
                    }

                    @Override
                    public void onSuccess(Object result, Response response) {
                        handleSendResult((ApiObject) result, response);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the dialog when the screen leaves the foreground, so it does not stay up over a
        // paused activity.
        progressDialog.cancel();
    }
}
