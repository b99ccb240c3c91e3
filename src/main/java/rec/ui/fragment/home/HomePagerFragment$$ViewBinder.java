/*
 * Binds a HomePagerFragment's list, refresh layout and progress wheel by id from the given source,
 * throwing if a view is missing, and reads the timeline event id and the tab label prefix from
 * resources; unbind nulls only the view fields.
 */
package rec.ui.fragment.home;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

import rec.ui.view.CustomSwipeToRefreshView;
import rec.ui.view.ProgressWheel;

public class HomePagerFragment$$ViewBinder<T extends HomePagerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder fd, T target, java.lang.Object source) {
        target.rvList = (RecyclerView)(View)fd.castView((View)fd.findRequiredView(source, R.id.rv_list, "field 'rvList'"), R.id.rv_list, "field 'rvList'");
        target.swipeToRefreshView = (CustomSwipeToRefreshView)(View)fd.castView((View)fd.findRequiredView(source, R.id.refresh_layout, "field 'swipeToRefreshView'"), R.id.refresh_layout, "field 'swipeToRefreshView'");
        target.progressWheel = (ProgressWheel)(View)fd.castView((View)fd.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'"), R.id.progress_wheel, "field 'progressWheel'");
        // The strings resolve through the source's context, after the views are bound.
        Context context = fd.getContext(source);
        {
            Resources res=context.getResources();
            target.event_timeline = res.getString(R.string.td_home_page_event_time_line);
            target.fragment_lable = res.getString(R.string.td_fragment_lable);
        }
    }

    @Override
    public void unbind(T target) {
        // The strings are left set, as they hold no view.
        target.rvList = null;
        target.swipeToRefreshView = null;
        target.progressWheel = null;
    }
}
