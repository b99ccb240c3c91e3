/*
 * Fragment base that builds its view from a shared root frame with a title bar, places the
 * subclass's content under it and fills the bar's panels through hooks. onCreateView first finds
 * the bar, then offsets the content, then calls initViews and initTitleBar in that order. A
 * one-time flag, checked from two lifecycle points, makes onFirstVisible run once, when the view
 * exists and the fragment is visible.
 */
package com.evsato.android.application;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evsato.android.base.fragment.BaseFragment;
import com.evsato.android.component.view.TitleBar;

import me.mglife.android.R;

/**
 * 带标题栏的 Fragment：createContentView 的内容放在 activity_root 中，标题栏 (title_bar) 盖在上方。
 * onFirstVisible 在视图已创建且第一次对用户可见时调用一次。
 */
public abstract class TitleBaseFragment extends BaseFragment {

    private TitleBar titleBar;
    private View rootView;
    private boolean firstVisibleCalled;

    protected abstract View createContentView(Activity activity);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout rootLayout = (FrameLayout) inflater.inflate(R.layout.activity_root, container, false);
        View content = createContentView(getActivity());
        // The id lets setTitleBarAbove find the content again whenever a subclass calls it later.
        content.setId(R.id.root_content);
        rootLayout.addView(content, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar = (TitleBar) rootLayout.findViewById(R.id.title_bar);
        // rootView must be stored before setTitleBarAbove runs, because that method searches it.
        rootView = rootLayout;
        setTitleBarAbove(true);
        // initViews runs before initTitleBar, so a subclass can set up fields that its panel hooks
        // then read.
        initViews();
        initTitleBar();
        return rootLayout;
    }

    public void initViews() {
    }

    /**
     * true：内容排在标题栏下方；false：内容从顶部开始，标题栏盖在内容上。
     */
    public void setTitleBarAbove(boolean above) {
        // Needs onCreateView to have stored rootView; until then rootView is null.
        View content = rootView.findViewById(R.id.root_content);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.topMargin = above ? getResources().getDimensionPixelOffset(R.dimen.normal_type_title_bar_height) : 0;
        content.setLayoutParams(lp);
    }

    /**
     * 每次先清空三个面板，重复调用不会重复添加。
     */
    public void initTitleBar() {
        LinearLayout panelLeft = titleBar.getPanelLeft();
        panelLeft.removeAllViews();
        // View.inflate attaches menu_back to panelLeft and returns the panel, so the lookup below
        // searches the whole panel.
        View back = View.inflate(getActivity(), R.layout.menu_back, panelLeft);
        back.findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is null once the fragment is detached, so a late click does
                // nothing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        titleBar.getPanelCenter().removeAllViews();
        onTitlePanelCreated(titleBar.getPanelCenter());
        titleBar.getPanelRight().removeAllViews();
        onRightPanelCreated(titleBar.getPanelRight());
    }

    public TitleBar getTitleBar(Activity activity) {
        return titleBar;
    }

    public void onTitlePanelCreated(LinearLayout panel) {
    }

    public void onRightPanelCreated(LinearLayout panel) {
    }

    public void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the WebView passed in.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Either this call or setUserVisibleHint can come last: a pager may set the hint before
        // the view exists, in which case this call fires the hook.
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the view already exists when the hint turns true, this call fires the hook.
        checkFirstVisible();
    }

    private void checkFirstVisible() {
        // The flag limits onFirstVisible to one call per instance; getUserVisibleHint defaults to
        // true, so a fragment outside a pager fires at onActivityCreated.
        if (!firstVisibleCalled && getView() != null && getUserVisibleHint()) {
            firstVisibleCalled = true;
            onFirstVisible();
        }
    }

    public void onFirstVisible() {
    }
}
