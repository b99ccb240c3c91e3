/*
 * Drives the splash screen. It initialises the analytics, push, sharing and crash-report SDKs,
 * compares the stored app version code with the current one, and starts the billboard, parameter,
 * sign picture and startup-time requests. Each request passes through the shared scheduler
 * transformer, response unwrapping and a binding that ends at activity destroy. The constructor
 * does not set preferences; SplashPresenterMembersInjector fills it afterwards, so isUpgraded and
 * the sign picture handler depend on injection having run.
 */
package rec.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.application.router.Router;
import com.evsato.android.component.util.ActivityChecker;
import com.evsato.android.component.util.DensityUtils;
import com.evsato.android.module.function.params.OnlineParams;
import com.evsato.android.module.function.share.ShareManager;
import com.mcxiaoke.packer.helper.PackerNg;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;

import org.greenrobot.eventbus.EventBus;

import rec.api.SplashApi;
import rec.event.SignPictureHolder;
import rec.helper.rx.IoMainSchedulerTransformer;
import rec.helper.rx.ResultSubscriber;
import rec.helper.rx.RxResponseUtils;
import rec.helper.ui.SystemPrefs;
import rec.model.bean.BillboardBean;
import rec.model.bean.ParamsBean;
import rec.model.bean.SignPicture;
import rec.model.bean.SplashBean;
import rec.mvp.BasePresenter;
import rec.mvp.view.SplashView;

public class SplashPresenter extends BasePresenter<SplashView> {
    private static final String TAG = SplashPresenter.class.getSimpleName();
    private ActivityLifecycleProvider lifecycle;
    private Context context;
    SplashApi splashApi;
    SystemPrefs preferences;

    public SplashPresenter(ActivityLifecycleProvider lifecycle, Context context, SplashApi splashApi) {
        this.lifecycle = lifecycle;
        this.context=context;
        this.splashApi=splashApi;
    }

    public void initSdks(){
        String channel = PackerNg.getMarket(context);
        // An empty or missing market value from the packaged channel info falls back to the
        // UMENG_CHANNEL manifest meta-data entry.
        if(TextUtils.isEmpty(channel)){
            channel = ActivityChecker.getMetaData(context, "UMENG_CHANNEL");
        }
        Router.init();
        DensityUtils.init(context);
        MobclickAgent.setDebugMode(false);
        // The resolved channel feeds both this analytics configuration and the channel super
        // property registered below.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APP_KEY", channel));
        ShareManager.init(context);
        JPushInterface.setDebugMode(false);
        // 初始化极光
        JPushInterface.init(context);
        // 友盟渠道统计
        UMADplus.registerSuperProperty(context, "渠道", channel);
        UMADplus.registerSuperProperty(context, "应用版本号", "3.0.1");
        //bugly日志
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);
    }

    public boolean isUpgraded(){
        int lastVersion = preferences.getAppLastVersionCode();
        // When preferences report -1, the previous version falls back to the start-up value from
        // ConfigStore.
        if(lastVersion==-1) {
            lastVersion = ConfigStore.getInstance(context).getStartUp();
        }
        int currentVersion;
        try {
            currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            currentVersion = 0;
        }
        // The current code is written on every call, so a second call compares against it. For
        // example, after a first call stores 30, the next call reads 30 and returns false.
        preferences.setAppLastVersionCode(currentVersion);
        // Only the previous value decides the result: true when it is zero or negative. For
        // example, -1 in preferences and a ConfigStore start-up value of 0 gives true.
        return lastVersion <= 0;
    }

    public void sendUpgradeBroadcast() {
        // Sends a broadcast with a fixed action string and an upgrade_mode extra of 1.
        Intent intent = new Intent("com.life.UPGRADE");
        intent.putExtra("upgrade_mode", 1);
        context.sendBroadcast(intent);
    }

    public void getBillboardInfo(){
        splashApi.getBillboard()
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        showBillboard((BillboardBean) data);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        // A failure falls back to the loading splash, the same as a null result
                        // below.
                        getControllerView().showSplashLoading();
                    }

                    private void showBillboard(BillboardBean bean){
                        if(bean==null){
                            getControllerView().showSplashLoading();
                            return;
                        }
                        SplashBean splashBean = bean.getSplashBean();
                        // A non-null bean passes its SplashBean to the view as it is, with no
                        // check of that inner value.
                        getControllerView().showSplash(splashBean);
                    }
                });
    }

    public void getParamers(){
        splashApi.getParams()
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        handleParams((ParamsBean) data);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                    }

                    private void handleParams(ParamsBean bean){
                        if(bean!=null) {
                            // Parameters are saved under the app files directory path only for a
                            // non-null bean; failures are ignored.
                            OnlineParams.saveParams(context.getFilesDir().toString(), bean.getParams());
                        }
                    }
                });
        // These two requests start right after the params request is subscribed, without waiting
        // for it to finish.
        getSignPic();
        prefetchData();
    }

    private void getSignPic() {
        splashApi.getSignPic()
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        handlePicture((SignPicture) data);
                    }

                    @Override
                    public void onFailure(String msg, String code) {

                    }


                    private void handlePicture(SignPicture picture){
                        // The event is posted only for a non-zero id with a non-empty share image
                        // URL that differs from the stored sign version. For example, stored 5 and
                        // received 5 does nothing, while received 6 stores 6 and posts.
                        if (picture.getSign_picture().getId() != 0
                                && !TextUtils.isEmpty(picture.getSign_picture().getShareImageUrl())
                                && preferences.getSignVersion() != picture.getSign_picture().getId()) {
                            preferences.setSignVersion(picture.getSign_picture().getId());
                            // Sticky posting keeps the latest SignPictureHolder in EventBus, so a
                            // subscriber that registers later still receives it.
                            EventBus.getDefault().postSticky(new SignPictureHolder(picture));
                        }
                    }
                });
    }

    private void prefetchData(){
        splashApi.getStartupTime()
                .compose(IoMainSchedulerTransformer.ioMainTransformer())
                .compose(RxResponseUtils.unwrapResponse())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(IgnoreResultAction.getInstance(), IgnoreErrorAction.getInstance());
    }

    /*package*/ static void ignoreResult(Object data){

    }

    /*package*/ static void ignoreError(Throwable throwable){

    }
}
