/*
 * Robolectric tests of the my-information screen, with the test object subscribed to EventBus so
 * every Message2 posted between setUp and tearDown lands in events. Each test resets the app,
 * signs a freshly made user in through the login screen, opens the screen and waits for the
 * nickname fetched from the server. Tests then exercise the avatar pick-and-crop upload, phone
 * binding, renaming and signing out; the two sign-out paths share assertSignedOut, which checks
 * the event with what 21, the cleared stored user, Home's label and that the server dropped the
 * session token read from the stored cookie.
 */
package com.evsato.android.module.user.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.application.router.Router;
import com.evsato.android.module.setting.activity.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.BindModifyPhoneActivity;
import rec.ui.activity.HomeActivity;
import rec.ui.activity.account.LoginActivityTest;
import rec.ui.fragment.home.ProfileFragment;
import stub.backend.Store;

import static org.robolectric.Shadows.shadowOf;

/** My information: the profile from the server, a new avatar, a new nickname, and signing out (here and in Settings). */
@RunWith(RobolectricTestRunner.class)
public class MyInformationActivityTest {

    private Store store;
    /**
     * Filled by onEvent; JUnit makes a new instance for each test, so each test sees just its own
     * events.
     */
    private final List<Message2> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        store = TestApp.backend().store;
        LoginActivityTest.freshApp();
        Router.init();
        // Registration comes last in setUp, after the reset and Router setup; tearDown unregisters
        // so the default bus keeps no subscriber from a finished test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode the event is added on the thread that posted it.
     */
    @Subscribe
    public void onEvent(Message2 message) {
        events.add(message);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new user signed in through the login screen; answers the phone number. */
    private String signInNewUser(String nickname) {
        // newUser stores a user with this nickname and returns its phone number, which is then
        // typed in with the password secret9.
        String mobile = LoginActivityTest.newUser(store, nickname);
        LoginActivityTest.typeAndSignIn(mobile, "secret9");
        TestApp.waitFor("signed in", () -> ConfigStore.getInstance(app()).isLoggedIn());
        return mobile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MyInformationActivity open(String nickname) {
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        // The nickname comes from the server, so its arrival marks the profile as loaded.
        TestApp.waitFor("the profile", () -> nickname.equals(text(info, R.id.nickname)));
        return info;
    }

    @Test
    public void showsTheProfileAndUploadsAPickedCroppedAvatar() throws Exception {
        String mobile = signInNewUser("Avatar owner");
        String id = ConfigStore.getInstance(app()).getUserInfo().getId();
        MyInformationActivity info = open("Avatar owner");
        assertEquals(mobile, text(info, R.id.bind_phone));

        // pick a picture
        info.findViewById(R.id.rl_head_icon).performClick();
        // The head-icon row starts a picker for result with request code 9162; the test answers
        // with the Uri of a 3-byte file it wrote.
        ShadowActivity screen = shadowOf(info);
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(9162, pick.requestCode);
        File picked = new File(app().getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // the crop screen opens on it and writes the square picture where the app asked
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        // The crop request carries the picked Uri as data and an EXTRA_OUTPUT Uri; the test writes
        // 5 bytes there and answers with that Uri.
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] cropped = {9, 8, 7, 6, 5};
        Files.write(new File(output.getPath()).toPath(), cropped);
        // The upload count before the crop serves as the index of the new upload key below: with 2
        // uploads stored, the key at index 2 is taken.
        int uploads = store.uploads.size();
        screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // A Message2 with what 4 is the signal awaited for the new avatar, and the uploaded bytes
        // must equal the cropped ones.
        TestApp.waitFor("the new avatar", () -> events.stream().anyMatch(m -> m.getWhat() == 4));
        assertEquals(uploads + 1, store.uploads.size());
        String key = new ArrayList<>(store.uploads.keySet()).get(uploads);
        assertArrayEquals(cropped, store.uploads.get(key));
        // The user's avatar_url must end with the path of that upload key.
        assertTrue(store.users.get(id).get("avatar_url").getAsString().endsWith("/uploads/" + key));
    }

    /** Me tab > avatar > phone row: without a phone it binds one with the SMS code; with one it opens the change mode. */
    @Test
    public void phoneRowBindsANumberThenOffersToChangeIt() {
        signInNewUser("No phone");
        String id = ConfigStore.getInstance(app()).getUserInfo().getId();
        // Removing the mobile from the server record makes the profile report no bound phone.
        store.users.get(id).remove("mobile");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The information screen is built from the intent the ProfileFragment avatar started,
        // following the Me tab path.
        home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ProfileFragment)
                .findFirst().get().getView().findViewById(R.id.avatar).performClick();
        ActivityController<MyInformationActivity> controller = Robolectric.buildActivity(MyInformationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        MyInformationActivity info = controller.get();
        TestApp.waitFor("the profile", () -> "No phone".equals(text(info, R.id.nickname)));

        info.findViewById(R.id.rl_bind_phone).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        // With no phone the row starts the bind screen for result with request code 0 and type
        // "unbinded".
        assertEquals(0, opened.requestCode);
        assertEquals("unbinded", opened.intent.getStringExtra("type"));
        BindModifyPhoneActivity bind = Robolectric.buildActivity(BindModifyPhoneActivity.class, opened.intent).setup().get();
        String mobile = LoginActivityTest.newMobile();
        ((EditText) bind.findViewById(R.id.bind_phone_phone_num_edt)).setText(mobile);
        bind.findViewById(R.id.send_security_code_btn).performClick();
        // The code the server sent is read from the Store's smsCodes and typed in with a new
        // password.
        TestApp.waitFor("the SMS code", () -> store.smsCodes.containsKey(mobile));
        ((EditText) bind.findViewById(R.id.bind_phone_security_code_edt)).setText(store.smsCodes.get(mobile));
        ((EditText) bind.findViewById(R.id.bind_phone_pwd_edt)).setText("bound99");
        bind.findViewById(R.id.bind_phone_send_btn).performClick();
        TestApp.waitFor("bound", bind::isFinishing);
        assertEquals(mobile, store.users.get(id).get("mobile").getAsString());

        // The bind screen's result is handed back by hand, and the row must then show the new
        // number.
        shadowOf(info).receiveResult(opened.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals(mobile, text(info, R.id.bind_phone));

        // back on the screen, the server says a phone is bound: the row opens the change mode
        controller.pause().stop().restart().resume();
        // The click sits inside the poll, so it is retried until the refreshed profile makes the
        // row open with type "binded"; each try reads the newest started intent.
        TestApp.waitFor("the change mode", () -> {
            info.findViewById(R.id.rl_bind_phone).performClick();
            return "binded".equals(shadowOf(info).getNextStartedActivityForResult().intent.getStringExtra("type"));
        });
    }

    @Test
    public void renamesThroughTheNicknameScreen() {
        // with no stored user (a link from outside) the screen opens and offers no save
        ChangeUserNameActivity signedOut = Robolectric.buildActivity(ChangeUserNameActivity.class).setup().get();
        assertEquals(View.GONE, signedOut.findViewById(R.id.text_bar).getVisibility());

        signInNewUser("Old name");
        String id = ConfigStore.getInstance(app()).getUserInfo().getId();
        MyInformationActivity info = open("Old name");

        info.findViewById(R.id.rl_nickname).performClick();
        // For a signed-in user the rename screen starts with the current nickname, and tapping
        // text_bar saves the new one.
        ChangeUserNameActivity rename = (ChangeUserNameActivity) TestApp.next(info);
        assertEquals("Old name", text(rename, R.id.nickname));
        ((EditText) rename.findViewById(R.id.nickname)).setText("New name");
        rename.findViewById(R.id.text_bar).performClick();

        TestApp.waitFor("renamed", rename::isFinishing);
        // Both the server record and the information screen must hold the new name once the rename
        // screen finishes.
        assertEquals("New name", store.users.get(id).get("nickname").getAsString());
        assertEquals("New name", text(info, R.id.nickname));
    }

    @Test
    public void signsOutFromMyInformation() {
        // Home exists before sign-in, so its username label has to change while it is already
        // open.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        signInNewUser("Leaving");
        // The session token is read while signed in, to check later that the server dropped it.
        String session = session();
        TestApp.waitFor("the profile shows the user", () -> "Leaving".equals(text(home, R.id.tv_username)));

        MyInformationActivity info = open("Leaving");
        info.findViewById(R.id.logout).performClick();
        TestApp.waitFor("closed", info::isFinishing);
        assertSignedOut(home, session);
    }

    @Test
    public void signsOutFromSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        signInNewUser("Leaving too");
        String session = session();
        TestApp.waitFor("the profile shows the user", () -> "Leaving too".equals(text(home, R.id.tv_username)));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor("closed", settings::isFinishing);
        assertSignedOut(home, session);
    }

    /** The session token the server gave at sign-in. */
    private static String session() {
        // The token is the text between "session=" and the first ';': for "session=abc; Path=/" it
        // is "abc"; a stored cookie without ';' makes indexOf return -1 and substring throw.
        String cookie = app().getSharedPreferences("config_store", Context.MODE_PRIVATE).getString("http_cookie", "");
        return cookie.substring("session=".length(), cookie.indexOf(';'));
    }

    private void assertSignedOut(HomeActivity home, String session) {
        assertTrue(events.stream().anyMatch(m -> m.getWhat() == 21));
        assertNull(ConfigStore.getInstance(app()).getUserInfo());
        assertEquals(app().getString(R.string.not_login), text(home, R.id.tv_username));
        assertFalse("the server ended the session", store.sessions.containsKey(session));
    }
}
