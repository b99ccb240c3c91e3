package com.evsato.android.module.homepage.callback;

/**
 * A screen that can reload its content.
 */
public interface Refreshable {
    void refresh();
}
