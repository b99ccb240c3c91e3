/*
 * A RecyclerView that halves the horizontal velocity of every fling before passing it to the
 * normal fling handling. It also stores a list-view parent reference through a setter.
 */
package com.evsato.android.module.homepage.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.AbsListView;

public class InterruptRecyclerView extends RecyclerView {

    private AbsListView scrollParent;

    public InterruptRecyclerView(Context context) { super(context); }

    public InterruptRecyclerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public InterruptRecyclerView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setScrollParent(AbsListView scrollParent) {
        this.scrollParent = scrollParent;
    }

    // Only the horizontal fling velocity is damped.
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Integer division truncates toward zero, so 4001 becomes 2000 and -4001 becomes -2000. A
        // halved value can fall below RecyclerView's minimum fling velocity, and then it is
        // treated as zero.
        velocityX /= 2;
        return super.fling(velocityX, velocityY);
    }
}
