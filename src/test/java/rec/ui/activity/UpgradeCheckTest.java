package rec.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evsato.android.app.ConfigStore;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.mglife.android.R;
import me.mglife.android.TestApp;

/** The upgrade check the start sends (UpgradeAndAuxiliaryReceiver), the dialog on Home, the download. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeCheckTest {

    private JsonObject upgrade;
    private Application app;

    @Before
    public void setUp() {
        upgrade = TestApp.backend().store.upgrade;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        upgrade.addProperty("current_version", 301);
        upgrade.addProperty("supported_version", 100);
        upgrade.addProperty("update_url", "https://www.shop.example/app/latest.apk");
    }

    /** Home is shown; the start's background check (mode 1) answers with the dialog. */
    private Dialog checkOnHome(ActivityController<HomeActivity> home) {
        app.sendBroadcast(new Intent("com.life.UPGRADE").putExtra("upgrade_mode", 1));
        TestApp.waitFor("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.update_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() {
        upgrade.addProperty("current_version", 999);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog dialog = checkOnHome(home);
        assertEquals("Bug fixes", ((TextView) dialog.findViewById(R.id.update_message)).getText().toString());
        assertNotEquals(null, dialog.findViewById(R.id.update_cancel));

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        int before = Shadows.shadowOf(dm).getRequestCount();
        dialog.findViewById(R.id.update).performClick();
        TestApp.waitFor("the download", () -> Shadows.shadowOf(dm).getRequestCount() == before + 1);
        DownloadManager.Request request = Shadows.shadowOf(dm).getRequest(ConfigStore.getInstance(app).getUpgradeDownloadApkId());
        assertEquals("https://www.shop.example/app/latest.apk", Shadows.shadowOf(request).getUri().toString());
        home.pause().stop().destroy();
    }

    @Test
    public void aDownloadThatCannotStartIsReported() {
        upgrade.addProperty("current_version", 999);
        // the download manager takes only http(s) links
        upgrade.addProperty("update_url", "ftp://www.shop.example/app/latest.apk");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        checkOnHome(home).findViewById(R.id.update).performClick();
        TestApp.waitFor("the failure toast", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        home.pause().stop().destroy();
    }

    @Test
    public void anUnsupportedVersionMustUpgrade() {
        upgrade.addProperty("current_version", 999);
        upgrade.addProperty("supported_version", 998);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog dialog = checkOnHome(home);
        // the forced hint has no way to decline
        assertNull(dialog.findViewById(R.id.update_cancel));
        assertNotEquals(null, dialog.findViewById(R.id.update));
        home.pause().stop().destroy();
    }
}
