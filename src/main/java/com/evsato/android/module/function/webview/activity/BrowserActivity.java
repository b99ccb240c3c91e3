/*
 * Hosts a BrowserWebView as a full-screen page opened from a Uri. onCreate parses the Uri into the
 * page address, an optional title, a share flag and right-button settings, then builds the title
 * bar, attaches a page listener and loads the page. The right title-bar slot shows either a text
 * button, whose click calls back into page JavaScript, or a share icon that opens ShareManager. A
 * page-tracking label chosen from the inner address brackets onResume and onPause. Picker results
 * arrive in onActivityResult and are handed to the web view's pending file-chooser callback.
 */
package com.evsato.android.module.function.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsato.android.application.TitleBaseActivity;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.share.ShareManager;
import com.evsato.android.module.function.share.base.ShareHandler;
import com.evsato.android.module.function.share.bean.ShareInfo;
import com.evsato.android.module.function.webview.view.BrowserWebView;

import io.valuesfeng.picker.utils.PicturePickerUtils;

import java.util.List;

import me.mglife.android.R;

import rec.constants.RequestCodes;
import rec.util.PageTracker;

public final class BrowserActivity extends TitleBaseActivity implements View.OnClickListener {
    private BrowserWebView webView;
    private DelayedProgressDialog loadingDialog;
    /**
     * Whether sharing is offered. It stays false unless the page address has a non-empty share
     * parameter that Boolean.parseBoolean reads as true: share=TRUE gives true, share=yes gives
     * false.
     */
    private boolean exportable = false;
    private ShareManager shareHelper;
    private String title = null;
    private String pageUrl;
    private String rightItemTitle = null;
    private String rightItemCallback = null;
    /**
     * Page-tracking label. It is set only when the inner url parameter's path matches one of two
     * paths; null turns tracking off in onResume and onPause.
     */
    private String signText = null;

