package rec.ui.activity;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evsato.android.module.setting.activity.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.fragment.home.ProfileFragment;
import stub.backend.Store;

/** The unread badge on the "me" tab and the profile: polled while signed in, cleared on sign-out; the way into the news centre. */
@RunWith(RobolectricTestRunner.class)
public class HomeUnreadBadgeTest {

    private static void addSystemMessage(Store store) {
        JsonObject message = new JsonObject();
        message.addProperty("id", store.newId());
        message.addProperty("message", "Notice " + System.nanoTime());
        message.addProperty("created_at", System.currentTimeMillis() / 1000);
        store.systemMessages.put(Store.str(message, "id"), message);
    }

    private static String shown(View badge) {
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge.findViewById(R.id.message_count)).getText().toString() : "";
    }

    @Test
    public void theBadgeFollowsTheUnreadCountWhileSignedIn() {
        Store store = TestApp.backend().store;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Bob has read everything; two system messages arrive
        for (JsonObject n : store.notifications.values()) {
            if ("2".equals(Store.str(n, "user_id"))) {
                n.addProperty("read", true);
            }
        }
        Store.of(store.systemRead, "2").addAll(store.systemMessages.keySet());
        addSystemMessage(store);
        addSystemMessage(store);

        // signing in starts the poll
        TestApp.signIn("13800000002", "secret2");
        View tabBadge = home.tab.findViewById(R.id.rl_message_count);
        View profileBadge = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileFragment).findFirst().get().getView().findViewById(R.id.rl_message_count);
        TestApp.waitFor("the tab badge", () -> "2".equals(shown(tabBadge)));
        assertEquals("2", shown(profileBadge));

        // the next poll, 60 s later, shows a new message
        addSystemMessage(store);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        TestApp.waitFor("the count polled again", () -> "3".equals(shown(tabBadge)));

        // the profile's message entry opens the news centre
        home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ProfileFragment).findFirst().get()
                .getView().findViewById(R.id.message).performClick();
        assertEquals(NewsCentreActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // signing out clears the badges
        Robolectric.buildActivity(SettingActivity.class).setup().get().onConfirm();
        TestApp.waitFor("the badges cleared", () -> shown(tabBadge).isEmpty() && shown(profileBadge).isEmpty());
    }
}
