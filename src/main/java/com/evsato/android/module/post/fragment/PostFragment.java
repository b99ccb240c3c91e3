/*
 * Shows one post's detail in a PostLayout and handles sharing it. The post id travels in the
 * fragment arguments; createContentView inflates the root, then findViews, initData and
 * bindListeners run in that order, and the post is fetched once the fragment first becomes
 * visible. A loading dialog started before each fetch is ended by a failed request, an empty post,
 * an already measured WebView or the page-finished event, and a failed fetch shows a tappable
 * error view that retries. Share messages other than CLIPBOARD are reported to the server, and the
 * reply drives a toast, an analytics event and a reload of the post.
 */
package com.evsato.android.module.post.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.evsato.android.application.TitleBaseFragment;
import com.evsato.android.component.util.ToastUtil;
import com.evsato.android.component.view.task.DelayedProgressDialog;
import com.evsato.android.module.function.network.base.ApiCallback;
import com.evsato.android.module.function.network.base.RequestError;
import com.evsato.android.module.function.network.base.ServiceFactory;
import com.evsato.android.module.function.network.bean.ApiObject;
import com.evsato.android.module.function.network.bean.Post;
import com.evsato.android.module.function.network.request.PostsRequest;
import com.evsato.android.module.function.share.ShareManager;
import com.evsato.android.module.function.share.base.ShareHandler;
import com.evsato.android.module.post.view.PostLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;

import me.mglife.android.R;

import rec.util.Analytics;
import rec.util.PageTracker;

import retrofit.client.Response;

public class PostFragment extends TitleBaseFragment implements View.OnClickListener {

    private FrameLayout networkErrorLayout;
    private DelayedProgressDialog loadingDialog;

    private String postId;
    private PostLayout postLayout;
    private View rootView;
    /**
     * Only valid after createContentView has set rootView.
     */
    private View findView(int resId) {
        return rootView.findViewById(resId);
    }
    private ShareManager shareHelper;

    public static PostFragment newInstance(String postId) {
        PostFragment fragment = new PostFragment();
        Bundle args = new Bundle();
        // Stored in the arguments under post_id, which initData reads back.
        args.putString("post_id", postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        getTitleBar(getActivity()).setTitle("攻略详情");
    }

    @Override
    protected View createContentView(Activity activity) {
        // Inflated without a parent; findViews must follow because findView searches this root.
        rootView = View.inflate(activity, R.layout.fragment_post, null);
        findViews();
        initData();
        bindListeners();
        return rootView;
    }

    private void findViews() {
        // Created with the views, so onPause can cancel it and every load can start it.
        loadingDialog = new DelayedProgressDialog(getActivity(), R.string.dialog_note_loading_article, 300L, 500L);
        postLayout = (PostLayout) findView(R.id.post_layout);
        networkErrorLayout = (FrameLayout) findView(R.id.network_error);
    }

    private void initData() {
        // Read from the arguments, which the system keeps when it recreates the fragment.
        postId = getArguments().getString("post_id");
    }

    private void bindListeners() {
        configureWebView(postLayout.getWebView());
        postLayout.setListener(new PostLayoutListener());
        // The error area is clickable as a whole and retries the load.
        networkErrorLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_error:
                // The error view is hidden before the retry, and a new failure shows it again.
                hideNetworkError();
                loadPostInfo();
                break;
            default:
                break;
        }
    }

    private void showNetworkError() {
        View networkErrorView = View.inflate(getActivity(), R.layout.network_error_layout, null);
        // Old children are removed first, so repeated failures keep a single error view.
        networkErrorLayout.removeAllViews();
        networkErrorLayout.addView(networkErrorView);
        networkErrorLayout.setVisibility(View.VISIBLE);
    }

    private void hideNetworkError() {
        networkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("攻略详情");
        PageTracker.onPageStart(getActivity(), getResources().getString(R.string.td_page_strategy_detail));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pending or shown loading dialog is cancelled when the fragment pauses.
        loadingDialog.cancel();
        MobclickAgent.onPageEnd("攻略详情");
        PageTracker.onPageEnd(getActivity(), getResources().getString(R.string.td_page_strategy_detail));
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Loading waits for first visibility rather than view creation.
        loadPostInfo();
    }

