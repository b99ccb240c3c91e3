/*
 * Abstracts the span count, span index and span size of grid positions.
 */
package rec.ui.view.decoration;

public interface SpanSizeProvider {
    int getSpanCount();

    int getSpanIndex(int viewPosition);

    int getSpanSize(int viewPosition);

}
