/*
 * A bottom popup for writing a comment. The text field is prefilled with a prefix from the
 * listener and the keyboard is shown. Send checks that the user is logged in, strips the prefix,
 * locks the field and hands the text to the listener's submitComment with a CommentPostCallback.
 * On success the callback clears the field, shows a toast, records an analytics event, notifies
 * the listener and closes the popup without the dismiss notice. On failure it unlocks the field
 * for a retry. Editing inside the prefix either closes the popup or drops the prefix, depending on
 * hasUnsavedInput.
 */
package com.evsato.android.module.function.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.application.router.Router;
import rec.helper.login.KeyboardUtils;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.ErrorHandler;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.bean.ApiObject;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import rec.util.Analytics;

import retrofit.client.Response;

public class CommentInputPopup extends DimPopupWindow implements TextWatcher, View.OnClickListener {
    protected CommentEventListener listener;
    protected EditText editText;
    private TextView sendButton;

    protected int commentType;
    protected String prefix;

    public interface CommentEventListener {
        String getCommentPrefix();

        void onCommentDismissed();

        void onCommentPosted();

        boolean hasUnsavedInput();

        void submitComment(String content, CommentPostCallback callback);
    }

    protected CommentInputPopup(View anchor, int type, View contentView, CommentEventListener listener) {
        super(anchor, contentView);
        // Every callback uses the listener, so a null listener is rejected at construction.
        if (listener == null) {
            throw new RuntimeException("You should implement the OnCommentEventListener!");
        }
        this.listener = listener;
        this.commentType = type;
        // setup uses editText, so onViewAttached must already have assigned it by this point.
        setup();
    }

    protected void setup() {
        // The watcher is detached first: otherwise setText(prefix) would reach beforeTextChanged
        // with start 0, below the prefix length, and clear the prefix or dismiss the popup. It
        // also avoids registering the watcher twice when it is re-added below.
        editText.removeTextChangedListener(this);
        prefix = listener.getCommentPrefix();
        if (prefix == null) {
            prefix = "";
        }
        editText.setText(prefix);
        editText.requestFocus();
        // Puts the cursor after the prefix, so typing appends to it.
        editText.setSelection(prefix.length());
        editText.addTextChangedListener(this);

        // Type 2 is a product comment and type 1 a post comment. Other values keep the layout's
        // hint.
        if(2 == commentType){
            //商品评论
            editText.setHint(R.string.product_editor_hint_input_comment);
        }else if(1 == commentType){
            //攻略评论
            editText.setHint(R.string.post_editor_hint_input_comment);
        }
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        editText = (EditText) view.findViewById(R.id.edit_comment_content);
        editText.addTextChangedListener(this);

        sendButton = (TextView) view.findViewById(R.id.send_comment);
        sendButton.setOnClickListener(this);

        // 0x80 is alpha 128 of 255, about half-dark.
        setDimRoot(0x80);
    }

    public void showWithKeyboard() {
        showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The keyboard is requested 100 ms after the popup is shown, not in the same step.
        getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.setFocusShowSoftInputAndHideIfLostFocus(editText);
            }
        }, 100);
    }

    protected String getCommentText() {
        if (TextUtils.isEmpty(prefix)) {
            return editText.getText().toString().trim();
        } else {
            // Skips the trimmed prefix length, then trims. For prefix "Reply Tom: ", whose trimmed
            // length is 10, the text "Reply Tom: nice" gives "nice". The text must still begin
            // with the prefix; beforeTextChanged clears prefix once that region is edited.
            return editText.getText().toString().substring(prefix.trim().length()).trim();
        }
    }

    @Override
    public void onClick(final View v) {
        // A user who is not logged in is sent to login, and the typed text stays.
        if (ConfigStore.getInstance(v.getContext()).isLoggedIn()) {
            String content = getCommentText();
            if (content.length() == 0) {
                Toast.makeText(v.getContext(), R.string.error_empty_comment, Toast.LENGTH_SHORT).show();
            } else if (editText.isEnabled()) {
                editText.setEnabled(false);

                listener.submitComment(content, new CommentPostCallback(v.getContext()));
            }
        } else {
            Router.login(v.getContext());
        }
    }

    public class CommentPostCallback extends ApiCallback {
        /**
         * Defaults to post details (1) unless setFlag changes it. Only 0 and 1 add a page type to
         * the analytics event.
         */
        private int pageType = 1; //0:商品详情 1:攻略详情

        protected CommentPostCallback(Context context) {
            super(context);
        }

        public void setFlag(int type){
            this.pageType = type;
        }

        @Override
        public void onSuccess(Object o, Response response) {
            handleResponse((ApiObject) o, response);
        }

        @Override
        public void onFailure(RequestError error) {
            // Unlocks the field and shows the keyboard again, keeping the text for a retry.
            editText.setEnabled(true);
            editText.requestFocusFromTouch();
            KeyboardUtils.showSoftInput(editText);

            ApiObject body = (ApiObject) error.getBody();
            ErrorHandler.getInstance(getContext()).handleError(error, body.message);
        }

        public void handleResponse(ApiObject obj, Response response) {
            editText.setEnabled(true);
            // Clearing the text also removes the prefix.
            editText.setText(null);
            //获取message显示
            Object data = obj.getData();
            if(data != null){
            // The data is read as a map holding an optional "message". An empty message shows the
            // default success string as a long toast; otherwise the server's message is shown.
            String message = (String)(((Map)data).get("message"));
                if (TextUtils.isEmpty(message)) {
                    String success_message = CommentInputPopup.this.getResources().getString(R.string.toast_success_posting_comment);
                    ToastUtil.showLong(getContext(), success_message);
                } else {
                    ToastUtil.show(getContext(), message);
                }
            }
            //统计分享动作
            Map<String, Object> map = new HashMap<>();
            if(pageType == 0) {
                map.put("页面类型", "商品详情");
            }else if(pageType == 1){
                map.put("页面类型","攻略详情");
            }
            Analytics.track("分享", map);

            listener.onCommentPosted();
            // Uses dismissPopup rather than dismiss, so onCommentDismissed is not fired after a
            // successful post.
            dismissPopup();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!TextUtils.isEmpty(prefix)) {
            // A start inside the prefix means the prefix itself is being edited.
            if (start < prefix.length()) {
                if (listener.hasUnsavedInput()) {
                    dismiss();
                } else {
                    // Detached so the setText below does not re-enter this method, and reattached
                    // after prefix is cleared.
                    editText.removeTextChangedListener(this);
                    if (editText.getText().toString().startsWith(prefix.trim())) {
                        editText.setText(getCommentText());
                    }
                    prefix = "";
                    editText.addTextChangedListener(this);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The prefix counts as text, so prefix-only text enables send; onClick still rejects an
        // empty body.
        sendButton.setEnabled(s.length() > 0);
    }

    @Override
    public void dismiss() {
        // Every user-driven close tells the listener. The internal success path uses dismissPopup,
        // which skips this.
        listener.onCommentDismissed();
        dismissPopup();
    }

    protected void dismissPopup() {
        super.dismiss();
    }

    @Override
    public boolean isAdjustResize() {
        return true;
    }

}