    /**
     * The Uri is stored as the intent data, which parseIntentData reads back in onCreate.
     */
    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setData(uri);
        return intent;
    }

    public static Intent createIntent(Context context, String url) {
        return createIntent(context, Uri.parse(url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        // Parsing must run first, because initTitle, the right panel and loadPage all read fields
        // it fills.
        parseIntentData(getIntent().getData());
        initViews();
        initTitle();
        initListener();
        loadPage();
    }

    private void parseIntentData(Uri dataUri) {
        try {
            if ("mglife".equals(dataUri.getScheme()) && "/page".equals(dataUri.getPath())) {
                pageUrl = dataUri.getQueryParameter("url");
            } else {
                pageUrl = dataUri.toString();
            }

            try {
                // 没有 scheme 时主动添加 http://
                if (Uri.parse(pageUrl).getScheme() == null) {
                    pageUrl = "http://" + pageUrl;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Uri uri = Uri.parse(pageUrl);
            title = uri.getQueryParameter("title");
            String tempPermission = uri.getQueryParameter("share");
            if (!TextUtils.isEmpty(tempPermission)) {
                exportable = Boolean.parseBoolean(tempPermission);
            }

            // Right-button settings are read from the page address first and fall back to the
            // outer Uri, so either one may carry them.
            rightItemTitle = uri.getQueryParameter("right_item_title");
            rightItemCallback = uri.getQueryParameter("right_item_callback");
            if (TextUtils.isEmpty(rightItemTitle)) {
                rightItemTitle = dataUri.getQueryParameter("right_item_title");
            }
            if (TextUtils.isEmpty(rightItemCallback)) {
                rightItemCallback = dataUri.getQueryParameter("right_item_callback");
            }
            // Called explicitly now that rightItemTitle and exportable are known, so the right
            // panel reflects them.
            onRightPanelCreated(getTitleBar().getPanelRight());
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        // This is a separate try because the outer Uri may lack a url parameter, in which case
        // Uri.parse(null) throws. That failure only skips tracking and does not close the page.
        try {
            if (Uri.parse(dataUri.getQueryParameter("url")).getPath().equals("/credit/sign_v2")) {
                signText = "签到";
            }
            if (Uri.parse(dataUri.getQueryParameter("url")).getPath().equals("/credit/all_sign")) {
                signText = "所有日签";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts tracking under the same label that onPause ends.
        if (!TextUtils.isEmpty(signText)) {
            PageTracker.onPageStart(this, signText);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(signText)) {
            PageTracker.onPageEnd(this, signText);
        }
    }

    public void setExportable(boolean exportable) {
        this.exportable = exportable;
    }

    private void loadPage() {
        webView.loadUrl(pageUrl);
    }

    private void initViews() {
        webView = (BrowserWebView) findViewById(R.id.webView);
        // One dialog is driven by the page listener: startDelayed when a page starts and onTimeout
        // when it finishes.
        loadingDialog = new DelayedProgressDialog(this, R.string.dialog_note_loading_data, 300L, 500L);
    }

    private void initTitle() {
        // A title from the address takes precedence, because the page listener sets the title only
        // while this field is null.
        if (title != null) {
            getTitleBar().setTitle(title);
        }
    }

    private void initListener() {
        webView.setListener(new ActivityPageListener());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to the activity, releaseShare is called on the bridge client, and any share
        // loading indicator is dismissed.
        webView.getJsBridgeClient().releaseShare();
        if (shareHelper != null) {
            shareHelper.dismissLoading();
        }
    }

    @Override
    public void onRightPanelCreated(LinearLayout layout) {
        super.onRightPanelCreated(layout);
        // The text button takes priority over the share icon: when rightItemTitle is set, the icon
        // is not added even if exportable is true.
        if (!TextUtils.isEmpty(rightItemTitle)) {
            getLayoutInflater().inflate(R.layout.menu_profile, layout);
            TextView tv_menu_right = (TextView) layout.findViewById(R.id.tv_menu_right);
            tv_menu_right.setText(rightItemTitle);
            tv_menu_right.setOnClickListener(this);
        } else if (exportable) {
            View view = View.inflate(this, R.layout.title_bar_right, layout);
            ImageView shareButton = (ImageView) view.findViewById(R.id.title_bar_right_image);
            shareButton.setImageResource(R.drawable.ic_menu_share);
            if (!exportable) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            shareButton.setOnClickListener(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs resume each time the activity becomes visible. This fires any pending sign-in
        // callback and tells the page that the authorization state may have changed.
        webView.resume();
    }

    @Override
    public void onBackPressed() {
        // The web view goes back in its own history first, and the activity closes only when it
        // cannot. handleBackPressed also marks the press, so a following navigation to a visited
        // address finishes the activity.
        if (!webView.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back: {
                onBackPressed();
                break;
            }
            case R.id.tv_menu_right:
                // The text button calls the page callback with a null result when a callback was
                // given. Otherwise it falls back to sharing, if sharing is allowed.
                if (rightItemCallback != null) {
                    webView.callJsResult(rightItemCallback, null);
                    return;
                }
                if (exportable) {
                    share();
                }
                break;
            case R.id.title_bar_right_image: {
                share();
                break;
            }
        }
    }

    /**
     * ShareManager is created on first use and then reused. The current page title serves as both
     * the share title and the description, and the app-icon URL string resource is the image.
     */
    private void share() {
        if (shareHelper == null) {
            shareHelper = new ShareManager();
        }
        final String url = webView.getUrl();
        shareHelper.share(this, new ShareInfo(webView.getTitle(), getString(R.string.url_app_icon), webView.getTitle(), url), new ShareHandler() {
            @Override
            public void onStop() {
                // A cancelled share is reported to the page only if the URL captured when sharing
                // began has a callback query parameter; the error name is UserCancellationError.
                String callback = Uri.parse(url).getQueryParameter("callback");
                if (callback != null) {
                    webView.callJsError(callback, "UserCancellationError", "Request cancelled.");
                }
            }

            @Override
            public void onMessage(String message) {
            }
        });
    }

    /**
     * Forwards page events from the web view to the title bar and the loading dialog.
     */
    private class ActivityPageListener implements BrowserWebView.PageListener {

        @Override
        public void onTitleReceived(WebView view, String title) {
            // A title received from the page is applied only when no title came in the address.
            if (BrowserActivity.this.title == null) {
                getTitleBar().setTitle(title);
            }
        }

        @Override
        public void onPageStarted2(WebView view, String url, Bitmap favicon) {
            loadingDialog.startDelayed();
        }

        @Override
        public void onPageFinished2(WebView view, String url) {
            if (BrowserActivity.this.title == null) {
                getTitleBar().setTitle(view.getTitle());
            }
            loadingDialog.onTimeout();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful pick, the Uris are copied into the array that the file-chooser
        // callback expects. Any other result, including a cancel or a different request code,
        // delivers null.
        if (requestCode == RequestCodes.code && resultCode == RESULT_OK) {
            List<Uri> list = PicturePickerUtils.obtainResult(data);
            Uri[] uris = new Uri[list.size()];
            for (int i = 0; i < list.size(); i++) {
                uris[i] = list.get(i);
            }
            for (Uri uri : list) {
                Log.i("picture", uri.getPath());
            }
            webView.getValueCallback().onReceiveValue(uris);
        } else {
            webView.getValueCallback().onReceiveValue(null);
        }
    }
}
