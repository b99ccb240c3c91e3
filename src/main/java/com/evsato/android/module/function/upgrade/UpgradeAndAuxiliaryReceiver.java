/*
 * Broadcast receiver that runs an upgrade check when the network is available and reports the
 * result. The mode extra decides what happens. In foreground mode, a found update is posted as a
 * sticky EventBus message with code 100, and no update shows a toast. In background mode, an
 * update is posted with code 101 only if the user has not opted out, and otherwise nothing is
 * shown.
 */
package com.evsato.android.module.function.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.upgrade.net.Upgrade;
import com.evsato.android.module.function.upgrade.task.UpgradeThread;
import com.evsato.android.module.function.upgrade.utils.NetWorkUtil;

import org.greenrobot.eventbus.EventBus;

public class UpgradeAndAuxiliaryReceiver extends BroadcastReceiver {
    /**
     * Kept as a field because the check's callback reads it later, after onReceive has returned; a
     * missing extra gives 0, which is the foreground mode.
     */
    private int upgrade_mode;// 升级方式，0前台检查，否则后台检查

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (context != null) {
            upgrade_mode = intent.getIntExtra("upgrade_mode", 0);

            if (NetWorkUtil.isNetworkAvailable(context)) {
                sync(context);
            }
        }
    }

    private void sync(final Context context) {

        new UpgradeThread(context) {
            @Override
            protected void onUpgradeCheckOver(Upgrade upgrade) {
                // 有安装包需要更新时，发送消息
                if (upgrade != null && upgrade.isUpdate()) {
                    // 前台检查
                    if (upgrade_mode == 0) {
                        Message2 message = new Message2(100);
                        message.setmMsg(upgrade);
                        // Posting sticky keeps the message for subscribers that register after the
                        // check finishes.
                        EventBus.getDefault().postSticky(message);
                    }
                    // 后台检查，用户未选择不再提示时才通知
                    else {
                        if (!ConfigStore.getInstance(context).isChoseNeverUpgrade()) {
                            Message2 message = new Message2(101);
                            message.setmMsg(upgrade);
                            EventBus.getDefault().postSticky(message);
                        }
                    }
                } else {
                    if(upgrade_mode == 0){
                        ToastUtil.show(context, "当前已是最新版本了~不需要再更新啦...");
                    }
                }
            }
        }.start();
    }

}
