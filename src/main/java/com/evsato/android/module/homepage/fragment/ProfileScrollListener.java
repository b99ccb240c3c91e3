/*
 * Forwards each scroll of a ScrollableLayout, as offset y and height h, to the profile fragment so
 * it can update its title bar alpha.
 */
package com.evsato.android.module.homepage.fragment;

import rec.ui.view.scrollablelayout.ScrollableLayout;

final class ProfileScrollListener implements ScrollableLayout.OnScrollListener {

    private final ProfileFragment fragment;

    private ProfileScrollListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public static ScrollableLayout.OnScrollListener create(final ProfileFragment fragment) {
        return new ProfileScrollListener(fragment);
    }

    @Override
    public void onScroll(final int y, final int h) {
        this.fragment.updateTitleBarAlpha(y, h);
    }
}
