/*
 * Watches global layout of the page's root view and, when a large part of the window is hidden,
 * limits the view's height to the visible frame; otherwise it restores MATCH_PARENT. The layout
 * params object is edited in place and applied with requestLayout.
 */
package com.evsato.android.component.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 让页面内容在软键盘弹出时缩到可见区域的高度（透明状态栏下 adjustResize 不起作用时使用）。
 */
public class SoftKeyboardResizer {
    private final View content;
    private final ViewGroup.LayoutParams params;
    private int lastVisibleHeight;

    public static void attach(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private SoftKeyboardResizer(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the page's own root view, whose height gets
        // adjusted.
        content = frame.getChildAt(0);
        params = content.getLayoutParams();
        // The registered listener holds the instance, so the instance stays alive even though
        // attach drops its reference.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // The bottom edge of the visible frame, measured from the top of the window, is used as
        // the available height.
        int visibleHeight = visible.bottom;
        // requestLayout triggers another global layout; comparing with the last value keeps that
        // from repeating without end.
        if (visibleHeight != lastVisibleHeight) {
            // For a 2000 px root, a bottom of 1200 hides 800 px (more than 500), so the height
            // becomes 1200; a bottom of 1900 hides 100 px, so the height goes back to
            // MATCH_PARENT.
            int fullHeight = content.getRootView().getHeight();
            // A hidden part of more than a quarter of the screen is taken to be the keyboard.
            params.height = fullHeight - visibleHeight > fullHeight / 4 ? visibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            content.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
