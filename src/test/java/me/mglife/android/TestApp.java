package me.mglife.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/**
 * What the tests and the start runner share: the backend stand-in (started once, the app's API and
 * upload host settings pointed at it), waiting while the app's threads and main looper work, following
 * the app from one screen to the next, and what a screen shows.
 */
public final class TestApp {

    private static BackendServer backend;

    private TestApp() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            try {
                backend = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("mglife.api.host", backend.host());
            System.setProperty("mglife.upload.host", backend.uploadHost());
        }
        return backend;
    }

    /** The content of the popup window that shows now, or null. */
    public static View popup() {
        android.widget.PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    /** Whether the backend stand-in's favourite list holds the item. */
    public static boolean listHolds(String listId, String itemId) {
        for (com.google.gson.JsonElement e : backend().store.favLists.get(listId).getAsJsonArray("item_ids")) {
            if (e.getAsString().equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    /** Signs in through the login screen, as a user does. */
    public static void signIn(String mobile, String password) {
        rec.ui.activity.account.LoginActivity login = Robolectric.buildActivity(rec.ui.activity.account.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.edt_phone)).setText(mobile);
        ((android.widget.EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor("signed in", login::isFinishing);
    }

    /** The text view showing exactly this text, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits as long as a user does between two taps: the app's ClickThrottle drops a tap that comes
     * within 500 ms of wall-clock time after the last one (Robolectric's clock doesn't move it).
     */
    public static void userPause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 15 s of real time. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one, then creates, starts and resumes that one. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor("a screen after " + from.getClass().getSimpleName(),
                () -> (started[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null);
        return launch(started[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visible texts and view ids of a screen, one line. */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder(activity.getClass().getName()).append(':');
        describe(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void describe(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            sb.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), sb);
            }
        }
    }
}
