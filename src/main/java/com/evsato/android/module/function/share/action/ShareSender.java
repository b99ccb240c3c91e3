/*
 * Sends one ShareSDK share for a configured platform and turns the outcome into toasts. Callers
 * set the params with withParams and a ShareActionListener with withListener, which also supplies
 * the platform, before calling send or sendInvite; if no listener was set, these throw a
 * RuntimeException. Each send replaces the loading dialog, checks that URL, image URL, title and
 * text are all non-empty, and hands off to SharePlatform.send. The inner ShareActionListener
 * shares this sender's loading dialog, activity and toast flag, hides the dialog on the callback
 * thread, and posts the subclass callback and the toast to the main thread.
 */
package com.evsato.android.module.function.share.action;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.share.base.SharePlatform;

import java.util.HashMap;

import me.mglife.android.R;

/**
 * 执行分享，显示相关Toast
 */
public class ShareSender {

    private Platform.ShareParams params;
    private ShareActionListener listener;
    private SharePlatform platform;
    private Activity activity;
    private SharingDialog loadingDialog;
    /**
     * Defaults to true; ShareManager sets it again on every share.
     */
    private boolean showSuccessToast = true;

    private ShareSender() {
    }

    public static ShareSender create() {
        return new ShareSender();
    }

    public ShareSender withParams(Platform.ShareParams params) {
        this.params = params;
        return this;
    }

    public ShareSender withListener(ShareActionListener listener) {
        this.listener = listener;
        // The platform comes from the listener, so a sender has no platform until withListener
        // runs.
        platform = listener.getPlatform();
        return this;
    }

    public void send(Activity activity) {
        this.activity = activity;
        // Hides the previous loading dialog, so only the newest one is kept and later hidden by
        // the listener.
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }
        loadingDialog = new SharingDialog(activity);
        if (platform != null && listener != null) {
            if (isValid(params)) {
                loadingDialog.showDialog();
                platform.send(activity, loadingDialog, params, listener);
            } else {
                // Invalid params skip the platform and report an IllegalArgumentException through
                // onError. For example, an empty image URL makes isValid false, so onError hides
                // the loading dialog, which was never shown, and the user sees the text "the
                // shareInfo is invalid".
                listener.onError(ShareSDK.getPlatform(activity, platform.getPlatformId()), 0,
                        new IllegalArgumentException("the shareInfo is invalid"));
            }
        } else {
            throw new RuntimeException("make sure your share platform and share Adapter is not null");
        }
    }

    public void sendInvite(Activity activity, String url) {
        this.activity = activity;
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }
        loadingDialog = new SharingDialog(activity);
        if (platform != null && listener != null) {
            // The platform builds fresh params from the invitation URL, leaving aside those from
            // withParams.
            Platform.ShareParams params = platform.parseInvite(activity, url);
            if (isValid(params)) {
                loadingDialog.showDialog();
                platform.send(activity, loadingDialog, params, listener);
            } else {
                listener.onError(ShareSDK.getPlatform(activity, platform.getPlatformId()), 0,
                        new IllegalArgumentException("the shareInfo is invalid"));
            }
        } else {
            throw new RuntimeException("make sure your share platform and share Adapter is not null");
        }
    }

    private boolean isValid(Platform.ShareParams params) {
        // All four fields must be non-empty; a null or empty value in any one of them makes the
        // share invalid.
        return !TextUtils.isEmpty(params.getUrl()) && !TextUtils.isEmpty(params.getImageUrl()) &&
                !TextUtils.isEmpty(params.getTitle()) && !TextUtils.isEmpty(params.getText());
    }

    // type: 1 = failed, 2 = succeeded, 3 = cancelled
    private void showMessage(int type, Object... params) {
        if (platform != null && activity != null) {
            // The platform chooses the text for each type and may return null, in which case no
            // toast is shown.
            String message = platform.createMessage(activity, type, params);
            if (message != null) {
                ToastUtil.show(activity, message);
            }
        }
    }

    public void setShowSuccessToast(boolean showSuccessToast) {
        this.showSuccessToast = showSuccessToast;
    }

    public abstract class ShareActionListener implements PlatformActionListener {

        /**
         * Bound to the main looper, so the posted callbacks and toasts run on the UI thread
         * whatever thread ShareSDK reports on.
         */
        private Handler handler = new Handler(Looper.getMainLooper());
        private SharePlatform platform;

        public ShareActionListener(SharePlatform platform) {
            this.platform = platform;
        }

        public SharePlatform getPlatform() {
            return platform;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // The success toast follows showSuccessToast as it stands when the posted runnable
                // runs.
                loadingDialog.hideDialog();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onShareSuccess(ShareActionListener.this.platform.getPlatformId(), ShareActionListener.this.platform.getPlatformType());
                        if (showSuccessToast) {
                            showMessage(2);
                        }
                    }
                });
        }

        @Override
        public void onError(Platform platform, int action, final Throwable t) {
            loadingDialog.hideDialog();
            LogUtils.log("分享失败：" + t.getMessage());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onShareError(ShareActionListener.this.platform.getPlatformId(), ShareActionListener.this.platform.getPlatformType(), t);
                    // An Exception, such as the validation failure, is shown by its own message;
                    // any other Throwable falls back to the platform's failure text.
                    if (t instanceof Exception) {
                        ToastUtil.show(activity, t.getMessage());
                    }else {
                        showMessage(1);
                    }
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int action) {
                // Cancelling only hides the dialog and shows the cancel text; neither abstract
                // callback is called.
                loadingDialog.hideDialog();
                LogUtils.log("cancel share");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(3);
                    }
                });
        }

        public abstract void onShareSuccess(String type, String platform);

        public abstract void onShareError(String type, String platform, Throwable t);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }
    }

    /**
     * showDialog and hideDialog map onto DelayedProgressDialog's startDelayed and onTimeout, using
     * the sharing note text.
     */
    public class SharingDialog extends DelayedProgressDialog {

        public SharingDialog(Context context) {
            super(context, R.string.dialog_note_sharing, 200, 500);
        }

        public void showDialog() {
            startDelayed();
        }

        public void hideDialog() {
            onTimeout();
        }
    }

}
