/*
 * Wires the search history fragment to its layout: it finds the tag flow layout and the history
 * container by id and casts each to its field's type, then loads three tracking strings from
 * resources. Unbind clears only the two view fields, since the strings hold no view references.
 */
package rec.ui.fragment.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import me.mglife.android.R;

public class SearchHistoryFragment$$ViewBinder<T extends SearchHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field in the error raised when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.search_host_tfl, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.search_host_tfl, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.search_history_container, "field 'container'");
    target.container = finder.castView(view, R.id.search_history_container, "field 'container'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.pageName=res.getString(R.string.td_page_search);
    target.event_hot_word=res.getString(R.string.td_search_event_hot_word);
    target.desc_hot_word=res.getString(R.string.td_desc_hot_word);

  }

  @Override public void unbind(T target) {
    target.flowLayout = null;
    target.container = null;
  }
}
