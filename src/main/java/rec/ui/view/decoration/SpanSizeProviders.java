/*
 * Builds SpanSizeProvider instances: a fixed one-column default, or an adapter over a
 * GridLayoutManager's span settings.
 */
package rec.ui.view.decoration;

import android.support.v7.widget.GridLayoutManager;

class SpanSizeProviders {

    /**
     * Every position reports index 0 and size 1 within a count of 1, so each item counts as both
     * first and last column.
     */
    static SpanSizeProvider createDefault() {
        return new SpanSizeProvider() {
            @Override
            public int getSpanCount() {
                return 1;
            }

            @Override
            public int getSpanIndex(int viewPosition) {
                return 0;
            }

            @Override
            public int getSpanSize(int viewPosition) {
                return 1;
            }
        };
    }

    /**
     * Reads the manager on every call, so span count or lookup changes take effect on the next
     * offset pass. Span index is computed through the lookup against the current span count.
     */
    static SpanSizeProvider fromGridLayoutManager(GridLayoutManager layoutManager) {
        return new SpanSizeProvider() {
            @Override
            public int getSpanCount() {
                return layoutManager.getSpanCount();
            }

            @Override
            public int getSpanIndex(int viewPosition) {
                return layoutManager.getSpanSizeLookup().getSpanIndex(viewPosition, getSpanCount());
            }

            @Override
            public int getSpanSize(int viewPosition) {
                return layoutManager.getSpanSizeLookup().getSpanSize(viewPosition);
            }
        };
    }

}
