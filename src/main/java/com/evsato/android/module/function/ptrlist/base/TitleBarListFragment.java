/*
 * List fragment that places its content under a title bar. onCreateView puts the list view inside
 * an inflated root layout, pushed down by the title-bar height, and keeps the title bar it finds
 * there. initTitleBar then clears and fills the left, center and right panels in that order: a
 * back button on the left, and subclass hooks for the center and right. setTitleBarAbove changes
 * the content offset later.
 */
package com.evsato.android.module.function.ptrlist.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsato.android.base.activity.BaseActivity;
import com.evsato.android.component.util.LogUtils;
import com.evsato.android.component.view.TitleBar;
import com.evsato.android.module.homepage.callback.Refreshable;

import me.mglife.android.R;

public abstract class TitleBarListFragment<T> extends BaseListFragment<T> {

    private TitleBar titleBar;

    public TitleBarListFragment() {

    }

    /**
     * Must run after onCreateView, because the title bar is only found while the content is
     * wrapped; before that, it logs and returns.
     */
    public void initTitleBar() {
        TitleBar titleBar = getTitleBar(getActivity());
        if (titleBar == null) {
            LogUtils.log("could not initTitleBar : the titleBar is null");
            return;
        }
        initLeftPanel(titleBar);
        initCenterPanel(titleBar);
        initRightPanel(titleBar);
    }

    /**
     * Ignores the activity argument and returns the bar found in the root layout.
     */
    public TitleBar getTitleBar(Activity activity) {
        return titleBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return wrapWithRootLayout(super.onCreateView(inflater, container, savedInstanceState));
    }

    private FrameLayout wrapWithRootLayout(View content) {
        FrameLayout rootLayout = (FrameLayout) View.inflate(content.getContext(), R.layout.activity_root, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.normal_type_title_bar_height);
        // setTitleBarAbove finds the content again by this id.
        content.setId(R.id.root_content);
        // Index 0 makes the content the first child of the root, so the title bar from the layout
        // is drawn over it.
        rootLayout.addView(content, 0, lp);
        // find title bar
        titleBar = (TitleBar) rootLayout.findViewById(R.id.title_bar);
        return rootLayout;
    }

    public void onCenterPanelInit(LinearLayout panelCenter) {
    }

    public void addBackButton(LinearLayout panelLeft) {
        // With a parent given, View.inflate attaches the layout and returns the parent panel, so
        // the lookups below search the whole left panel.
        View view = View.inflate(getActivity(), R.layout.menu_back, panelLeft);
        view.findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Outside a BaseActivity the tap does nothing; if the activity has a back
                        // listener set, that listener's refresh is called instead of the normal
                        // back press.
                        if ((getActivity() != null) && (getActivity() instanceof BaseActivity)) {
                            Refreshable callback = ((BaseActivity) getActivity()).getOnBackPressedListener();
                            if (callback != null) {
                                callback.refresh();
                            } else {
                                getActivity().onBackPressed();
                            }
                        }
                    }
                }
        );
        initBackText(((TextView) view.findViewById(R.id.back_text)));
    }

    public void initBackText(TextView textView) {

    }

    public void onRightPanelInit(LinearLayout panelRight) {
    }

    public void initLeftPanel(TitleBar titleBar) {
        titleBar.getPanelLeft().removeAllViews();
        addBackButton(titleBar.getPanelLeft());
    }

    public void initRightPanel(TitleBar titleBar) {
        titleBar.getPanelRight().removeAllViews();
        onRightPanelInit(titleBar.getPanelRight());
    }

    public void initCenterPanel(TitleBar titleBar) {
        titleBar.getPanelCenter().removeAllViews();
        onCenterPanelInit(titleBar.getPanelCenter());
    }

    /**
     * With above true, the top margin drops to 0 so the content fills the area under the title
     * bar; false restores the title-bar height.
     */
    public void setTitleBarAbove(boolean above) {
        if (getView() == null) {
            LogUtils.log("watch out ! getView() == null");
            return;
        }
        // find title bar
        View parent = getView().findViewById(R.id.root_content);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) parent.getLayoutParams();
        if (lp != null) {
            lp.topMargin =
                    above ? 0 : getResources().getDimensionPixelOffset(R.dimen.normal_type_title_bar_height);
            parent.setLayoutParams(lp);
        }
    }
}
