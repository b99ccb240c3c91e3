/*
 * Shows a post as HTML in a WebView above a compact panel of like, comment and share counters.
 * setPost loads the content once and refreshes the counters. Each panel child routes clicks to
 * onClick, which changes likes optimistically and syncs them to the server. FavoriteCallback then
 * either broadcasts success or reverts the change. Analytics events use string names bound by
 * ButterKnife and come both from native clicks and from page script through JsNativeBridge. An
 * optional listener receives page-finished and share notifications.
 */
package com.evsato.android.module.post.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.evsato.android.application.router.Router;
import com.evsato.android.app.ConfigStore;
import com.evsato.android.app.Message2;
import com.evsato.android.app.UserAgent;
import com.evsato.android.component.util.ActivityChecker;
import com.evsato.android.component.util.ClickThrottle;
import com.evsato.android.component.view.generic.ObservableScrollView;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Post;
import com.evsato.android.module.function.network.request.PostsRequest;
import com.evsato.android.module.function.params.OnlineParams;
import com.evsato.android.module.function.webview.bridge.JsBridgeClient;
import com.evsato.android.module.function.webview.view.BaseWebView;

import java.util.HashMap;
import java.util.Map;

import me.mglife.android.R;

import org.greenrobot.eventbus.EventBus;

import rec.helper.login.Navigator;
import rec.util.Analytics;
import rec.util.JsonUtil;
import rec.util.PageTracker;
import rec.util.StringUtil;

import retrofit.client.Response;

public class PostLayout extends RelativeLayout implements View.OnClickListener {

    //<editor-fold desc="td event">
    @BindString(R.string.td_strategy_detail_event_collect_strategy)
    String event_collect_strategy;
    /**
     * These event names are null until ButterKnife.bind runs in initViews, and trackEvent uses
     * them as PageTracker event ids and property keys.
     */
    @BindString(R.string.td_strategy_detail_event_cancel_collect_strategy)
    String event_cancel_collect_strategy;
    @BindString(R.string.td_strategy_detail_event_share_strategy)
    String event_share_strategy;
    @BindString(R.string.td_strategy_detail_event_comment_strategy)
    String event_comment_strategy;
    @BindString(R.string.td_strategy_detail_event_columns)
    String event_columns;
    @BindString(R.string.td_strategy_detail_event_tarento)
    String event_tarento;
    @BindString(R.string.td_desc_strategy_name)
    String desc_strategy_name;
    @BindString(R.string.td_strategy_detail_event_product)
    String event_product;
    @BindString(R.string.td_strategy_detail_event_relate_strategy)
    String event_relate_strategy;
    @BindString(R.string.td_desc_product_name)
    String desc_product_name;
    @BindString(R.string.td_desc_relate_strategy_name)
    String desc_relate_strategy_name;
    //</editor-fold>

    private BaseWebView webView;

    /**
     * Stays null until setPost. Click handlers and the favorite callback check it before
     * dereferencing.
     */
    private Post post;
    private LinearLayout actionPanel;

    private ObservableScrollView scrollView;
    /**
     * Optional; every use checks for null, so page-finished and share notifications are dropped
     * when no listener is set.
     */
    PostLayoutListener listener;

    public PostLayout(Context context) {
        super(context);
        init();
    }

