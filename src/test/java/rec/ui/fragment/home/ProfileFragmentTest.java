/*
 * Robolectric tests of the profile tab on the home screen, driven by clicks on its views and
 * checked by the screens the clicks start. Each test gets a fresh HomeActivity: setUp prepares the
 * backend through TestApp, builds the activity to the resumed state and keeps the
 * ProfileFragment's root view for every lookup. tap() clicks a view and returns the next started
 * intent, and pageUrl() checks that an intent targets the browser and returns its page URL. One
 * test covers the tab signed out and then signed in, and edits a user record in the shared Store
 * but restores it in a finally block. The other follows the cart and order screens down to the URL
 * their web view loaded.
 */
package rec.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evsato.android.application.router.Router;
import com.evsato.android.module.function.webview.activity.BrowserActivity;
import com.evsato.android.module.user.view.ProfileMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.HomeActivity;
import rec.ui.activity.account.LoginActivity;
import rec.ui.activity.profile.ProfileOrderCartsActivity;
import rec.ui.activity.web.TaobaoCartsActivity;
import rec.ui.activity.web.TaobaoOrderActivity;
import stub.backend.Store;

/** The "me" tab: header, menu and tabs, signed out and signed in; cart and orders. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Kept so that tearDown can run the rest of the activity's lifecycle after each test.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * Root view of the ProfileFragment; all of this class's view lookups start here rather than at
     * the activity.
     */
    private View profile;

    @Before
    public void setUp() {
        TestApp.backend();
        Router.init();
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached and their views inflated before the lookup below.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // findFirst().get() throws if the activity has no ProfileFragment, so a missing fragment
        // fails setUp instead of every test failing with a null view.
        profile = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileFragment).findFirst().get().getView();
    }

    @After
    public void tearDown() {
        // Takes the activity created in setUp through to destroy, so no activity is left running
        // from one test into the next.
        controller.pause().stop().destroy();
    }

    /**
     * Robolectric removes the intent it returns from its queue. If no activity was started, this
     * gives null. If an earlier click's intent was never read, that older intent comes back here
     * instead.
     */
    private Intent tap(int id) {
        profile.findViewById(id).performClick();
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    /**
     * Fails unless the intent opens BrowserActivity, then reads the "url" query parameter of the
     * intent's data URI.
     */
    private static String pageUrl(Intent browser) {
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        return browser.getData().getQueryParameter("url");
    }

    private String userName() {
        return ((TextView) profile.findViewById(R.id.tv_username)).getText().toString();
    }

    @Test
    public void signedOutInvitesSignInThenShowsTheUserFromTheServer() {
        Store store = TestApp.backend().store;
        // While signed out, the name field shows the not_login text, and both the avatar and the
        // credit item lead to LoginActivity.
        assertEquals(home.getString(R.string.not_login), userName());
        assertEquals(LoginActivity.class.getName(), tap(R.id.avatar).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(R.id.my_credit_point_item).getComponent().getClassName());

        // invite friends, signed out: a menu offers sign-in perks; its rules item opens the rules page
        assertNull(tap(R.id.invite_friend_item));
        // The menu is taken to be the decor view's last child, so this relies on ProfileMenu being
        // added straight onto the window. The null intent from the tap above shows that no
        // activity was started.
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        View menu = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(menu instanceof ProfileMenu);
        assertNotNull(TestApp.find(menu, home.getString(R.string.login_to_enjoy_more_functions)));
        TestApp.find(menu, "积分规则").performClick();
        assertEquals("http://www.shop.example/credit/rules_v2", pageUrl(Shadows.shadowOf(home).getNextStartedActivity()));
        // A null parent means clicking the rules item also took the menu off the window.
        assertNull(menu.getParent());

        // Once signed in as user "2", the name field must equal that user's stored nickname.
        TestApp.signIn("13800000002", "secret2");
        String name = Store.str(store.users.get("2"), "nickname");
        assertEquals(name, userName());
        // opening the tab asks the server for the user again
        store.users.get("2").addProperty("nickname", name + " renamed");
        // The finally block puts the stored nickname back even when the wait fails.
        try {
            home.findViewById(R.id.personal_tab).performClick();
            // The new name can appear only if tapping the personal tab fetches the user from the
            // server again.
            TestApp.waitFor("the server's user", () -> (name + " renamed").equals(userName()));
        } finally {
            store.users.get("2").addProperty("nickname", name);
        }

        // signed in: the credit mall and the invitation page open in the browser
        assertTrue(pageUrl(tap(R.id.my_credit_point_item)).startsWith("http://www.shop.example/credit/gifts_v2?"));
        assertEquals("http://www.shop.example/credit/my_invitation", pageUrl(tap(R.id.invite_friend_item)));

        // the tab bar turns the pager of lists, collected lists and strategies
        ((ViewGroup) profile.findViewById(R.id.profile_tab_view)).getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) profile.findViewById(R.id.fav_pager)).getCurrentItem());
    }

    @Test
    public void cartAndOrdersOpenTheTradePagesInTheWebView() {
        // The cart screen must show its cart title, and its card opens a web page. Robolectric's
        // WebView shadow records the last URL passed to loadUrl.
        profile.findViewById(R.id.my_cards).performClick();
        Activity carts = TestApp.next(home);
        assertTrue(carts instanceof ProfileOrderCartsActivity);
        assertEquals("淘宝购物车", ((TextView) carts.findViewById(R.id.tv_taobao_title)).getText().toString());
        carts.findViewById(R.id.card_taobao).performClick();
        Activity cartPage = TestApp.next(carts);
        assertTrue(cartPage instanceof TaobaoCartsActivity);
        assertEquals("https://www.trade.example/carts",
                Shadows.shadowOf((WebView) cartPage.findViewById(R.id.webView)).getLastLoadedUrl());

        // The orders screen reuses the same view ids as the cart screen with a different title.
        // Its card loads the all-orders URL with status=0.
        profile.findViewById(R.id.my_order).performClick();
        Activity orders = TestApp.next(home);
        assertEquals("淘宝订单", ((TextView) orders.findViewById(R.id.tv_taobao_title)).getText().toString());
        orders.findViewById(R.id.card_taobao).performClick();
        Activity orderPage = TestApp.next(orders);
        assertTrue(orderPage instanceof TaobaoOrderActivity);
        assertEquals("https://www.trade.example/orders?status=0&all=true",
                Shadows.shadowOf((WebView) orderPage.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
