/*
 * Robolectric tests of push handling and of the push alias and switch. tap sends the
 * notification-opened broadcast the push SDK sends, with a JSON extra, idles the main looper so
 * the app's receiver runs, and returns the screens started as older then newer. Tests check that
 * Home opens first, followed by the post or product named by post_id or item_id, and that Home
 * alone opens when neither is given. The last test checks that Home writes the signed-in user's id
 * as the alias in the "jpush" preferences, clears it after sign-out, and that the settings switch
 * stops and resumes push.
 */
package com.evsato.android.module.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.module.post.activity.PostActivity;
import com.evsato.android.module.product.activity.ProductActivity;
import com.evsato.android.module.setting.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import cn.jpush.android.api.JPushInterface;
import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.HomeActivity;

/** Push: a tapped notification opens Home and then its post or product; the alias and the on/off switch. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPushReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        TestApp.backend();
        app = RuntimeEnvironment.getApplication();
    }

    /** Broadcasts a tapped notification the way the push SDK does, and returns the screens it starts. */
    private Intent[] tap(String extra) {
        // Category and package are the app's own, so the broadcast reaches its receiver.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // the most recent screen comes first
        Intent last = Shadows.shadowOf(app).getNextStartedActivity();
        // With one screen started the second call returns null and the lone intent goes to slot 0
        // with null after it; with Home then a post, the first call gives the post and the second
        // Home, so the result is {Home, post}.
        Intent first = Shadows.shadowOf(app).getNextStartedActivity();
        return first == null ? new Intent[]{last, null} : new Intent[]{first, last};
    }

    @Test
    public void aTappedPostNotificationOpensHomeThenThePost() {
        Intent[] started = tap("{\"post_id\":\"201\"}");
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(PostActivity.class.getName(), started[1].getComponent().getClassName());
        assertEquals("201", started[1].getStringExtra("post_id"));
    }

    @Test
    public void anItemIdOpensTheProductAndNoIdOnlyHome() {
        Intent[] started = tap("{\"item_id\":\"103\"}");
        assertEquals(ProductActivity.class.getName(), started[1].getComponent().getClassName());
        assertEquals("103", started[1].getStringExtra("item_id"));

        // The previous tap's intents were already taken from the queue, so this tap's results hold
        // only Home.
        started = tap("{\"title\":\"hello\"}");
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        assertNull(started[1]);
    }

    @Test
    public void theAliasFollowsTheSignedInUserAndTheSettingSwitchStopsPush() throws Exception {
        TestApp.signIn("13800000001", "secret1");
        // Building Home is what writes the alias, here "1" for this account.
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("1", app.getSharedPreferences("jpush", 0).getString("alias", null));
        // signed out in the settings, the next Home clears the alias
        Robolectric.buildActivity(SettingActivity.class).setup().get().onConfirm();
        TestApp.waitFor("signed out", () -> !ConfigStore.getInstance(app).isLoggedIn());
        Robolectric.buildActivity(HomeActivity.class).setup();
        // After sign-out the alias is the empty string rather than absent.
        assertEquals("", app.getSharedPreferences("jpush", 0).getString("alias", null));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_push_switcher).performClick();
        assertTrue(JPushInterface.isPushStopped(app));
        TestApp.userPause(); // the settings drop a second click within 500 ms
        settings.findViewById(R.id.setting_push_switcher).performClick();
        assertFalse(JPushInterface.isPushStopped(app));
    }
}
