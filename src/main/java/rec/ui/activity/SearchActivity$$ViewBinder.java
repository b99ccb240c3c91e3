/*
 * Connects SearchActivity's views to the layout. Each required view is looked up by id and cast
 * into its field, and then its click or text listeners are attached. The search text, the sort
 * icon and the search box all send clicks to target.click, and the box's after-text callback goes
 * to onSearchTextChanged. The cancel-search event string is read once from the context's
 * resources, and unbind clears the view fields afterwards.
 */
package rec.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.mglife.android.R;

import rec.ui.view.ClearEditText;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field and method names if this id is missing from the
    // layout, so the layout must hold every id bound here.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'click'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // The debouncing listener drops rapid repeat clicks, so a double tap makes a single call to
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'click'");
    target.ivSort = finder.castView(view, R.id.iv_sort, "field 'ivSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edt_search', method 'click', and method 'onSearchTextChanged'");
    // The search box gets two hooks: the click reshows the cursor, and the text watcher tracks the
    // keyword.
    target.edt_search = finder.castView(view, R.id.edt_search, "field 'edt_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only afterTextChanged forwards; the other two callbacks are empty, so onSearchTextChanged
      // sees the whole text after each edit, including a programmatic setText.
      @Override public void afterTextChanged(Editable p0) {
        target.onSearchTextChanged(p0);
      }

      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    view = finder.findRequiredView(source, R.id.search_content_fl, "field 'contentFrameLayout'");
    target.contentFrameLayout = finder.castView(view, R.id.search_content_fl, "field 'contentFrameLayout'");
    // This string is not cleared in unbind, because only view references are nulled there.
    target.event_cancel_search = finder.getContext(source).getResources().getString(R.string.td_search_event_cancel_search);
  }

  /**
   * Only the five view fields are nulled; the listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvSearch = null;
    target.ivSort = null;
    target.toolbar = null;
    target.edt_search = null;
    target.contentFrameLayout = null;
  }
}
