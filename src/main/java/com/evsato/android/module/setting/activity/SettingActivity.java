/*
 * Drives the settings screen: it wires the setting rows to one click handler, toggles push
 * delivery, measures and clears the cache directory on background tasks, and routes to profile,
 * feedback, about, share and store pages. A rate-for-credit flow spans lifecycle calls. rateApp
 * sets pendingRate before leaving for the store, and onResume reports the review once and then
 * clears the flag. Logout is confirmed through a dialog, then the logout service is called and
 * event 21 is posted on the EventBus, which this activity also receives to refresh the reward
 * hint. Sticky upgrade events on the bus open an upgrade dialog.
 */
package com.evsato.android.module.setting.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.application.router.Router;
import com.evsato.android.application.router.RouterTable;
import com.evsato.android.component.util.ClickThrottle;
import com.evsato.android.component.util.FileSizeUtil;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.util.StringUtil;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.util.UserGender;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Message;
import com.evsato.android.module.function.network.request.CreditRequest;
import com.evsato.android.module.function.network.request.LogoutRequest;
import com.evsato.android.module.function.share.ShareManager;
import com.evsato.android.module.function.share.bean.AppShare;
import com.evsato.android.module.function.upgrade.UpgradeDialog;
import com.evsato.android.module.function.upgrade.net.Upgrade;
import com.evsato.android.module.setting.view.SettingActionView;
import com.evsato.android.module.user.view.ProfileMenu;

import java.io.File;
import java.util.HashMap;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rec.helper.login.Navigator;
import rec.helper.ui.DialogManager;
import rec.ui.widget.dialog.LogoutDialog;

import retrofit.client.Response;

/**
 * Serves as the click listener for every setting row, the listener for the share login menu and
 * the logout dialog's confirm listener; EventBus registration starts in onCreate and ends in
 * onDestroy.
 */
public class SettingActivity extends TitleBaseActivity implements View.OnClickListener, ProfileMenu.OnMenuItemClickListener, LogoutDialog.LogoutListener {

    /**
     * Menu shown when sharing without stored user info; a new one is built and attached to the
     * window's decor view on each such click.
     */
    private ProfileMenu loginDialog;
    /**
     * Created in onCreate before any click can reach it; it shows the logout dialog and is used
     * again by LogoutCallback2 to dismiss it.
     */
    DialogManager authHelper;
    private SettingActionView fiveStarView;
    /**
     * Made visible in onResume once the config store reports a login; no code here sets it back to
     * hidden.
     */
    private LinearLayout logoutLayout;
    // Set when the user is sent to the store to rate; the review is reported on return.
    private boolean pendingRate;

    /**
     * Handles the logout response: success posts event 21, dismisses the logout dialog and
     * finishes the screen; failure passes null arguments to the base class's success method.
     */
    private class LogoutCallback2 extends ApiCallback {

        protected LogoutCallback2(Context context) {
            super(context);
        }

        @Override
        public void onFailure(RequestError error) {
            success(null,null);
        }

        @Override
        public void onSuccess(Object result, Response response) {
            // Event 21 also reaches this activity's onLoginEvent, which refreshes the rating
            // reward hint.
            EventBus.getDefault().post(new Message2(21));
            authHelper.dismissLogoutDialog();
            SettingActivity.this.finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        authHelper = new DialogManager(getSupportFragmentManager());
        getTitleBar().setTitle(R.string.more);
        setupViews();
        setClickListeners();
        initCacheSize();
        // Registered last, after the views are set up, because a sticky Upgrade event can be
        // delivered to onUpdateEvent as soon as this runs, and onLoginEvent relies on
        // fiveStarView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is a field built when the activity is constructed, so it exists here even if
        // no cache clear was ever started.
        clearCacheDialog.cancel();
    }

