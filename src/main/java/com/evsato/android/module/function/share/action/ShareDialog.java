/*
 * Bottom-anchored popup that lists the share targets and reports the user's choice to a
 * ShareDialogListener. create inflates the dialog_share layout with a title. onViewAttached wires
 * the seven buttons to this click handler and sets the dimming and animation. onClick checks that
 * the needed client app is installed before it passes a SharingPlatforms value on. Cancel closes
 * through the overridden dismiss, which tells the listener; a platform click closes through the
 * parent's dismiss, so onDismiss is not called in that case.
 */
package com.evsato.android.module.function.share.action;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.tencent.qzone.QZone;

import com.evsato.android.module.function.share.SharingPlatforms;
import com.evsato.android.module.function.share.base.SharePlatform;
import com.evsato.android.module.function.view.DimPopupWindow;

import me.mglife.android.R;
import me.mglife.android.wxapi.WXEntryActivity;

import rec.util.ToastUtil;

public class ShareDialog extends DimPopupWindow implements View.OnClickListener {

    public interface ShareDialogListener {
        void onPlatformSelected(SharePlatform platform);

        boolean isSharing();

        void onDismiss();
    }

    /**
     * Must be set before any click or dismiss, since both use it directly; create(activity, title,
     * listener) sets it.
     */
    private ShareDialogListener listener;


    private ShareDialog(View parent, View contentView) {
        super(parent, contentView);
    }

    public static ShareDialog create(Activity activity, ShareDialogListener listener) {
        return create(activity, activity.getString(R.string.dialog_title_share), listener);
    }

    public static ShareDialog create(Activity activity, String title, ShareDialogListener listener) {
        ShareDialog dialog;
        // An empty title falls back to the default share title through the two-argument create.
        if (TextUtils.isEmpty(title)) {
            dialog = create(activity, listener);
        } else {
            View root = activity.findViewById(android.R.id.content).getRootView();
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Inflated with the activity's root view as the parent for its layout parameters but
            // not attached to it; the view is handed to the popup instead.
            View contentView = inflater.inflate(R.layout.dialog_share, (ViewGroup) root, false);
            TextView titleTv = (TextView) contentView.findViewById(R.id.tv_title);
            titleTv.setText(title);
            dialog = new ShareDialog(root, contentView);
            dialog.setListener(listener);
        }

        return dialog;
    }

    @Override
    public void onViewAttached(View contentView) {
        super.onViewAttached(contentView);
        // Each id listed here must exist in dialog_share, because each one is looked up and given
        // this click listener.
        int[] ids = new int[] {
                R.id.action_share_wechat, R.id.action_share_wechat_timeline, R.id.action_share_sina_weibo,
                R.id.action_share_tencent_qzone, R.id.action_share_tencent_qq, R.id.action_share_clipboard, R.id.action_cancel
        };
        for (int id : ids) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        setDimRoot(128);
        setAnimationStyle(R.style.PullUpDownPopupAnimation);
    }

    public void setListener(ShareDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_cancel) {
            dismiss();
        } else if (!listener.isSharing()) {
            switch (v.getId()) {
                case R.id.action_share_wechat_timeline:
                    // Both WeChat targets need the WeChat app installed. Without it a toast is
                    // shown and no platform is reported, but the popup still closes below.
                    boolean inst = WXEntryActivity.isWechatInstalled(getContext());
                    if (inst) {
                        listener.onPlatformSelected(SharingPlatforms.WechatMoments);
                    } else {
                        ToastUtil.show(getContext(), "未找到微信客户端");
                    }
                    break;
                case R.id.action_share_wechat:
                    inst = WXEntryActivity.isWechatInstalled(getContext());
                    if (inst) {
                        listener.onPlatformSelected(SharingPlatforms.Wechat);
                    } else {
                        ToastUtil.show(getContext(), "未找到微信客户端");
                    }
                    break;
                case R.id.action_share_sina_weibo:
                    listener.onPlatformSelected(SharingPlatforms.SinaWeibo);
                    break;
                case R.id.action_share_tencent_qzone:
                    // QZone and QQ both check the client through a QZone instance.
                    boolean valid = new QZone(getContext()).isClientValid();
                    if (valid) {
                        listener.onPlatformSelected(SharingPlatforms.QZone);
                    } else {
                        ToastUtil.show(getContext(), "未找到手机QQ客户端");
                    }
                    break;
                case R.id.action_share_tencent_qq:
                    valid = new QZone(getContext()).isClientValid();
                    if (valid) {
                        listener.onPlatformSelected(SharingPlatforms.QQ);
                    } else {
                        ToastUtil.show(getContext(), "未找到手机QQ客户端");
                    }
                    break;
                case R.id.action_share_clipboard:
                    listener.onPlatformSelected(SharingPlatforms.CLIPBOARD);
                    break;
            }
            // The parent's dismiss is used here, so choosing a platform, or finding no client,
            // closes the popup without calling listener.onDismiss.
            super.dismiss();
        }
    }

    public void show() {
        // Anchored to the bottom centre of the root view with no offset, to suit the pull-up
        // animation style.
        showAtLocation(getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reached on cancel and on any other call to this dismiss, but not after a platform click.
        listener.onDismiss();
    }

}
