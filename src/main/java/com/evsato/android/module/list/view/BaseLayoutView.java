/*
 * Inflates a layout into itself from the constructor, then runs the setup hooks in a fixed order:
 * initViews, initAdapter, initListeners, afterInit.
 */
package com.evsato.android.module.list.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseLayoutView extends FrameLayout {
    protected int stateFlags;

    public BaseLayoutView(Context context) {
        super(context);
        stateFlags = 0;
        // init runs inside this constructor, before subclass field initializers execute, so a
        // subclass field with an initializer would overwrite a value its hooks assigned.
        init();
    }

    private void init() {
        beforeInflate();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getLayoutId(), this, true);
        initViews();
        initAdapter();
        initListeners();
        afterInit();
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    protected abstract void initAdapter();

    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected void setState(int state) {
        // Bits are only ORed in; nothing here clears them.
        stateFlags |= state;
    }

    protected abstract void initListeners();

    protected void beforeInflate() {

    }

    protected void afterInit() {
    }
}
