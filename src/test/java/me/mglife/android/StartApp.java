package me.mglife.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evsato.android.module.guide.activity.UserTypeSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import rec.ui.activity.HomeActivity;
import rec.ui.activity.guide.GuideActivity;

/**
 * The start runner (README "Start"; not a test of the suite): starts the backend stand-in and runs the
 * app from its launcher, Splash -> (Guide -> identity on a first run) -> (Ad when the server has one) ->
 * Home, printing what each screen shows. Where a screen waits for the user, it does what a user does:
 * skips the guide, picks an identity.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        TestApp.backend();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = TestApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (true) {
            System.out.println(TestApp.screen(screen));
            if (screen instanceof HomeActivity) {
                break;
            }
            if (screen instanceof GuideActivity) {
                screen.findViewById(R.id.guide_skip_img).performClick();
            } else if (screen instanceof UserTypeSelectActivity) {
                screen.findViewById(R.id.female).performClick();
                screen.findViewById(R.id.old_90).performClick();
                screen.findViewById(R.id.confirm).performClick();
            }
            screen = TestApp.next(screen);
        }
        View home = screen.getWindow().getDecorView();
        TestApp.waitFor("the home timeline", () -> hasRows(home));
        System.out.println(TestApp.screen(screen));
    }

    private static boolean hasRows(View view) {
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasRows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
