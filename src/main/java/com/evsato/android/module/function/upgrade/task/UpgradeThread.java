/*
 * Asks the upgrade service, on a worker thread, whether a newer app version exists, and reports
 * the outcome through onUpgradeCheckOver. The request carries the fixed channel "android_release"
 * and the client's flavor. The callback compares the server's supported and current versions with
 * the installed version number from ManifestUtil. A missing response, missing data or a failed
 * request all report null. Otherwise the Upgrade object is reported, with its flags set to say
 * whether an update is forced, optional or not needed.
 */
package com.evsato.android.module.function.upgrade.task;

import android.content.Context;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.component.util.MobileClientInfo;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.upgrade.net.Upgrade;
import com.evsato.android.module.function.upgrade.net.UpgradeRequest;
import com.evsato.android.module.function.upgrade.utils.ManifestUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;

public abstract class UpgradeThread extends Thread{

    private Context mContext;

    public UpgradeThread(Context context){
        this.mContext = context;
    }

    @Override
    public void run() {
        // Thread.run with no Runnable does nothing, so this call has no effect.
        super.run();
        Map<String, String> args = new HashMap<String, String>();
        args.put("channel", "android_release");
        args.put("flavor", MobileClientInfo.CHAN(mContext));
        ServiceFactory.createService(mContext, UpgradeRequest.class).upGradeReuqest(args, new ApiCallback<ApiObject<Upgrade>>(mContext) {
            @Override
            public void onSuccess(ApiObject<Upgrade> upgradeApiObject, Response response) {
                if(upgradeApiObject==null){
                    onUpgradeCheckOver(null);
                }else{
                    if(upgradeApiObject.getData()==null){
                        onUpgradeCheckOver(null);
                    }else {
                        Upgrade upgradeData = upgradeApiObject.getData();
                        int versionName = ManifestUtil.getVersionName(getContext());
                        // A supported version above the installed one forces the update. For
                        // example, installed 5 and supported 6 set both mastUpdate and isUpdate.
                        if(upgradeData.getSupported_version() > versionName){
                            //当前版本不兼容,强制更新
                            upgradeData.setMastUpdate(true);
                            upgradeData.setIsUpdate(true);
                            onUpgradeCheckOver(upgradeData);
                        }else{
                            // Reached only when the installed version is still supported. For
                            // example, installed 5, supported 4 and current 7 make the update
                            // optional.
                            if(upgradeData.getCurrent_version() > versionName){
                                //当前版本有更新
                                if(upgradeData.getCurrent_version() != ConfigStore.getInstance (getContext()).getLastUpgradeVersion()){
                                    //当前版本号与上次不同,需要重新设置 从不更新为否
                                    ConfigStore.getInstance(getContext()).setChoseNeverUpgrade(false);
                                    // Storing the version means the never-upgrade choice is reset
                                    // only once per new server version. A user who declined
                                    // version 7 is asked again when 8 appears.
                                    ConfigStore.getInstance(getContext()).setLastUpgradeVersion(upgradeData.getCurrent_version());
                                }
                                upgradeData.setIsUpdate(true);
                                onUpgradeCheckOver(upgradeData);
                            }else{
                                //当前已是最新版本
                                onUpgradeCheckOver(upgradeData);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(RequestError error) {
                // Failure reports null, the same as an empty response, so callers cannot tell the
                // two apart.
                onUpgradeCheckOver(null);
            }
        });
    }

    protected abstract void onUpgradeCheckOver(Upgrade upgradeData);

}
