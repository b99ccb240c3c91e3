/*
 * A Robolectric test of the online hook script. It puts a hook script into the stub backend's
 * online params and runs SplashActivity so the app fetches and stores them. It then opens
 * PostActivity and ProductActivity and searches their view trees for the HTML each WebView was
 * given. The script carries two cla$ placeholders, and the assertions expect both replaced by 0px
 * just before the closing body tag. The param is reset to empty in a finally block right after the
 * fetch, so this test relies on the copy already stored in the files directory. It also passes an
 * analytics event to the post page's JsNativeCallback interface.
 */
package com.evsato.android.module.post.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evsato.android.module.function.params.OnlineParams;
import com.evsato.android.module.post.view.PostLayout;
import com.evsato.android.module.product.activity.ProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import me.mglife.android.ShadowInstantScroller;
import me.mglife.android.TestApp;
import rec.ui.activity.guide.SplashActivity;
import stub.backend.Store;

/** The hook script from the online params goes into the post and product pages; the post page reports its events. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInstantScroller.class)
public class PageHookTest {

    /** The HTML handed last to a web view of the screen that holds the text, or null. */
    private static String html(View view, String text) {
        // Depth-first search: a WebView answers with the HTML of its last loadDataWithBaseURL call
        // if that HTML contains the text, and a group returns the first match among its children.
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL data = Shadows.shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            // A WebView whose HTML lacks the text yields null, so the search moves on to its
            // siblings.
            return data != null && data.data.contains(text) ? data.data : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = html(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for leaf views that are not WebViews and for groups with no matching child.
        return null;
    }

    @Test
    public void theOnlineHookScriptGoesIntoPostAndProductPages() throws Exception {
        Store store = TestApp.backend().store;
        // Directory from which OnlineParams.getParam reads the fetched params.
        String dir = RuntimeEnvironment.getApplication().getFilesDir().getPath();
        store.params.addProperty("PostWebViewJSHookScript", "<script>hook('cla$top','cla$bottom')</script>");
        try {
            // the start fetches the online params
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            // Waiting on the stored value, not on the screen, means the fetch has finished and
            // been saved.
            TestApp.waitFor("the online params", () -> OnlineParams.getParam(dir, "PostWebViewJSHookScript").startsWith("<script>hook"));
            // The splash screen is torn down before the pages open, so it takes no further part.
            splash.pause().stop().destroy();
        } finally {
            // The reset runs even if the wait fails, so the shared store does not carry the hook
            // into other tests.
            store.params.addProperty("PostWebViewJSHookScript", "");
        }

        Activity post = Robolectric.buildActivity(PostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("post_id", "201")).setup().get();
        TestApp.waitFor("the post page", () -> html(post.getWindow().getDecorView(), "</body>") != null);
        // On failure, the message is the whole HTML that was found.
        assertTrue(html(post.getWindow().getDecorView(), "</body>"), html(post.getWindow().getDecorView(), "<script>hook('0px','0px')</script></body>") != null);

        // the page's analytics events come through JsNativeCallback
        WebView web = (WebView) post.findViewById(me.mglife.android.R.id.web);
        // Fetches the JavaScript interface registered under the name JsNativeCallback and casts it
        // to the post layout's bridge type.
        PostLayout.JsNativeBridge bridge = (PostLayout.JsNativeBridge) Shadows.shadowOf(web).getJavascriptInterface("JsNativeCallback");
        // The event JSON holds an eventid and a data object. No assertion follows, so this only
        // shows that the call returns without throwing.
        bridge.getTdEventData("{\"eventid\":\"post_read\",\"data\":{\"post\":\"201\"}}");

        Activity product = Robolectric.buildActivity(ProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("item_id", "103")).setup().get();
        // The product detail page is expected to get the same substituted hook.
        TestApp.waitFor("the product detail page", () -> html(product.getWindow().getDecorView(), "<script>hook('0px','0px')</script></body>") != null);
    }
}
