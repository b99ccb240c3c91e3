package com.evsato.android.module.list;

/**
 * A handler with two modes: mode 0 dispatches to the primary callbacks,
 * any other mode to the secondary ones.
 */
public abstract class DualModeHandler<T> {
    int mode;

    /**
     * Mode is fixed here. 0 selects the primary callbacks; any other value, negatives included,
     * selects the secondary ones.
     */
    public DualModeHandler(int mode) {
        this.mode = mode;
    }

    public void dispatch(T localObj) {
        if (mode == 0) {
            onPrimary(localObj);
        } else {
            onSecondary(localObj);
        }
    }

    public void dispatch(int what, String message) {
        if (mode == 0) {
            onPrimaryEvent(what, message);
        } else {
            onSecondaryEvent(what, message);
        }
    }

    protected abstract void onPrimary(T localObj);

    protected abstract void onSecondary(T localObj);

    /**
     * Event hooks default to no-ops, so subclasses override only the side they need.
     */
    protected void onPrimaryEvent(int what, String message) {

    }

    protected void onSecondaryEvent(int what, String message) {

    }
}
