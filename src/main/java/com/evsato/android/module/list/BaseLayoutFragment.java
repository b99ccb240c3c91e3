/*
 * Gives fragments a fixed creation sequence: a pre hook runs, then the subclass's layout is
 * inflated, then views, extras and listeners are set up before a post hook. The inflated root is
 * returned. View lookups go through that stored root, and a bit-flag state integer lets subclasses
 * track conditions.
 */
package com.evsato.android.module.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseLayoutFragment extends Fragment {
    protected View layout;
    protected int state = 0;

    public void setLayout(View layout) {
        this.layout = layout;
    }

    public View getLayout() {
        return layout;
    }

    public View findViewById2(int id) {
        // Works only once the layout is set, which onCreateView does before initViews runs.
        return layout.findViewById(id);
    }

    public <T extends View> T findTypedViewById(int id) {
        return (T) findViewById2(id);
    }

    protected boolean hasState(int flag) {
        // True when any bit of the flag is set; with flag 0x03 and state 0x02 it returns true.
        return ((state & flag) > 0);
    }

    protected void setState(int flag) {
        state |= flag;
    }

    protected void clearState(int flag) {
        state &= ~flag;
    }

    protected abstract void initExtra();

    protected abstract void initViews();

    protected abstract int getLayoutId();

    protected void onPreCreate() {
    }

    protected void onPostCreate() {

    }

    protected abstract void bindListeners();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        onPreCreate();
        setLayout(inflater.inflate(getLayoutId(), container, false));
        initViews();
        initExtra();
        bindListeners();
        onPostCreate();
        return getLayout();
    }
}
