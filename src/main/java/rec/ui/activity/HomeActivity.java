package rec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.view.CustomViewPager;
import com.evsato.android.module.function.network.bean.User;
import com.evsato.android.module.function.upgrade.UpgradeDialog;
import com.evsato.android.module.function.upgrade.net.Upgrade;
import com.evsato.android.module.homepage.adapter.HomePagerAdapter;
import com.evsato.android.module.homepage.view.HomeTabView;
import com.evsato.android.module.notification.task.UnreadCountCallback;
import com.evsato.android.module.notification.task.UnreadCountTask;

import java.util.Set;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.event.SignPictureHolder;
import rec.helper.login.Navigator;
import rec.helper.view.statusbar.StatusBarUtil;
import rec.ui.base.activity.BaseEventActivity;
import rec.ui.fragment.home.ProfileFragment;
import rec.ui.widget.SignDialog;

/**
 * Main screen with a tabbed pager. It also sets the push alias and handles unread-count polling,
 * launch URIs and upgrade prompts.
 */
public class HomeActivity extends BaseEventActivity implements UnreadCountCallback {

    @Bind(R.id.tab)
    HomeTabView tab;
    @Bind(R.id.content)
    CustomViewPager content;
    private long lastBackPressTime;
    private HomePagerAdapter homeAdapter;
    private UnreadCountTask notificationHelper;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        buildComponent(this).injectHome(this);

        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme));

        initNotification();
        tab.setViewPager(content);
        // With the three pages handled in onPageSelected, a limit of 2 keeps every page alive
        // whichever tab is shown.
        content.setOffscreenPageLimit(2);

        homeAdapter = new HomePagerAdapter(getSupportFragmentManager());
        content.setAdapter(homeAdapter);
        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Pages 0 and 1 get the theme status bar colour and a top padding equal to the status
            // bar height. Page 2 gets no padding and a light status bar.
            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        setPagePadding(homeAdapter.getItem(position), false);
                        StatusBarUtil.setStatusBarColor(HomeActivity.this, getResources().getColor(R.color.app_theme));
                        break;
                    case 1:
                        setPagePadding(homeAdapter.getItem(position), false);
                        StatusBarUtil.setStatusBarColor(HomeActivity.this, getResources().getColor(R.color.app_theme));
                        break;
                    case 2:
                        setPagePadding(homeAdapter.getItem(position), true);
                        StatusBarUtil.setLightMode(HomeActivity.this, null);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With no stored user an empty alias is set; otherwise the user id is used as a string.
        // Both callbacks only log the result code.
        User userInfo = ConfigStore.getInstance(this).getUserInfo();
        if (userInfo == null) {
            JPushInterface.setAlias(this, "", HomeActivity::logNullAlias);
        } else {
            JPushInterface.setAlias(this, userInfo.getId() + "",
                    (code, alias, tags) -> logUserAlias(userInfo, code, alias, tags));
        }
    }

    static void logNullAlias(int id, String alias, Set tags) {
        Log.d("alias", "null+setUserInfo: " + id);
    }

    static void logUserAlias(User userInfo, int id, String alias, Set tags) {
        Log.d("alias", userInfo.getId() + "--setUserInfo: " + id);
    }

    /**
     * A URI in the launching intent is opened once creation completes. onNewIntent does the same
     * for URIs delivered to the running instance.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            Navigator.openUrl((Context) this, uri.toString());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            Navigator.openUrl((Context) this, uri.toString());
        }
    }

    /**
     * Created only once. It starts at once only when logged in, and onStart and onStop then
     * restart and cancel it on each visibility change.
     */
    private void initNotification() {
        if (notificationHelper == null) {
            notificationHelper = new UnreadCountTask(60 * 1000, this, this);
            if (ConfigStore.getInstance(this).isLoggedIn()) {
                notificationHelper.startNow();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        notificationHelper.startNow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        notificationHelper.cancel();
    }

    /**
     * Page 2 is cast to ProfileFragment. Its counter and the tab badge are updated only when that
     * fragment is non-null.
     */
    @Override
    public void onUnreadCountLoaded(int count) {
        //更新我的 tab角标
        ProfileFragment fragment = (ProfileFragment) homeAdapter.getItem(2);
        if (fragment != null) {
            fragment.setUnreadMessageCounter(count);
            tab.setUnreadMessageCounter(count);
        }
    }

    /**
     * Sticky, so an upgrade message posted before this activity registered is still delivered.
     */
    @Subscribe(sticky = true)
    public void onUpdateEvent(Message2 msg) {
        if (msg != null) {
            handleUpgrade(msg);
        }
    }

    /**
     * Sticky, so a holder posted earlier still shows the sign dialog. The holder is passed to f
     * only after the dialog is shown.
     */
    @Subscribe(sticky = true)
    public void onSignUpdate(SignPictureHolder holder) {
        if (holder != null) {
            SignDialog.show(this, holder.getSignPicture());
            EventBus.getDefault().removeStickyEvent(holder);
        }
    }

    /**
     * What 20 starts polling at once. What 21 cancels polling and resets the tab badge to 0. Runs
     * on the main thread because it touches the tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(Message2 msg) {
        if (msg != null) {
            switch (msg.getWhat()) {
                case 20:
                    notificationHelper.startNow();
                    break;
                case 21:
                    notificationHelper.cancel();
                    tab.setUnreadMessageCounter(0);
                    break;
            }
        }
    }

    /**
     * Only what 101 with a non-null payload is handled, and the payload must be an Upgrade. Forced
     * and optional upgrades show different hints, and both pass the message to f afterwards.
     */
    private void handleUpgrade(Message2 msg) {
        if (msg.getWhat() == 101 && msg.getMsg() != null) {
            Upgrade upgrade = (Upgrade) msg.getMsg();
            if (upgrade.isMastUpdate()) {
                //强制更新
                LogUtils.log("showForcingUpgradeHint");
                UpgradeDialog dialog = UpgradeDialog.create(HomeActivity.this);
                dialog.showForcingUpgradeHint(upgrade);
                EventBus.getDefault().removeStickyEvent(msg);
            } else {
                UpgradeDialog dialog = UpgradeDialog.create(HomeActivity.this);
                dialog.showUpdateHint(upgrade);
                LogUtils.log("showUpdateHint");
                EventBus.getDefault().removeStickyEvent(msg);
            }


        }

    }

    /**
     * Returning from another screen closes any open share popup on the profile page.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        //通过其他页面返回这里的时候，关闭分享弹窗
        ProfileFragment fragment = (ProfileFragment) homeAdapter.getItem(2);
        if (fragment != null) {
            fragment.dismissShare();
        }
    }

    /**
     * Two back presses within 2000 ms exit. A press at 0 ms shows the toast, and a second at 1500
     * ms exits. A second at 2500 ms shows the toast again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        long currentBackPressTime = System.currentTimeMillis();
        if (currentBackPressTime - lastBackPressTime > 2000) {
            Toast.makeText(this, R.string.toast_exit_on_next_back_action, Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentBackPressTime;
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Works only on API 19 and above. Clears any top padding on the root content child, then pads
     * the fragment view by the status bar height unless isAds is true. A fragment whose view is
     * not created yet gets no padding.
     */
    public void setPagePadding(Fragment fragment, boolean isAds){
        if (Build.VERSION.SDK_INT >= 19) {
            //当切换fragment的时候，pager页面重置
            View content = findViewById(android.R.id.content);
            if (content != null) {
                ViewGroup childAt = (ViewGroup) ((ViewGroup) content).getChildAt(0);
                if (childAt.getPaddingTop() != 0) {
                    childAt.setPadding(0, 0, 0, 0);
                }
            }
            if (fragment.getView() != null) {
                if (isAds) {
                    fragment.getView().setPadding(0,0,0,0);
                } else {
                    fragment.getView().setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
                }
            }
        }
    }
}
