/*
 * Turns search history strings into tag views for a FlowLayout, inflating one TextView for each
 * position.
 */
package rec.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import me.mglife.android.R;

import rec.ui.view.flowLayout.FlowLayout;
import rec.ui.view.flowLayout.TagAdapter;

public class SearchHistoryAdapter extends TagAdapter<String> {
    private static final String TAG = SearchHistoryAdapter.class.getSimpleName();

    List<String> items;
    private Context context;

    public SearchHistoryAdapter(List<String> items,Context context) {
        super(items);
        this.items = items;
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflating with attachToRoot false uses the parent only for layout params and leaves
        // attaching the view to the caller.
        TextView tv = (TextView) ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_search_history_hotword, parent, false);
        // The label is read from the stored list at the given position, not from s, so that list
        // must line up with the positions the layout asks for.
        tv.setText(items.get(position));
        return tv;
    }
}