    private void setupViews() {
        // The switch row's selected state mirrors JPush's current stopped flag; onClick flips the
        // state and the flag together.
        findViewById(R.id.setting_push_switcher).setSelected(!JPushInterface.isPushStopped(getApplicationContext()));
        ((SettingActionView) findViewById(R.id.setting_share_app)).setExtraMessage(getString(R.string.reward_credit_format, String.valueOf(30)));
        ((SettingActionView) findViewById(R.id.setting_share_app)).setExtraMessageViewColor(getResources().getColor(R.color.time_text));
        fiveStarView = (SettingActionView) findViewById(R.id.setting_5star);
        fiveStarView.setExtraMessageViewColor(getResources().getColor(R.color.time_text));
        // Must run after fiveStarView is assigned above.
        updateRewardHint();
        logoutLayout = (LinearLayout) findViewById(R.id.setting_logout_ll);
    }

    /**
     * Shows the 5-credit reward text only while the user has not scored and blanks it afterwards.
     * It runs at setup, after a 429 review reply and on events 20 and 21.
     */
    private void updateRewardHint() {
        if (!ConfigStore.getInstance(this).hasScored()) {
            fiveStarView.setExtraMessage(getString(R.string.reward_credit_format, String.valueOf(5)));
        } else {
            fiveStarView.setExtraMessage("");
        }
    }

    private void setClickListeners() {
        // Each of these ten ids has a matching case in onClick, so a new row needs an entry here
        // and a case there.
        int idArray[] = {R.id.setting_share_app, R.id.setting_feedback, R.id.setting_push_switcher, R.id.setting_check_update, R.id.setting_clear_cache, R.id.setting_about, R.id.setting_identity, R.id.setting_5star,
                R.id.setting_my_info, R.id.setting_logout};
        for (int id : idArray)
            findViewById(id).setOnClickListener(this);
    }


    /**
     * Only starts the asynchronous measurement; the row text is filled in when that task finishes.
     */
    private void initCacheSize() {
        getCacheFolderSize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a gender or generation changed through Router.userType shows
        // when the user returns.
        initTitleBar();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // shareHelper stays null until shareApp first runs; once it exists, its loading state is
        // cleared when the activity restarts.
        if (shareHelper != null)
            shareHelper.dismissLoading();
    }

    public void initTitleBar() {
        UserGender mUserGender = UserGender.getInstance(this);
        ((SettingActionView) findViewById(R.id.setting_identity)).setExtraMessage(mUserGender.getGenderStr() + "+" + UserGender.getGenerationLabel(mUserGender.getGeneration()));
    }

    /**
     * Measures the cache directory off the main thread, then writes the size, formatted by
     * StringUtil, into the clear-cache row on the main thread.
     */
    private void getCacheFolderSize() {
        new AsyncTask<Void, Void, Long>() {

            @Override
            protected Long doInBackground(Void... params) {
                return FileSizeUtil.getSize(getCacheDir());
            }

            @Override
            protected void onPostExecute(Long size) {
                ((SettingActionView) findViewById(R.id.setting_clear_cache)).setExtraMessage(StringUtil.humanReadableByteCount(size, true));
            }
        }.execute();
    }

    /**
     * Passes the cache directory to deleteAndMeasure on a background thread. The delayed progress
     * dialog is armed first and closed afterwards. After a toast, the size is measured again so
     * the row shows the new value.
     */
    private void clearCache() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                File cache = getCacheDir();
                FileSizeUtil.deleteAndMeasure(cache);
                return null;
            }

