/*
 * Handles downloads started from a WebView by queuing them with the system DownloadManager into
 * the public Downloads folder. The file name comes from URLUtil.guessFileName, using the URL,
 * Content-Disposition and MIME type. Each request carries the page's cookies, the user agent and
 * the current page as Referer, so the server sees the same session as the web view. Any exception
 * while building or queuing the request shows a short failure toast.
 */
package com.evsato.android.module.function.webview.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import com.evsato.android.component.util.IntentResolver;

public class DownloadHandler implements DownloadListener {
    WebView webView;

    public DownloadHandler(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Context context = webView.getContext();
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);

        try {
            // Try downloading with Android's DownloadManager
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                request.setMimeType(mimetype);
                request.setDescription(url);
                // Wi-Fi and mobile data are both allowed, and the notification stays visible after
                // the download completes.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                request.addRequestHeader("User-Agent", userAgent);
                request.addRequestHeader("Referer", webView.getUrl());
                manager.enqueue(request);
            } else {
                Intent intent = IntentResolver.resolveTypedIntent(context, Uri.parse(url), mimetype);
                if (intent != null) {
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
