/*
 * Robolectric tests of the settings screen against the stub backend: cache size and clearing, the
 * rate-the-app reward, the update check, the push switch, sharing the app, where rows lead signed
 * out and signed in, and picking an identity. click waits out the screen's 500 ms click throttle,
 * clicks and idles the main looper, so each assertion sees the click's posted work done. extra
 * reads the text a SettingActionView row shows beside its title, where cache size, rating state
 * and identity appear, and next names the screen an activity started. The backend's Store is
 * shared, so tests that change it either restore it or set it up first.
 */
package com.evsato.android.module.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.application.router.Router;
import com.evsato.android.module.function.webview.activity.BrowserActivity;
import com.evsato.android.module.guide.activity.UserTypeSelectActivity;
import com.evsato.android.module.user.activity.MyInformationActivity;
import com.evsato.android.module.setting.view.SettingActionView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.HomeActivity;
import rec.ui.activity.setting.AboutActivity;
import stub.backend.BackendServer;
import stub.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() {
        backend = TestApp.backend();
        app = RuntimeEnvironment.getApplication();
        // Router is initialised before each test builds any screen.
        Router.init();
    }

    private static void click(Activity activity, int id) {
        // the screen drops clicks within 500 ms of the previous one
        TestApp.userPause();
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main thread before the caller reads views or
        // started intents.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String extra(Activity activity, int id) {
        return ((SettingActionView) activity.findViewById(id)).getExtraMessage();
    }

    /** Signs in from the settings screen's "my info" row, as a signed-out user does. */
    private void signIn(SettingActivity settings, String mobile, String password) {
        // Signed out, the my-info row leads to the login screen, which TestApp.next returns.
        click(settings, R.id.setting_my_info);
        Activity login = TestApp.next(settings);
        ((EditText) login.findViewById(R.id.edt_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        TestApp.waitFor("signed in", () -> ConfigStore.getInstance(app).isLoggedIn());
    }

    @Test
    public void clearingTheCacheLowersTheSizeShown() throws Exception {
        // A 300 kB file (307200 bytes) in the cache directory makes the shown size a kB figure,
        // and its deletion is what the clear must do.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "junk.bin"))) {
            out.write(new byte[300 * 1024]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The size is worked out after the screen opens, so the row is polled until it shows kB.
        TestApp.waitFor("the cache size", () -> extra(settings, R.id.setting_clear_cache).contains("kB"));
        String before = extra(settings, R.id.setting_clear_cache);

        click(settings, R.id.setting_clear_cache);
        TestApp.waitFor("the size to fall", () -> !before.equals(extra(settings, R.id.setting_clear_cache)));
        assertFalse(new File(app.getCacheDir(), "junk.bin").exists());
        assertEquals(app.getString(R.string.toast_success_clearing_cache), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInUserRatesOnceThenIsToldAlreadyRated() {
        // User 2 is taken off the reviewed set so the server grants the reward this time.
        backend.store.reviewed.remove("2");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        signIn(settings, "13800000002", "secret2");
        // Pausing and resuming makes the screen reload the row for the now signed-in user, which
        // shows a non-empty extra before rating.
        controller.pause().resume();
        assertTrue(extra(settings, R.id.setting_5star).length() > 0);

        // back from the store after rating: the reward call is made
        click(settings, R.id.setting_5star);
        assertEquals("market", Shadows.shadowOf(settings).getNextStartedActivity().getData().getScheme());
        // This pause and resume stands for coming back from the store, which is when the reward
        // call is made; afterwards the flag is set, the thanks toast shown and the row's extra
        // empty.
        controller.pause().resume();
        TestApp.waitFor("the reward", () -> ConfigStore.getInstance(app).hasScored());
        assertEquals(app.getString(R.string.thanks_for_rate), ShadowToast.getTextOfLatestToast());
        assertEquals("", extra(settings, R.id.setting_5star));
        assertTrue(backend.store.reviewed.contains("2"));

        // rated again after the local flag is lost: the server answers 429
        ConfigStore.getInstance(app).setScored(false);
        click(settings, R.id.setting_5star);
        controller.pause().resume();
        // The server refuses a second reward, the screen shows the already-rated toast and sets
        // the local flag again.
        TestApp.waitFor("already rated", () -> app.getString(R.string.rated).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ConfigStore.getInstance(app).hasScored());
    }

    @Test
    public void manualUpdateCheckSaysLatestOrShowsTheUpgrade() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.setting_check_update);
        TestApp.waitFor("the 'latest' toast", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("最新版本"));

        // With the stub's current_version raised to 999 the check must show the upgrade dialog;
        // the finally block puts 301 back so later tests using the shared Store see no upgrade.
        backend.store.upgrade.addProperty("current_version", 999);
        try {
            click(settings, R.id.setting_check_update);
            TestApp.waitFor("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing());
            TextView info = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_message);
            assertNotEquals(null, info);
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.update_cancel) != null);
        } finally {
            backend.store.upgrade.addProperty("current_version", 301);
        }
    }

    private static String next(Activity activity) {
        // Takes the next intent this activity started and returns its class name; it throws if
        // nothing was started.
        return Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pushSwitchStopsAndResumesPush() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View switcher = settings.findViewById(R.id.setting_push_switcher);
        // The switch starts selected with push running; each click flips the selection and the
        // push SDK's stopped state, and click's pause keeps the second click from being dropped.
        assertTrue(switcher.isSelected());
        click(settings, R.id.setting_push_switcher);
        assertFalse(switcher.isSelected());
        assertTrue(JPushInterface.isPushStopped(app));
        click(settings, R.id.setting_push_switcher);
        assertTrue(switcher.isSelected());
        assertFalse(JPushInterface.isPushStopped(app));
    }

    /** Signed out, "share the app" offers a menu; sharing goes to the picked platform. */
    @Test
    public void signedOutShareAppCopiesTheLinkOrSharesToAPlatform() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The copied link is the download URL with campaign, channel and source parameters
        // appended.
        String link = app.getString(R.string.url_app_download) + "?campaign=in_app_share&channel=android&source=copy_link";

        pickShareTarget(settings, R.id.action_share_clipboard);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.toast_share_success_clipboard), ShadowToast.getTextOfLatestToast());

        // no WeChat client here: the user is told, nothing is shared
        pickShareTarget(settings, R.id.action_share_wechat);
        assertEquals("未找到微信客户端", ShadowToast.getTextOfLatestToast());

        pickShareTarget(settings, R.id.action_share_tencent_qq);
        assertEquals(app.getString(R.string.toast_share_success), ShadowToast.getTextOfLatestToast());
    }

    private static void pickShareTarget(SettingActivity settings, int target) {
        // Opens the share row, taps the share-app entry it shows, then taps the target inside the
        // latest popup window and idles so the result toast is posted.
        click(settings, R.id.setting_share_app);
        TestApp.find(settings.getWindow().getDecorView(), "分享应用").performClick();
        Shadows.shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView().findViewById(target).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signed out, no sign-out row; signed in, the rows open their screens; the sign-in event reaches the update subscriber harmlessly. */
    @Test
    public void signedInRowsOpenTheirScreens() {
        // Signed out, the logout row is hidden and the about and identity rows open their screens;
        // after sign-in, the EventBus log must hold no dispatch failure, my-info opens the
        // information screen and share-app opens the browser on the invitation page instead of the
        // menu.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.setting_logout_ll).getVisibility());
        click(settings, R.id.setting_about);
        assertEquals(AboutActivity.class.getName(), next(settings));
        click(settings, R.id.setting_identity);
        assertEquals(UserTypeSelectActivity.class.getName(), next(settings));

        signIn(settings, "13800000001", "secret1");
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.msg.startsWith("Could not dispatch")));
        click(settings, R.id.setting_my_info);
        assertEquals(MyInformationActivity.class.getName(), next(settings));
        click(settings, R.id.setting_share_app);
        Intent invitation = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), invitation.getComponent().getClassName());
        assertEquals("http://www.app.example/credit/my_invitation", invitation.getData().getQueryParameter("url"));
    }

    /** Me tab > Settings > identity row: confirm saves the pick, sends it, and goes back to Settings, which shows it. */
    @Test
    public void identityPickedFromSettingsIsSentAndShownOnReturn() {
        // The settings screen is built from the intent Home's setting button started, so it runs
        // as reached from the Me tab.
        TestApp.signIn("13800000003", "secret3");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.personal_tab).performClick();
        home.findViewById(R.id.setting).performClick();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup();
        SettingActivity settings = controller.get();
        click(settings, R.id.setting_identity);
        Activity identity = TestApp.next(settings);
        identity.findViewById(R.id.male).performClick();
        identity.findViewById(R.id.old_70).performClick();
        // Confirm must finish the identity screen without starting another, then the server's user
        // 3 must hold generation 1 and gender 1.
        identity.findViewById(R.id.confirm).performClick();
        assertTrue(identity.isFinishing());
        assertNull(Shadows.shadowOf(identity).getNextStartedActivity());
        TestApp.waitFor("the identity on the server", () -> Store.num(backend.store.users.get("3"), "generation") == 1);
        assertEquals(1, Store.num(backend.store.users.get("3"), "gender"));

        // Stopping and restarting the screen makes it read the identity again and show the
        // combined label.
        controller.pause().stop().restart().resume();
        assertEquals("男生+职场新人", extra(settings, R.id.setting_identity));
    }
}
