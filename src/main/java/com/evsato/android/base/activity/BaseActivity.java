/*
 * Common activity base on RxAppCompatActivity that holds an optional Refreshable for the title
 * bar's back button and returns itself both as BaseActivity and as Context.
 */
package com.evsato.android.base.activity;

import android.content.Context;

import com.evsato.android.module.homepage.callback.Refreshable;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * com.evsato.android 各页面的基类。
 */
public class BaseActivity extends RxAppCompatActivity {

    /**
     * 标题栏返回按钮优先交给它处理（调用 refresh），为 null 时按系统返回。
     */
    private Refreshable onBackPressedListener;

    public Refreshable getOnBackPressedListener() {
        return onBackPressedListener;
    }

    public void setOnBackPressedListener(Refreshable listener) {
        this.onBackPressedListener = listener;
    }

    public BaseActivity getBaseActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }
}
