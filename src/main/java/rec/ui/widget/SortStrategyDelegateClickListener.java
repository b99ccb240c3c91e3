/*
 * Holds the same item and Post pair as SortStrategyClickListener, but a click calls the item's
 * onCollectClick with the stored post and the tapped view.
 */
package rec.ui.widget;

import android.view.View;

import rec.model.bean.home.Post;

final class SortStrategyDelegateClickListener implements View.OnClickListener {
    private final SearchSortStrategyItem item;
    private final Post post;

    private SortStrategyDelegateClickListener(SearchSortStrategyItem item, Post post) {
        this.item = item;
        this.post = post;
    }

    public static View.OnClickListener create(SearchSortStrategyItem item, Post post) {
        return new SortStrategyDelegateClickListener(item, post);
    }

    @Override
    public void onClick(View v) {
        item.onCollectClick(post, v);
    }
}
