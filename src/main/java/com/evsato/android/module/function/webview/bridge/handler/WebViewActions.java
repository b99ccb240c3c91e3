/*
 * Dispatches /action URIs by their type, running each inside a BooleanRouteAction given to
 * Router.route; other types are ignored. get_runtime_info replies with a JSON object filled by
 * calling static MobileClientInfo methods through reflection. like_item needs a logged-in user: it
 * opens a FavoriteListPopup, and each list chosen there gets the item added or removed by a
 * FavoriteListsRequest call. After a successful change, the popup refreshes and EventBus
 * subscribers are notified. The page callback receives item_id and liked when the change crosses
 * the position boundary checked in handleResult.
 */
package com.evsato.android.module.function.webview.bridge.handler;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.evsato.android.application.router.Router;
import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.base.router.handler.BooleanRouteAction;
import com.evsato.android.component.util.MobileClientInfo;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.FavoriteList;
import com.evsato.android.module.function.network.request.FavoriteListsRequest;
import com.evsato.android.module.function.view.FavoriteListPopup;
import com.evsato.android.module.function.webview.bridge.JsBridgeClient;

import java.lang.reflect.Method;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rec.util.ToastUtil;

import retrofit.client.Response;

/**
 * Action分发器
 */
public class WebViewActions {

    /**
     * Names of static MobileClientInfo methods that take a Context; collectRuntimeInfo calls each
     * one and stores its result under the same name.
     */
    private static final String[] runtimeInfoMethods = {"", "", "", "", "", "", "", ""};

    public static void dispatch(final JsBridgeClient client, final WebView view, final Uri uri) {
        switch (Router.getType(uri)) {
            case "get_runtime_info":
                Router.route(view.getContext(), uri, new BooleanRouteAction() {
                    @Override
                    public boolean checkCondition(Context context) {
                        sendRuntimeInfo(client, view, uri);
                        return true;
                    }
                });
                break;
            case "like_item":
                Router.route(view.getContext(), uri, new BooleanRouteAction() {
                    @Override
                    public boolean checkCondition(Context context) {
                        toggleLike(client, view, uri);
                        return true;
                    }
                });
                break;
        }
    }

    /**
     * 通过callback返回MobileClientInfo中的运行时信息
     */
    private static void sendRuntimeInfo(JsBridgeClient client, WebView view, Uri uri) {
        final String callback = uri.getQueryParameter("callback");
        String data = collectRuntimeInfo(view.getContext());
        // The JSON text is passed raw, so the page function receives an object.
        client.callJsString(view, callback, data);
    }

    private static String collectRuntimeInfo(Context context) {

        JSONObject jObject = new JSONObject();
        try {

            // One failing method ends the loop, but the keys gathered before it are still sent.
            for (int i = 0; i < runtimeInfoMethods.length; i++) {
                Class<?> clazz = MobileClientInfo.class;
                Method m = clazz.getMethod(runtimeInfoMethods[i], new Class[]{Context.class});
                // A null receiver works only because the methods are static.
                Object obj = m.invoke(null, context);
                jObject.put("" + runtimeInfoMethods[i], obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jObject.toString();
    }

    private static void toggleLike(final JsBridgeClient client, final WebView view, Uri uri) {

        final String itemId = uri.getQueryParameter("item_id");
        final String callback = uri.getQueryParameter("callback");
        showFavoriteDialog(view.getContext(), itemId, new LikeCallback() {
            @Override
            public void onLikeChanged(boolean like) {
                if (!TextUtils.isEmpty(callback)) {

                    // The reply is {"item_id": id, "liked": 1} after a like and carries liked 0
                    // after an unlike.
                    JSONObject jObject = new JSONObject();
                    try {
                        jObject.put("item_id", itemId);
                        jObject.put("liked", like ? 1 : 0);
                    } catch (Exception e) {
                    }
                    client.callJs(view, callback, jObject);
                }
            }
        });
    }

    private static void showFavoriteDialog(Context context, String itemId, LikeCallback callback) {

        ConfigStore configStore = ConfigStore.getInstance(context);
        // A logged-out user is sent to login instead: no popup opens and the page gets no
        // callback.
        if (configStore.isLoggedIn()) {
            new FavoriteToggler(context, itemId, callback).show();
        } else {
            Router.login(context);
        }
    }

    private interface LikeCallback {
        void onLikeChanged(boolean like);
    }

    private static class FavoriteToggler implements FavoriteListPopup.FavoriteSelectListener {

        Context context;
        LikeCallback callback;

        private FavoriteListPopup dialog;
        String itemId;

        public FavoriteToggler(Context context, String itemId, LikeCallback callback) {
            this.context = context;
            this.itemId = itemId;
            this.callback = callback;
            // The context is cast to Activity, so the WebView must have been created with one or
            // the cast throws.
            this.dialog = FavoriteListPopup.create((Activity) context, itemId, this);
        }

        public void show() {
            this.dialog.show();
        }

        @Override
        public void onFavoriteSelected(final FavoriteList favorite, final int position) {

            ApiCallback callback = new FavoriteCallback(context, favorite, position);
            // The list's current state picks the request: a list not yet favorited gets the item
            // added, and a favorited list gets it removed.
            if (!favorite.isFavorited()) {
                ServiceFactory.createService(context, FavoriteListsRequest.class).copyPresentsRequest(favorite.getId(), itemId, callback);
            } else {
                ServiceFactory.createService(context, FavoriteListsRequest.class).deletePresentsRequest(favorite.getId(), itemId, callback);
            }
        }

        private class FavoriteCallback extends ApiCallback {

            FavoriteList favorite;
            int position;

            @Override
            public void onSuccess(Object o, Response response) {
                ApiObject data = (ApiObject) o;
                handleResult(data, response);
            }

            @Override
            public void onFailure(RequestError error) {

            }

            protected FavoriteCallback(Context context, FavoriteList favorite, int position) {
                super(context);
                this.favorite = favorite;
                this.position = position;
            }

            public void handleResult(ApiObject obj, Response response) {
                // toggle is the new state of this list, and pos shifts position by one in the
                // direction of that change.
                boolean toggle = !favorite.isFavorited();
                int pos = position + (toggle ? 1 : -1);
                // The shared FavoriteList is flipped in place before refreshList, so the popup
                // redraws the new state.
                favorite.setFavorited(toggle);
                if (toggle) {
                    ToastUtil.show(getContext(), R.string.toast_product_added_to_product_collection);
                } else {
                    ToastUtil.show(getContext(), R.string.toast_product_remove_from_product_collection);
                }

                // dialog is the popup of the enclosing FavoriteToggler.
                dialog.refreshList();

                // The page is told only at these boundaries. Removing at position 1 gives pos 0
                // and liked false, and adding at position 0 gives pos 1 and liked true. Adding at
                // position 2 gives pos 3 and sends nothing.
                if (!toggle && pos == 0 && callback != null) {
                    callback.onLikeChanged(false);
                } else if (toggle && pos == 1 && callback != null) {
                    callback.onLikeChanged(true);
                }

                // Posted after every successful add or remove, whether or not the page was called
                // back.
                post2EventBus();
            }

            private void post2EventBus() {
                EventBus.getDefault().post(new Message2(12));
            }
        }
    }

}
