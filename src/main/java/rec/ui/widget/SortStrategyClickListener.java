/*
 * Binds one Post to a SearchSortStrategyItem so that a click calls the item's onStrategyClick with
 * that post and the tapped view.
 */
package rec.ui.widget;

import android.view.View;

import rec.model.bean.home.Post;

final class SortStrategyClickListener implements View.OnClickListener {

    private final SearchSortStrategyItem item;
    private final Post post;

    private SortStrategyClickListener(SearchSortStrategyItem item, Post post) {
        this.item = item;
        this.post = post;
    }

    public static View.OnClickListener create(SearchSortStrategyItem item, Post post) {
        return new SortStrategyClickListener(item, post);
    }

    @Override
    public void onClick(View v) {
        item.onStrategyClick(post, v);
    }
}
