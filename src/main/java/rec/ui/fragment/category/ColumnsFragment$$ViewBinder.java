/*
 * Fills a ColumnsFragment's list, refresh layout and progress wheel by id from the given source,
 * throwing if a view is missing, then reads three tracking strings from resources; unbind clears
 * only the view fields.
 */
package rec.ui.fragment.category;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

import rec.ui.view.CustomSwipeToRefreshView;
import rec.ui.view.ProgressWheel;

public class ColumnsFragment$$ViewBinder<T extends ColumnsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder fd, T target, java.lang.Object source) {
        target.rvList = (RecyclerView)(View)fd.castView((View)fd.findRequiredView(source, R.id.rv_list, "field 'rvList'"), R.id.rv_list, "field 'rvList'");
        target.refreshLayout = (CustomSwipeToRefreshView)(View)fd.castView((View)fd.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
        target.progressWheel = (ProgressWheel)(View)fd.castView((View)fd.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'"), R.id.progress_wheel, "field 'progressWheel'");
        // The context comes from the same source, so the strings resolve against that source's
        // resources.
        Context context = fd.getContext(source);
        {
            Resources res=context.getResources();
            target.event_channel = res.getString(R.string.td_category_event_channel);
            target.label_column = res.getString(R.string.td_label_column);
            target.event_load_more = res.getString(R.string.td_category_event_load_more);
        }
    }

    @Override
    public void unbind(T target) {
        // The string fields stay set after unbind; they hold no view reference.
        target.rvList = null;
        target.refreshLayout = null;
        target.progressWheel = null;
    }
}
