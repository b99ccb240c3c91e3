/*
 * Shows the upgrade prompt inside an activity, and starts the download and install when the user
 * agrees. Two prompts share one AlertDialog held in a field. The forced prompt has only an update
 * button and closes the app on back. The optional prompt adds a cancel button and a never-remind
 * checkbox stored in ConfigStore. Pressing update starts a download thread; when it finishes, it
 * opens the system package installer on the saved file or shows a failure toast.
 */
package com.evsato.android.module.function.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.application.MyApplication;
import com.evsato.android.module.function.upgrade.net.Upgrade;
import com.evsato.android.module.function.upgrade.task.DownloadThread;
import com.evsato.android.module.function.upgrade.utils.NetWorkUtil;

import java.io.File;

import me.mglife.android.R;

import rec.ui.activity.HomeActivity;

public class UpgradeDialog {
    private Activity mContext;
    /**
     * Built lazily by either show method and reused while open; dismiss() clears it, so the next
     * prompt builds a new dialog.
     */
    private AlertDialog alert;

    private UpgradeDialog(Activity context) {
        mContext = context;
    }

    public static UpgradeDialog create(Activity context) {
        return new UpgradeDialog(context);
    }

    public void showForcingUpgradeHint(final Upgrade response) {
        if(alert == null){
            alert = new AlertDialog.Builder(mContext,R.style.upgrade_dialog).create();
        }
        // If the dialog is already visible, the call does nothing, which keeps repeated update
        // messages from stacking prompts.
        if (!alert.isShowing()) {
            RelativeLayout pop = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.pop_forcing_update_hint, null);

            TextView update_message = (TextView) pop.findViewById(R.id.update_message);
            update_message.setText(response.getUpdate_info());

            // 更新按钮
            View update_btn = pop.findViewById(R.id.update);
            update_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The forced prompt is not dismissed here, so it stays on screen while the
                    // download runs.
                    if (NetWorkUtil.isWifiNetworkAvailable(mContext)) {
                        download(mContext,response);
                    } else {
                        download(mContext,response);
                    }
                }
            });

            alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back ends the whole app rather than just the dialog, so a forced upgrade
                    // cannot be skipped; returning false still lets the normal key handling run.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        killmyProcess(mContext);
                    }
                    return false;
                }
            });

            alert.setCanceledOnTouchOutside(false);
            alert.show();

            // The custom layout is set after show(), because AlertDialog installs its own content
            // when first shown and would otherwise replace it.
            alert.getWindow().setContentView(pop);
        }
    }

    /**
     * 有更新，提示更新窗口
     */
    public void showUpdateHint(final Upgrade response) {
        if(alert == null){
            alert = new AlertDialog.Builder(mContext,R.style.upgrade_dialog).create();
        }
        if (!alert.isShowing()) {
            RelativeLayout pop = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.pop_update_hint, null);

            TextView update_message = (TextView) pop.findViewById(R.id.update_message);
            update_message.setText(response.getUpdate_info());

            ((CheckBox) pop.findViewById(com.evsato.android.module.R.id.checkbox)).setChecked(ConfigStore.getInstance(mContext).isChoseNeverUpgrade()); //先初始化checkbox的值
            ((CheckBox) pop.findViewById(com.evsato.android.module.R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                // The box gets its saved value before this listener is attached, so that initial
                // setChecked writes nothing back; each later tap stores the new choice at once.
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        ConfigStore.getInstance(mContext).setChoseNeverUpgrade(true);
                    } else {
                        ConfigStore.getInstance(mContext).setChoseNeverUpgrade(false);
                    }
                }
            });

            // 取消按钮
            View cancel_btn = pop.findViewById(R.id.update_cancel);
            cancel_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // 更新按钮
            View update_btn = pop.findViewById(R.id.update);
            update_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (NetWorkUtil.isWifiNetworkAvailable(mContext)) {
                        download(mContext,response);
                    } else {
                        download(mContext,response);
                    }
                    // Dismissed right after the download starts; the download thread keeps running
                    // without the dialog.
                    dismiss();
                }
            });

            alert.setCanceledOnTouchOutside(false);
            alert.show();

            alert.getWindow().setContentView(pop);
        }
    }

    /**
     * Must only run while a dialog exists, since it uses alert before clearing it; after this, the
     * show methods build a new dialog.
     */
    private void dismiss() {
        alert.dismiss();
        alert = null;
    }

    /**
     * Finishes the home activity through the application object when one is available, then kills
     * this process, so the app closes completely.
     */
    private void killmyProcess(Context context) {
        if (context.getApplicationContext() != null) {
            ((MyApplication) context.getApplicationContext()).finishActivity(HomeActivity.class);
        }
        Process.killProcess(Process.myPid());
    }

    private void download(final Context mContext,Upgrade upgrade) {
        new DownloadThread(mContext,upgrade) {

            @Override
            protected void onPublish(long done, long total) {
            }

            @Override
            protected void onDownloadOver(String targetFile) {
                // An empty or null path marks a failed download; otherwise the file is handed to
                // the package installer as an APK.
                if(!TextUtils.isEmpty(targetFile)){
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // Lets the installer start even when the given Context is not an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(targetFile)),
                            "application/vnd.android.package-archive");
                    mContext.startActivity(intent);
                } else {
                    // Called on the download thread, which has no Looper for a toast.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext,"下载失败",Toast.LENGTH_SHORT).show());
                }
            }
        }.start();
    }
}
