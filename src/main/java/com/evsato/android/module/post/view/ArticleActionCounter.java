/*
 * Contract for action-panel counters that PostLayout selects, counts and animates.
 */
package com.evsato.android.module.post.view;

public interface ArticleActionCounter {
    void setSelected(boolean selected);
    void setCount(int count);
    int getCount();
    void playBoomAnimation();
}
