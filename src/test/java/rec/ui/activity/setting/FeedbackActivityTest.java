/*
 * Robolectric tests for the feedback form, run against the BackendServer that setUp takes from
 * TestApp, whose store the tests read directly. One test opens the form from the settings screen
 * and submits it empty. It expects the refusal toast and the screen to stay open, then fills in
 * text and contact, submits again, and checks that exactly one new feedback record holds those
 * values. The other test checks that the router's Feedback page route starts the same form.
 */
package rec.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.evsato.android.application.router.Router;
import com.evsato.android.module.setting.activity.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestApp.backend();
    }

    @Test
    public void feedbackFromSettingsIsStoredAndEmptyTextIsRefused() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_feedback).performClick();
        // TestApp.next gives the activity started from settings, so the type check proves the
        // settings row leads to this form.
        Activity feedback = TestApp.next(settings);
        assertTrue(feedback instanceof FeedbackActivity);

        // The count is taken before either submission, so the later before + 1 check also shows
        // that the refused empty submit stored nothing.
        int before = backend.store.feedbacks.size();
        feedback.findViewById(R.id.tv_menu).performClick();
        // The main looper is idled so the refusal toast posted by the click exists before it is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(feedback.getString(R.string.feedback_ilegal_feedback_content), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        // Appending System.nanoTime makes the text differ on each run, so matching it identifies
        // this submission's record.
        String text = "The search misses tea sets " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.feedback_content_edt)).setText(text);
        ((EditText) feedback.findViewById(R.id.feedback_contact_edit)).setText("me@example.com");
        feedback.findViewById(R.id.tv_menu).performClick();
        // The activity finishing is the signal that sending completed; the store and the toast are
        // read only after it.
        TestApp.waitFor("the feedback to be sent", feedback::isFinishing);
        // The newest record is the last element of the feedbacks list.
        JsonObject stored = backend.store.feedbacks.get(backend.store.feedbacks.size() - 1);
        assertEquals(before + 1, backend.store.feedbacks.size());
        assertEquals(text, stored.get("content").getAsString());
        assertEquals("me@example.com", stored.get("contact").getAsString());
        assertEquals(feedback.getString(R.string.feedback__content_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackPageRouteOpensThisForm() {
        // Router.init runs before Router.route, so the routes exist when the page link is
        // resolved.
        Router.init();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.route(from, "mglife:/page?type=Feedback").isSuccess());
        assertTrue(TestApp.next(from) instanceof FeedbackActivity);
    }
}
