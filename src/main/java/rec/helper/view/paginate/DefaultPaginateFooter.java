/*
 * Builds in code the view holder for the paging footer row: a full-width, wrap-height FrameLayout
 * with a ProgressBar centred in it. The holder carries no data, so FooterAdapter never binds it.
 */
package rec.helper.view.paginate;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The row shown below the list while a next page can be loaded: a small progress spinner.
 */
public class DefaultPaginateFooter {

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        FrameLayout layout = new FrameLayout(parent.getContext());
        // RecyclerView.LayoutParams are used because the row's parent is the RecyclerView. The
        // MATCH_PARENT width lets the spinner centre across the whole list.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(layout) {
        };
    }
}
