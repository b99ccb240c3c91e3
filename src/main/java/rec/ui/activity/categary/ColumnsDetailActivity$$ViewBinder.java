/*
 * Connects a ColumnsDetailActivity to its inflated layout. bind looks up each view by resource id
 * in the source, casts it to the type of the matching target field and stores it. It then wires
 * click handlers for the sort, back and share icons and copies six string resources into the
 * target. unbind clears the nine view fields again but leaves the strings in place, so bind must
 * run after the layout exists and unbind once the views are no longer needed.
 */
package rec.ui.activity.categary;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

public class ColumnsDetailActivity$$ViewBinder<T extends ColumnsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description text when the id is absent, so
    // each of these views must exist in the layout; castView then checks the view against the
    // field's type.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.toolbar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'sort'");
    target.ivSort = finder.castView(view, R.id.iv_sort, "field 'ivSort'");
    // The debouncing listener forwards only the first of several clicks arriving in quick
    // succession to target.sort; back and share below are wired the same way.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.sort(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'back'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.back(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'share'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.share(v);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_rl, "field 'toobar_rl'");
    target.toobar_rl = finder.castView(view, R.id.toolbar_rl, "field 'toobar_rl'");
    // The strings come from the resources of the source's context, so they follow the device's
    // current locale and configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.pageName = res.getString(R.string.td_page_column_detail);
    target.even_sort = res.getString(R.string.td_column_detail_event_sort);
    target.even_load_more = res.getString(R.string.td_column_detail_event_load_more);
    target.label_default = res.getString(R.string.td_label_sort_default);
    target.label_hot = res.getString(R.string.td_label_sort_hot);
    target.desc_colmn_name = res.getString(R.string.td_desc_column_name);
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.rvList = null;
    target.progressWheel = null;
    target.appBar = null;
    target.tvTitle = null;
    target.ivSort = null;
    target.ivBack = null;
    target.ivShare = null;
    target.toobar_rl = null;
  }
}
