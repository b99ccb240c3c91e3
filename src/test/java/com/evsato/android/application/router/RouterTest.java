/*
 * Robolectric tests that route mglife: and web URIs through Router from a plain Activity. They
 * check the RouterResult code and, through the activity's shadow, which screen was started and
 * with what data. setUp builds a new starting Activity and calls Router.init before every test.
 * Each started() call takes one started intent off the shadow, so after a route that starts
 * nothing, started() returns null.
 */
package com.evsato.android.application.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evsato.android.app.ConfigStore;
import com.evsato.android.base.router.RouterResult;
import com.evsato.android.module.function.network.bean.User;
import com.evsato.android.module.function.webview.activity.BrowserActivity;
import com.evsato.android.module.product.activity.ProductActivity;
import com.evsato.android.module.setting.activity.SettingActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import rec.ui.activity.account.LoginActivity;

/** RouterTable's key matching, priorities, required parameters and the login gate of launchPage. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * A new plain Activity for each test, used both as the routing context and as the source whose
     * started intents are read.
     */
    private Activity app;

    @Before
    public void setUp() {
        // routes are taken from a screen
        app = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs after the Activity exists and before any route call.
        Router.init();
    }

    private Intent started() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pageTypeOpensItsScreenOnlyWithItsRequiredParams() {
        // item_id is missing, so the item page refuses: EXEC_FAILED rather than PARAM_REQUIRED,
        // and the next assertion shows that nothing was started.
        assertEquals(RouterResult.EXEC_FAILED.getCode(), Router.route(app, "mglife:/page?type=item").getCode());
        assertNull(started());

        assertTrue(Router.route(app, "mglife:/page?type=item&item_id=103").isSuccess());
        Intent intent = started();
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent carries the routed URI as its data, so the target screen reads
        // item_id from its query.
        assertEquals("103", intent.getData().getQueryParameter("item_id"));
        // the table's page types and the pages' own types are set whichever class loads first
        assertEquals(RouterTable.PAGE_PRODUCT, RouterPage.item.getType());

        // a redirecting page replaces the whole URI
        assertTrue(Router.route(app, "mglife:/page?type=invitation_code&x=1").isSuccess());
        intent = started();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://www.app.example/credit/my_invitation", intent.getDataString());
    }

    @Test
    public void keysMatchBySchemeHostPathAndPriority() {
        // depth 0, priority 9: every http(s) URI goes to the browser, whatever its path
        assertTrue(Router.route(app, "https://www.example.com/a/b/c?q=1").isSuccess());
        assertEquals(BrowserActivity.class.getName(), started().getComponent().getClassName());
        // a route method's required params
        assertEquals(RouterResult.PARAM_REQUIRED.getCode(), Router.route(app, "mglife:/share-url?title=t&text=x").getCode());
        // An empty url value meets the requirement; only a missing parameter is refused.
        assertTrue(Router.route(app, "mglife:/share-url?title=t&text=x&url=").isSuccess());
        // path depth: one segment more is no match, nor is another scheme
        assertEquals(RouterResult.NO_ROUTE.getCode(), Router.route(app, "mglife:/page/extra?type=more").getCode());
        // ftp is matched neither by the mglife page key nor by the http(s) browser key.
        assertEquals(RouterResult.NO_ROUTE.getCode(), Router.route(app, "ftp://host/page?type=more").getCode());
    }

    @Test
    public void loginTrueAsksSignedOutUserToSignInFirst() {
        // With the stored user cleared the route still reports success, but it opens LoginActivity
        // in place of the page.
        ConfigStore.getInstance(app).setUserInfo(null);
        assertTrue(Router.route(app, "mglife:/page?type=more&login=true").isSuccess());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // A user parsed from only an id and a nickname is enough to count as signed in, so the
        // same URI now opens SettingActivity for type more.
        ConfigStore.getInstance(app).setUserInfo(new Gson().fromJson("{\"id\":\"1\",\"nickname\":\"Alice\"}", User.class));
        assertTrue(Router.route(app, "mglife:/page?type=more&login=true").isSuccess());
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
    }
}
