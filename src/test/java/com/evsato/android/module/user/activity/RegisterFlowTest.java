package com.evsato.android.module.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.account.LoginActivity;
import rec.ui.activity.account.LoginActivityTest;
import stub.backend.Store;

/** Sign-up, password reset and the old bind/change-phone flow: phone -> SMS code -> password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {

    private Store store;
    /**
     * Filled by onEvent only while this instance is registered, i.e. between setUp and tearDown.
     */
    private final List<Message2> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        store = TestApp.backend().store;
        LoginActivityTest.freshApp();
        // a new process: no code countdown running
        RegisterAuthCodeActivity.countdownSeconds = 60;
        // Registered after the reset, so only messages posted during the test itself land in
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this the default bus keeps a reference to this instance and keeps delivering to
        // it in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Message2 message) {
        events.add(message);
    }

    /**
     * Used for string resources, ConfigStore and SharedPreferences lookups.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sets the text directly, with no key events; the cast throws if the id is not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the number, taps the button; answers the code screen the app moves to. */
    private RegisterAuthCodeActivity enterNumber(RegisterActivity register, String mobile) {
        type(register, R.id.et_phone_number, mobile);
        register.findViewById(R.id.regist).performClick();
        // The cast throws ClassCastException if the screen started next is not the code screen.
        return (RegisterAuthCodeActivity) TestApp.next(register);
    }

    /** The code the server sent by SMS once the code screen asked for it. */
    private String smsCode(String mobile) {
        TestApp.waitFor("the SMS code for " + mobile, () -> store.smsCodes.containsKey(mobile));
        return store.smsCodes.get(mobile);
    }

    @Test
    public void signUpWithTheSmsCodeAndAPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_btn).performClick();
        RegisterActivity register = (RegisterActivity) TestApp.next(login);
        String mobile = LoginActivityTest.newMobile();
        RegisterAuthCodeActivity authCode = enterNumber(register, mobile);
        String code = smsCode(mobile);

        // a wrong code is refused
        type(authCode, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        authCode.findViewById(R.id.next).performClick();
        String refused = app().getString(R.string.auth_code_error);
        TestApp.waitFor("the code refused", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // The code screen stays open after a refusal, so the user can retry on it.
        assertFalse(authCode.isFinishing());

        type(authCode, R.id.et_auth_code, code);
        authCode.findViewById(R.id.next).performClick();
        // The right code moves on to SetPasswordActivity, and the register screen has finished by
        // then.
        SetPasswordActivity setPassword = (SetPasswordActivity) TestApp.next(authCode);
        assertTrue(register.isFinishing());
        // showing the password keeps the field a text field
        ((CheckBox) setPassword.findViewById(R.id.show_pwd)).setChecked(true);
        // TYPE_MASK_CLASS drops the variation bits, so the check passes whichever password or
        // visible-password variation is set, as long as the class is text.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) setPassword.findViewById(R.id.et_pwd)).getInputType() & InputType.TYPE_MASK_CLASS);
        type(setPassword, R.id.et_pwd, "newpass1");
        setPassword.findViewById(R.id.complete).performClick();
        // Signing in happens after the password is sent; this waits for ConfigStore to report it.
        TestApp.waitFor("signed in", () -> ConfigStore.getInstance(app()).isLoggedIn());

        assertEquals(mobile, ConfigStore.getInstance(app()).getUserInfo().getMobile());
        assertEquals("newpass1", store.userByMobile(mobile).get("password").getAsString());
        // Defaults to an empty string, so a missing cookie makes startsWith false rather than
        // throwing.
        assertTrue(app().getSharedPreferences("config_store", Context.MODE_PRIVATE).getString("http_cookie", "").startsWith("session="));
        assertTrue(setPassword.isFinishing());
        assertTrue("the login screen closes too", login.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetThroughTheSameChain() {
        String mobile = LoginActivityTest.newUser(store, "Forgetful");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgotten-password link leads to the same RegisterActivity as sign-up.
        login.findViewById(R.id.tv_forget_pwd).performClick();
        RegisterAuthCodeActivity authCode = enterNumber((RegisterActivity) TestApp.next(login), mobile);
        type(authCode, R.id.et_auth_code, smsCode(mobile));
        authCode.findViewById(R.id.next).performClick();
        SetPasswordActivity setPassword = (SetPasswordActivity) TestApp.next(authCode);
        type(setPassword, R.id.et_pwd, "another2");
        setPassword.findViewById(R.id.complete).performClick();
        // The server side is checked first; the screen may close only after that.
        TestApp.waitFor("the password changed", () -> "another2".equals(store.userByMobile(mobile).get("password").getAsString()));
        TestApp.waitFor("the screen closed", setPassword::isFinishing);
    }

    @Test
    public void theNumberMustBeValidAndSuitTheFlow() throws Exception {
        // Label 0 is the sign-up flow here, label 1 the reset flow, and labels 2 and 3 bind and
        // change the phone.
        Intent signUp = new Intent(app(), RegisterActivity.class).putExtra("label", 0);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, signUp).setup().get();
        type(register, R.id.et_phone_number, "2380000000");
        register.findViewById(R.id.regist).performClick();
        // The malformed number is refused without a server round trip, so the toast is checked
        // right after the click.
        assertEquals(app().getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());

        // signing up with a number already registered: a dialog offers to sign in instead
        TestApp.userPause();
        type(register, R.id.et_phone_number, "13800000001");
        register.findViewById(R.id.regist).performClick();
        TestApp.waitFor("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog registered = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.phone_number_registered_dialog_message),
                org.robolectric.Shadows.shadowOf(registered).getMessage().toString());
        // Refusing the number starts no code screen; only the dialog appears.
        assertEquals(null, org.robolectric.Shadows.shadowOf(register).getNextStartedActivity());

        // resetting the password of a number nobody has: a dialog offers to sign up instead
        Intent reset = new Intent(app(), RegisterActivity.class).putExtra("label", 1);
        RegisterActivity forgot = Robolectric.buildActivity(RegisterActivity.class, reset).setup().get();
        // Pauses before tapping a second register screen so the app's click throttle does not drop
        // the tap.
        TestApp.userPause();
        type(forgot, R.id.et_phone_number, LoginActivityTest.newMobile());
        forgot.findViewById(R.id.regist).performClick();
        // The latest dialog stays non-null after the first one, so this waits for a different
        // instance instead.
        TestApp.waitFor("the second dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != registered);
        assertEquals(app().getString(R.string.phone_number_unregistered_dialog_message),
                org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aSignedInUserBindsThenChangesThePhone() throws Exception {
        String mobile = LoginActivityTest.newUser(store, "Binder");
        LoginActivityTest.typeAndSignIn(mobile, "secret9");
        TestApp.waitFor("signed in", () -> ConfigStore.getInstance(app()).isLoggedIn());
        // The user id is the key into store.users, used to read back the bound and changed
        // numbers.
        String id = ConfigStore.getInstance(app()).getUserInfo().getId();

        String bound = LoginActivityTest.newMobile();
        // Label 2 is the bind flow for a user who is already signed in.
        Intent bind = new Intent(app(), RegisterActivity.class).putExtra("label", 2);
        RegisterAuthCodeActivity authCode = enterNumber(Robolectric.buildActivity(RegisterActivity.class, bind).setup().get(), bound);
        type(authCode, R.id.et_auth_code, smsCode(bound));
        authCode.findViewById(R.id.next).performClick();
        TestApp.waitFor("bound", () -> bound.equals(store.users.get(id).get("mobile").getAsString()));
        // the store changes before the server's answer reaches the app
        TestApp.waitFor("the success toast", () -> app().getString(R.string.bind_mobile_success).equals(ShadowToast.getTextOfLatestToast()));
        // Checks only that some posted Message2 had what equal to 1 during the bind.
        assertTrue(events.stream().anyMatch(m -> m.getWhat() == 1));

        // The static countdown is still running from the bind step; setting it back to 60, as
        // setUp does, lets the next code screen ask for a new code.
        RegisterAuthCodeActivity.countdownSeconds = 60;
        TestApp.userPause();
        String changed = LoginActivityTest.newMobile();
        Intent change = new Intent(app(), RegisterActivity.class).putExtra("label", 3);
        // Label 3 is the change-phone flow, run on the same signed-in user.
        RegisterAuthCodeActivity authCode2 = enterNumber(Robolectric.buildActivity(RegisterActivity.class, change).setup().get(), changed);
        type(authCode2, R.id.et_auth_code, smsCode(changed));
        authCode2.findViewById(R.id.next).performClick();
        TestApp.waitFor("changed", () -> changed.equals(store.users.get(id).get("mobile").getAsString()));
        TestApp.waitFor("the change toast", () -> app().getString(R.string.change_mobile_success).equals(ShadowToast.getTextOfLatestToast()));
        // The code screen closes itself once the change succeeds.
        assertTrue(authCode2.isFinishing());
    }
}
