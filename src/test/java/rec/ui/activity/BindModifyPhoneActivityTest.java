package rec.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.evsato.android.app.ConfigStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.account.LoginActivityTest;
import stub.backend.Store;

/** Binding a phone and changing the bound one on the newer bind screen, against /account/*. */
@RunWith(RobolectricTestRunner.class)
public class BindModifyPhoneActivityTest {

    private Store store;
    /**
     * Set in setUp from ConfigStore; it is the key for every store.users lookup in the tests.
     */
    private String id;

    @Before
    public void setUp() throws Exception {
        store = TestApp.backend().store;
        LoginActivityTest.freshApp();
        // Signs in with "secret9", which the test expects newUser to have set as the user's
        // password.
        LoginActivityTest.typeAndSignIn(LoginActivityTest.newUser(store, "Phone owner"), "secret9");
        TestApp.waitFor("signed in", () -> ConfigStore.getInstance(app()).isLoggedIn());
        id = ConfigStore.getInstance(app()).getUserInfo().getId();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The "type" extra selects the mode: "unbinded" asks for a password, "binded" asks for the old
     * number and the new one.
     */
    private static BindModifyPhoneActivity open(String type) {
        Intent intent = new Intent(app(), BindModifyPhoneActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(BindModifyPhoneActivity.class, intent).setup().get();
    }

    private static void type(BindModifyPhoneActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps "send code" and answers the SMS code the server then sent to the number. */
    private String sendCode(BindModifyPhoneActivity screen, String mobile) {
        // Clears any earlier code for this number; otherwise containsKey could already be true
        // before this send.
        store.smsCodes.remove(mobile);
        screen.findViewById(R.id.send_security_code_btn).performClick();
        TestApp.waitFor("the SMS code", () -> store.smsCodes.containsKey(mobile));
        // Right after a successful send the button stays disabled while the countdown runs.
        assertFalse("locked during the countdown", screen.findViewById(R.id.send_security_code_btn).isEnabled());
        return store.smsCodes.get(mobile);
    }

    @Test
    public void bindsAPhoneWithTheSmsCodeAndAPassword() {
        BindModifyPhoneActivity bind = open("unbinded");
        String mobile = LoginActivityTest.newMobile();
        type(bind, R.id.bind_phone_phone_num_edt, mobile);
        String code = sendCode(bind, mobile);
        type(bind, R.id.bind_phone_security_code_edt, code);
        type(bind, R.id.bind_phone_pwd_edt, "bound99");
        bind.findViewById(R.id.bind_phone_send_btn).performClick();

        TestApp.waitFor("bound", bind::isFinishing);
        assertEquals(mobile, store.users.get(id).get("mobile").getAsString());
        assertEquals("bound99", store.users.get(id).get("password").getAsString());
        // On success the screen returns result code 1 and the number under the "phoneNum" extra.
        assertEquals(1, Shadows.shadowOf(bind).getResultCode());
        assertEquals(mobile, Shadows.shadowOf(bind).getResultIntent().getStringExtra("phoneNum"));
    }

    @Test
    public void changesTheBoundPhoneWithTheCodeSentToTheNewOne() {
        // The current number is read from the server, since the change form wants the old number
        // typed in.
        String old = store.users.get(id).get("mobile").getAsString();
        BindModifyPhoneActivity change = open("binded");
        String mobile = LoginActivityTest.newMobile();
        type(change, R.id.bind_phone_phone_num_edt, old);
        type(change, R.id.bind_phone_new_phone_num_edt, mobile);
        // The code is sent to the new number, not the old one.
        String code = sendCode(change, mobile);
        type(change, R.id.bind_phone_security_code_edt, code);
        change.findViewById(R.id.bind_phone_send_btn).performClick();

        TestApp.waitFor("changed", change::isFinishing);
        assertEquals(mobile, store.users.get(id).get("mobile").getAsString());
        assertEquals(mobile, Shadows.shadowOf(change).getResultIntent().getStringExtra("phoneNum"));
    }

    @Test
    public void aTakenNumberOrAShortPasswordIsRefused() {
        BindModifyPhoneActivity bind = open("unbinded");
        String mine = store.users.get(id).get("mobile").getAsString();
        type(bind, R.id.bind_phone_phone_num_edt, "13800000002");
        type(bind, R.id.bind_phone_security_code_edt, "123456");
        // A five-character password is refused locally, so the toast is checked right after the
        // click.
        type(bind, R.id.bind_phone_pwd_edt, "12345");
        bind.findViewById(R.id.bind_phone_send_btn).performClick();
        assertEquals(app().getString(R.string.bind_phone_illegal_pwd_num), ShadowToast.getTextOfLatestToast());
        LoginActivityTest.nextFrame();

        // Bob's number: the server refuses it and the screen says binding failed
        type(bind, R.id.bind_phone_pwd_edt, "123456");
        // With six characters the local check passes and the request goes to the server, which
        // refuses the number.
        bind.findViewById(R.id.bind_phone_send_btn).performClick();
        String failed = app().getString(R.string.bind_phone_bind_failure);
        TestApp.waitFor("refused", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Waits until the "loading_dialog" fragment is gone, so the failure has been fully handled
        // before the checks.
        TestApp.waitFor("no longer busy", () -> bind.getSupportFragmentManager().findFragmentByTag("loading_dialog") == null);
        assertFalse(bind.isFinishing());
        // The failed bind leaves the user's number on the server unchanged.
        assertEquals(mine, store.users.get(id).get("mobile").getAsString());
    }
}
