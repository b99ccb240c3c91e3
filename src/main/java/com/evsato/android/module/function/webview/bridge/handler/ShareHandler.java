/*
 * Performs the two share flows a page can request, each inside the checkCondition of a
 * BooleanRouteAction passed to Router.route. share builds its content from title, imageUrl, text
 * and url. Without a target, it goes through ShareManager's default sharing with a ShareBean; with
 * a target, it copies every query parameter into ShareSDK Platform.ShareParams and shares to that
 * target. shareApp shares an AppShare invitation and shows a toast on success. Both use the single
 * ShareManager created with this handler, and release dismisses that manager's loading indicator.
 */
package com.evsato.android.module.function.webview.bridge.handler;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import cn.sharesdk.framework.Platform;

import com.evsato.android.application.router.Router;
import com.evsato.android.base.router.handler.BooleanRouteAction;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.module.function.network.bean.share.ShareBean;
import com.evsato.android.module.function.share.ShareManager;
import com.evsato.android.module.function.share.bean.AppShare;
import com.evsato.android.module.function.webview.bridge.JsBridgeClient;

import java.util.Set;

import me.mglife.android.R;

/**
 * 分享消息处理器，会根据传递进来的target参数确定分享方式
 * 格式：/share-url?title=xxxx&text=xxxx&url=xxxx&imageUrl=xxxx[&target=xxxx][&callback=xxxx]
 */
public class ShareHandler {

    private ShareManager shareManager;

    public ShareHandler() {

        shareManager = new ShareManager();
    }

    public void share(final JsBridgeClient client, final WebView view, final Uri uri) {

        final String title = uri.getQueryParameter("title");
        final String imageUrl = uri.getQueryParameter("imageUrl");
        final String text = uri.getQueryParameter("text");
        final String url = uri.getQueryParameter("url");
        final String target = uri.getQueryParameter("target");
        final String callback = uri.getQueryParameter("callback");
        final ShareBean shareData = new ShareBean(title, imageUrl, text, url);

        Router.route(view.getContext(), uri, new BooleanRouteAction() {
            @Override
            public boolean checkCondition(Context context) {

                if (TextUtils.isEmpty(target)) {
                    // With no target, the ShareBean built above is shared, and the page gets the
                    // quoted string "shareSuccess" when a message arrives.
                    shareManager.share(client.getActivity(), shareData, 0, false, new com.evsato.android.module.function.share.base.ShareHandler() {
                        @Override
                        public void onMessage(String message) {
                            // 分享成功后回调js
                            client.callJsString(view, callback, "\"shareSuccess\"");
                            ToastUtil.show(client.getActivity(), "");
                        }
                    });

                } else {
                    try {
                        Platform.ShareParams args = new Platform.ShareParams();
                        // Every query parameter, target and callback included, is copied verbatim,
                        // so ?title=A&target=T sets title A and target T on the ShareParams.
                        Set<String> keys = uri.getQueryParameterNames();
                        for (String key : keys) {
                            args.set(key, uri.getQueryParameter(key));
                        }
                        shareManager.share(client.getActivity(), args, target, new com.evsato.android.module.function.share.base.ShareHandler() {
                            @Override
                            public void onMessage(String message) {
                                // 分享成功后回调js
                                if (!TextUtils.isEmpty(callback)) {
                                    // The value is quoted so that the page function receives the
                                    // string shareSuccess.
                                    client.callJsString(view, callback, "\"shareSuccess\"");
                                }
                            }

                            @Override
                            public void onStart() {
                                if (!TextUtils.isEmpty(callback)) {
                                    client.callJsString(view, "UnknownError", "Unknown error occurred during request execution.");
                                }
                            }

                            @Override
                            public void onStop() {

                                client.callJsString(view, "UserCancellationError", "Request cancelled.");
                            }
                        });
                    } catch (Exception e) {
                        // Any exception while building or starting the share becomes a call to a
                        // fixed error function, made only when a callback was given.
                        if (!TextUtils.isEmpty(callback)) {
                            client.callJsString(view, "MalformedRequestError", "Cannot handle a malformed request.");
                        }
                    }

                }

                // Always returns true, whether or not the share started.
                return true;
            }
        });
    }

    public void shareApp(final JsBridgeClient client, final WebView view, final Uri uri) {
        Router.route(client.getActivity(), uri, new BooleanRouteAction() {
            @Override
            public boolean checkCondition(Context context) {
                String callback = uri.getQueryParameter("callback");
                shareManager.share(client.getActivity(), new AppShare(view.getContext()), 0, true, new com.evsato.android.module.function.share.base.ShareHandler() {
                    @Override
                    public void onMessage(String message) {
                        // Each success message shows the invite_success toast; this flow sends no
                        // callback to the page.
                        ToastUtil.show(client.getActivity(), client.getActivity().getString(R.string.invite_success));
                    }
                });
                return true;
            }
        });
    }

    /**
     * Only the loading indicator is dismissed; the ShareManager itself is kept.
     */
    public void release() {
        if (shareManager != null) {
            shareManager.dismissLoading();
        }
    }
}
