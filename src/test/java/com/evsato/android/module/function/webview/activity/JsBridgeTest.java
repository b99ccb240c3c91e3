/*
 * Robolectric tests of how BrowserActivity reacts to links that a page follows, fed straight to
 * the WebViewClient's shouldOverrideUrlLoading through the page helper. setUp builds a fresh
 * activity on the rules page for each test and keeps the backend store, which one test edits
 * before it acts. Results are read in two ways. lastJs returns the last URL loaded into the
 * WebView, which is where javascript: replies to the page land. started pops the class name of the
 * next started activity. Each started() call consumes one recorded intent, so a check made after a
 * link sees only that link's screen.
 */
package com.evsato.android.module.function.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evsato.android.application.router.Router;
import com.evsato.android.module.post.activity.PostActivity;
import com.evsato.android.module.product.activity.ProductActivity;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


import me.mglife.android.R;
import me.mglife.android.TestApp;
import rec.ui.activity.account.LoginActivity;
import rec.ui.activity.setting.FeedbackActivity;
import stub.backend.Store;

/** What a page asks through mglife: links (BrowserWebView / JsBridgeClient). */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * Backend data shared with the stub server; tests edit it to set up the state they need.
     */
    private Store store;
    private BrowserActivity browser;
    private WebView webView;

    @Before
    public void setUp() {
        store = TestApp.backend().store;
        Router.init();
        browser = Robolectric.buildActivity(BrowserActivity.class, BrowserActivity.createIntent(RuntimeEnvironment.getApplication(),
                "http://" + TestApp.backend().uploadHost() + "/credit/rules_v2")).setup().get();
        webView = (WebView) browser.findViewById(R.id.webView);
    }

    /** The page follows a link, as a tap on it does. */
    private void page(String link) {
        // Feeds the link straight to the client's override hook without rendering anything; the
        // returned boolean is ignored.
        Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
    }

    private String lastJs() {
        // Every javascript: reply the activity sends to the page is loaded as a URL, so the last
        // loaded URL is the latest reply.
        return Shadows.shadowOf(webView).getLastLoadedUrl();
    }

    private String started() {
        Intent intent = Shadows.shadowOf(browser).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // successive launches; null means nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void likeAndSignInAskASignedOutUserToSignInFirst() {
        // No user is signed in here, so both the like action and the signin link are expected to
        // open the login screen.
        page("mglife:/action?type=like_item&item_id=108&callback=onLiked");
        assertEquals(LoginActivity.class.getName(), started());
        page("mglife:/signin?callback=onSignedIn");
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void likeItemAddsTheItemToTheChosenListAndTellsThePage() {
        // none of Alice's lists holds item 108
        for (com.google.gson.JsonObject list : store.favLists.values()) {
            // Only lists whose user_id is "1" are edited. Every other list gets a throwaway empty
            // array, so the inner loop does nothing for it.
            JsonArray ids = "1".equals(Store.str(list, "user_id")) ? list.getAsJsonArray("item_ids") : new JsonArray();
            // Iterating from the end keeps the indexes still to be visited valid during removal,
            // so every copy of the id is removed.
            for (int i = ids.size() - 1; i >= 0; i--) {
                if ("108".equals(ids.get(i).getAsString())) {
                    ids.remove(i);
                }
            }
        }
        // Once a user is signed in, the like action shows that user's lists instead of the login
        // screen.
        TestApp.signIn("13800000001", "secret1");
        page("mglife:/action?type=like_item&item_id=108&callback=onLiked");
        TestApp.waitFor("my lists", () -> TestApp.popup() != null && TestApp.find(TestApp.popup(), "Tea corner(默认)") != null);
        // Starts at the label's parent and climbs to the first view with a click listener, so the
        // test does not depend on how deeply the label is nested in its row.
        View row = (View) TestApp.find(TestApp.popup(), "Tea corner(默认)").getParent();
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // The pause keeps the click throttle from dropping the tap.
        TestApp.userPause();
        row.performClick();
        // The row clicked is expected to belong to list 401.
        TestApp.waitFor("added", () -> TestApp.listHolds("401", "108"));
        // The reply carries the item id as a string and liked as the number 1.
        TestApp.waitFor("the page told", () -> "javascript: onLiked({\"item_id\":\"108\",\"liked\":1});".equals(lastJs()));
    }

    @Test
    public void phoneAndMailLinksLeaveThePageOpen() {
        // Neither link may start an activity or finish the browser.
        page("tel:10086");
        page("mailto:help@shop.example");
        assertNull(started());
        assertFalse(browser.isFinishing());
    }

    @Test
    public void pageLinksOpenNativeScreensShareAndAnswer() {
        // Post and item links open their native screens directly.
        page("mglife:/page?type=post&post_id=201");
        assertEquals(PostActivity.class.getName(), started());
        page("mglife:/items/103");
        assertEquals(ProductActivity.class.getName(), started());
        // other page types go through the router
        page("mglife:/page?type=Feedback");
        // This launch only resolves because setUp initialised Router.
        assertEquals(FeedbackActivity.class.getName(), started());

        // The share parameters carry percent-encoded URLs, and onShared is to be called once a
        // share target is picked.
        page("mglife:/share-url?title=Rules&text=Read&url=http%3A%2F%2Fwww.shop.example%2Frules&imageUrl=http%3A%2F%2Fimg.shop.example%2Fr.jpg&callback=onShared");
        TestApp.waitFor("the share panel", () -> TestApp.popup() != null && TestApp.popup().findViewById(R.id.action_share_tencent_qq) != null);
        TestApp.popup().findViewById(R.id.action_share_tencent_qq).performClick();
        TestApp.waitFor("the page told", () -> "javascript: onShared(\"shareSuccess\");".equals(lastJs()));

        page("mglife:/action?type=get_runtime_info&callback=onInfo");
        // Only the function call and the opening brace of the object are checked, not the object's
        // fields.
        assertTrue(lastJs(), lastJs().startsWith("javascript: onInfo({"));

        // a request without a url is answered with an error at once
        page("mglife:/request?tag=7&callback=onData");
        // The error reply carries code -1002 as a string and echoes tag 7, so a page can match the
        // answer to its request.
        assertTrue(lastJs(), lastJs().startsWith("javascript: onData({") && lastJs().contains("\"code\":\"-1002\"") && lastJs().contains("\"tag\":\"7\""));
    }
}
