/*
 * Collects user feedback along with device details and sends it through an injected
 * FeedbackPresenter, acting as that presenter's view. initViews injects dependencies, registers
 * this screen with the presenter and creates the loading-dialog helper. The send menu runs
 * submitFeedback, which checks the text, builds a parameter map, shows the loading dialog and
 * calls the presenter. The presenter answers through setFeedbackCallBack, which closes the dialog
 * and then either finishes the screen or keeps it open.
 */
package rec.ui.activity.setting;

import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.evsato.android.component.util.MobileClientInfo;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.helper.ui.DialogManager;
import rec.presenter.FeedbackPresenter;
import rec.mvp.view.FeedbackView;
import rec.ui.base.activity.BaseActivity;
import rec.util.StringUtil;
import rec.util.ToastUtil;

public class FeedbackActivity extends BaseActivity implements FeedbackView<Integer> {

    @Bind(R.id.tv_menu)
    TextView send_txt;
    @Bind(R.id.feedback_content_edt)
    EditText content_Edt;
    @Bind(R.id.feedback_contact_edit)
    EditText contact_Edt;

    @BindString(R.string.feedback_title)
    String title;
    @BindString(R.string.feedback_send)
    String send;
    @BindString(R.string.base_loading_desc)
    String dialogHint;
    @BindString(R.string.feedback__content_success)
    String sendSuccess;
    @BindString(R.string.feedback__content_failure)
    String sendFail;
    DialogManager loadingHelper2;

    FeedbackPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Injection has to come before the next line, because presenter stays null until
        // injectFeedback fills it.
        buildComponent(this).injectFeedback(this);
        presenter.setControllerView(this);
        // Created here, before any click can reach submitFeedback, which needs it to show the
        // dialog.
        loadingHelper2 = new DialogManager(getSupportFragmentManager());
        initViews();
    }

    void initViews() {
        send_txt.setText(send);
        setupToolbar(title);
    }

    @OnClick(R.id.tv_menu)
    void onClick() {
        submitFeedback();
    }

    void submitFeedback() {
        String device = android.os.Build.MODEL;
        // The text is trimmed before the check, so input of only spaces reaches isEmpty as an
        // empty string.
        String content = content_Edt.getText().toString().trim();
        String os = android.os.Build.VERSION.RELEASE;
        String resolution = com.evsato.android.module.setting.activity.FeedbackActivity.getScreenSize(this);
        String version = MobileClientInfo.getAppVersionWithCode(this);
        String contact = contact_Edt.getText().toString().trim();
        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(this, R.string.feedback_ilegal_feedback_content);
            return;
        }
        Map<String, Object> arg = new HashMap<>();
        arg.put("device", device);
        arg.put("content", content);
        arg.put("os", os);
        arg.put("resolution", resolution);
        arg.put("version", version);
        // When the trimmed contact field is empty, the "contact" key is left out of the map rather
        // than sent as an empty value.
        if (contact.length() > 0) {
            arg.put("contact", contact);
        }
        // In this class the dialog is dismissed only in setFeedbackCallBack, so the presenter has
        // to call back on both success and failure.
        loadingHelper2.showLoadingDialog(dialogHint);
        presenter.submitFeedback(arg);
    }

    @Override
    public void setFeedbackCallBack(Integer ok) {
        loadingHelper2.dismissLoadingDialog();
        // A result of 0 shows sendSuccess and closes the screen. Any other value shows sendFail
        // and keeps the typed input. ok must not be null, because this comparison unboxes it.
        if (ok == 0) {
            ToastUtil.showToast(this, sendSuccess);
            finish();
        } else {
            ToastUtil.showToast(this, sendFail);
        }
    }
}
