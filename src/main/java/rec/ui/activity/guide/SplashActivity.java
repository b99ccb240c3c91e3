/*
 * Runs the launch screen. After injection it has the presenter send an upgrade broadcast and fetch
 * parameters, then requests storage permission. If permission is granted, the SDKs are initialised
 * and a two-stage animation plays. If it is denied, the app's system settings page opens and this
 * activity finishes. When the animation ends, it routes to the guide after an upgrade, to
 * user-type selection when no gender is stored, or else asks the presenter for billboard info.
 * That reply arrives through showSplash or showSplashLoading.
 */
package rec.ui.activity.guide;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import butterknife.Bind;

import com.evsato.android.component.util.UserGender;
import com.tbruyelle.rxpermissions.RxPermissions;

import me.mglife.android.R;

import rec.helper.login.Navigator;
import rec.helper.ui.SystemPrefs;
import rec.model.bean.SplashBean;
import rec.presenter.SplashPresenter;
import rec.mvp.view.SplashView;
import rec.ui.base.activity.BaseActivity;
import rec.util.ToastUtil;

public class SplashActivity extends BaseActivity implements SplashView {

    private static final String TAG = SplashActivity.class.getSimpleName();

    @Bind(R.id.iv_bg)
    ImageView ivBg;

    @Bind(R.id.iv_logo)
    ImageView iv_logo;

    SystemPrefs trackingHelper;

    SplashPresenter presenter;

    @Override
    public int getLayout() {
        return R.layout.act_splash;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must run first so that presenter is set before the calls below.
        buildComponent(this).injectSplash(this);
        presenter.setControllerView(this);
        presenter.sendUpgradeBroadcast();
        presenter.getParamers();
        // Ask for permissions, in order to initialize the third-part sdks after that.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onPermissionResult, SplashActivity::logError);
    }

    private void onPermissionResult(Boolean granted) {
        if (granted) {
            presenter.initSdks();
            playSplashAnimation();
        } else {
            ToastUtil.show(this, "请打开权限");
            // A package: URI selects this app's own details page in system settings.
            Uri uri = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Errors from the permission request are only printed, so no navigation follows.
     */
    private static void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * The first animator holds the background alpha at 1 for 1200 ms while the logo shows. When it
     * ends, the background image is set and the set starts. The set scales the background from 1
     * to 1.07 on both axes and fades it from 0 to 1 over 2000 ms, so the whole sequence takes
     * about 3200 ms.
     */
    void playSplashAnimation() {

        final AnimatorSet animatorSet = new AnimatorSet();
        iv_logo.setImageDrawable(getResources().getDrawable(R.mipmap.icon_splash_logo));
        ObjectAnimator logoFinish = ObjectAnimator.ofFloat(ivBg, "alpha", 1, 1);
        logoFinish.setDuration(1200);
        logoFinish.start();
        logoFinish.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ivBg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_splash_bg));
                animatorSet.start();

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        //制作bg动画
        ObjectAnimator bgAnimationScaleX = ObjectAnimator.ofFloat(ivBg, "scaleX", 1, 1.07f);
        ObjectAnimator bgAnimationScaleY = ObjectAnimator.ofFloat(ivBg, "scaleY", 1, 1.07f);
        ObjectAnimator bgAnimationAlpha = ObjectAnimator.ofFloat(ivBg, "alpha", 0, 1);

        // All three animators run together, sharing the set's duration and interpolator.
        animatorSet.play(bgAnimationScaleX).with(bgAnimationScaleY).with(bgAnimationAlpha);
        animatorSet.setDuration(2000);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                ivBg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_splash_bg));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The upgraded and user-type branches finish this activity. The billboard branch
                // leaves it running.
                if (presenter.isUpgraded()) {
                    Navigator.openGuide(SplashActivity.this);
                    finish();
                } else if (UserGender.load(SplashActivity.this) == null) {
                    Navigator.openUserTypeSelect(SplashActivity.this, "main");
                    finish();
                } else {
                    presenter.getBillboardInfo();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    @Override
    public void showSplash(SplashBean splashBean) {
        // Both outcomes finish this activity. A null bean goes home; any other bean goes to the ad
        // screen, which takes over the countdown.
        if (splashBean == null) {
            //没有任务广告，跳到主页
            Log.d(TAG, "goToBillboard: 主页面");
            Navigator.openHome(SplashActivity.this);

        } else {//跳转到一个加载闪屏页
            Log.d(TAG, "goToBillboard: 广告页面");
            Navigator.openAd(SplashActivity.this, splashBean);
        }
        SplashActivity.this.finish();
    }

    @Override
    public void showSplashLoading() {
        Navigator.openHome(SplashActivity.this);
        SplashActivity.this.finish();

    }

}
