/*
 * Activity base that wraps every layout passed to setContentView in a shared root frame with a
 * title bar. It then puts a back button in the bar's left panel and hands the back text and the
 * right panel to overridable hooks.
 */
package com.evsato.android.application;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsato.android.base.activity.BaseActivity;
import com.evsato.android.component.view.TitleBar;
import com.evsato.android.module.homepage.callback.Refreshable;

import me.mglife.android.R;

/**
 * 带标题栏的页面：setContentView 把页面内容放在 activity_root 中，标题栏 (title_bar) 盖在上方，
 * 内容向下偏移一个标题栏高度。左侧为返回按钮 (menu_back)，右侧面板交给 onRightPanelCreated 填充。
 */
public class TitleBaseActivity extends BaseActivity {

    private TitleBar titleBar;

    @Override
    public void setContentView(int layoutResID) {
        FrameLayout rootLayout = (FrameLayout) View.inflate(this, R.layout.activity_root, null);
        // Passing rootLayout as the parent without attaching lets the layout's root attributes
        // resolve against a FrameLayout; the params built next are the ones actually used.
        View content = getLayoutInflater().inflate(layoutResID, rootLayout, false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.normal_type_title_bar_height);
        // Index 0 makes the content the first child of rootLayout, so the title bar declared in
        // activity_root is drawn above it.
        rootLayout.addView(content, 0, lp);
        super.setContentView(rootLayout);
        // The bar is looked up only after super.setContentView, and initTitleBar needs it to be
        // non-null.
        titleBar = (TitleBar) rootLayout.findViewById(R.id.title_bar);
        initTitleBar();
    }

    private void initTitleBar() {
        LinearLayout panelLeft = titleBar.getPanelLeft();
        panelLeft.removeAllViews();
        // With a non-null root, View.inflate attaches menu_back to panelLeft and returns panelLeft
        // itself, so the lookups below search the whole panel.
        View back = View.inflate(this, R.layout.menu_back, panelLeft);
        back.findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener set through setOnBackPressedListener replaces the normal back action;
                // onBackPressed runs only when none is set.
                Refreshable callback = getOnBackPressedListener();
                if (callback != null) {
                    callback.refresh();
                } else {
                    onBackPressed();
                }
            }
        });
        onBackTextCreated((TextView) back.findViewById(R.id.back_text));
        titleBar.getPanelRight().removeAllViews();
        onRightPanelCreated(titleBar.getPanelRight());
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void onBackTextCreated(TextView v) {
    }

    public void onRightPanelCreated(LinearLayout rightPanel) {
    }
}
