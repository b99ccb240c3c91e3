/*
 * Builds the About screen through Robolectric's full activity lifecycle and checks that the
 * app-version text view's text contains "301".
 */
package rec.ui.activity.setting;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.mglife.android.R;

/** The About screen that Navigator and RouterPage open. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheAppVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String version = ((TextView) activity.findViewById(R.id.app_version_code_txt)).getText().toString();
        // The shown text is the failure message, so a failing run reports what the view really
        // displayed. Using contains lets the view add label text around the version.
        assertTrue(version, version.contains("301"));
    }
}
