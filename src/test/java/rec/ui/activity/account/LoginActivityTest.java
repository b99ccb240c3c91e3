/*
 * Robolectric tests that drive the phone-and-password sign-in screen and the third-party platform
 * sign-up against the in-process backend store. They check the results on the server side through
 * the store's users, sessions and uploads, and on the app side through ConfigStore, toasts and the
 * cookie preference. Before each test, setUp drops the ConfigStore singleton and registers the
 * test instance on the default EventBus, so every Message2 posted during the test lands in the
 * events list. The public static helpers build and click the screen, add users with unique phone
 * numbers, and simulate a restart.
 */
package rec.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.HomeActivity;
import stub.backend.Store;

/** Signing in with phone and password, and through WeChat/Weibo/QQ, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The backend's in-memory data; the tests read it to see what a sign-in did on the server
     * side.
     */
    private Store store;
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<Message2> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        store = TestApp.backend().store;
        // The singleton is reset before registering, so this test's reads of ConfigStore rebuild
        // it from the current preferences rather than reusing a previous test's instance.
        freshApp();
        // EventBus needs the @Subscribe method below to accept this registration; from here on
        // every posted Message2 is recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide, so without this the instance would stay subscribed and
        // keep collecting events from later tests.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Message2 message) {
        // With the default posting thread mode, this runs on whichever thread posted the event.
        events.add(message);
    }

    /** What a new process starts with: ConfigStore reads the (per-test) preferences again. */
    public static void freshApp() throws Exception {
        // getDeclaredField and setAccessible let the field be written whatever its access
        // modifier; the field is static, so set takes null as the target object.
        Field instance = ConfigStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Lets a frame pass, so the next click on a ButterKnife-bound view is taken. */
    public static void nextFrame() {
        // Runs the main looper's pending tasks, so work posted by a click or a layout pass has
        // happened before the caller goes on.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static LoginActivity typeAndSignIn(String mobile, String password) {
        // setup runs the full create, start and resume sequence, so ButterKnife bindings and click
        // listeners are in place before typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        // Only the click and the frame after it are awaited; a server answer may still be pending,
        // so callers wait for it themselves with TestApp.waitFor.
        login.findViewById(R.id.login_btn).performClick();
        nextFrame();
        return login;
    }

    /** A new user in the server's store with a phone number of its own and password "secret9"; answers the number. */
    public static String newUser(Store store, String nickname) {
        // The number comes from newMobile, so users added by different tests never share a mobile
        // in the shared store.
        String mobile = newMobile();
        JsonObject u = new JsonObject();
        u.addProperty("id", store.newId());
        u.addProperty("nickname", nickname);
        u.addProperty("mobile", mobile);
        u.addProperty("password", "secret9");
        // An empty oauth array means the user has no linked platform accounts, and code that reads
        // "oauth" still finds an array.
        u.add("oauth", new com.google.gson.JsonArray());
        // The same id string serves as the map key and as the user's "id" property.
        store.users.put(u.get("id").getAsString(), u);
        return mobile;
    }

    /**
     * Seed for newMobile; for example, if nanoTime % 90000000 is 12345678, the seed is 13712345678
     * and the first number handed out is "13712345679".
     */
    private static long lastMobile = 13700000000L + System.nanoTime() % 90000000L;

    /** A phone number nobody has used yet in this run. */
    public static synchronized String newMobile() {
        // The pre-increment means the seed itself is never returned, and synchronized stops two
        // threads from reading the same value.
        return String.valueOf(++lastMobile);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void aRightPairSignsInAndTheProfileShowsTheName() throws Exception {
        // Home is built first so it is alive when the sign-in completes; the last wait reads its
        // screen to see the nickname appear.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LoginActivity login = typeAndSignIn("13800000001", "secret1");
        // The sign-in request is answered asynchronously, so the test polls until ConfigStore
        // reports a signed-in user.
        TestApp.waitFor("signed in", () -> ConfigStore.getInstance(app()).isLoggedIn());

        assertEquals("Alice", ConfigStore.getInstance(app()).getUserInfo().getNickname());
        // The "" default makes the startsWith check below fail if no cookie was stored, and the
        // assertion message prints the cookie's actual value.
        String cookie = app().getSharedPreferences("config_store", Context.MODE_PRIVATE).getString("http_cookie", "");
        // "session=" is 8 characters, so substring(8, first ';') takes the session id; for
        // "session=abc; Path=/" that is "abc". The && means the substring runs only when the
        // prefix matched, and it needs a ';' after the id.
        assertTrue(cookie, cookie.startsWith("session=") && store.sessions.containsKey(cookie.substring(8, cookie.indexOf(';'))));
        // Expects at least one collected Message2 whose what is 20.
        assertTrue(events.stream().anyMatch(m -> m.getWhat() == 20));
        assertTrue(login.isFinishing());
        TestApp.waitFor("the profile shows Alice", () -> TestApp.screen(home).contains("\"Alice\""));

        // the user and the session outlive a restart of the app
        freshApp();
        // The singleton was just dropped, so this nickname is read back from the stored
        // preferences.
        assertEquals("Alice", ConfigStore.getInstance(app()).getUserInfo().getNickname());
        assertTrue(cookie, store.sessions.containsKey(cookie.substring(8, cookie.indexOf(';'))));
    }

    @Test
    public void aWrongPairShowsTheServersErrorAndSignsNobodyIn() {
        typeAndSignIn("13800000001", "wrong-password");
        String failed = app().getString(R.string.login_authentication_failed);
        // The server's rejection comes back asynchronously, so the test polls the latest toast for
        // the authentication-failed text.
        TestApp.waitFor("the error", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ConfigStore.getInstance(app()).isLoggedIn());
    }

    @Test
    public void theFieldsAreCheckedBeforeAnyRequest() {
        // The session count is recorded so the end of the test can show that none of the three
        // attempts reached the server.
        int sessions = store.sessions.size();
        LoginActivity login = typeAndSignIn("13800000001", "");
        // A null latest toast also means no toast was shown earlier in this test.
        assertNull("an empty field: nothing happens", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edt_phone)).setText("1380000");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("secret1");
        // A 7-digit number fails the phone check, and the phone_number_invalid toast is shown.
        login.findViewById(R.id.login_btn).performClick();
        nextFrame();
        assertEquals(app().getString(R.string.phone_number_invalid), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.edt_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(" 12345 ");
        // The password " 12345 " has 7 characters with its spaces and 5 without, and the test
        // expects the too-short message for it.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(app().getString(R.string.password_length_not_enough), ShadowToast.getTextOfLatestToast());
        // An unchanged session count shows that the rejected input never created a session.
        assertEquals(sessions, store.sessions.size());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theLoginPageRouteOpensThisScreen() {
        // The route table is set up before any routing call.
        com.evsato.android.application.router.Router.init();
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.evsato.android.application.router.Router.page(from, com.evsato.android.application.router.RouterTable.PAGE_LOGIN_MOBILE);
        // The shadow records the started intent instead of launching it, so the test reads back
        // where the route would go.
        android.content.Intent started = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theOlderLoginMasksLoginButtonOpensThePhoneLogin() {
        com.evsato.android.module.user.activity.LoginMaskActivity mask =
                Robolectric.buildActivity(com.evsato.android.module.user.activity.LoginMaskActivity.class).setup().get();
        mask.findViewById(R.id.login_btn).performClick();
        android.content.Intent started = org.robolectric.Shadows.shadowOf(mask).getNextStartedActivity();
        // The module's own LoginActivity class, a different class from the rec.ui.activity.account
        // one this file imports.
        assertEquals(com.evsato.android.module.user.activity.LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aNewWechatAccountSignsUpWithItsNameAndAvatarThenSignsIn() {
        // With the link removed, the platform login for "uid_wechat" goes down the sign-up path
        // instead of signing an existing user in.
        forgetOauthAccount("wechat", "uid_wechat");
        // The avatar download is answered locally, so the new user's avatar can be fetched and
        // uploaded.
        servePlatformAvatars();
        int users = store.users.size();
        int uploads = store.uploads.size();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_wechat).performClick();
        TestApp.waitFor("signed up", () -> ConfigStore.getInstance(app()).isLoggedIn());

        assertEquals(users + 1, store.users.size());
        assertEquals(uploads + 1, store.uploads.size());
        // Takes the entry at the old size's position as the new upload; this relies on the uploads
        // map iterating in insertion order.
        String key = new ArrayList<>(store.uploads.keySet()).get(uploads);
        assertEquals("Wechat user", ConfigStore.getInstance(app()).getUserInfo().getNickname());
        // ConfigStore holds the id as a number, while the store keys users by string, hence
        // String.valueOf.
        JsonObject created = store.users.get(String.valueOf(ConfigStore.getInstance(app()).getUserInfo().getId()));
        // The new user's avatar_url must point at the file just uploaded.
        assertTrue(created.get("avatar_url").getAsString(), created.get("avatar_url").getAsString().endsWith("/uploads/" + key));
        assertTrue(login.isFinishing());

        // the next time the same account signs in, nobody new is made
        ConfigStore.getInstance(app()).setUserInfo(null);
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.iv_wechat).performClick();
        TestApp.waitFor("signed in", () -> ConfigStore.getInstance(app()).isLoggedIn());
        // An unchanged user count and the same id show the second sign-in matched the linked
        // account.
        assertEquals(users + 1, store.users.size());
        assertEquals(created.get("id").getAsString(), String.valueOf(ConfigStore.getInstance(app()).getUserInfo().getId()));
    }

    /** Unlinks the platform account from whoever holds it, so the app meets it as new. */
    private void forgetOauthAccount(String provider, String uid) {
        // Users without an "oauth" array are skipped.
        for (JsonObject u : store.users.values()) {
            if (u.has("oauth")) {
                // An explicit Iterator lets matching entries be removed during the walk; removing
                // through the array inside a for-each would fail with
                // ConcurrentModificationException.
                for (Iterator<JsonElement> it = u.getAsJsonArray("oauth").iterator(); it.hasNext(); ) {
                    JsonObject o = it.next().getAsJsonObject();
                    // Both provider and uid must match, and each oauth entry is expected to carry
                    // both properties.
                    if (provider.equals(o.get("provider").getAsString()) && uid.equals(o.get("uid").getAsString())) {
                        it.remove();
                    }
                }
            }
        }
    }

    /** The platforms' avatar CDN (www.<platform>.example): any URL answers a small PNG. */
    private static void servePlatformAvatars() {
        // Registers the loader for every GlideUrl the app loads, not only platform avatars, and it
        // stays registered on the Glide instance after this test.
        Glide.get(app()).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                // The requested width and height are ignored; every URL gets the same image.
                return (url, width, height) -> new DataFetcher<InputStream>() {
                    @Override
                    public InputStream loadData(Priority priority) throws Exception {
                        ByteArrayOutputStream png = new ByteArrayOutputStream();
                        // A fresh 8x8 RGB image is encoded as PNG in memory on each load, using
                        // the JVM's ImageIO since there is no Android bitmap encoder here.
                        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
                        return new ByteArrayInputStream(png.toByteArray());
                    }

                    @Override
                    public void cleanup() {
                    }

                    @Override
                    public String getId() {
                        // Glide caches by this id, so different URLs are cached separately.
                        return url.toStringUrl();
                    }

                    @Override
                    public void cancel() {
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