            @Override
            protected void onPreExecute() {
                clearCacheDialog.startDelayed();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                clearCacheDialog.onTimeout();
                ToastUtil.show(SettingActivity.this, R.string.toast_success_clearing_cache);
                getCacheFolderSize();
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500 ms of the previous one are dropped, so a double tap cannot open two
        // pages or start two cache clears.
        if (ClickThrottle.isDoubleClick(500L))
            return;
        switch (v.getId()) {
            case R.id.setting_my_info:
                if (ConfigStore.getInstance(getApplicationContext()).isLoggedIn()) {
                    Navigator.openMyInfo(SettingActivity.this);
                } else {
                    Navigator.openLogin(SettingActivity.this);
                }
                break;
            case R.id.setting_push_switcher:
                // The state is flipped first and then read back, so the push call matches what the
                // switch now shows.
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }
                break;
            case R.id.setting_clear_cache:
                clearCache();
                break;
            case R.id.setting_identity:
                Router.userType(this, true);
                break;
            case R.id.setting_share_app:
                // Without stored user info, a menu handled by onMenuItemClick is laid over the
                // screen; otherwise the invitation page opens directly.
                if (ConfigStore.getInstance(this).getUserInfo() == null) {
                    loginDialog = new ProfileMenu(this);
                    loginDialog.attachTo((ViewGroup)getWindow().getDecorView());
                    loginDialog.setOnItemClickListener(this);
                } else {
                    String InviteUrl = "http://www.app.example/credit/my_invitation";
                    Router.browser(SettingActivity.this,InviteUrl);
                }
                break;
            case R.id.setting_5star:
                rateApp();
                break;
            case R.id.setting_feedback:
                Navigator.openFeedback(SettingActivity.this);
                break;
            case R.id.setting_check_update:
                checkUpdate();
                break;
            case R.id.setting_about:
                Navigator.openAbout(SettingActivity.this);
                break;
            case R.id.setting_logout:
                // Passes this activity as the LogoutListener, so onConfirm runs only if the user
                // confirms.
                authHelper.showLogoutDialog(this);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the review only when returning from a store visit started by rateApp, and only
        // if the user has not scored yet. Example: a logged-in user taps rate, pendingRate becomes
        // true, the store opens, and the next onResume sends appReviewRequest once.
        if (!ConfigStore.getInstance(this).hasScored() && pendingRate) {
            ServiceFactory.createService(SettingActivity.this, false, CreditRequest.class).appReviewRequest(new ApiCallback<ApiObject<Message>>(SettingActivity.this) {
                @Override
                public void onFailure(RequestError error) {
                    LogUtils.debug("appReviewRequest ===== failure call : " + error);
                    // 429: the review has already been counted
                    if (error.getStatus() == 429) {
                        // Marking the user as scored means later rating taps neither set
                        // pendingRate nor send the request again.
                        ConfigStore.getInstance(getContext()).setScored(true);
                        updateRewardHint();
                        ToastUtil.show(getContext(), R.string.rated);
                    } else
                        ToastUtil.show(getContext(), R.string.failed_rate);
                }

                @Override
                public void onSuccess(ApiObject<Message> result, Response response) {
                    // Any success counts as scored and blanks the reward text; only the toast
                    // differs between code 200 and other codes.
                    ConfigStore.getInstance(getContext()).setScored(true);
                    ((SettingActionView) findViewById(R.id.setting_5star)).setExtraMessage("");
                    if (result.getCode() == 200) {
                        ToastUtil.show(getContext(), R.string.thanks_for_rate);
                    } else {
                        ToastUtil.show(getContext(), R.string.rated);
                    }
                }
            });
        }
        // Cleared on every resume, so a later resume after the request never reports a second
        // time.
        pendingRate = false;

        if (ConfigStore.getInstance(getApplicationContext()).isLoggedIn())
            logoutLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A logged-in user goes to the store, and pendingRate is set only if they have not scored, so
     * the return triggers a report. Without a user, a login menu appears whose second item opens
     * the store without setting pendingRate, so no credit is requested.
     */
    private void rateApp() {
        if (ConfigStore.getInstance(SettingActivity.this).getUserInfo() != null) {
            if (!ConfigStore.getInstance(SettingActivity.this).hasScored()) {
                pendingRate = true;
            }
            openAppStore();
        } else {
            ProfileMenu rateLoginMenu = new ProfileMenu(this);
            rateLoginMenu.attachTo((ViewGroup)getWindow().getDecorView());
            rateLoginMenu.setOnItemClickListener(new LoginMenuListener());
            rateLoginMenu.setTitleText(getString(R.string.rate_reward_tip_login));
            rateLoginMenu.setItemTexts(getString(R.string.login), getString(R.string.rate_for_no_credit), getString(R.string.cancel));
        }
    }

    private void openAppStore() {
        try {
            // Builds a market URI from this app's package name; ActivityNotFoundException is
            // thrown if no app can handle it.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // With no store app, the flag is reset so onResume does not report a review that never
            // happened.
            pendingRate = false;
            ToastUtil.show(SettingActivity.this, R.string.none_app_store_installed);
        }
    }

    @Override
    public void onConfirm() {
        // Runs only after the dialog's confirm; the response goes to LogoutCallback2.
        ServiceFactory.createService(SettingActivity.this, false, LogoutRequest.class).requestLogout(new LogoutCallback2(SettingActivity.this));
    }

    private void checkUpdate() {
        // The check is left to whatever receiver handles this broadcast action, with upgrade_mode
        // set to 0; this screen reacts only to Upgrade events arriving in onUpdateEvent.
        Intent upgrade = new Intent("com.life.UPGRADE");
        upgrade.putExtra("upgrade_mode", 0);
        sendBroadcast(upgrade);
    }


    /**
     * isCancelable returns false so the dialog stays up while the cache is being deleted.
     */
    private DelayedProgressDialog clearCacheDialog = new DelayedProgressDialog(this, R.string.dialog_note_clearing_cache, 100L, 500L) {
        @Override
        protected boolean isCancelable() {
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no bus event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private ShareManager shareHelper;

    /**
     * Handles the share login menu: the first item opens the invitation page, the second opens the
     * credit rules in the in-app browser route, and the third shares the app.
     */
    @Override
    public void onMenuItemClick(int viewId) {
        switch (viewId) {
            case R.id.tv_item_first:
                String InviteUrl = "http://www.app.example/credit/my_invitation";
                Router.browser(SettingActivity.this,InviteUrl);
                break;
            case R.id.tv_item_second:
                HashMap<String, String> args = new HashMap<>();
                args.put("url", "http://www.app.example/credit/rules_v2");
                Router.page(SettingActivity.this, RouterTable.PAGE_BROWSER, false, args);
                break;
            case R.id.tv_item_third:
                shareApp();
                break;
        }
    }

    /**
     * Listener for the rate login menu: the first item starts login and the second opens the
     * store; other items have no case and do nothing.
     */
    class LoginMenuListener implements ProfileMenu.OnMenuItemClickListener {

        @Override
        public void onMenuItemClick(int viewId) {
            switch (viewId) {
                case R.id.tv_item_first:
                    Router.login(SettingActivity.this);
                    break;
                case R.id.tv_item_second:
                    openAppStore();
                    break;
            }
        }
    }

    private void shareApp() {
        // Created once and kept, so onRestart can clear its loading state.
        if (shareHelper == null)
            shareHelper = new ShareManager();
        shareHelper.share(this, new AppShare(this), null);
    }

    /**
     * Sticky with the default thread mode, so an Upgrade posted earlier is delivered during
     * registration in onCreate, and later events arrive on the poster's thread.
     */
    @Subscribe(sticky = true)
    public void onUpdateEvent(Message2 event) {
        if (event == null || !(event.getMsg() instanceof Upgrade))
            return;
        // Only an Upgrade payload is shown. Events 20 (carrying the User) and 21 also arrive here.
        Upgrade upgrade = (Upgrade) event.getMsg();
        // A required upgrade shows the forcing hint; any other shows the ordinary update hint.
        if (upgrade.isMastUpdate()) {
            LogUtils.debug("showForcingUpgradeHint");
            UpgradeDialog.create(this).showForcingUpgradeHint(upgrade);
        } else {
            UpgradeDialog.create(this).showUpdateHint(upgrade);
            LogUtils.debug("showUpdateHint");
        }
    }

    /**
     * Runs on the main thread because it updates a view; events 20 and 21 both refresh the reward
     * hint, and all other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(Message2 event) {
        if (event == null)
            return;
        switch (event.getWhat()) {
            case 20:
            case 21:
                updateRewardHint();
                break;
        }
    }
}
