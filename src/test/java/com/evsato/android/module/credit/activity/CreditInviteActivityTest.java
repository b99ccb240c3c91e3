/*
 * Robolectric tests that reach the two invite-code screens through page routes, sign in a new
 * account, type codes into the field and read each answer from the latest toast. The recorded
 * inviter is checked directly in the stub backend's Store. Each test signs in its own new account,
 * so inviters set by other tests cannot leak in.
 */
package com.evsato.android.module.credit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.evsato.android.application.router.Router;
import com.evsato.android.module.share.activity.TypeInviteActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import stub.backend.Store;

/** Entering an inviter's code: both entry screens, reached by their page routes; the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class CreditInviteActivityTest {

    private Store store;

    @Before
    public void setUp() {
        // The stub backend's Store is shared, and the tests read users straight from it to see
        // what the server recorded.
        store = TestApp.backend().store;
        Router.init();
    }

    /** A fresh account (no inviter yet), signed in through the login screen; returns its id. */
    private String signInNewUser() {
        String id = store.newId();
        // Cloning user 1 keeps every field an account has; the overrides below make id, slug,
        // nickname, mobile, password and invitation code unique to this account.
        JsonObject u = store.users.get("1").deepCopy();
        u.addProperty("id", id);
        u.addProperty("slug", id);
        u.addProperty("nickname", "Invitee " + id);
        // The mobile is 13900000000 plus the numeric id, so id 57 gives 13900000057; newId must
        // therefore return digits.
        u.addProperty("mobile", String.valueOf(13900000000L + Long.parseLong(id)));
        u.addProperty("password", "pw" + id);
        u.addProperty("invitation_code", "INV" + id);
        // With no inviter_id the account starts as not yet invited.
        u.remove("inviter_id");
        store.users.put(id, u);
        TestApp.signIn(Store.str(u, "mobile"), "pw" + id);
        return id;
    }

    private static Activity open(String type) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.route(from, "mglife:/page?type=" + type).isSuccess());
        return TestApp.next(from);
    }

    /** Types the code and taps commit, as a user does; waits for the answer's toast. */
    private static String submit(Activity screen, String code) {
        TestApp.userPause(); // taps within 500 ms of the last are dropped
        // Clears earlier toasts so that the wait below ends only on this submission's answer.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.et_code_type_in)).setText(code);
        // The commit button must be enabled once the field holds text.
        assertTrue(screen.findViewById(R.id.tv_menu_right).isEnabled());
        screen.findViewById(R.id.tv_menu_right).performClick();
        TestApp.waitFor("the answer to " + code, () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void codeFillRefusesWrongAndOwnCodesThenSetsTheInviterOnce() {
        String me = signInNewUser();
        Activity screen = open("code_fill");
        assertTrue(screen instanceof CreditInviteActivity);
        // Before anything is typed, the commit button is disabled.
        assertFalse(screen.findViewById(R.id.tv_menu_right).isEnabled());

        assertEquals("邀请码无效", submit(screen, "NOPE00"));
        assertEquals("不能邀请自己", submit(screen, "INV" + me));
        // Neither refusal stored an inviter.
        assertEquals(null, Store.str(store.users.get(me), "inviter_id"));

        assertEquals("邀请成功", submit(screen, "ALICE1"));
        assertEquals("1", Store.str(store.users.get(me), "inviter_id"));
        // A successful submission clears the field.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_code_type_in)).getText().toString());
        assertEquals("已经被邀请了", submit(screen, "BOB222"));
        // The second code is refused and the first inviter stays.
        assertEquals("1", Store.str(store.users.get(me), "inviter_id"));
    }

    @Test
    public void typeInviteSetsTheInviterAndRefusesAWrongCode() {
        String me = signInNewUser();
        Activity screen = open("TypeInvite");
        assertTrue(screen instanceof TypeInviteActivity);

        assertEquals("邀请码无效", submit(screen, "NOPE00"));
        // A lowercase code is accepted here and sets user 2 as the inviter.
        assertEquals("邀请成功", submit(screen, "bob222"));
        assertEquals("2", Store.str(store.users.get(me), "inviter_id"));
    }
}