    private void loadPostInfo() {
        // Starts the dialog's delayed show; each outcome below ends it through onTimeout, or
        // onPause cancels it.
        loadingDialog.startDelayed();
        ServiceFactory.createService(getActivity(), true, PostsRequest.class)
                .getPostInfo(postId, new PostInfoCallback(getActivity()));
    }

    private class PostInfoCallback extends ApiCallback {

        protected PostInfoCallback(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(Object data, Response response) {
            bindPost((ApiObject<Post>) data, response);
        }

        @Override
        public void onFailure(RequestError requestError) {
            showNetworkError();
            loadingDialog.onTimeout();
        }

        public void bindPost(ApiObject<Post> data, Response response) {

            Post post = data.getData();
            // A missing post or missing HTML content ends the dialog, returns early and leaves
            // the layout unchanged.
            if (post == null || post.getContent_html() == null) {
                loadingDialog.onTimeout();
                return;
            }

            hideNetworkError();
            postLayout.setPost(post);
            // If the WebView already has a measured height the dialog ends now; otherwise
            // onPageFinished3 ends it when the page finishes.
            if (postLayout.getWebView().getMeasuredHeight() != 0) {
                loadingDialog.onTimeout();
            }
        }
    }

    /**
     * Called by the host activity on restart to dismiss the loading state of a share still in
     * progress.
     */
    public void dismissShare() {
        if (shareHelper != null) {
            shareHelper.dismissLoading();
        }
    }

    private class PostLayoutListener implements PostLayout.PostLayoutListener {

        @Override
        public void onPageFinished3(WebView view, String url) {
            loadingDialog.onTimeout();
        }

        @Override
        public void onShare(final Post post) {
            // Created on the first share and reused for later ones.
            if (null == shareHelper) {
                shareHelper = new ShareManager();
            }
            shareHelper.share(getActivity(), post, false, new ShareHandler() {
                @Override
                public void onMessage(String message) {
                    // Every message other than CLIPBOARD is reported to the share-count request.
                    if (!"CLIPBOARD".equals(message)) {
                        // The message is normalised by dropping underscores and lowercasing with
                        // Locale.ROOT, so ABC_DEF becomes abcdef on any device locale.
                        ServiceFactory.createService(getActivity(), PostsRequest.class)
                                .postSharesCount(post.getId(), message.replaceAll("_", "").toLowerCase(Locale.ROOT), new ApiCallback(getActivity()) {
                                    @Override
                                    public void onSuccess(Object data, Response response) {
                                        handleShareResult((ApiObject) data, response);
                                    }

                                    @Override
                                    public void onFailure(RequestError requestError) {
                                        // A failed count report still shows the share-success
                                        // toast.
                                        Toast.makeText(getContext(), getContext().getString(R.string.toast_share_success), Toast.LENGTH_SHORT).show();
                                    }

                                    public void handleShareResult(ApiObject data, Response response) {
                                        // With null data no toast, analytics event or reload
                                        // happens.
                                        Object mapData = data.getData();
                                        if (mapData != null) {
                                            // The untyped payload is read as the map Gson builds
                                            // for a JSON object, and its message field, when
                                            // non-empty, replaces the default toast.
                                            String message = ((LinkedTreeMap<String, String>)mapData).get("message");
                                            if (!TextUtils.isEmpty(message)) {
                                                ToastUtil.show(getContext(), message);
                                            } else {
                                                Toast.makeText(getContext(), getContext().getString(R.string.toast_share_success), Toast.LENGTH_SHORT).show();
                                            }
                                            HashMap<String, Object> shareAnalyMap = new HashMap<>();
                                            shareAnalyMap.put("页面类别", "攻略详情");
                                            Analytics.onEvent("分享", shareAnalyMap);
                                            // Refetches the post through loadPostInfo, so the
                                            // loading dialog starts again.
                                            loadPostInfo();
                                        }
                                    }
                                });
                    }
                }
            });
        }
    }

}
