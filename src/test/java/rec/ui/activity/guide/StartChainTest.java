/*
 * Robolectric tests of the start sequence: the splash hands over to the first-run guide, the
 * identity choice, the splash ad or home, depending on stored identity and the store's splash
 * data. start grants the storage permission and builds the splash; the tests then follow each
 * screen's started intent through TestApp.next or started. Local identity comes from UserGender,
 * the sign picture's seen version from SystemPrefs, and server-side effects are read from the
 * store. The tests also cover the permission answer, the sign-picture dialog on home, and home's
 * tabs and exit.
 */
package rec.ui.activity.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evsato.android.component.util.UserGender;
import com.evsato.android.module.function.webview.activity.BrowserActivity;
import com.evsato.android.module.guide.activity.UserTypeSelectActivity;
import com.evsato.android.module.post.activity.PostActivity;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.helper.ui.SystemPrefs;
import rec.ui.activity.HomeActivity;
import rec.ui.activity.NewsCentreActivityTest;
import stub.backend.Store;

/** The start: splash, first-run guide, identity, splash ad, sign picture, home. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private Store store;
    /**
     * The Robolectric application, used to grant permissions and to read strings and preferences.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        store = TestApp.backend().store;
        app = RuntimeEnvironment.getApplication();
    }

    private Activity start() {
        // Granting first keeps the splash from stopping at the permission request, which only the
        // permission test below exercises.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The screens started since the last call (also by earlier screens), oldest first. */
    private static List<Intent> started(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        // Drains the shadow's list; inserting at index 0 reverses the order the shadow hands
        // intents out in, and a second call right after returns an empty list.
        for (Intent i; (i = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            intents.add(0, i);
        }
        return intents;
    }

    private static void chooseIdentity(Activity identity) {
        // Both a gender and a generation are chosen; male and old_80 are expected to store gender
        // 1 and generation 2.
        identity.findViewById(R.id.male).performClick();
        identity.findViewById(R.id.old_80).performClick();
        identity.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void firstStartGoesGuideIdentityHomeAndTheNextStartSkipsThem() {
        JsonObject splash = store.splash;
        // With no splash data on the server, no ad screen comes between the start and home.
        store.splash = null;
        try {
            Activity guide = TestApp.next(start());
            assertTrue(guide instanceof GuideActivity);
            // four pages, each with its own texts; the last one swaps skip for the go-on button
            ViewPager pager = guide.findViewById(R.id.guide_vp);
            // The guide has four pages.
            assertEquals(4, pager.getAdapter().getCount());
            String first = ((TextView) guide.findViewById(R.id.guide_hint_txt)).getText().toString();
            // Jumps to the last page without animation, so the hint text changes at once.
            pager.setCurrentItem(3, false);
            assertFalse(first.contentEquals(((TextView) guide.findViewById(R.id.guide_hint_txt)).getText()));
            guide.findViewById(R.id.guide_go_to_main_img).performClick();
            Activity identity = TestApp.next(guide);
            assertTrue(identity instanceof UserTypeSelectActivity);
            chooseIdentity(identity);
            assertTrue(TestApp.next(identity) instanceof HomeActivity);
            assertEquals(1, UserGender.load(app).getGender());
            assertEquals(2, UserGender.load(app).getGeneration());

            // a second start goes straight to Home (no ad on the server)
            assertTrue(TestApp.next(start()) instanceof HomeActivity);
        } finally {
            // Restored in finally so later tests see the seeded splash even if an assertion
            // failed.
            store.splash = splash;
        }
    }

    @Test
    public void theGuideSkipGoesToIdentity() {
        Activity guide = TestApp.next(start());
        guide.findViewById(R.id.guide_skip_img).performClick();
        assertTrue(TestApp.next(guide) instanceof UserTypeSelectActivity);
        // The guide closes itself after handing over to the identity screen.
        assertTrue(guide.isFinishing());

        // a later start without an identity asks for it again and closes the splash
        Activity splash = start();
        // Skipping leaves no identity stored, so each later start goes to the identity screen.
        assertTrue(TestApp.next(splash) instanceof UserTypeSelectActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void identityNeedsBothChoicesAndIsSentToTheServer() {
        TestApp.signIn("13800000001", "secret1");
        // Signed in first so the choice is sent to the user on the server; the "from" extra is set
        // to "main".
        Activity identity = Robolectric.buildActivity(UserTypeSelectActivity.class,
                new Intent(app, UserTypeSelectActivity.class).putExtra("from", "main")).setup().get();
        identity.findViewById(R.id.female).performClick();
        identity.findViewById(R.id.confirm).performClick();
        assertEquals(app.getString(R.string.choose_your_user_info), ShadowToast.getTextOfLatestToast());
        // With only a gender chosen, the toast asks for both choices and nothing is stored.
        assertNull(UserGender.load(app));

        identity.findViewById(R.id.old_00).performClick();
        identity.findViewById(R.id.confirm).performClick();
        assertTrue(TestApp.next(identity) instanceof HomeActivity);
        JsonObject alice = store.users.get("1");
        // The update reaches the server asynchronously, and "generation" is absent until then,
        // hence the has() check before reading it.
        TestApp.waitFor("the identity on the server", () -> alice.has("generation") && alice.get("generation").getAsInt() == 4);
        // female and old_00 are expected to arrive on the server as gender 2 and generation 4.
        assertEquals(2, alice.get("gender").getAsInt());
    }

    @Test
    public void aStartWithAnIdentityShowsTheAdWithItsCountdown() {
        // A stored identity means later starts skip the identity screen.
        UserGender.create(app, 2, 3);
        // the first start still shows the guide; the next ones go on to today's ad
        assertTrue(TestApp.next(start()) instanceof GuideActivity);
        // The second start leads to the ad screen.
        ActivityController<AdActivity> ad = ad();
        TextView skip = (TextView) ad.get().findViewById(R.id.ad_skip_txt);
        // Waits until the skip label's countdown text shows a 3.
        TestApp.waitFor("the countdown", () -> skip.getText().toString().contains("3"));
        // skip goes Home
        skip.performClick();
        assertTrue(TestApp.next(ad.get()) instanceof HomeActivity);
        // Destroys this ad screen before the next start builds another one.
        ad.destroy();

        // a tap on the picture goes Home and opens the ad's link
        ActivityController<AdActivity> again = ad();
        again.get().findViewById(R.id.ad_img).performClick();
        // The tap starts two screens, home first and then the ad's link.
        List<Intent> opened = started(again.get());
        assertEquals(HomeActivity.class.getName(), opened.get(0).getComponent().getClassName());
        Intent link = opened.get(1);
        assertEquals(BrowserActivity.class.getName(), link.getComponent().getClassName());
        // The browser intent carries the splash's url as its "url" query parameter.
        assertEquals(Store.str(store.splash, "url"), link.getData().getQueryParameter("url"));
        assertTrue(again.get().isFinishing());
        again.destroy();

        // without a tap the countdown ends in Home by itself
        AdActivity waiting = ad().get();
        // TestApp.next waits until the countdown itself starts home.
        assertTrue(TestApp.next(waiting) instanceof HomeActivity);
        assertTrue(waiting.isFinishing());
    }

    /** Starts the app and opens the ad screen it goes to (as TestApp.next, but keeping the controller). */
    private ActivityController<AdActivity> ad() {
        Activity splash = start();
        // A one-element array lets the lambda store the intent, since a captured local variable
        // has to be effectively final.
        Intent[] intent = new Intent[1];
        TestApp.waitFor("the ad", () -> (intent[0] = Shadows.shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(AdActivity.class.getName(), intent[0].getComponent().getClassName());
        // Built from the recorded intent so its extras reach the ad screen, and the controller is
        // returned so the test can destroy it.
        return Robolectric.buildActivity(AdActivity.class, intent[0]).setup();
    }

    @Test
    public void aNewSignPictureShowsOnHomeOnceAndOpensItsTarget() {
        // A fresh store id is given to the sign picture, so the app has not recorded it as seen
        // yet.
        int id = Integer.parseInt(store.newId());
        store.signPicture.addProperty("id", id);
        UserGender.create(app, 1, 1);
        start();
        // The start fetches the picture and records its id as the sign version; the test waits for
        // that before building home.
        TestApp.waitFor("the new sign picture", () -> new SystemPrefs(app).getSignVersion() == id);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Drains the starts made so far, so the next call sees only what the tap on the picture
        // starts.
        started(home);
        dialog.findViewById(R.id.iv_bg).performClick();
        // The tap closes the dialog as well as opening the target.
        assertFalse(dialog.isShowing());
        assertEquals(PostActivity.class.getName(), started(home).get(0).getComponent().getClassName());

        // the same picture is not shown again
        ShadowDialog.reset();
        // A second start with the version already stored must not lead home to show the dialog
        // again.
        TestApp.next(start());
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A first start asks for storage: nothing happens before the user answers; denied, the hint and the settings page; allowed, the guide. */
    @Test
    public void theSplashWaitsForTheUsersAnswerToTheStoragePermission() {
        // No permission is granted here, so the splash waits at the request without a toast and
        // without finishing.
        SplashActivity denied = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(denied.isFinishing());
        answer(denied, PackageManager.PERMISSION_DENIED);
        // The denial is expected to show this exact toast text.
        assertEquals("请打开权限", ShadowToast.getTextOfLatestToast());
        Intent settings = Shadows.shadowOf(denied).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent opens this app's details page through a "package:" URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(denied.isFinishing());

        SplashActivity allowed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The shadow is granted the permission before the granted answer is delivered, so a
        // permission check made while handling the answer also passes.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answer(allowed, PackageManager.PERMISSION_GRANTED);
        assertTrue(TestApp.next(allowed) instanceof GuideActivity);
    }

    /** The system's permission screen opened; the user's answer comes back to the splash. */
    private static void answer(Activity splash, int result) {
        // Robolectric records the permission request as a started intent; reading it here also
        // removes it, so the next read returns the settings intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", Shadows.shadowOf(splash).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The answer is delivered with the request's own code and permissions, as the system would
        // deliver it.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
    }

    @Test
    public void homeTabsSwitchPagesAndTwoBacksExit() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager content = (ViewPager) home.findViewById(R.id.content);
        // The discovery, personal and home tabs select pages 1, 2 and 0.
        home.findViewById(R.id.discovery_tab).performClick();
        assertEquals(1, content.getCurrentItem());
        home.findViewById(R.id.personal_tab).performClick();
        assertEquals(2, content.getCurrentItem());
        home.findViewById(R.id.home_tab).performClick();
        assertEquals(0, content.getCurrentItem());

        // The first back only shows the exit hint, and the second one finishes home.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(app.getString(R.string.toast_exit_on_next_back_action), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
