/*
 * Watches a RecyclerView's scrolling and asks for the next page once the last visible item is
 * close enough to the end. It can also wrap the list's adapter so that a footer row shows while
 * more pages remain. with() creates the helper and hands back a Builder, and build() installs the
 * footer adapter and the scroll listener. The caller ends each load with setHasMoreDataToLoad or
 * finishLoading, which clears the loading flag that blocks repeat triggers. unbind removes the
 * listener and puts back the original adapter. hasMoreDataToLoad is shared with FooterAdapter,
 * which adds or drops the footer row from it.
 */
package rec.helper.view.paginate;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

/**
 * Loads the next page when the list is scrolled to within the trigger threshold of its last item,
 * as long as more data is to be loaded and no page is being loaded.
 */
public class PaginateHelper {

    /**
     * The helper's own loading flag and isLoadingMore are checked together, so either one can hold
     * back a trigger.
     */
    public interface PaginateListener {
        void onLoadMore();

        boolean isLoadingMore();

        /**
         * Also check right after more data became loadable, without waiting for a scroll.
         */
        boolean isPreloadEnabled();
    }

    private final RecyclerView recyclerView;
    private final PaginateListener listener;
    /**
     * Number of items allowed between the last visible item and the end before loading. With 1 and
     * 20 items, loading starts once position 18 is visible (20 - 1 - 18 = 1).
     */
    private int threshold = 1;
    private DefaultPaginateFooter footer;
    private PaginateDataLoader dataLoader;
    private boolean addLoadingListItem;
    private FooterAdapter footerAdapter;
    private boolean hasMoreDataToLoad;
    /**
     * Set when a load is triggered. Only setHasMoreDataToLoad and finishLoading clear it, so a
     * load that never reports back blocks every later trigger.
     */
    private boolean loading;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkEndOffset();
        }
    };

    private PaginateHelper(RecyclerView recyclerView, PaginateListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    public static Builder with(RecyclerView recyclerView, PaginateListener listener) {
        return new Builder(new PaginateHelper(recyclerView, listener));
    }

    /**
     * Refreshes the footer adapter so its row appears or disappears with the new value. With
     * preload enabled it checks at once, so loading can go on without the user scrolling.
     */
    public void setHasMoreDataToLoad(boolean hasMore) {
        hasMoreDataToLoad = hasMore;
        loading = false;
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
        if (hasMore && listener.isPreloadEnabled()) {
            checkEndOffset();
        }
    }

    public void finishLoading() {
        loading = false;
    }

    /**
     * The wrapped adapter is restored only if the footer adapter is still installed, so an adapter
     * the caller set later is not replaced. The observer is unregistered so the wrapped adapter
     * stops notifying the discarded wrapper.
     */
    public void unbind() {
        recyclerView.removeOnScrollListener(scrollListener);
        if (footerAdapter != null && recyclerView.getAdapter() == footerAdapter) {
            recyclerView.setAdapter(footerAdapter.wrapped);
        }
        if (footerAdapter != null) {
            footerAdapter.wrapped.unregisterAdapterDataObserver(footerAdapter.observer);
        }
        footerAdapter = null;
    }

    void checkEndOffset() {
        if (!hasMoreDataToLoad || loading || listener.isLoadingMore()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int lastVisible = -1;
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too. Staggered
        // layouts report one position per span, and the largest one is used.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        int total = layoutManager.getItemCount();
        // An empty list triggers at once. Otherwise, with total 10, last visible 8 and threshold
        // 1: 10 - 1 - 8 = 1 and loading starts. If lastVisible stays -1 (another layout manager,
        // or no visible item), the test passes only when total is at most threshold.
        if (total == 0 || total - 1 - lastVisible <= threshold) {
            // The flag is set before the callback, so a scroll event raised during the load
            // request cannot start a second one.
            loading = true;
            // A data loader, when set, takes precedence over calling the listener directly.
            if (dataLoader != null) {
                dataLoader.loadNextPage();
            } else {
                listener.onLoadMore();
            }
        }
    }

    public static class Builder {
        private final PaginateHelper helper;

        Builder(PaginateHelper helper) {
            this.helper = helper;
        }

        public Builder setLoadingTriggerThreshold(int threshold) {
            helper.threshold = threshold;
            return this;
        }

        public Builder setLoadingFooter(DefaultPaginateFooter footer) {
            helper.footer = footer;
            return this;
        }

        public Builder setDataLoader(PaginateDataLoader dataLoader) {
            helper.dataLoader = dataLoader;
            return this;
        }

        /**
         * Show the footer row below the list while more data is to be loaded.
         */
        public Builder addLoadingListItem(boolean add) {
            helper.addLoadingListItem = add;
            return this;
        }

        /**
         * The footer adapter is installed only when the footer row was requested, a footer was
         * given and the list already has an adapter, so the adapter must be set before build. The
         * scroll listener is added in every case.
         */
        public PaginateHelper build() {
            RecyclerView.Adapter adapter = helper.recyclerView.getAdapter();
            if (helper.addLoadingListItem && helper.footer != null && adapter != null) {
                helper.footerAdapter = helper.new FooterAdapter(adapter);
                helper.recyclerView.setAdapter(helper.footerAdapter);
                RecyclerView.LayoutManager layoutManager = helper.recyclerView.getLayoutManager();
                // In a grid the footer row must span all columns; every other position keeps the
                // previous span lookup.
                if (layoutManager instanceof GridLayoutManager) {
                    final GridLayoutManager grid = (GridLayoutManager) layoutManager;
                    final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                    grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // footerAdapter is checked for null because unbind clears it while
                            // this lookup stays on the grid.
                            return helper.footerAdapter != null && helper.footerAdapter.isFooter(position)
                                    ? grid.getSpanCount() : lookup.getSpanSize(position);
                        }
                    });
                }
            }
            helper.recyclerView.addOnScrollListener(helper.scrollListener);
            return helper;
        }
    }

    /**
     * The wrapped adapter's rows followed by the footer row while more data is to be loaded.
     */
    class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * A view type near Integer.MAX_VALUE keeps the footer apart from the wrapped adapter's own
         * types, which are passed through unchanged.
         */
        private static final int TYPE_FOOTER = Integer.MAX_VALUE - 50;
        final RecyclerView.Adapter wrapped;
        RecyclerView.AdapterDataObserver observer;

        FooterAdapter(RecyclerView.Adapter wrapped) {
            this.wrapped = wrapped;
            // Changes are forwarded at the same positions, which holds because the footer is
            // always the last row. Moves are forwarded as a full change.
            wrapped.registerAdapterDataObserver(observer = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * The footer is the row right after the wrapped rows, for example position 5 when there
         * are 5 wrapped rows, and it exists only while more data is to be loaded.
         */
        boolean isFooter(int position) {
            return hasMoreDataToLoad && position == wrapped.getItemCount();
        }

        @Override
        public int getItemCount() {
            return wrapped.getItemCount() + (hasMoreDataToLoad ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : wrapped.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_FOOTER ? footer.onCreateViewHolder(parent) : wrapped.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer holder is left unbound because it shows only the spinner.
            if (!isFooter(position)) {
                wrapped.onBindViewHolder(holder, position);
            }
        }
    }
}