    public PostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PostLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters: the web view and the action panel are looked up in initViews, and the two
     * later steps dereference them.
     */
    private void init() {
        initViews();
        initWebView();
        bindActionClicks();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_post_layout, this, true);
        ButterKnife.bind(this);
        scrollView = (ObservableScrollView) findViewById(com.evsato.android.module.R.id.scrollView);
        webView = (BaseWebView) findViewById(R.id.web);
        actionPanel = (LinearLayout) findViewById(R.id.article_action_panel_compact);
    }

    private void initWebView() {
        configureWebView();
    }

    private void configureWebView() {
        // Returning true marks each long press as consumed, so the WebView never runs its own
        // long-press handling.
        webView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //屏蔽长按事件
                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        // The app's agent string is appended to the WebView default rather than replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + UserAgent.USER_AGENT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);

        // Connectivity is checked once, when the view is built, and the cache mode is not changed
        // later even if the network state changes.
        if (ActivityChecker.isNetworkAvailable(getContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//缓存优先
        }

        // The context is cast to Activity, so this layout must be created from an Activity
        // context.
        JsBridgeClient jsBridgeClient = new JsBridgeClient((Activity) getContext()) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The parent client still sees each URL, but its return value is ignored. This
                // method always returns true, so the WebView never navigates to a clicked link
                // itself.
                super.shouldOverrideUrlLoading(view, url);
                Uri uri = Uri.parse(url);
                String path = Router.getPath(uri);
                if (!StringUtil.isEmpty(path)) {
                    // For example, a link whose router path is "/page" with type=channel records
                    // event_columns with the post title. Other paths and types record nothing.
                    if (path.equals("/page")) {
                        if ("channel".equals(uri.getQueryParameter("type"))) {//攻略详情页点击"专题专辑"
                            trackEvent(event_columns, post.getTitle());
                        } else if ("url".equals(uri.getQueryParameter("type"))) {//攻略详情页点击"达人推荐"
                            trackEvent(event_tarento, post.getTitle());
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (listener != null) {
                    listener.onPageFinished3(view, url);
                }
            }
        };

        webView.setWebViewClient(jsBridgeClient);
        // Page script reaches JsNativeBridge under the name "JsNativeCallback".
        webView.addJavascriptInterface(new JsNativeBridge(), "JsNativeCallback");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    private void bindActionClicks() {
        setActionClickListeners(actionPanel);
    }

    private void setActionClickListeners(ViewGroup panel) {
        // Every direct child of the panel gets this listener. onClick picks the action by view id,
        // so a child with any other id does nothing.
        for (int i = 0; i != panel.getChildCount(); ++i) {
            View action = panel.getChildAt(i);
            action.setOnClickListener(this);
        }
    }

    public void setPost(Post post) {
        this.post = post;

        // Only the first call loads HTML. Later calls just replace the post and refresh the
        // counters.
        if (webView.getUrl() == null) {// Webview has not loaded anything
            String contentHtml = post.getContent_html();
            // The hook script is inserted before the closing body tag. If the online parameter is
            // empty, a default script sets the body's top and bottom padding to 0px. Otherwise,
            // the parameter is used with its "cla$top" and "cla$bottom" placeholders replaced by
            // "0px". If the HTML has no "</body>", nothing is inserted.
            contentHtml = contentHtml.replace("</body>",
                    (TextUtils.isEmpty(OnlineParams.getParam(getContext().getFilesDir().getPath(), "PostWebViewJSHookScript")) ?
                            "<script>document.body.style.paddingTop='0px';document.body.style.paddingBottom='0px';</script></body>" :
                            OnlineParams.getParam(getContext().getFilesDir().getPath(), "PostWebViewJSHookScript").
                                    replace("cla$top", "0px").replace("cla$bottom", "0px")) +
                            "</body>");

            webView.loadDataWithBaseURL(null, contentHtml, "text/html", "utf-8", null);
        }

        updateActionCounts(post);
    }

    /**
     * Each item is updated in its own try. If one id is missing or is not an ArticleActionCounter,
     * the exception is swallowed, the other items still update, and the panel is still shown.
     */
    private void updateActionCounts(Post post) {
        try {
            updateActionItem(actionPanel, R.id.article_action_fav, post.isLiked(), post.getLikes_count());
        } catch (Exception e) {
        }
        try {
            // The comment and share items are never shown as selected. Only their counts change.
            updateActionItem(actionPanel, R.id.article_action_comment, false, post.getComments_count());
        } catch (Exception e) {
        }
        try {
            updateActionItem(actionPanel, R.id.article_action_share, false, post.getShares_count());
        } catch (Exception e) {
        }
        actionPanel.setVisibility(VISIBLE);
    }

    private void updateActionItem(final ViewGroup actionPanel, int id, boolean sel, int count) {
        // The view with this id must implement ArticleActionCounter, or the cast throws.
        ArticleActionCounter counter = (ArticleActionCounter) actionPanel.findViewById(id);
        counter.setSelected(sel);
        counter.setCount(count);
    }

    public WebView getWebView() {
        return webView;
    }

    public interface PostLayoutListener {
        void onPageFinished3(WebView view, String url);
        void onShare(Post post);
    }

    public void setListener(PostLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Handles the server result of syncLike. Success is broadcast, and failure undoes the
     * optimistic toggle made in onClick.
     */
    private class FavoriteCallback extends ApiCallback<ApiObject> {
        protected FavoriteCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(ApiObject apiObject, Response response) {
            onLikeResponse(apiObject, response);
        }

        @Override
        public void onFailure(RequestError requestError) {
            if (post != null) {
                // Undoes the toggle by reading the panel's state. For example, after a like the
                // item is selected and the count went from 10 to 11. On failure, liked becomes
                // false and the count drops back to 10, and the refresh deselects the item.
                post.setLiked(!actionPanel.findViewById(R.id.article_action_fav).isSelected());
                post.setLikes_count(post.getLikes_count() + (post.isLiked() ? 1 : -1));
                updateActionCounts(post);
            }

            // This check runs after the undo, so an unselected item means that adding to
            // favourites failed.
            if (!actionPanel.findViewById(R.id.article_action_fav).isSelected()) {
                Toast.makeText(getContext(), R.string.error_adding_to_favourite, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), R.string.error_removing_from_favourite, Toast.LENGTH_SHORT).show();
            }
        }

        public void onLikeResponse(ApiObject response, Response rawResponse) {
            // On success, a Message2 is posted on the default EventBus so subscribers elsewhere
            // can react to the changed like.
            EventBus.getDefault().post(new Message2(13));
        }
    }


    // <editor-fold defaultstate="collapsed" desc="Click Handlers">

    @Override
    public void onClick(View v) {
        // The title becomes the analytics property and stays null when no post is set.
        String strategyName = null;
        if (post != null) {
            strategyName = post.getTitle();
        }
        switch (v.getId()) {
            case R.id.article_action_fav:
                // Rapid repeated taps are ignored, as judged by ClickThrottle.
                if (!ClickThrottle.isDoubleClick()) {

                    // Liking requires a login. Without one, the user is sent to the login screen
                    // and nothing changes.
                    if (ConfigStore.getInstance(v.getContext()).isLoggedIn()) {
                        if (post != null) {
                            // Optimistic toggle: the new liked state is the inverse of the item's
                            // current selection. For example, liking a post with 10 likes shows 11
                            // and selects the item before the request is sent.
                            post.setLiked(!actionPanel.findViewById(R.id.article_action_fav).isSelected());
                            post.setLikes_count(post.getLikes_count() + (post.isLiked() ? 1 : -1));
                            updateActionCounts(post);

                            if (post.isLiked()) {
                                trackEvent(event_collect_strategy, strategyName);
                                // The boom animation plays only when a like is added, not when it
                                // is removed.
                                ArticleActionCounter counter = (ArticleActionCounter) actionPanel.findViewById(R.id.article_action_fav);
                                counter.playBoomAnimation();
                            } else {
                                trackEvent(event_cancel_collect_strategy, strategyName);
                            }
                            // The server is told only after the UI has changed. FavoriteCallback
                            // undoes the change if the request fails.
                            syncLike(post.isLiked());
                        }
                    } else {
                        Router.login(v.getContext());
                    }
                }
                break;

            case R.id.article_action_comment:

                // The event is tracked even when no post is set. In that case a toast replaces
                // navigation.
                trackEvent(event_comment_strategy, strategyName);
                if (post == null) {
                    Toast.makeText(v.getContext(), R.string.error_post_not_ready, Toast.LENGTH_SHORT).show();
                } else {
                    Navigator.openPostComments(getContext(), post.getId());
                }
                break;

            case R.id.article_action_share:
                trackEvent(event_share_strategy, strategyName);
                // The post is passed as is, so the listener may receive null if setPost has not
                // run.
                notifyShare(post);
                break;
        }
    }

    /**
     * Callers must have a non-null post. Liking and unliking use separate endpoints with the same
     * callback type, and only liking also records the favourite analytics event.
     */
    private void syncLike(boolean liked) {
        if (liked) {
            ServiceFactory.createService(getContext(), PostsRequest.class).likePost(post.getId(),
                    new FavoriteCallback(getContext()));

            //统计：收藏
            HashMap<String, Object> str = new HashMap<>();
            str.put("页面类别", "攻略详情");
            Analytics.track("收藏", str);
        } else {
            ServiceFactory.createService(getContext(), PostsRequest.class).unlikePost(post.getId(),
                    new FavoriteCallback(getContext()));
        }
    }

    private void notifyShare(Post post) {
        if (listener != null) {
            listener.onShare(post);
        }
    }

    // </editor-fold>


    /**
     * Td event
     *
     * @param eventName
     * @param strategyName (nullable)
     */
    void trackEvent(String eventName, String strategyName) {
        HashMap<String, String> properties = new HashMap<String, String>();
        // The title is added under the desc_strategy_name key only when it is non-empty. Otherwise
        // the event is sent with an empty property map.
        if (!StringUtil.isEmpty(strategyName)) {
            properties.put(desc_strategy_name, strategyName);
        }
        PageTracker.onEvent(getContext(), eventName, null, properties);
    }

    /**
     * Td event
     *
     * @param eventName
     * @param params
     */
    void trackEventWithParams(String eventName, Map params) {
        // The map from page script is forwarded unchanged as the event properties.
        PageTracker.onEvent(getContext(), eventName, null, params);
    }


    /***
     * 接收Webview传给原生的统计事件数据，按其中的eventid和data进行统计
     */
    public class JsNativeBridge {

        /**
         * @param jsonBody
         * <pre>
         *     jsonBody = "{\"eventid\":\"...\",\"data\":{...}}";
         * </pre>
         */
        @JavascriptInterface
        public void getTdEventData(String jsonBody) {
            // Empty or null bodies are ignored. A non-string "eventid" or a non-map "data" throws
            // at the cast. Page script calls this method on the WebView's bridge thread, not on
            // the UI thread.
            if (!StringUtil.isEmpty(jsonBody)) {
                Map<String, Object> data = new JsonUtil().toMap(jsonBody);
                String eventid = (String) data.get("eventid");
                Map params = (Map) data.get("data");

                trackEventWithParams(eventid, params);
            }
        }
    }

}
