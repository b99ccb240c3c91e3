/*
 * Runs the launch screen: after a fixed delay it decides whether the app goes to the user type
 * step or home, and meanwhile starts background work. onCreate sets the window flags and closes a
 * launch that is not the task root. It also schedules routeRunnable on a WeakActivityHandler.
 * onStart sends an upgrade broadcast, requests the billboard and fetches online parameters. The
 * billboard callback fills the field that routeRunnable reads later, and onDestroy clears all
 * queued callbacks so nothing routes after the activity is gone.
 */
package com.evsato.android.module.guide.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.application.router.Router;
import com.evsato.android.base.activity.BaseActivity;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.UserGender;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Billboard;
import com.evsato.android.module.function.network.bean.Params;
import com.evsato.android.module.function.network.request.ParamsRequest;
import com.evsato.android.module.function.network.request.SplashesRequest;
import com.evsato.android.module.function.params.OnlineParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import me.mglife.android.R;

import rec.helper.login.Navigator;

import retrofit.client.Response;

public class SplashActivity extends BaseActivity {

    private Billboard billboard = null;
    private SplashActivity.WeakActivityHandler handler;
    private boolean billboardReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The navigation bar flag is written into the window attributes before any content is
        // attached.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(params);
        setTheme(R.style.AppTheme_Splash);

        // When other activities already sit below this one in its task, the splash closes
        // immediately; routeRunnable is still posted, but its isTaskRoot and isFinishing checks
        // make it do nothing.
        if (!isTaskRoot()) {
            finish();
        } else {
            View view = new View(this);
            setContentView(view);
        }
        handler = new WeakActivityHandler(this);
        // A first launch routes after 2000 ms. Later launches route after 3000
        // ms, which gives the billboard request time to return.
        if (checkFirstLaunch()) {
            handler.postDelayed(routeRunnable, 2000);
        } else {
            handler.postDelayed(routeRunnable, 3000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The upgrade check and billboard request only run for the task root, while parameters are
        // fetched on every start.
        if (isTaskRoot()) {
            sendUpgradeBroadcast();
            requestBillboard();
        }
        requestParams2();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable and message, including routeRunnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 检测是否第一次启动
     * @return true  -- 第一次
     *         false -- 不是第一次
     */
    private boolean checkFirstLaunch() {
        // Reads the stored launch marker, then overwrites it with the current version code, and a
        // stored 0 counts as a first launch. For example, a stored 0 with version 12 returns true
        // and saves 12, so the next launch returns false. If the version lookup throws, 0 is saved
        // and the next launch again counts as first.
        int startup = ConfigStore.getInstance(this).getStartUp();
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {}
        ConfigStore.getInstance(this).setStartUp(versionCode);
        return startup == 0;
    }

    /**
     * 发送检测版本升级广播
     */
    private void sendUpgradeBroadcast() {
        Intent intent = new Intent("com.life.UPGRADE");
        // The result of the upgrade check does not feed into routing here; the broadcast is sent
        // and not waited on.
        intent.putExtra("upgrade_mode", 1);
        sendBroadcast(intent);
    }

    /**
     * 请求开机闪屏
     */
    private void requestBillboard() {
        SplashesRequest request = ServiceFactory.createService(this, SplashesRequest.class);
        request.requestBillboardInfo(new ApiCallback<ApiObject<Billboard>>(this) {
            @Override
            public void onSuccess(ApiObject<Billboard> apiObj, Response response) {
                Billboard obj = apiObj.getData();
                // Only a response with a splash is kept, both in the field routeRunnable reads and
                // in the ConfigStore cache; a failure is only logged and leaves billboard null.
                if (obj != null && obj.getSplash() != null) {
                    billboard = obj;
                    ConfigStore.getInstance(getContext()).setBillboardCache(billboard);
                }
            }

            @Override
            public void onFailure(RequestError error) {
                LogUtils.error(error.getMessage());
            }
        });
    }

    private Runnable routeRunnable = new Runnable() {
        @Override
        public void run() {
            // Routing is skipped when the activity has been collected, is already finishing, or is
            // not the task root.
            if (handler.getActivity() != null && !isFinishing() && isTaskRoot()) {
                // No saved user gender sends the user to the user type step first, whatever the
                // billboard state.
                if (UserGender.load(SplashActivity.this) == null) {
                    Router.userType(SplashActivity.this, false);
                    finish();
                } else {
                    // With both a billboard and billboardReady set, the splash only finishes
                    // without opening home; otherwise home opens before finishing.
                    if (billboard != null && billboardReady) {
                        finish();
                    } else {
                        Navigator.openHome(SplashActivity.this);
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Holds the activity only weakly, so getActivity returns null once it has been collected,
     * which routeRunnable checks before routing.
     */
    static class WeakActivityHandler extends Handler {
        WeakReference<Activity> activityRef;

        public WeakActivityHandler(Activity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        public Activity getActivity() {
            return activityRef.get();
        }
    }

    /**
     * Fetches online parameters over the HTTPS service and stores the returned map under the app's
     * files directory.
     */
    private void requestParams2() {
        ParamsRequest request = ServiceFactory.createHttpsService(this, ParamsRequest.class);
        request.requestParams(new ApiCallback<ApiObject<Params>>(this) {

            @Override
            public void onSuccess(ApiObject<Params> apiObj, Response response) {
                // The callback may arrive after the context is gone, and an empty response or
                // missing data leaves the stored params untouched.
                if (getContext() == null) {
                    return;
                }

                if (apiObj == null || apiObj.getData() == null) {
                    return;
                }

                HashMap<String, String> result = apiObj.getData().getParams();
                if (result != null) {
                    OnlineParams.saveParams(getFilesDir().toString(), result);
                }
            }

            @Override
            public void onFailure(RequestError error) {
                LogUtils.error("ParamsRequest ============= call : " + error.getMessage());
            }
        });
    }
}
