/*
 * Robolectric tests that launch BrowserActivity from its own createIntent and then inspect the
 * shadowed WebView, popup windows, toasts, started activities and DownloadManager requests. setUp
 * runs before each test: it initialises Router and keeps the backend's upload host, from which
 * every page and download URL is built. The helpers cover three jobs: launching a fully set-up
 * activity, reaching the WebView's shadow, and finding the content of the popup that is showing.
 * One test takes a single activity through loading, title, sharing, file choosing and downloading
 * in that order. The other checks the JavaScript call made by the right-hand menu.
 */
package com.evsato.android.module.function.webview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evsato.android.application.router.Router;
import com.evsato.android.component.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import me.mglife.android.R;
import me.mglife.android.TestApp;

/** The in-app browser loads the page, shows its title, shares it, calls the page back from the right menu, picks files, downloads. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /**
     * Host of the stub backend, so every URL the activity loads points at the test server.
     */
    private String host;

    @Before
    public void setUp() {
        host = TestApp.backend().uploadHost();
        Router.init();
    }

    private static BrowserActivity open(String url) {
        // setup() runs create, start, resume and visible, so the returned activity has already
        // issued its first load.
        return Robolectric.buildActivity(BrowserActivity.class, BrowserActivity.createIntent(RuntimeEnvironment.getApplication(), url)).setup().get();
    }

    private static ShadowWebView web(Activity activity) {
        // Finds the view by R.id.webView, casts it, and returns its Robolectric shadow. The shadow
        // records the last loaded URL, the WebChromeClient and the DownloadListener.
        return Shadows.shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    private static View popup() {
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null both when no popup was ever created and when the latest one was dismissed, so the
        // waits keep polling until a popup is actually showing.
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    @Test
    public void loadsThePageWithTitleShareFileChooserAndDownloads() {
        // The title and share query parameters are what the later title and share-button checks
        // rely on.
        String url = "http://" + host + "/credit/rules_v2?title=Rules&share=true";
        // Only create() runs here, so the load is checked before start and resume; this shows the
        // URL is loaded during creation.
        org.robolectric.android.controller.ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class,
                BrowserActivity.createIntent(RuntimeEnvironment.getApplication(), url)).create();
        assertEquals(url, web(controller.get()).getLastLoadedUrl());
        BrowserActivity browser = controller.start().resume().visible().get();
        // The screen dump doubles as the failure message. The title is matched together with its
        // surrounding quotes.
        assertTrue(TestApp.screen(browser), TestApp.screen(browser).contains("\"Rules\""));

        // share
        browser.findViewById(R.id.title_bar_right_image).performClick();
        // The share panel is a popup that may appear later, so the test waits until one is showing
        // and holds the share target button.
        TestApp.waitFor("the share panel", () -> popup() != null && popup().findViewById(R.id.action_share_tencent_qq) != null);
        popup().findViewById(R.id.action_share_tencent_qq).performClick();
        // Success is observed through the text of the latest toast.
        TestApp.waitFor("shared", () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("分享成功"));

        // file chooser: the page asks, the picker answers, the page gets the file
        WebView webView = (WebView) browser.findViewById(R.id.webView);
        // A one-element array lets the lambda store the chosen Uris, because a lambda can only
        // capture effectively final locals.
        Uri[][] chosen = new Uri[1][];
        // The chrome client is called directly, as a page's file input would call it, with null
        // passed for the chooser params.
        web(browser).getWebChromeClient().onShowFileChooser(webView, value -> chosen[0] = value, null);
        // The activity is expected to have started a picker for a result. Its intent is passed
        // back to receiveResult so the result is matched to that request.
        Intent pick = Shadows.shadowOf(browser).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media/external/images/1");
        Shadows.shadowOf(browser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The returned data Uri becomes the first element of the array handed to the callback.
        assertEquals(photo, chosen[0][0]);

        // a download link goes to the DownloadManager
        String file = "http://" + host + "/uploads/manual.pdf";
        // The user agent, headers and length 10 are arbitrary; only the URL is checked.
        web(browser).getDownloadListener().onDownloadStart(file, "UA", "attachment; filename=manual.pdf", "application/pdf", 10);
        DownloadManager dm = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        // The newest request is read at index requestCount - 1, so earlier enqueued requests do
        // not affect the check.
        DownloadManager.Request request = Shadows.shadowOf(dm).getRequest(Shadows.shadowOf(dm).getRequestCount() - 1);
        assertEquals(file, Shadows.shadowOf(request).getUri().toString());
    }

    @Test
    public void theRightMenuCallsThePageBack() {
        // right_item_title is percent-encoded, and the menu is expected to show it decoded.
        // right_item_callback names the JavaScript function the menu calls.
        BrowserActivity browser = open("http://" + host + "/credit/gifts_v2?right_item_title=%E8%AE%B0%E5%BD%95&right_item_callback=lwsApp.goCreditRecord");
        TextView menu = (TextView) browser.findViewById(R.id.tv_menu_right);
        assertEquals("记录", menu.getText().toString());
        menu.performClick();
        // The click loads a javascript: URL calling the named function with two null arguments,
        // which the shadow records as the last loaded URL.
        assertEquals("javascript: lwsApp.goCreditRecord(null, null);", web(browser).getLastLoadedUrl());
    }
}
